/*
 * Checks the calendar screen end to end through Robolectric: what start shows for the device's
 * month, how swipes move between months and years, how each month's grid is padded with
 * neighbouring days, and where the menu, the back key and the logo lead. Month and year are read
 * back through the background drawables of the heading and the four year-digit views, so the tests
 * depend on those resources and on CalendarActivity.yearDigitsDrawables being indexed by digit.
 */
package co.brivatro.celebritybdaycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import co.brivatro.celebritycalendar.repository.CelebrityCommonRepository;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	/**
	 * Indexed by Calendar.MONTH, which is zero-based: January is 0, so HEADINGS[0] is january_bg.
	 */
	static final int[] HEADINGS = { R.drawable.january_bg, R.drawable.february_bg, R.drawable.march_bg,
			R.drawable.april_bg, R.drawable.may_bg, R.drawable.june_bg, R.drawable.july_bg, R.drawable.august_bg,
			R.drawable.september_bg, R.drawable.october_bg, R.drawable.november_bg, R.drawable.december_bg };

	int today = AppRun.TODAY.get(Calendar.DAY_OF_MONTH);
	/**
	 * Any day other than today; days 1 and 2 exist in every month, and in the test that uses this
	 * value they carry no birthday.
	 */
	int otherDay = today == 1 ? 2 : 1;

	@Test
	public void startShowsTheDeviceMonthWithTodayAndBirthdaysMarked() throws Exception {
		AppRun.addCelebrity("Ann", "Lee", AppRun.today() + "-1990", "", "", 0);
		CalendarActivity calendar = AppRun.start();

		assertEquals(HEADINGS[AppRun.TODAY.get(Calendar.MONTH)], AppRun.drawable(calendar.findViewById(R.id.monthHeading)));
		assertYear(calendar, AppRun.TODAY.get(Calendar.YEAR));
		// The Remind me rule compares against the device's month and day.
		assertEquals(AppRun.TODAY.get(Calendar.MONTH) + 1, CelebrityCommonRepository.getInstance().getCurrentDeviceMonth());
		assertEquals(today, CelebrityCommonRepository.getInstance().getDeviceDate());

		Button birthday = AppRun.day(calendar, today);
		// Day cells use per-day drawables named bday_N or normal_N, looked up by reflection so the
		// expected id follows the day number.
		assertEquals(R.drawable.class.getField("bday_" + today).getInt(null), AppRun.drawable(birthday));
		assertTrue(birthday.isClickable());
		assertEquals(String.valueOf(today), birthday.getText().toString());
		View border = ((View) birthday.getParent()).findViewById(R.id.calendar_day_gridcell_border);
		assertEquals(View.VISIBLE, border.getVisibility());

		Button plain = AppRun.day(calendar, otherDay);
		assertEquals(R.drawable.class.getField("normal_" + otherDay).getInt(null), AppRun.drawable(plain));
		assertFalse(plain.isClickable());
		assertEquals(String.valueOf(otherDay), plain.getText().toString());
		assertEquals(View.INVISIBLE,
				((View) plain.getParent()).findViewById(R.id.calendar_day_gridcell_border).getVisibility());
	}

	@Test
	public void swipesChangeTheMonthAndWrapTheYear() {
		CalendarActivity calendar = AppRun.start();
		int year = AppRun.TODAY.get(Calendar.YEAR);
		// Each leftward swipe moves one month on, so 11 minus the device month index reaches
		// December; from March (index 2) that is nine swipes.
		for (int month = AppRun.TODAY.get(Calendar.MONTH); month < 11; month++) {
			swipe(calendar, 300, 100);
		}
		assertEquals(R.drawable.december_bg, AppRun.drawable(calendar.findViewById(R.id.monthHeading)));
		// Going past December must wrap to January and add one to the year shown.
		swipe(calendar, 300, 100);
		assertEquals(R.drawable.january_bg, AppRun.drawable(calendar.findViewById(R.id.monthHeading)));
		assertYear(calendar, year + 1);
		swipe(calendar, 100, 300);
		assertEquals(R.drawable.december_bg, AppRun.drawable(calendar.findViewById(R.id.monthHeading)));
		assertYear(calendar, year);
		// A 30-pixel drag is too short to count, so the month stays December.
		swipe(calendar, 100, 130);
		assertEquals(R.drawable.december_bg, AppRun.drawable(calendar.findViewById(R.id.monthHeading)));
	}

	@Test
	public void monthGridPadsWithNeighbouringDaysAndCountsLeapFebruary() {
		CalendarActivity calendar = AppRun.start();
		// Building an adapter is expected to repaint the heading and the year digits, which the
		// asserts below check. The first column is Sunday: this leap February begins on a Tuesday,
		// so two grey January days lead, the 29 days fill indices 2 to 30, and four grey March
		// days bring the grid to 35 cells.
		List<String> leapFebruary = cells(calendar.new GridCellAdapter(calendar, R.id.calendar_day_gridcell, 2, 2028));
		assertEquals(Arrays.asList("30-GREY-January-2028-1", "31-GREY-January-2028-1", "1-WHITE-February-2028-2"),
				leapFebruary.subList(0, 3));
		assertTrue(leapFebruary.get(30).startsWith("29-WHITE-February-2028-2"));
		assertEquals(Arrays.asList("1-GREY-March-2028-3", "2-GREY-March-2028-3", "3-GREY-March-2028-3",
				"4-GREY-March-2028-3"), leapFebruary.subList(31, 35));
		assertEquals(R.drawable.february_bg, AppRun.drawable(calendar.findViewById(R.id.monthHeading)));
		assertYear(calendar, 2028);

		// This common February starts on a Monday, so one leading cell puts the 28th at index 28
		// and the 1st of March at index 29.
		List<String> february = cells(calendar.new GridCellAdapter(calendar, R.id.calendar_day_gridcell, 2, 2027));
		assertEquals("28-WHITE-February-2027-2", february.get(28));
		assertEquals("1-GREY-March-2027-3", february.get(29));
		// The month after a leap February leads with 27 to 29 February, so the padding uses 29
		// days.
		assertEquals("27-GREY-February-2028-2",
				cells(calendar.new GridCellAdapter(calendar, R.id.calendar_day_gridcell, 3, 2028)).get(0));
		// January pads with 27 to 31 December of the previous year, and December pads with the
		// following January of the next year.
		List<String> january = cells(calendar.new GridCellAdapter(calendar, R.id.calendar_day_gridcell, 1, 2027));
		assertEquals("27-GREY-December-2026-12", january.get(0));
		assertEquals("1-GREY-February-2027-2", january.get(36));
		List<String> december = cells(calendar.new GridCellAdapter(calendar, R.id.calendar_day_gridcell, 12, 2026));
		assertEquals("29-GREY-November-2026-11", december.get(0));
		assertEquals("1-GREY-January-2027-1", december.get(33));
		assertEquals(35, december.size());
	}

	@Test
	public void menuOpensSearchSettingsAndAboutUs() {
		CalendarActivity calendar = AppRun.start();
		shadowOf(calendar).clickMenuItem(R.id.menu_search);
		AppRun.next(SearchCelebrity.class);
		shadowOf(calendar).clickMenuItem(R.id.menu_aboutus);
		AppRun.next(AboutUs.class);
		// Search and About Us open over the calendar, while Settings finishes it.
		assertFalse(calendar.isFinishing());
		shadowOf(calendar).clickMenuItem(R.id.menu_settings);
		AppRun.next(Settings.class);
		assertTrue(calendar.isFinishing());
	}

	@Test
	public void backAsksBeforeExitingAndTheLogoOpensThePublisher() {
		CalendarActivity calendar = AppRun.start();
		// Back does not leave at once but raises a confirm dialog; its negative button keeps the
		// calendar open.
		calendar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		AppRun.press(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(calendar.isFinishing());

		calendar.findViewById(R.id.brivatroLogo).performClick();
		Intent publisher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, publisher.getAction());
		assertEquals("http://www.publisher.example", publisher.getDataString());

		calendar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppRun.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(calendar.isFinishing());
	}

	static List<String> cells(CalendarActivity.GridCellAdapter adapter) {
		String[] cells = new String[adapter.getCount()];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = adapter.getItem(i);
		}
		return Arrays.asList(cells);
	}

	/**
	 * Each of the four year views must show the drawable for its digit, so 2028 maps to digits 2,
	 * 0, 2, 8; the year must have four digits.
	 */
	static void assertYear(CalendarActivity calendar, int year) {
		int[] letters = { R.id.letter1, R.id.letter2, R.id.letter3, R.id.letter4 };
		String digits = String.valueOf(year);
		for (int i = 0; i < 4; i++) {
			assertEquals(calendar.yearDigitsDrawables[digits.charAt(i) - '0'], AppRun.drawable(calendar.findViewById(letters[i])));
		}
	}

	/** A horizontal drag from fromX to toX, fast enough to count as a fling. */
	static void swipe(CalendarActivity calendar, float fromX, float toX) {
		// All three events share one down time and span 20 ms, so the move is fast; idling the
		// main looper lets the resulting month change run.
		long start = SystemClock.uptimeMillis();
		calendar.onTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		calendar.onTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
		calendar.onTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, toX, 400, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
