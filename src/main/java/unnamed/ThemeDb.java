/*
 * Wraps a SQLite database kept under the theme folder. open must run first and createTable before
 * any write; rows are then appended and read back newest id first. Saving always adds a row rather
 * than changing one, so the readers return the latest row for a pack, or for the whole table.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * The theme table that the keyboard app reads, in a SQLite file beside the font in the theme folder.
 */
public class ThemeDb {
    public static final String DB_NAME = "themes.db";
    public static final String TABLE = "themes";
    static final String DEFAULT_PACK = "default";
    static final String DEFAULT_TEXT_COLOR = "#000000";
    static final String DEFAULT_HINT_COLOR = "#808080";

    private SQLiteDatabase db;

    public void open() {
        File folder = new File(AdsHelper.THEME_FOLDER_PATH);
        // Creating the folder first gives the database file a directory to be created in.
        folder.mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(new File(folder, DB_NAME), null);
    }

    public void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    public void createTable() {
        // IF NOT EXISTS makes repeated calls harmless once the table exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " pack_name TEXT, text_color TEXT, hint_color TEXT, font_style TEXT)");
    }

    public void insertDefaults() {
        saveTheme(DEFAULT_PACK, DEFAULT_TEXT_COLOR, DEFAULT_HINT_COLOR, "");
    }

    public boolean columnExists(String column) {
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + TABLE + ")", null)) {
            while (cursor.moveToNext()) {
                if (column.equals(cursor.getString(cursor.getColumnIndexOrThrow("name")))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void clearThemes() {
        db.delete(TABLE, null, null);
    }

    public void saveTheme(String pack, String textColor, String hintColor, String fontPath) {
        ContentValues values = new ContentValues();
        values.put("pack_name", pack);
        values.put("text_color", textColor);
        values.put("hint_color", hintColor);
        values.put("font_style", fontPath);
        // insertOrThrow raises an exception instead of returning -1, for example when createTable
        // has not run yet.
        db.insertOrThrow(TABLE, null, values);
    }

    public String getTextColor(String pack) {
        return latest("text_color", "pack_name = ?", new String[]{pack});
    }

    public String getHintColor(String pack) {
        return latest("hint_color", "pack_name = ?", new String[]{pack});
    }

    public String getPackName() {
        return latest("pack_name", null, null);
    }

    private String latest(String column, String selection, String[] args) {
        // Descending _id with a limit of 1 picks the newest matching row. With rows default and
        // then a package, getPackName returns the package; when nothing matches, the method
        // returns null.
        try (Cursor cursor = db.query(TABLE, new String[]{column}, selection, args, null, null, "_id DESC", "1")) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
