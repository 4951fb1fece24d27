/*
 * Creates the app's two tables in version 1 of the database file.
 */
package com.brasanix.autogen.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's database, one per application: the cached rows of the module lists and the favorites. */
public class AutogenDatabaseHelper extends SQLiteOpenHelper {

    public static final String LIST_CACHE = "list_cache";
    public static final String FAVORITE = "favorite";

    public AutogenDatabaseHelper(Context context) {
        super(context, "autogen.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each cached row is the JSON text of one list item, keyed by list type, module id and
        // item id. The _id grows with each insert and sets the read order.
        db.execSQL("CREATE TABLE " + LIST_CACHE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " list_type TEXT, module_id INTEGER, item_id INTEGER, row TEXT)");
        // The table has no key or unique column, so the same module_id and id can be stored twice.
        db.execSQL("CREATE TABLE " + FAVORITE + " (module_id INTEGER, id INTEGER, type_id INTEGER,"
                + " module_type TEXT, title TEXT, is_from TEXT, description TEXT, link TEXT,"
                + " video_pic TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
