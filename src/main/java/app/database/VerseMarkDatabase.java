/*
 * Keeps one row per verse in an SQLite table, keyed by book, chapter and verse, with a mark flag
 * and a colour. The open helper creates the table on the first getWritableDatabase call.
 * updateVerseMark writes a whole row at a time, so the newest call for a verse always wins.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The marks of the verses, one row per book, chapter and verse.
 */
public class VerseMarkDatabase extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "verse_marks.db";
    public static final String TABLE_VERSE_MARK = "verse_mark";

    public VerseMarkDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The three-column primary key is what lets the replace in updateVerseMark find the
        // existing row for a verse.
        db.execSQL("CREATE TABLE " + TABLE_VERSE_MARK + " (book_id INTEGER NOT NULL, chapter INTEGER NOT NULL,"
                + " verse INTEGER NOT NULL, marked INTEGER NOT NULL, color INTEGER NOT NULL,"
                + " PRIMARY KEY (book_id, chapter, verse))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the verse's mark, replacing the one it had.
     */
    public void updateVerseMark(int bookId, int chapter, int verse, boolean marked, int color) {
        ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        values.put("chapter", chapter);
        values.put("verse", verse);
        // SQLite has no boolean column type, so true is stored as 1 and false as 0.
        values.put("marked", marked ? 1 : 0);
        values.put("color", color);
        getWritableDatabase().insertWithOnConflict(TABLE_VERSE_MARK, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
