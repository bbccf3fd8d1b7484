/*
 * Loads every row of CELEB_DETAILS_TABLE, ordered by first name, into static lists that other
 * classes read directly. Each row becomes a full Celebrity, a lighter SearchDetails, and a
 * CalDateDetails that is filed into the list for its birth month. celebrityDB needs an instance
 * made with the Activity constructor, because only that one sets the context it hands to
 * DataBaseHelper. Each call replaces every static list with a new one, so references taken before
 * the call keep the old data.
 */
package co.brivatro.celebritybdaycalendar.celebrity.dto;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import co.brivatro.celebritybdaycalendar.CalendarActivity;
import co.brivatro.celebritybdaycalendar.dbhelper.DataBaseHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * CelebrityList is used for contains the list of the Celebrities from the Celebrity database and
 * stores the column values in an ArrayList for easy access.
 * */
public class CelebrityList {
	/**
	 * Context passed to DataBaseHelper in celebrityDB; set only by the Activity constructor.
	 */
	Activity celebActivity;
	/**
	 * Rebuilt on each celebrityDB call, in the query's first-name order.
	 */
	public static ArrayList<Celebrity> celebrityList;
	/**
	 * Filled alongside celebrityList at the end of each row, so index i in both lists refers to
	 * the same row.
	 */
	public static ArrayList<SearchDetails> searchList;
	CalendarActivity calendarActivity;
	/**
	 * Working objects reassigned for every row; each new instance is what gets added to the lists.
	 */
	Celebrity celebrity;
	SearchDetails searchDetails;
	CalDateDetails calendarDateDetails;
	SQLiteDatabase db = null;
	boolean dbStatus = false;
	/**
	 * Put in place of null text columns so readers of the lists don't get null for these fields.
	 */
	String emptyString = "";

	/* Contains celebrity details birth month wise */
	public static ArrayList<CalDateDetails> janList;
	public static ArrayList<CalDateDetails> febList;
	public static ArrayList<CalDateDetails> marchList;
	public static ArrayList<CalDateDetails> aprilList;
	public static ArrayList<CalDateDetails> mayList;
	public static ArrayList<CalDateDetails> juneList;
	public static ArrayList<CalDateDetails> julyList;
	public static ArrayList<CalDateDetails> augList;
	public static ArrayList<CalDateDetails> sepList;
	public static ArrayList<CalDateDetails> octList;
	public static ArrayList<CalDateDetails> novList;
	public static ArrayList<CalDateDetails> decList;

	public CelebrityList(Activity celebrityActivity) {
		this.celebActivity = celebrityActivity;
	}

	/**
	 * This constructor leaves celebActivity null, and celebrityDB uses only celebActivity.
	 */
	public CelebrityList(CalendarActivity calendarActivity) {
		this.calendarActivity = calendarActivity;
	}

	/**
	 * Opens the celebrity database, runs one query, and fills all the static lists in a single
	 * pass over the cursor.
	 */
	public void celebrityDB() {

		/* Celebrity images are stored as a blob in the SQLite database and are
		 * read as a byte array.
		 */
		byte[] byteImage;

		/* Access the local SQLite database to read the celebrity details. */
		DataBaseHelper myDbHelper = new DataBaseHelper(celebActivity);

		try {
			myDbHelper.createDataBase();

		} catch (IOException e) {
			// The IOException becomes an Error, so handlers that catch only Exception will not
			// stop it.
			throw new Error("Unable to create database");
		}
		try {
			dbStatus = myDbHelper.openDataBase();
			db = myDbHelper.getWritableDatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		// retrieve the birth date from the database to create a list of celebrities' details and their birthdays.
		String dbQuery = "SELECT FirstName, LastName, ProfilePicture, BirthDate, Profession, ZodiacSign, AboutCeleb, WikipediaURL, FacebookURL, TwitterURL, ReminderFlag, Images FROM CELEB_DETAILS_TABLE ORDER BY FirstName";
		// The getString and getBlob indexes below follow this SELECT's column order (0 FirstName …
		// 10 ReminderFlag, 11 Images); change both together.
		Cursor cursor = db.rawQuery(dbQuery, null);

		// The lists are created before reading, so an empty result leaves them empty rather than
		// null or stale.
		celebrityList = new ArrayList<Celebrity>();
		searchList = new ArrayList<SearchDetails>();
		janList = new ArrayList<CalDateDetails>();
		febList = new ArrayList<CalDateDetails>();
		marchList = new ArrayList<CalDateDetails>();
		aprilList = new ArrayList<CalDateDetails>();
		mayList = new ArrayList<CalDateDetails>();
		juneList = new ArrayList<CalDateDetails>();
		julyList = new ArrayList<CalDateDetails>();
		augList = new ArrayList<CalDateDetails>();
		sepList = new ArrayList<CalDateDetails>();
		octList = new ArrayList<CalDateDetails>();
		novList = new ArrayList<CalDateDetails>();
		decList = new ArrayList<CalDateDetails>();

		if (cursor != null) {
			try {
				// moveToFirst returns false for an empty result, which skips the loop.
				if (cursor.moveToFirst()) {
					do {
						/* Retrieve the column values from the database and set it to the respective objects. */
						celebrity = new Celebrity();
						calendarDateDetails = new CalDateDetails();
						searchDetails = new SearchDetails();

						// First name is stored as read, with no null replacement, unlike last
						// name.
						celebrity.setFirstName(cursor.getString(0));
						calendarDateDetails.setFirstName(cursor.getString(0));
						searchDetails.setFirstName(cursor.getString(0));

						// A null LastName is stored as the empty string in all three objects, so
						// joining first and last name doesn't give "null".
						if (cursor.getString(1) != null) {
							celebrity.setLastName(cursor.getString(1));
							calendarDateDetails.setLastName(cursor.getString(1));
							searchDetails.setLastName(cursor.getString(1));
						} else {
							celebrity.setLastName(emptyString);
							calendarDateDetails.setLastName(emptyString);
							searchDetails.setLastName(emptyString);
						}
						celebrity.setProfilePicture(cursor.getString(2));
						calendarDateDetails.setProfilePicture(cursor.getString(2));
						searchDetails.setProfilePicture(cursor.getString(2));
						celebrity.setBirthDate(cursor.getString(3));

						// The date is split on hyphens, with the day in part 0 and the month in
						// part 1. For example, "15-03-1980" gives ["15","03","1980"], so the month
						// is 3 and the row goes into marchList with day "15" and month "03" (the
						// leading zero is kept). A null date, a missing hyphen or a non-numeric
						// month throws here.
						String[] birthdayArray = cursor.getString(3).split("-");

						// A month outside 1–12 matches no case, so the row still reaches
						// celebrityList and searchList but joins no month list, and none of its
						// objects gets an image.
						switch (Integer.parseInt(birthdayArray[1])) {
							case 1:
								calendarDateDetails.setBirthDay(birthdayArray[0]);
								calendarDateDetails.setBirthMonth(birthdayArray[1]);
								// The blob is read only in a matched case, and the same byte array
								// is set on all three objects.
								byteImage = cursor.getBlob(11);
								calendarDateDetails.setCelebImages(byteImage);
								celebrity.setCelebImage(byteImage);
								searchDetails.setCelebImage(byteImage);
								janList.add(calendarDateDetails);
								break;
							case 2:
								calendarDateDetails.setBirthDay(birthdayArray[0]);
								calendarDateDetails.setBirthMonth(birthdayArray[1]);
								byteImage = cursor.getBlob(11);
								calendarDateDetails.setCelebImages(byteImage);
								celebrity.setCelebImage(byteImage);
								searchDetails.setCelebImage(byteImage);
								febList.add(calendarDateDetails);
								break;
							case 3:
								calendarDateDetails.setBirthDay(birthdayArray[0]);
								calendarDateDetails.setBirthMonth(birthdayArray[1]);
								byteImage = cursor.getBlob(11);
								calendarDateDetails.setCelebImages(byteImage);
								celebrity.setCelebImage(byteImage);
								searchDetails.setCelebImage(byteImage);
								marchList.add(calendarDateDetails);
								break;
							case 4:
								calendarDateDetails.setBirthDay(birthdayArray[0]);
								calendarDateDetails.setBirthMonth(birthdayArray[1]);
								byteImage = cursor.getBlob(11);
								calendarDateDetails.setCelebImages(byteImage);
								celebrity.setCelebImage(byteImage);
								searchDetails.setCelebImage(byteImage);
								aprilList.add(calendarDateDetails);
								break;
							case 5:
								calendarDateDetails.setBirthDay(birthdayArray[0]);
								calendarDateDetails.setBirthMonth(birthdayArray[1]);
								byteImage = cursor.getBlob(11);
								calendarDateDetails.setCelebImages(byteImage);
								celebrity.setCelebImage(byteImage);
								searchDetails.setCelebImage(byteImage);
								mayList.add(calendarDateDetails);
								break;
							case 6:
								calendarDateDetails.setBirthDay(birthdayArray[0]);
								calendarDateDetails.setBirthMonth(birthdayArray[1]);
								byteImage = cursor.getBlob(11);
								calendarDateDetails.setCelebImages(byteImage);
								celebrity.setCelebImage(byteImage);
								searchDetails.setCelebImage(byteImage);
								juneList.add(calendarDateDetails);
								break;
							case 7:
								calendarDateDetails.setBirthDay(birthdayArray[0]);
								calendarDateDetails.setBirthMonth(birthdayArray[1]);
								byteImage = cursor.getBlob(11);
								calendarDateDetails.setCelebImages(byteImage);
								celebrity.setCelebImage(byteImage);
								searchDetails.setCelebImage(byteImage);
								julyList.add(calendarDateDetails);
								break;
							case 8:
								calendarDateDetails.setBirthDay(birthdayArray[0]);
								calendarDateDetails.setBirthMonth(birthdayArray[1]);
								byteImage = cursor.getBlob(11);
								calendarDateDetails.setCelebImages(byteImage);
								celebrity.setCelebImage(byteImage);
								searchDetails.setCelebImage(byteImage);
								augList.add(calendarDateDetails);
								break;
							case 9:
								calendarDateDetails.setBirthDay(birthdayArray[0]);
								calendarDateDetails.setBirthMonth(birthdayArray[1]);
								byteImage = cursor.getBlob(11);
								calendarDateDetails.setCelebImages(byteImage);
								celebrity.setCelebImage(byteImage);
								searchDetails.setCelebImage(byteImage);
								sepList.add(calendarDateDetails);
								break;
							case 10:
								calendarDateDetails.setBirthDay(birthdayArray[0]);
								calendarDateDetails.setBirthMonth(birthdayArray[1]);
								byteImage = cursor.getBlob(11);
								calendarDateDetails.setCelebImages(byteImage);
								celebrity.setCelebImage(byteImage);
								searchDetails.setCelebImage(byteImage);
								octList.add(calendarDateDetails);
								break;
							case 11:
								calendarDateDetails.setBirthDay(birthdayArray[0]);
								calendarDateDetails.setBirthMonth(birthdayArray[1]);
								byteImage = cursor.getBlob(11);
								calendarDateDetails.setCelebImages(byteImage);
								celebrity.setCelebImage(byteImage);
								searchDetails.setCelebImage(byteImage);
								novList.add(calendarDateDetails);
								break;
							case 12:
								calendarDateDetails.setBirthDay(birthdayArray[0]);
								calendarDateDetails.setBirthMonth(birthdayArray[1]);
								byteImage = cursor.getBlob(11);
								calendarDateDetails.setCelebImages(byteImage);
								celebrity.setCelebImage(byteImage);
								searchDetails.setCelebImage(byteImage);
								decList.add(calendarDateDetails);
								break;
						}
						// A null profession, about text or URL becomes the empty string, but only
						// on the Celebrity object.
						if(cursor.getString(4) != null) {
							celebrity.setProfession(cursor.getString(4));
						}
						else {
							celebrity.setProfession(emptyString);
						}
						// Zodiac sign and reminder flag are stored as read and may be null.
						celebrity.setZodiacSign(cursor.getString(5));

						if (cursor.getString(6) != null) {
							celebrity.setAboutCeleb(cursor.getString(6));
						} else {
							celebrity.setAboutCeleb(emptyString);
						}

						if (cursor.getString(7) != null) {
							celebrity.setWikipediaURL(cursor.getString(7));
						} else {
							celebrity.setWikipediaURL(emptyString);
						}

						if (cursor.getString(8) != null) {
							celebrity.setFacebookURL(cursor.getString(8));
						} else {
							celebrity.setFacebookURL(emptyString);
						}

						if (cursor.getString(9) != null) {
							celebrity.setTwitterURL(cursor.getString(9));
						} else {
							celebrity.setTwitterURL(emptyString);
						}
						celebrity.setReminderFlag(cursor.getString(10));
						// Both adds come last, so a row that fails earlier is added to neither
						// list.
						celebrityList.add(celebrity);
						searchList.add(searchDetails);
					} while (cursor.moveToNext());
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			// Runs after the catch, so the cursor is closed whether or not reading failed.
			cursor.close();
		}
		// Closes the helper after every row has been copied into the lists.
		myDbHelper.close();
	}
}
