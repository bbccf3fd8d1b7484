package co.brivatro.celebritybdaycalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.GridView;

import co.brivatro.celebritybdaycalendar.dbhelper.DataBaseHelper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as a user would: from the launcher, one screen after another. */
final class AppRun {

	static final Calendar TODAY = Calendar.getInstance();

	/** Today's day and month in the database's dd-MM form. */
	static String today() {
		return String.format(Locale.US, "%02d-%02d", TODAY.get(Calendar.DAY_OF_MONTH), TODAY.get(Calendar.MONTH) + 1);
	}

	static SQLiteDatabase db() {
		return new DataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	static void addCelebrity(String first, String last, String birthDate, String facebook, String twitter, int flag)
			throws Exception {
		ContentValues values = new ContentValues();
		values.put("FirstName", first);
		values.put("LastName", last);
		values.put("BirthDate", birthDate);
		values.put("Profession", "Actor");
		values.put("ZodiacSign", "Pisces");
		values.put("AboutCeleb", "About " + first);
		values.put("WikipediaURL", "https://en.wikipedia.org/wiki/" + first);
		values.put("FacebookURL", facebook);
		values.put("TwitterURL", twitter);
		values.put("ReminderFlag", flag);
		values.put("Images", Files.readAllBytes(Paths.get("stubs/pictures/ann_lee.jpg")));
		db().insert("CELEB_DETAILS_TABLE", null, values);
	}

	static List<String> column(String sql) {
		List<String> values = new ArrayList<String>();
		Cursor cursor = db().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			values.add(cursor.getString(0));
		}
		cursor.close();
		return values;
	}

	/** Opens the launcher and follows it to the calendar. */
	static CalendarActivity start() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		return next(CalendarActivity.class);
	}

	/** The activity the app started last, checked to be of the given class, and brought up. */
	static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The calendar cell of the given day in the month on screen. */
	static Button day(CalendarActivity calendar, int day) {
		GridView grid = (GridView) calendar.findViewById(R.id.calendar);
		for (int i = 0; i < grid.getChildCount(); i++) {
			String[] entry = ((String) grid.getAdapter().getItem(i)).split("-");
			if (Integer.parseInt(entry[0]) == day && !entry[1].equals("GREY")) {
				return (Button) grid.getChildAt(i).findViewById(R.id.calendar_day_gridcell);
			}
		}
		throw new AssertionError("no day " + day);
	}

	/** Presses a dialog button and lets its handler run. */
	static void press(android.app.AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static int drawable(android.view.View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The plain-text mail that the last click handed to a chooser. */
	static Intent mailSentToChooser() {
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());
		return mail;
	}
}
