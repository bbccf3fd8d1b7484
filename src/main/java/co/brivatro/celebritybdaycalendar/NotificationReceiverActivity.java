/*
 * Shown when a reminder notification is opened, this activity removes that notification, stops the
 * reminder service and shows a dialog wishing a happy birthday to the celebrities in the service's
 * notificationCelebList. Pressing OK schedules openCalendar on the handler, which starts
 * CalendarActivity two seconds later and finishes this activity so it does not stay behind the
 * calendar.
 */
package co.brivatro.celebritybdaycalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import co.brivatro.celebritybdaycalendar.celebrity.dto.CelebrityList;
import co.brivatro.celebritybdaycalendar.remindernotification.ReminderNotificationService;

public class NotificationReceiverActivity extends Activity {

	ReminderNotificationService reminderNotificationService = new ReminderNotificationService();
	String firstName = null, lastName = null;
	StringBuilder fullName = new StringBuilder();
	String alertMessage = null;
	CelebrityList celebrityList = new CelebrityList(this);

	Handler handler = new Handler();
	Runnable openCalendar = new Runnable() {

		@Override
		public void run() {
			Intent intent = new Intent(NotificationReceiverActivity.this, CalendarActivity.class);
			startActivity(intent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		/*
		 * Cancel the notification.
		 */
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The launching intent must carry extras holding the int notificationID, the id the
		// notification was posted with, or cancel cannot remove it.
		nm.cancel(getIntent().getExtras().getInt("notificationID"));

		/*
		 * Stop the reminder service.
		 */
		stopService(new Intent(this, ReminderNotificationService.class));

		celebrityList.celebrityDB();

		if (reminderNotificationService.notificationCelebList != null
				&& !reminderNotificationService.notificationCelebList.isEmpty()) {
			for (int i = 0; i < reminderNotificationService.notificationCelebList.size(); i++) {
				firstName = reminderNotificationService.notificationCelebList.get(i).getFirstName();
				lastName = reminderNotificationService.notificationCelebList.get(i).getLastName();
				// Entries missing either name are skipped. Each kept entry adds a quoted name and
				// two spaces, so Ada and Lovelace give 'Ada Lovelace'  .
				if ((firstName != null) && (lastName != null)) {
					fullName.append("'");
					fullName.append(firstName);
					fullName.append(" ");
					fullName.append(lastName);
					fullName.append("'  ");
				}
			}
		}
		// With no kept entries fullName is empty and the message holds nothing between the @
		// marks.
		alertMessage = " @ Happy Birthday  " + fullName.toString() + "@ ";
		AlertDialog.Builder alert = new AlertDialog.Builder(NotificationReceiverActivity.this);
		alert.setTitle("Reminder Notification Alert");
		alert.setMessage(alertMessage);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The calendar opens two seconds after OK rather than at once, while the dialog
				// itself closes when the button is pressed.
				handler.postDelayed(openCalendar, 2000);
			}
		});

		alert.show();
	}
}
