/*
 * Walks from the calendar menu through About Us to the feedback screen. Blank or whitespace-only
 * feedback must raise an alert and start nothing, while real text is handed to a mail chooser with
 * a fixed recipient list and body.
 */
package co.brivatro.celebritybdaycalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

	@Test
	public void feedbackFromAboutUsGoesToAMailChooserUnlessBlank() {
		shadowOf(AppRun.start()).clickMenuItem(R.id.menu_aboutus);
		AppRun.next(AboutUs.class).findViewById(R.id.feedback).performClick();
		FeedbackActivity feedback = AppRun.next(FeedbackActivity.class);

		for (String blank : new String[] { "", "  \n " }) {
			feedback.edFeedback.setText(blank);
			// Cleared before each click so the assertion reads the dialog this click raised, not
			// the previous one.
			ShadowAlertDialog.reset();
			feedback.sendFeedback.performClick();
			assertEquals("Kindly write something in feedback.",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}

		feedback.edFeedback.setText("Great app");
		feedback.sendFeedback.performClick();
		Intent mail = AppRun.mailSentToChooser();
		assertArrayEquals(new String[] { "support@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The body is the typed text after a fixed label, then a blank line and a signature.
		assertEquals("Name : Great app\n\nSent from Android Phone.", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
