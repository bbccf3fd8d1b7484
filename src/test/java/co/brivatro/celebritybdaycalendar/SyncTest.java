/*
 * Drives the settings screen's sync against CelebrityServer on loopback port 8080 and checks what
 * the app stores and shows. Before each test, a fresh copy of stubs/celebrities.json goes into a
 * temporary folder and the server is started on that copy; after each test, the server is stopped.
 * Each test opens Settings through SettingsTest.openSettings and presses sync through sync(). It
 * then compares the returned dialog message with a string resource and checks the rows read
 * through AppRun and the in-memory CelebrityList lists.
 */
package co.brivatro.celebritybdaycalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Looper;

import co.brivatro.celebritybdaycalendar.celebrity.dto.CelebrityList;

import appserver.CelebrityServer;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Syncs against the stand-in server (stubs/server), reached by the names the app calls. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	/**
	 * A fourth celebrity, serialNo 4, appended to the data file to give a later sync one newer
	 * entry.
	 */
	static final String NEWER = "{\"serialNo\": 4, \"firstName\": \"Leo\", \"lastName\": \"Park\", \"birthDay\": \"09-10-1980\","
			+ " \"profession\": \"Chef\", \"zodiacSign\": \"Libra\", \"aboutCeleb\": \"Cooks.\", \"wikipediaURL\": \"\","
			+ " \"facebookURL\": \"\", \"twitterURL\": \"\", \"profilePic_URL\": \"/images/leo_park.jpg\", \"imageName\": \"leo_park.jpg\"}";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Path data;
	HttpServer server;

	@Before
	public void startServer() throws Exception {
		// The server reads this copy again on every call, so a test can rewrite it without
		// touching the stub file.
		data = folder.getRoot().toPath().resolve("celebrities.json");
		Files.copy(Paths.get("stubs/celebrities.json"), data);
		server = CelebrityServer.start(data, Paths.get("stubs/pictures"));
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Presses sync and waits for the dialog that tells how it went. */
	static String sync(Settings settings) throws InterruptedException {
		settings.findViewById(R.id.syncNewCelebrities).performClick();
		// Wait at most 20 seconds; after that, the latest dialog is read anyway, whatever state
		// sync is in.
		long deadline = System.currentTimeMillis() + 20000;
		// Idling the main looper runs the work posted to the UI thread, which is where the
		// progress dialog closes and the result dialog opens; the sleep leaves time for the
		// background request.
		while (settings.pd != null && settings.pd.isShowing() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void syncStoresNewCelebritiesWithPicturesAndReloadsTheLists() throws Exception {
		Settings settings = SettingsTest.openSettings();
		assertEquals(text(R.string.celebritiesAddedMessage), sync(settings));
		assertEquals(Arrays.asList("Ann", "John", "Maria"), AppRun.column("SELECT FirstName FROM CELEB_DETAILS_TABLE ORDER BY SerialNo"));
		assertEquals(Arrays.asList("0", "0", "0"), AppRun.column("SELECT ReminderFlag FROM CELEB_DETAILS_TABLE"));
		assertEquals(3, CelebrityList.searchList.size());
		assertEquals("05", CelebrityList.marchList.get(0).getBirthDay());
		Cursor images = AppRun.db().rawQuery("SELECT Images FROM CELEB_DETAILS_TABLE", null);
		while (images.moveToNext()) {
			byte[] jpeg = images.getBlob(0);
			// Bytes 0 and 1 are combined low byte first, so a stored JPEG starting FF D8 gives
			// 0xD8FF.
			assertEquals(0xD8FF, (jpeg[0] & 0xFF) | (jpeg[1] & 0xFF) << 8);
			assertEquals(64, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
		}
		images.close();
	}

	@Test
	public void laterSyncsAskOnlyForNewerCelebrities() throws Exception {
		Settings settings = SettingsTest.openSettings();
		sync(settings);
		String all = new String(Files.readAllBytes(data), StandardCharsets.UTF_8).trim();
		// Drops the closing bracket of the trimmed array and writes ",NEWER]" in its place, so the
		// file must end in ']' and hold at least one entry.
		Files.write(data, (all.substring(0, all.length() - 1) + "," + NEWER + "]").getBytes(StandardCharsets.UTF_8));
		assertEquals(text(R.string.celebritiesAddedMessage), sync(settings));
		assertEquals(Arrays.asList("Ann", "John", "Maria", "Leo"),
				AppRun.column("SELECT FirstName FROM CELEB_DETAILS_TABLE ORDER BY SerialNo"));
		// No leo_park.jpg on the server: the default picture is stored.
		Cursor leo = AppRun.db().rawQuery("SELECT Images FROM CELEB_DETAILS_TABLE WHERE FirstName = ?", new String[] { "Leo" });
		leo.moveToFirst();
		byte[] picture = leo.getBlob(0);
		assertEquals(96, BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth());

		// A third sync finds nothing above serialNo 4, so the server answers [] and the row count
		// stays at four.
		assertEquals(text(R.string.noCelebrityAvailableMessage), sync(settings));
		assertEquals(4, AppRun.column("SELECT FirstName FROM CELEB_DETAILS_TABLE").size());
	}

	@Test
	public void unreachableServerOrNoNetworkEndsInAnErrorDialog() throws Exception {
		Settings settings = SettingsTest.openSettings();
		// With the server stopped, the request to port 8080 fails.
		server.stop(0);
		assertEquals(text(R.string.gettingDataErrorMessage), sync(settings));

		// A 200 whose body breaks off is an error too.
		try (ServerSocket cut = new ServerSocket()) {
			// Reuse lets this socket bind port 8080 straight after the server released it.
			cut.setReuseAddress(true);
			cut.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080));
			// Accepts one connection and reads the request headers up to the blank line. It then
			// promises 100 bytes but sends only "[", and closing the socket cuts the body short.
			new Thread(() -> {
				try (Socket socket = cut.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
					while (!request.readLine().isEmpty()) {
					}
					socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n[".getBytes(StandardCharsets.US_ASCII));
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}).start();
			assertEquals(text(R.string.gettingDataErrorMessage), sync(settings));
		}

		server = CelebrityServer.start(data, Paths.get("stubs/pictures"));
		// The server is back up, but with no active network sync reports the internet error
		// instead.
		shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		assertEquals(text(R.string.internetErrorMessage), sync(settings));
		// None of the failed syncs stored any row.
		assertEquals(Collections.emptyList(), AppRun.column("SELECT FirstName FROM CELEB_DETAILS_TABLE"));
	}
}
