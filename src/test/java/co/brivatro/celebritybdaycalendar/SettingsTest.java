/*
 * Drives the Settings screen and the daily reminder chain it sets up. Picking a time stores it and
 * schedules a repeating alarm; the alarm's broadcast starts ReminderNotificationService; the
 * service posts a notification for today's flagged birthdays; and opening the notification shows a
 * greeting before returning to the calendar. Also checks that clearing reminders asks first and
 * that the suggestion form refuses incomplete input. openSettings goes through the calendar menu,
 * which finishes the calendar, so leaving Settings must start it again.
 */
package co.brivatro.celebritybdaycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import co.brivatro.celebritybdaycalendar.dbhelper.ReminderTimeDB;
import co.brivatro.celebritybdaycalendar.remindernotification.ReminderNotificationService;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	Context app = RuntimeEnvironment.getApplication();

	static Settings openSettings() {
		shadowOf(AppRun.start()).clickMenuItem(R.id.menu_settings);
		return AppRun.next(Settings.class);
	}

	/** Picks 00:00, a time already past today, in Settings' time picker and returns the alarm it schedules. */
	ShadowAlarmManager.ScheduledAlarm setReminderTime(Settings settings) {
		settings.findViewById(R.id.setReminderTime).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Midnight is already past when the test runs, so the scheduled trigger must land on the
		// following day.
		picker.updateTime(0, 0);
		AppRun.press(picker, DialogInterface.BUTTON_POSITIVE);
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	@Test
	public void reminderTimeIsShownStoredAndScheduledDaily() {
		Settings settings = openSettings();
		ShadowAlarmManager.ScheduledAlarm alarm = setReminderTime(settings);
		assertEquals("00:00", ((TextView) settings.findViewById(R.id.timer)).getText().toString());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals("00:00:00", String.format(Locale.US, "%tT", at));
		// The trigger time reads 00:00:00 yet lies in the future, so it is tomorrow's midnight,
		// repeating every day.
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// Picking a time leaves exactly one row in REMINDER_TIME_TABLE.
		assertEquals(1, new ReminderTimeDB(app).getReadableDatabase()
				.rawQuery("SELECT ReminderTime FROM REMINDER_TIME_TABLE", null).getCount());

		// Leaving Settings finishes it and starts the calendar anew, and reopening Settings shows
		// the stored time.
		settings.findViewById(R.id.settback).performClick();
		assertTrue(settings.isFinishing());
		CalendarActivity calendar = AppRun.next(CalendarActivity.class);
		shadowOf(calendar).clickMenuItem(R.id.menu_settings);
		assertEquals("00:00", ((TextView) AppRun.next(Settings.class).findViewById(R.id.timer)).getText().toString());
	}

	@Test
	public void dailyAlarmNotifiesTodaysFlaggedBirthdaysAndOpensTheCalendar() throws Exception {
		int month = AppRun.TODAY.get(Calendar.MONTH) + 1;
		AppRun.addCelebrity("Ann", "Lee", AppRun.today() + "-1990", "", "", 1);
		AppRun.addCelebrity("John", "Carter", AppRun.today() + "-1985", "", "", 0);
		// Same day in the next month, wrapping December to January through month % 12 + 1; today
		// 05-12 gives 05-01-1978. This row is flagged but not born today, so it is not notified.
		AppRun.addCelebrity("Maria", "Jones", AppRun.today().substring(0, 3) + String.format("%02d", month % 12 + 1) + "-1978", "", "", 1);
		ShadowAlarmManager.ScheduledAlarm alarm = setReminderTime(openSettings());

		// Firing the pending intent delivers the broadcast to AlarmReceiver, which starts the
		// service; idling lets that happen.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ReminderNotificationService.class.getName(), start.getComponent().getClassName());
		// The service is built by hand from the intent that was started.
		Robolectric.buildService(ReminderNotificationService.class, start).create().startCommand(0, 1);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only Ann is both flagged and born today, so exactly one notification, id 123, is posted;
		// John lacks the flag and Maria the day.
		assertEquals(1, shadowOf(manager).size());
		Notification notification = shadowOf(manager).getNotification(123);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(NotificationReceiverActivity.class.getName(), open.getComponent().getClassName());
		NotificationReceiverActivity receiver = Robolectric.buildActivity(NotificationReceiverActivity.class, open)
				.setup().get();
		// Opening the notification's activity cancels the notification and shows the greeting.
		assertNull(shadowOf(manager).getNotification(123));
		assertEquals(" @ Happy Birthday  'Ann Lee'  @ ",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		AppRun.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Two seconds of main-looper time pass before the calendar is started, so the test
		// advances the clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AppRun.next(CalendarActivity.class);
		assertTrue(receiver.isFinishing());
	}

	@Test
	public void withNoFlaggedBirthdayTodayTheServiceStopsSilently() throws Exception {
		AppRun.addCelebrity("John", "Carter", AppRun.today() + "-1985", "", "", 0);
		ReminderNotificationService service = Robolectric.buildService(ReminderNotificationService.class).create()
				.startCommand(0, 1).get();
		// John is born today but unflagged, so no row qualifies.
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void clearAllRemindersAsksFirst() throws Exception {
		AppRun.addCelebrity("Ann", "Lee", "05-03-1990", "", "", 1);
		AppRun.addCelebrity("John", "Carter", "06-03-1985", "", "", 0);
		Settings settings = openSettings();
		settings.findViewById(R.id.clearAllReminder).performClick();
		// The negative button leaves every flag as it was; only the positive one clears them to 0.
		AppRun.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("1", "0"), AppRun.column("SELECT ReminderFlag FROM CELEB_DETAILS_TABLE"));
		settings.findViewById(R.id.clearAllReminder).performClick();
		AppRun.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("0", "0"), AppRun.column("SELECT ReminderFlag FROM CELEB_DETAILS_TABLE"));
	}

	@Test
	public void suggestionNeedsTheRequiredFieldsAndGoesToAMailChooser() {
		openSettings().findViewById(R.id.sendEmail).performClick();
		Email email = AppRun.next(Email.class);
		email.findViewById(R.id.edCelebBirthDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 2 is March; the field shows day-month-year with a
		// trailing space.
		picker.updateDate(1990, 2, 5);
		AppRun.press(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("5-3-1990 ", email.celebBirth.getText().toString());

		// name, profession, country, facebook, twitter: each row misses something required.
		String[][] incomplete = { { "", "Actor", "India", "fb", "" }, { "Ann Lee", " ", "India", "fb", "tw" },
				{ "Ann Lee", "Actor", "", "", "tw" }, { "Ann Lee", "Actor", "India", "", " " } };
		// Name, profession and country are required and must not be blank, and at least one of
		// Facebook or Twitter must be given; whitespace-only counts as empty.
		for (String[] fields : incomplete) {
			fill(email, fields);
			ShadowAlertDialog.reset();
			email.sendingMail.performClick();
			assertEquals("Please fill the required fields marked with *",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
		// Facebook may be left empty when Twitter is given; the empty field still appears in the
		// mail as a bare label.
		fill(email, new String[] { "Ann Lee", "Actor", "India", "", "https://twitter.com/annlee" });
		email.sendingMail.performClick();
		Intent mail = AppRun.mailSentToChooser();
		assertEquals("Name : Ann Lee\nBirthDate : 5-3-1990 \nProfession : Actor\nCountry : India\nFacebook : "
				+ "\nTwitter : https://twitter.com/annlee\n\nSent from Android Phone.", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Field order is name, profession, country, Facebook, Twitter, matching the rows above.
	 */
	static void fill(Email email, String[] fields) {
		EditText[] edits = { email.celebName, email.celebProfession, email.celebCountry, email.facebook, email.twitter };
		for (int i = 0; i < edits.length; i++) {
			edits[i].setText(fields[i]);
		}
	}
}
