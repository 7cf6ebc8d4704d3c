/*
 * Exposes launcher.db's favorites table through the ContentProvider calls. Query, update and
 * delete all pass through where and whereArgs, which add an _id match when the uri carries an id
 * segment. Insert ignores the uri and returns the new row's uri. The helper is created in onCreate
 * and opens the database on the first read or write.
 */
package com.android.launcher3;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import static com.android.launcher3.FavoritesContract.*;

/** Serves the favorites table of launcher.db; a uri ending in an id selects that row. */
public class LauncherProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    /** Closes launcher.db so a backup can copy or replace its file; the next call opens it again. */
    public void closeDatabase() {
        helper.close();
    }

    @Override
    public String getType(Uri uri) {
        // A uri with two path segments gives vnd.android.cursor.item/ plus the table name; one
        // segment gives dir/.
        return "vnd.android.cursor." + (uri.getPathSegments().size() > 1 ? "item/" : "dir/") + TABLE_NAME;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE_NAME, projection, where(uri, selection),
                whereArgs(uri, args), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE_NAME, null, values);
        // SQLite insert returns -1 on failure, which becomes a null uri.
        return id < 0 ? null : getContentUri(id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return helper.getWritableDatabase().delete(TABLE_NAME, where(uri, selection), whereArgs(uri, args));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return helper.getWritableDatabase().update(TABLE_NAME, values, where(uri, selection), whereArgs(uri, args));
    }

    private static String where(Uri uri, String selection) {
        // concatenateWhere joins the id clause to any caller selection by AND; a null selection
        // leaves just _id=?.
        return uri.getPathSegments().size() > 1 ? DatabaseUtils.concatenateWhere(selection, _ID + "=?") : selection;
    }

    private static String[] whereArgs(Uri uri, String[] args) {
        // The id goes after the caller's args so it fills the final ? added by where; a last
        // segment that is not a number makes parseId throw.
        return uri.getPathSegments().size() > 1
                ? DatabaseUtils.appendSelectionArgs(args, new String[]{String.valueOf(ContentUris.parseId(uri))})
                : args;
    }

    static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Rows inserted without a container get -1, and rows without a type get 0.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY, " + TITLE + " TEXT, "
                    + INTENT + " TEXT, " + CONTAINER + " INTEGER NOT NULL DEFAULT -1, " + SCREEN + " INTEGER, "
                    + CELLX + " INTEGER, " + CELLY + " INTEGER, " + ITEM_TYPE + " INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table and recreates it empty, losing every stored item.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }
}
