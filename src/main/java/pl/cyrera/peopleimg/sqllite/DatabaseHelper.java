/*
 * Opens the quiz's database file through SQLiteOpenHelper. onCreate runs only when the file has no
 * version yet: it creates the table and then executes every statement in InsertTask.tasks, in
 * array order.
 */
package pl.cyrera.peopleimg.sqllite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the task table with the eight columns that InsertTask binds by position, and fills it
 * with InsertTask's rows when the database is first created.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_TASK = "task";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_SOLVE = "solve";

    private static final String DATABASE_NAME = "peopleimg.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which does nothing, so existing rows and
     * solve counts would stay unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Only id and solve have constants; the other six column names appear only here, and
     * DatabaseDataSource reads all eight by index, so their order here is part of that contract.
     */
    private static final String CREATE_TABLE_TASK = "CREATE TABLE " + TABLE_TASK + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY, task TEXT, a TEXT, b TEXT, c TEXT, d TEXT, correct TEXT, "
            + COLUMN_SOLVE + " INTEGER);";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has to exist before the inserts run. SQLiteOpenHelper runs onCreate in a
        // transaction, so a failing insert rolls everything back and leaves the version unset.
        db.execSQL(CREATE_TABLE_TASK);
        for (String insert : InsertTask.tasks) {
            db.execSQL(insert);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists, so there is nothing to upgrade yet.
    }
}
