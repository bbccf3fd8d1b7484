/*
 * Collects a celebrity suggestion in a form and hands it to an email app through a send intent.
 * The birth-date field opens a date picker; the chosen day, month and year are kept in three
 * fields and written back as text. The send button checks the required fields first and only then
 * calls sendMail, which puts every field into the message body.
 */
package co.brivatro.celebritybdaycalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

public class Email extends Activity {
	
	EditText celebName, celebBirth, celebProfession, celebCountry, facebook, twitter;
	/**
	 * Current picker position. Months are zero-based, as Calendar and DatePicker use them, so the
	 * displayed text adds 1.
	 */
	private int yearDateDialog, monthDateDialog, dayDateDialog;
	Button sendingMail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.email);
		celebName = (EditText) findViewById(R.id.edCelebName);
		celebBirth = (EditText) findViewById(R.id.edCelebBirthDate);
		celebProfession = (EditText) findViewById(R.id.edCelebProfession);
		celebCountry = (EditText) findViewById(R.id.edCelebCountry);
		facebook = (EditText) findViewById(R.id.edCelebFacebookLink);
		twitter = (EditText) findViewById(R.id.edCelebTwitterLink);
		sendingMail = (Button) findViewById(R.id.sendingMail);
		
		celebName.requestFocus();
		// The birth-date picker first opens on today.
		Calendar today = Calendar.getInstance();
		yearDateDialog = today.get(Calendar.YEAR);
		monthDateDialog = today.get(Calendar.MONTH);
		dayDateDialog = today.get(Calendar.DAY_OF_MONTH);
		
		celebBirth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				@SuppressWarnings("deprecation")
				Dialog dialogDatePicker = datePickerDialog();
				dialogDatePicker.show();
			}
		});
		
		sendingMail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Name, profession and country must be non-blank, and so must at least one of the
				// facebook and twitter fields; the birth date is optional. Whitespace-only input
				// counts as blank.
				if (celebName.getText().toString().trim().equals("")
						|| celebProfession.getText().toString().trim().equals("")
						|| celebCountry.getText().toString().trim().equals("")
						|| (facebook.getText().toString().trim().equals("") && twitter.getText().toString().trim().equals("")))	{
					AlertDialog.Builder alert = new AlertDialog.Builder(Email.this);
			        alert.setTitle("Alert");
			        alert.setMessage("Please fill the required fields marked with *");
			        alert.setPositiveButton("OK", null);
			        alert.show();
				}else{
					sendMail();
				}
			}
		});
		
	}
	
	/**
	 * Keeps the three fields in step with the last pick, so the next dialog reopens on that date.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			yearDateDialog = year;
			monthDateDialog = monthOfYear;
			dayDateDialog = dayOfMonth;
			// Example: picking 5 March 1990 gives monthOfYear 2 and the text "5-3-1990 ", with no
			// zero padding and a trailing space.
			celebBirth.setText(dayDateDialog + "-" + (monthDateDialog + 1)	+ "-" + yearDateDialog + " ");
		}
	};
	
	public void sendMail() {
	    // ACTION_SEND with text/plain can go to any app that accepts it, and the chooser asks the
	    // user to pick one. Field text goes into the body untrimmed.
	    Intent emailIntent = new Intent(Intent.ACTION_SEND);
	    emailIntent.setType("text/plain");
	    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
	    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Celebrity suggestion");
	    emailIntent.putExtra(Intent.EXTRA_TEXT, "Name : " + celebName.getText()
	    													+ "\nBirthDate : " + celebBirth.getText()
	    													+ "\nProfession : " + celebProfession.getText()
	    													+ "\nCountry : " + celebCountry.getText()
	    													+ "\nFacebook : " + facebook.getText()
	    													+ "\nTwitter : " + twitter.getText()
	    													+ "\n\nSent from Android Phone.");
	    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
	
	@SuppressWarnings("deprecation")
	private Dialog datePickerDialog() {
		return new DatePickerDialog( this, AlertDialog.THEME_DEVICE_DEFAULT_DARK,
				mDateSetListener, yearDateDialog, monthDateDialog,
				dayDateDialog);
	}

}
