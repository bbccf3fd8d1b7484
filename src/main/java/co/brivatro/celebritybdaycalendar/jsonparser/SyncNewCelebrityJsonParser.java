/*
 * Turns a JSON array of celebrity records into rows of CELEB_DETAILS_TABLE, fetching each record's
 * profile image over HTTP. jsonParser first calls openCelebrityDB, which must run before the loop
 * because it fills the shared db field. It then reads each record into instance fields, builds a
 * ContentValues row and inserts it, closing db after the loop. When no image bytes are obtained,
 * the bundled default drawable is stored as JPEG instead.
 */
package co.brivatro.celebritybdaycalendar.jsonparser;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;

import co.brivatro.celebritybdaycalendar.MyApplication;
import co.brivatro.celebritybdaycalendar.R;
import co.brivatro.celebritybdaycalendar.dbhelper.DataBaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncNewCelebrityJsonParser {

	Context context;

	public SyncNewCelebrityJsonParser(Context context) {

		this.context = context;
	}

	SQLiteDatabase db = null;
	String TAG = "SyncNewCelebrityJsonParser";

	/**
	 * These fields are overwritten for every record, so they only ever hold the record currently
	 * being processed.
	 */
	String serialNo;
	String firstName;
	String lastName;
	String birthDate;
	String profession;
	String zodiacSign;
	String aboutCeleb;
	String wikipediaUrl;
	String facebookUrl;
	String twitterUrl;
	String profilePicUrl;
	String imageName;

	public void jsonParser(String response) {

		// A null response skips everything, including opening the database.
		if (response != null) {

			// this method is to open Db
			openCelebrityDB();
			try {

				// The catch for JSONException sits outside the loop, so a malformed array or any
				// missing key stops all remaining records; rows already inserted stay and db is
				// still closed afterwards.
				JSONArray jsonArray = new JSONArray(response);

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject responseData = jsonArray.getJSONObject(i);

					serialNo = responseData.getString("serialNo");
					firstName = responseData.getString("firstName");
					lastName = responseData.getString("lastName");
					birthDate = responseData.getString("birthDay");
					profession = responseData.getString("profession");
					zodiacSign = responseData.getString("zodiacSign");
					aboutCeleb = responseData.getString("aboutCeleb");
					wikipediaUrl = responseData.getString("wikipediaURL");
					facebookUrl = responseData.getString("facebookURL");
					twitterUrl = responseData.getString("twitterURL");
					profilePicUrl = responseData.getString("profilePic_URL");

					byte[] photo = null;

					try {
						// profilePicUrl is appended directly to the fixed base path, so the stored
						// value must carry its own leading slash, e.g. "/pics/a.jpg" becomes
						// ".../CelebrityBdayCalendar/pics/a.jpg".
						final URL url = new URL(
								"http://images.example:8080/CelebrityBdayCalendar" +profilePicUrl);
						InputStream iStream = null;
						try {

							HttpURLConnection urlConnection = (HttpURLConnection) url
									.openConnection();

							urlConnection.connect();

							iStream = urlConnection.getInputStream();

							ByteArrayOutputStream baos = new ByteArrayOutputStream();

							Bitmap bitmap = BitmapFactory
									.decodeStream(iStream);
							iStream.close();

							// decodeStream yields null when the response is not an image
							if (bitmap != null) {
								// The image is re-encoded as JPEG at quality 100 whatever its
								// source format, so the stored bytes are always JPEG.
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
										baos);

								photo = baos.toByteArray();
							}

							Log.d("download bitmap image",
									"download bitmap image : " + photo);

						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (MalformedURLException e) {

						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					// imageName is read only after the download, so a record lacking it still
					// costs a network fetch before the JSONException ends the loop.
					imageName = responseData.getString("imageName");

					ContentValues args = new ContentValues();
					args.put("FirstName", firstName);
					args.put("LastName", lastName);
					args.put("BirthDate", birthDate);
					args.put("Profession", profession);
					args.put("ZodiacSign", zodiacSign);
					args.put("AboutCeleb", aboutCeleb);
					args.put("WikipediaURL", wikipediaUrl);
					args.put("FacebookURL", facebookUrl);
					args.put("TwitterURL", twitterUrl);
					args.put("ProfilePicture", imageName);

					// The fallback covers both a failed download and a body that did not decode as
					// an image.
					if (photo != null && photo.length > 0) {
						args.put("Images", photo);
					} else {
						Bitmap d = ((BitmapDrawable) context.getResources()
								.getDrawable(R.drawable.default_image))
								.getBitmap();

						ByteArrayOutputStream dStream = new ByteArrayOutputStream();

						d.compress(Bitmap.CompressFormat.JPEG, 100, dStream);

						byte[] bitMapDataPhoto = dStream.toByteArray();

						args.put("Images", bitMapDataPhoto);
					}

					// New celebrities start with reminders off; the reminder query in
					// ReminderNotificationService only notifies for a flag of "1".
					args.put("ReminderFlag", 0);

					try {

						db.insert("CELEB_DETAILS_TABLE",
								"FirstName,LastName,BirthDate,Profession,ZodiacSign,AboutCeleb,WikipediaURL,FacebookURL,TwitterURL,ProfilePicture,ReminderFlag,Images",
								args);

						Log.d("celebrity added", "celebrity added");

					} catch (Exception e) {
						Log.d("", "Inside insert new record " + e.getMessage());

					}

				}

			} catch (JSONException e) {

				Log.d("", "JSONException : " + e.getMessage());

			}
			db.close();
		}

	}

	// open Celebrity table
	public void openCelebrityDB() {

		// The database helper gets the application's current activity as its Context, not the
		// context passed to the constructor.
		DataBaseHelper myDbHelper = new DataBaseHelper(
				MyApplication.currentActivity());

		try {
			// createDataBase method
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			// The IOException is rethrown as an Error, which jsonParser does not catch, so the
			// whole parse aborts.
			throw new Error("Unable to create database");
		}

		try {
			// openDataBase method
			myDbHelper.openDataBase();

			// getWritableDatabase method
			db = myDbHelper.getWritableDatabase();

		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Decodes the image at strUrl and returns it; the JPEG bytes built here are only logged, and
	 * failures inside the try are logged and leave the result null.
	 */
	private Bitmap downloadUrl(String strUrl) throws IOException {
		Bitmap bitmap = null;
		InputStream iStream = null;
		try {
			URL url = new URL(strUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.connect();
			iStream = urlConnection.getInputStream();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap = BitmapFactory.decodeStream(iStream);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] photo = baos.toByteArray();

			Log.d("download bitmap image", "download bitmap image : " + photo);

		} catch (Exception e) {
			Log.d("Exception", e.toString());
		} finally {
			iStream.close();
		}
		return bitmap;
	}

	/**
	 * Runs downloadUrl on a background thread with only the first URL argument; onPostExecute does
	 * nothing with the returned bitmap.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, Bitmap> {
		Bitmap bitmap = null;

		@Override
		protected Bitmap doInBackground(String... url) {
			try {
				bitmap = downloadUrl(url[0]);
			} catch (Exception e) {
				Log.d("Background Task", e.toString());
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

		}
	}
}
