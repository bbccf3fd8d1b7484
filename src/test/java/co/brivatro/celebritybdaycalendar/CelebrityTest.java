/*
 * Exercises the celebrity screens over rows inserted straight into the database: the birthday list
 * reached by tapping today in the calendar, the details screen with its links and Remind me
 * toggle, and the search screen. Details and the in-app browser get their data through the shared
 * CelebrityCommonRepository rather than intent extras, so one test can fill the repository and
 * build CelebrityDetails directly. Each helper asserts as it goes, so a failure points at the step
 * that broke.
 */
package co.brivatro.celebritybdaycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.brivatro.celebritycalendar.repository.CelebrityCommonRepository;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CelebrityTest {

	static final String PASSED = "Sorry! reminder can not be set on a passed date.";

	int today = AppRun.TODAY.get(Calendar.DAY_OF_MONTH);

	/** From the calendar: taps today's birthdays, checks who is listed and opens the first. */
	CelebrityDetails openDetails(String... listed) {
		CalendarActivity calendar = AppRun.start();
		AppRun.day(calendar, today).performClick();
		CelebrityBirthdayList list = AppRun.next(CelebrityBirthdayList.class);
		// The list header shows today's day as two digits; for example, 5 becomes 05.
		assertEquals(String.format(Locale.US, "%02d", today),
				((TextView) list.findViewById(R.id.dateText)).getText().toString());
		ListView rows = (ListView) list.findViewById(R.id.celebritydaylist);
		// Only rows for today are listed, one per matching celebrity, each with its picture
		// loaded.
		assertEquals(listed.length, rows.getChildCount());
		for (int i = 0; i < listed.length; i++) {
			assertEquals(listed[i], ((TextView) rows.getChildAt(i).findViewById(R.id.txt)).getText().toString());
			assertNotNull(((ImageView) rows.getChildAt(i).findViewById(R.id.img)).getDrawable());
		}
		shadowOf(rows).performItemClick(0);
		return AppRun.next(CelebrityDetails.class);
	}

	@Test
	public void birthdayListOpensDetailsWithItsLinks() throws Exception {
		AppRun.addCelebrity("Ann", "Lee", AppRun.today() + "-1990", "https://www.facebook.com/annlee", "", 0);
		AppRun.addCelebrity("John", "Carter", AppRun.today() + "-1985", "", "https://twitter.com/jc", 0);
		CelebrityDetails details = openDetails("Ann Lee", "John Carter");

		// The screen prefixes detail texts with spaces; the about text gets three.
		assertEquals(" Ann Lee", text(details, R.id.name));
		assertEquals(String.format(Locale.US, " %02d %s 1990", today,
				new DateFormatSymbols(Locale.US).getMonths()[AppRun.TODAY.get(Calendar.MONTH)]), text(details, R.id.dob));
		assertEquals(" Actor", text(details, R.id.profession));
		assertEquals(" Pisces", text(details, R.id.zodiac));
		assertEquals("   About Ann", text(details, R.id.about));
		// The decoded profile picture is left in the repository; the test expects the stub picture
		// to be 64 pixels wide.
		assertEquals(64, CelebrityCommonRepository.getInstance().getCelebProfPic().getWidth());

		details.findViewById(R.id.more).performClick();
		assertEquals("https://en.wikipedia.org/wiki/Ann", loadedUrl());
		details.findViewById(R.id.facebookBtn).performClick();
		assertEquals("https://www.facebook.com/annlee", loadedUrl());
		details.findViewById(R.id.tweeterBtn).performClick();
		// An empty Twitter link shows a toast and starts no activity, which the next assert
		// confirms.
		assertEquals("Twitter page not available", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		details.findViewById(R.id.back).performClick();
		assertEquals(true, details.isFinishing());
	}

	@Test
	public void remindMeTogglesTheStoredFlag() throws Exception {
		AppRun.addCelebrity("Ann", "Lee", AppRun.today() + "-1990", "", "", 0);
		CelebrityDetails details = openDetails("Ann Lee");
		details.findViewById(R.id.remindMe).performClick();
		// Each press flips both the button drawable and the stored ReminderFlag, from 0 to 1 and
		// back.
		assertEquals(R.drawable.reminder_checked, AppRun.drawable(details.findViewById(R.id.remindMe)));
		assertEquals(Arrays.asList("1"), AppRun.column("SELECT ReminderFlag FROM CELEB_DETAILS_TABLE"));
		details.findViewById(R.id.remindMe).performClick();
		assertEquals(R.drawable.reminer_unchecked, AppRun.drawable(details.findViewById(R.id.remindMe)));
		assertEquals(Arrays.asList("0"), AppRun.column("SELECT ReminderFlag FROM CELEB_DETAILS_TABLE"));
	}

	@Test
	public void remindMeRefusesABirthdayAlreadyPassedThisYear() throws Exception {
		AppRun.addCelebrity("Ann", "Lee", "14-06-1990", "", "", 0);
		// The device is on 15 June; each case is the birthday shown (month, day) and whether it is
		// still to come.
		int[][] cases = { { 5, 20, 0 }, { 6, 14, 0 }, { 6, 15, 1 }, { 7, 1, 1 } };
		// The rule reads the repository's shown month and clicked day, not the stored birth date.
		// {6,15} is accepted although the row says the 14th, and the same day counts as still to
		// come. {5,20} is refused because an earlier month loses whatever the day.
		for (int[] birthday : cases) {
			// The flag is reset on each pass so that an accepted case cannot leak a 1 into the
			// next.
			AppRun.db().execSQL("UPDATE CELEB_DETAILS_TABLE SET ReminderFlag = 0");
			CelebrityCommonRepository repository = CelebrityCommonRepository.getInstance();
			repository.setFirstName("Ann");
			repository.setLastName("Lee");
			repository.setCurrentDeviceMonth(6);
			repository.setDeviceDate(15);
			repository.setMonthDisplayOnDevice(birthday[0]);
			repository.setClickedDate(birthday[1]);
			CelebrityDetails details = Robolectric.buildActivity(CelebrityDetails.class).setup().get();
			// Reset so that a missing dialog reads as null instead of the previous case's alert.
			ShadowAlertDialog.reset();
			details.findViewById(R.id.remindMe).performClick();
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(birthday[2] == 1 ? null : PASSED,
					alert == null ? null : shadowOf(alert).getMessage().toString());
			assertEquals(Arrays.asList(String.valueOf(birthday[2])),
					AppRun.column("SELECT ReminderFlag FROM CELEB_DETAILS_TABLE"));
		}
	}

	@Test
	public void searchMatchesFirstOrLastNamesAndOpensDetails() throws Exception {
		AppRun.addCelebrity("John", "Carter", "05-03-1985", "", "", 0);
		AppRun.addCelebrity("Maria", "Jones", "17-12-1978", "", "", 0);
		AppRun.addCelebrity("Ann", "Lee", "05-03-1990", "", "", 0);
		AppRun.addCelebrity("Annie", "Jo", "01-01-1970", "", "", 0);
		CalendarActivity calendar = AppRun.start();
		shadowOf(calendar).clickMenuItem(R.id.menu_search);
		SearchCelebrity search = AppRun.next(SearchCelebrity.class);

		// A single word matches the start of either name, and results come in first-name order
		// rather than insertion order.
		assertEquals(Arrays.asList("Annie Jo", "John Carter", "Maria Jones"), found(search, "Jo"));
		assertEquals(Arrays.asList("Ann Lee"), found(search, "ann"));
		assertEquals(Arrays.asList("Ann Lee", "Annie Jo"), found(search, "Ann"));
		// Surrounding and repeated spaces are ignored; two words must match the first and the last
		// name in turn, so Ann Jo finds Annie Jo.
		assertEquals(Arrays.asList("Ann Lee"), found(search, " Ann  Lee "));
		assertEquals(Arrays.asList("Annie Jo"), found(search, "Ann Jo"));
		assertEquals(Collections.emptyList(), found(search, ""));
		// Refills the list so that the empty results that follow show old matches are replaced,
		// not left over.
		found(search, "Ann");
		assertEquals(Collections.emptyList(), found(search, "Ann Carter"));
		assertEquals(Collections.emptyList(), found(search, "Ann Lee Jo"));

		found(search, "Maria");
		shadowOf((ListView) search.findViewById(R.id.searchcelebritylist)).performItemClick(0);
		CelebrityDetails details = AppRun.next(CelebrityDetails.class);
		assertEquals(" Maria Jones", text(details, R.id.name));
		assertNotNull(CelebrityCommonRepository.getInstance().getCelebProfPic());
	}

	/**
	 * Setting the text alone is expected to rerun the search; names are read from the activity's
	 * parallel lists for as many rows as the ListView reports.
	 */
	static List<String> found(SearchCelebrity search, String typed) {
		search.celeb_search_name.setText(typed);
		ListView list = (ListView) search.findViewById(R.id.searchcelebritylist);
		String[] names = new String[list.getCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = search.celebFirstName.get(i) + " " + search.celebLastName.get(i);
		}
		return Arrays.asList(names);
	}

	/**
	 * BrowserWebView takes its URL from the repository, so the URL is read back from the WebView
	 * it loaded rather than from the intent.
	 */
	static String loadedUrl() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BrowserWebView.class.getName(), intent.getComponent().getClassName());
		BrowserWebView browser = Robolectric.buildActivity(BrowserWebView.class, intent).setup().get();
		return shadowOf((android.webkit.WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
