/*
 * Lets the user pick a daily reminder time, stores it in the reminder-time database and schedules
 * a repeating wake-up broadcast to AlarmReceiver; it also clears all celebrity reminder flags,
 * opens the email screen, and fetches celebrities newer than the local highest serial number.
 * onCreate must call alarmReminderDB before reading the stored time, because that query and every
 * later alarmTimeSet write go through the handle it opens. On a sync click, the UI thread reads
 * the highest serial and shows the progress dialog. It then hands the URL to a background task
 * that parses the reply and, back on the UI thread, dismisses that dialog and reports the outcome.
 */
package co.brivatro.celebritybdaycalendar;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import co.brivatro.celebritybdaycalendar.celebrity.dto.CelebrityList;
import co.brivatro.celebritybdaycalendar.constant.AppConstant;
import co.brivatro.celebritybdaycalendar.dbhelper.DataBaseHelper;
import co.brivatro.celebritybdaycalendar.dbhelper.ReminderTimeDB;
import co.brivatro.celebritybdaycalendar.jsonparser.SyncNewCelebrityJsonParser;
import co.brivatro.celebritycalendar.repository.CelebrityCommonRepository;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * This Activity Settings is used to set the time for the alarm.
 */
public class Settings extends Activity {
	int alarmHour = -100, alarmMinute = -100;
	ReminderTimeDB reminderTimeDB;
	Button back, reminderTime, sendEmail, clearAllReminder, syncNewCelebrity;
	TextView timer;
	TimePicker myTimePicker;
	TimePickerDialog timePickerDialog;
	CelebrityCommonRepository celebCommonRepository = CelebrityCommonRepository.getInstance();
	/**
	 * db is kept between clears and closed in onDestroy, reminderTimeDatabase stays open for the
	 * activity's whole life, and celebrityDatabase is opened and closed within each sync click.
	 */
	SQLiteDatabase db = null, reminderTimeDatabase = null, celebrityDatabase = null;
	static final int RQS_1 = 1;
	private AdView adView;
	private PendingIntent pendingIntent;
	/**
	 * Highest SerialNo as text, appended to the sync URL; on an empty table max() yields NULL,
	 * getString returns null and the URL ends in the text "null".
	 */
	String maxOfSerialNo;
	 /**
	  * Created and shown by the sync click and dismissed only in onPostExecute, so it blocks the
	  * screen until the task finishes.
	  */
	 public ProgressDialog pd;
	 String TAG = "Settings";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		timer = (TextView) findViewById(R.id.timer);
		back = (Button) findViewById(R.id.settback);
		sendEmail = (Button) findViewById(R.id.sendEmail);
		clearAllReminder = (Button) findViewById(R.id.clearAllReminder);
		reminderTime = (Button) findViewById(R.id.setReminderTime);
		syncNewCelebrity = (Button) findViewById(R.id.syncNewCelebrities);
		adView = (AdView) this.findViewById(R.id.ad_view_setting);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		alarmReminderDB();

		// The loop leaves the label showing the last row the cursor returns; with rows "07:30"
		// then "09:15" it shows "09:15", and with no rows it keeps the layout's text.
		String query = "SELECT ReminderTime FROM REMINDER_TIME_TABLE";
		Cursor cursorRememberTime = reminderTimeDatabase.rawQuery(query, null);
		if (cursorRememberTime != null && cursorRememberTime.moveToFirst()) {
			do {
				timer.setText(cursorRememberTime.getString(0));
			} while (cursorRememberTime.moveToNext());
		}
		cursorRememberTime.close();

		// Trims the table to rows equal to the shown time, undoing the growth caused by
		// alarmTimeSet inserting a new row on every pick; repeated picks of that same time all
		// survive.
		reminderTimeDatabase.delete("REMINDER_TIME_TABLE", "ReminderTime != ?",
				new String[] { timer.getText().toString() });

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Leaving through this button is the only way out, since onBackPressed is
				// overridden to do nothing.
				Intent intent = new Intent(Settings.this,
						CalendarActivity.class);
				startActivity(intent);
				finish();
			}
		});

		reminderTime.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// false asks for a 12-hour picker.
				openTimePickerDialog(false);
			}
		});

		sendEmail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Settings.this, Email.class);
				startActivity(intent);
			}
		});

		clearAllReminder.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						Settings.this);
				alertDialogBuilder.setTitle("Clear Reminders");
				alertDialogBuilder
						.setMessage(
								"Are you sure, you want to clear all the reminders you have set?")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// Only the Yes answer clears; No just cancels the dialog.
										clearAllReminder();
									}
								})

						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();

									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});
		syncNewCelebrity.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 if(isNetworkAvailable())
			        {
			        pd = new ProgressDialog(Settings.this);
			        pd.setMessage(AppConstant.PROGRESS_DIALOG_MESSAGE);
			        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			        pd.setCancelable(false);
			        pd.show();
					
					// createDataBase must run before openDataBase; an IOException becomes an
					// Error, which ends the app instead of being handled.
					DataBaseHelper myDbHelper = new DataBaseHelper(Settings.this);
					try {
						myDbHelper.createDataBase();
					} catch (IOException e) {
						throw new Error("Unable to create database");
					} // try
					try {
						myDbHelper.openDataBase();
						celebrityDatabase = myDbHelper.getWritableDatabase();
					} catch (SQLException sqle) {
						throw sqle;
					} // try

					// Sending the local maximum lets the server return only rows with a higher
					// serial.
					String sqlForMaxSerialNo = "select max(SerialNo) from CELEB_DETAILS_TABLE";
					Cursor cursor = celebrityDatabase.rawQuery(sqlForMaxSerialNo, null);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							do {
								maxOfSerialNo = cursor.getString(0);
								Log.d("maxOfSerialNo", "maxOfSerialNo : "+maxOfSerialNo);
							} while (cursor.moveToNext());
						}
						cursor.close();
					}
					celebrityDatabase.close();
					
					MyApplication.setCurrentActivity(Settings.this);
					SyncNewCelebrity syncNewCelebrity = new SyncNewCelebrity();
					Log.d("URL ", ": http://api.example:8080/CelebrityBdayCalendar/services/calendar/celebrity/details/" +maxOfSerialNo);
					// The URL arrives in doInBackground as uri[0].
					syncNewCelebrity.execute("http://api.example:8080/CelebrityBdayCalendar/services/calendar/celebrity/details/" +maxOfSerialNo);
					
			        } else      // Internet is not Available.
			        {
			        	dialogMessage(R.string.internetErrorTitle, R.string.internetErrorMessage).show();
			        	Log.d(TAG, "No Internet Connection");
			        }
			}
		});
		celebCommonRepository.setDisplayAdsFrom("Settings");
	}

	private void openTimePickerDialog(boolean is24HourView) {
		// The picker opens at the current clock time, not the stored reminder time.
		Calendar calendar = Calendar.getInstance();

		timePickerDialog = new TimePickerDialog(this, onTimeSetListener,
				calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
				is24HourView);

		timePickerDialog.setTitle("Set Alarm Time");
		timePickerDialog.show();
	}

	TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// The label must be set first, because alarmTimeSet stores the label's text rather
			// than its own arguments; 7 and 5 give "07:05".
			timer.setText(new StringBuilder().append(pad(hourOfDay))
					.append(":").append(pad(minute)));
			alarmTimeSet(hourOfDay, minute);
		}
	};

	/**
	 * Adds a leading zero below 10, so 9 becomes "09" and 12 stays "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * Opens the celebrity database and sets ReminderFlag to false (bound as 0) on every row whose
	 * flag matches "1"; rows already cleared are untouched.
	 */
	public void clearAllReminder() {
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		try {
			myDbHelper.createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			myDbHelper.openDataBase();
			// Closing the earlier handle before reassigning keeps only one open handle in the
			// field, which onDestroy then closes.
			if (db != null)
				db.close(); // the handle of an earlier clear
			db = myDbHelper.getWritableDatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		String selection = "ReminderFlag";
		String[] selectionArgs = { "1" };

		ContentValues newValues = new ContentValues();
		newValues.put("ReminderFlag", false);
		db.update("CELEB_DETAILS_TABLE", newValues,
				selection + "=?", selectionArgs);
	}

	/**
	 * Opens the reminder-time database into reminderTimeDatabase; both failure paths abort, since
	 * onCreate's query cannot run without the handle.
	 */
	public void alarmReminderDB() {
		reminderTimeDB = new ReminderTimeDB(this);
		try {
			reminderTimeDB.createDataBase();
			Log.d("", "myDbHelper.createDataBase()");
		} catch (IOException e) {
			throw new Error("Unable to create database");
		} // try
		try {
			reminderTimeDB.openDataBase();
			Log.d("", "myDbHelper.openDataBase()");
			reminderTimeDatabase = reminderTimeDB.getReadableDatabase();
		} catch (SQLException sqle) {
			throw sqle;
		} // try
	}

	/**
	 * Stores the shown time and schedules the daily alarm at that hour and minute with seconds
	 * zeroed. At 10:00, picking 08:30 starts tomorrow at 08:30, while 22:00 starts today.
	 */
	public void alarmTimeSet(int alarmHour, int alarmMinute) {
		ContentValues newValues = new ContentValues();
		Log.d(TAG, "timer set : " +timer.getText().toString());
		newValues.put("ReminderTime", timer.getText().toString());
		reminderTimeDatabase.insert("REMINDER_TIME_TABLE", null, newValues);

		Calendar calStart = Calendar.getInstance();
		calStart.set(Calendar.HOUR_OF_DAY, alarmHour);
		calStart.set(Calendar.MINUTE, alarmMinute);
		calStart.set(Calendar.SECOND, 0);
		if (calStart.before(Calendar.getInstance())) {
			calStart.add(Calendar.DATE, 1); // a time already past today starts tomorrow
		}
		
		long startDate = calStart.getTimeInMillis();
		Intent myIntent = new Intent(Settings.this, AlarmReceiver.class);
		// The same intent and request code 0 yield the same PendingIntent each time, so the cancel
		// below removes the previously scheduled alarm before the new one is set.
		pendingIntent = PendingIntent.getBroadcast(Settings.this, 0, myIntent,0);

		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		// Repeats every 24 hours from startDate and wakes the device.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startDate, AlarmManager.INTERVAL_DAY, pendingIntent); // set for everyday
		Log.d(TAG, "******** AlarmManager in SettingsActivity called the Alarm Receiver ************");
	}

	/**
	 * Returns true as soon as any network reports CONNECTED, and false when the manager or its
	 * list is null.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
	    if (manager != null) {
	        NetworkInfo[] info = manager.getAllNetworkInfo();
	        if (info != null) {
	            for (int i = 0; i < info.length; i++) {
	                if (info[i].getState() == NetworkInfo.State.CONNECTED)
	                {
	                    return true;
	                }
	            }
	        }
	    }
	    return false;
	}


	/**
	 * celebrityDatabase is not closed here, because each sync click already closed it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null)
			db.close();

		if (reminderTimeDatabase != null)
			reminderTimeDatabase.close();

	}
	
	/**
	 * Builds a Holo-themed dialog whose OK button only dismisses it; callers must call show()
	 * themselves.
	 */
	public Dialog dialogMessage(int title, int msg){
		ContextThemeWrapper ctw = new ContextThemeWrapper( this, android.R.style.Theme_Holo_Dialog);
		AlertDialog.Builder connectionErrorDialog = new AlertDialog.Builder(ctw);
		connectionErrorDialog.setTitle(title);
		connectionErrorDialog.setMessage(msg);
		connectionErrorDialog.setInverseBackgroundForced(true);
		connectionErrorDialog.setPositiveButton(R.string.okDialog, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				return;
			}
		});
		
		return connectionErrorDialog.create();
	}

	/**
	 * statusLine and responseBody are written in doInBackground and read in onPostExecute;
	 * AsyncTask runs these steps in order, so the UI thread sees the values written on the worker
	 * thread.
	 */
	class SyncNewCelebrity extends AsyncTask<String, String, String> {
		StatusLine statusLine;
		String responseBody;
		SyncNewCelebrityJsonParser syncNewCelebrityJsonParser = new SyncNewCelebrityJsonParser(
				Settings.this);

		@Override
		protected String doInBackground(String... uri) {
			try {
				HttpGet httpGet = new HttpGet(uri[0]);
				HttpParams httpParameters = new BasicHttpParams();
				// 20 seconds to connect and 10 seconds of socket inactivity before the request
				// fails with an IOException.
				int timeoutConnection = 20000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpResponse response = httpClient.execute(httpGet);
				statusLine = response.getStatusLine();
				Log.d("statusLine", "statusLine : "+statusLine);
				if (statusLine.getStatusCode() == 200) {
					responseBody = EntityUtils.toString(response.getEntity());
					Log.d("********", "******** : "+responseBody);
					// "[]" is the server's empty reply meaning no newer rows, so the parser is
					// skipped.
					if (!responseBody.equals("[]")) {
						syncNewCelebrityJsonParser.jsonParser(responseBody);
					}
				} else {
					// The error dialog is shown in onPostExecute on the UI thread
					response.getEntity().getContent().close();
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// With statusLine cleared, onPostExecute falls to the generic data error dialog.
				statusLine = null; // a reply cut short counts as no reply
				e.printStackTrace();
			}
			// Always null; the outcome travels through the fields instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.d("result", "result : "+result);
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// No status gives the data error, 200 with "[]" gives the nothing-new message, 200
			// with rows refreshes through CelebrityList and reports success, and any other code
			// gives the data error.
			if (statusLine != null) {
				if (statusLine.getStatusCode() == 200) {
					if (responseBody.equals("[]")) {
						dialogMessage(R.string.noCelebrityAvailableTitle, R.string.noCelebrityAvailableMessage).show();
					} else{
						// Runs only after the parser has handled a non-empty reply in the
						// background.
						CelebrityList celebrityList = new CelebrityList(Settings.this);
						celebrityList.celebrityDB();
						dialogMessage(R.string.syncNewCelebrityTitle, R.string.celebritiesAddedMessage).show();
				}
				}else {
				dialogMessage(R.string.gettingDataErrorTitle, R.string.gettingDataErrorMessage).show();
			}	} else {
			dialogMessage(R.string.gettingDataErrorTitle, R.string.gettingDataErrorMessage).show();
		}
		}
	}
	

	// The back button is disabled on this screen
	@Override
	public void onBackPressed() {
	}

}
