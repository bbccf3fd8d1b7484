package co.brivatro.celebritybdaycalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import co.brivatro.celebritybdaycalendar.celebrity.dto.CelebrityList;

/**
 * Launcher screen: loads the celebrity lists from the database, then opens the calendar.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		new CelebrityList(this).celebrityDB();
		startActivity(new Intent(this, CalendarActivity.class));
		finish();
	}
}
