package co.brivatro.celebritybdaycalendar.remindernotification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import co.brivatro.celebritybdaycalendar.NotificationReceiverActivity;
import co.brivatro.celebritybdaycalendar.R;
import co.brivatro.celebritybdaycalendar.celebrity.dto.CelebrityName;
import co.brivatro.celebritybdaycalendar.dbhelper.DataBaseHelper;
import co.brivatro.celebritycalendar.repository.CelebrityCommonRepository;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

//Class extends with Service overrides all method and gives reminder notification
public class ReminderNotificationService extends Service {

	// variables for Service class
	Timer timer;
	TimerTask timerTask;
	Calendar c;
	SQLiteDatabase db = null;
	String TAG = "ReminderNotificationService";

	// Common repository instance
	CelebrityCommonRepository celebCommonRepository = CelebrityCommonRepository
			.getInstance();
	/**
	 * Rebuilt on every start command. It gets one entry per row matching today, and entries whose
	 * flag is not "1" carry no names.
	 */
	public static ArrayList<CelebrityName> notificationCelebList;

	// Notification ID to cancel the notification
	int notificationID = 123;
	Activity activity;

	// Override method of service class
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// Override method of service class
	@Override
	public void onCreate() {
		// The database is opened once per service instance and reused across start commands.
		super.onCreate();

		// Open Database
		openDB();
	}

	// Override method of service class
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// its depend on calendar so get DB instance and compared the calendar
		// date
		c = Calendar.getInstance();
		// SimpleDateFormat("dd-MM") turns 5 March into "05-03". With the trailing % this is a
		// prefix match, so BirthDate must begin with day then month, as in "05-03-1980".
		SimpleDateFormat fmt = new SimpleDateFormat("dd-MM");

		String curDate = fmt.format(c.getTime());

		// variable to know the which type of notification it was so we can call
		// the reminder notification
		Boolean isBDay = false;
		String query = "SELECT ReminderFlag,FirstName,LastName FROM CELEB_DETAILS_TABLE "
				+ "WHERE BirthDate LIKE" + "'" + curDate + "%'";

		Cursor cursor = db.rawQuery(query, null);
		notificationCelebList = new ArrayList<CelebrityName>();

		if (cursor != null && cursor.moveToFirst()) {
			do {
				String fromDb;
				CelebrityName celebrity = new CelebrityName();
				fromDb = cursor.getString(0);

				// The flag is compared as text, and only the exact string "1" counts as a
				// reminder.
				if (fromDb.equals("1")) {
					isBDay = true;
					celebrity.setFirstName(cursor.getString(1));
					if (cursor.getString(2) != null) {
						celebrity.setLastName(cursor.getString(2));
					} else {
						// A null last name becomes a single space.
						celebrity.setLastName(" ");
					}
				}
				notificationCelebList.add(celebrity);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// here check weather its to call or not
		if (isBDay) {
			displayNotification();
		} else {
			stopSelf();

			return Service.START_NOT_STICKY;

		}

		return START_STICKY;
	}

	// Override method of service class
	@Override
	public void onDestroy() {
		super.onDestroy();
		db.close();
	}

	/**
	 * Suppresses lint API-level warnings for this method only.
	 */
	@SuppressLint("NewApi")
	protected void displayNotification() {

		// Notification manager to get Notification Service
		NotificationManager notificationManager;

		// NotificationCompat Builder
		NotificationCompat.Builder notifyBuilder;

		// Create Intent to open activity after clicking on the notification
		Intent notificationIntent = new Intent(this,
				NotificationReceiverActivity.class);

		// With the fixed ID 123, each new reminder replaces the earlier one instead of stacking.
		notificationIntent.putExtra("notificationID", notificationID);

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		// To create a notification
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// The vibrate pattern alternates off and on: wait 100 ms, buzz 250 ms, pause 100 ms, then
		// buzz 500 ms.
		notifyBuilder = new NotificationCompat.Builder(this);

		String title = "Reminder: Calendar Application Notification";
		String text = "Birthday Reminder of your favorite celebrity";

		// contentIntent : for Calling some activity
		// SmallIcon : to appear small icon on notification bar
		// ContentTitle : Title of communication
		// ContentText : Name of the communication
		notifyBuilder.setContentIntent(pendingIntent).setSmallIcon(

		R.drawable.ic_launcher).setContentTitle(title).setContentText(text)

		.setVibrate(new long[] { 100, 250, 100, 500 });

		Notification note = notifyBuilder.build();
		notificationManager.notify(notificationID, note);

	}

	// open celebrity database
	public void openDB() {
		// DataBase Helper class for creating and opening Database Class Object
		DataBaseHelper myDbHelper = new DataBaseHelper(getApplicationContext());
		try {

			// createDataBase method for creating Database
			myDbHelper.createDataBase();

		} catch (IOException ioe) {

			throw new Error("Unable to create database");
		}

		try {

			// openDataBase method for opening Database
			myDbHelper.openDataBase();

			// getWritable Method to get DB object
			db = myDbHelper.getWritableDatabase();

		} catch (SQLException sqle) {
			throw sqle;
		}
	}

}
