package co.brivatro.celebritybdaycalendar.dbhelper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;

/**
 * Creates and opens the Reminder time database, which holds the reminder time table.
 * */
public class ReminderTimeDB extends SQLiteOpenHelper {

    private static String DB_NAME = "reminderTimeDB.sqlite";

    private SQLiteDatabase reminderTimeDatabase;
    private final Context reminderTimeContext;

    private String TAG = "ReminderTimeDB";

    /**
     * IF NOT EXISTS makes running this against an existing table harmless. SQLite does not enforce
     * the VARCHAR(10) length.
     */
    static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS REMINDER_TIME_TABLE (ReminderID " +
            "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, ReminderTime " +
            "VARCHAR(10))";

    // Constructor
    public ReminderTimeDB(Context context) {
        // Raising this version number calls onUpgrade, which leaves the table as it is.
        super(context, DB_NAME, null, 3);
        this.reminderTimeContext = context;
        // The file SQLiteOpenHelper creates for DB_NAME, wherever the host keeps this app's
        // databases, so checkDataBase finds it.
        reminderTimeDBPath = context.getDatabasePath(DB_NAME).getPath();
    }

    String reminderTimeDBPath;

    /**
     * Creates the database on the system if it doesn't exist yet.
     * */
    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();

        if (!dbExist) {
            // Opening through the helper creates the file and runs onCreate, which makes the
            // reminder table.
            this.getReadableDatabase();

        }

    }

    /**
     * Check if the database already exists.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {

            // Any SQLiteException, including a missing file, counts as not existing. The handle is
            // closed at once because only existence matters here.
            checkDB = SQLiteDatabase.openDatabase(reminderTimeDBPath, null,
                    SQLiteDatabase.OPEN_READWRITE);

        } catch (SQLiteException e) {

            // database doesn't exist yet.

        }

        if (checkDB != null) {

            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Opens a second handle separate from the helper's own, and close() releases both.
     */
    public void openDataBase() throws SQLException {
        Log.d(TAG, "Inside openDataBase : " + reminderTimeDBPath);
        // Open the database
        reminderTimeDatabase = SQLiteDatabase.openDatabase(reminderTimeDBPath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public synchronized void close() {

        if (reminderTimeDatabase != null)
            reminderTimeDatabase.close();

        super.close();

    }

}
