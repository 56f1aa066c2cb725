/*
 * Reads and writes the quiz's task table through a DatabaseHelper. open() stores a writable handle
 * in the database field, which the query, count and update methods all use. close() closes that
 * handle through the helper. Rows come back as Task objects built from columns read by index, and
 * updateTask writes back only the solve column.
 */
package pl.cyrera.peopleimg.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the tasks and saves their solve count. open() must be called before the other methods.
 */
public class DatabaseDataSource {

    private final DatabaseHelper dbHelper;
    /**
     * Null until open() runs, so the query, count and update methods throw NullPointerException if
     * called before it; after close() it still holds the closed handle, and open() must run again.
     */
    private SQLiteDatabase database;

    public DatabaseDataSource(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Passing RANDOM() as orderBy reshuffles on every call, so two calls return the same rows in
     * different orders; an empty table gives an empty list.
     */
    public List<Task> getAllTasksRandom() {
        List<Task> tasks = new ArrayList<Task>();
        // Columns in table order: id, task, a, b, c, d, correct, solve.
        Cursor cursor = database.query(DatabaseHelper.TABLE_TASK, null, null, null, null, null, "RANDOM()");
        while (cursor.moveToNext()) {
            tasks.add(new Task(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7)));
        }
        cursor.close();
        return tasks;
    }

    public int countTasks() {
        // queryNumEntries returns a long, and the cast keeps only its low 32 bits.
        return (int) DatabaseUtils.queryNumEntries(database, DatabaseHelper.TABLE_TASK);
    }

    public void updateTask(Task task) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_SOLVE, task.getSolve());
        // The id is bound as an argument; a task whose id is not in the table updates zero rows
        // and raises no error.
        database.update(DatabaseHelper.TABLE_TASK, values, DatabaseHelper.COLUMN_ID + " = ?",
                new String[] { String.valueOf(task.getId()) });
    }
}
