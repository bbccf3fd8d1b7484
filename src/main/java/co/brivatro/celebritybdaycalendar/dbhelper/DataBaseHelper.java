package co.brivatro.celebritybdaycalendar.dbhelper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * Creates and opens the celebrity database, which holds CELEB_DETAILS_TABLE, where the host keeps
 * this app's databases.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static String DB_NAME = "celebrityDB.sqlite";

	/**
	 * SerialNo is numbered by the database; the sync asks the server for rows above its maximum.
	 */
	static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS CELEB_DETAILS_TABLE (SerialNo "
			+ "INTEGER PRIMARY KEY AUTOINCREMENT, FirstName TEXT, LastName TEXT, ProfilePicture TEXT, "
			+ "BirthDate TEXT, Profession TEXT, ZodiacSign TEXT, AboutCeleb TEXT, WikipediaURL TEXT, "
			+ "FacebookURL TEXT, TwitterURL TEXT, ReminderFlag INTEGER, Images BLOB)";

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	/**
	 * Creates the database and its table if they don't exist yet.
	 */
	public void createDataBase() throws IOException {
		getWritableDatabase();
	}

	/**
	 * Opens the database through the helper; true once it is open.
	 */
	public boolean openDataBase() throws SQLException {
		return getWritableDatabase().isOpen();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
