/*
 * Takes free-text feedback, refuses blank input with an alert, and otherwise offers a chooser of
 * apps that accept a plain-text send intent.
 */
package co.brivatro.celebritybdaycalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class FeedbackActivity extends Activity {

	Button sendFeedback;
	EditText edFeedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.feedback);

		sendFeedback = (Button) findViewById(R.id.sendingFeedback);
		edFeedback = (EditText) findViewById(R.id.edFeedback);

		sendFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed text is checked, so whitespace alone counts as empty.
				if (edFeedback.getText().toString().trim().equals("")) {
					AlertDialog.Builder alert = new AlertDialog.Builder(FeedbackActivity.this);
					alert.setTitle("Alert");
					alert.setMessage("Kindly write something in feedback.");
					alert.setPositiveButton("OK", null);
					alert.show();
				} else {
					sendMail();
				}
			}
		});

	}

	public void sendMail() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Celebrity B'day Calendar Feedback");
		// The feedback text follows the "Name : " label in the body.
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Name : "
				+ edFeedback.getText() + "\n\nSent from Android Phone.");
		startActivity(Intent.createChooser(emailIntent, "Send feedback..."));
	}
}
