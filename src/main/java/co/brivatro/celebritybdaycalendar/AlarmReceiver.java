package co.brivatro.celebritybdaycalendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.brivatro.celebritybdaycalendar.remindernotification.ReminderNotificationService;

/**
 * Receives the daily reminder alarm set in Settings and starts ReminderNotificationService.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, ReminderNotificationService.class));
	}
}
