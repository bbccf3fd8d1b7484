package co.brivatro.celebritybdaycalendar;

import android.app.Activity;
import android.app.Application;

/**
 * Application class that keeps the activity which last handed itself over, so that code without
 * an activity of its own (the sync's JSON parser) can reach one.
 */
public class MyApplication extends Application {

	private static Activity currentActivity;

	public static Activity currentActivity() {
		return currentActivity;
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}
}
