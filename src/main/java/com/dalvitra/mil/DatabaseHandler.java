/*
 * Stores favorites in a single SQLite table and offers insert, list, delete-by-ucid and presence
 * checks on it. SQLiteOpenHelper calls onCreate when the database file is new and onUpgrade when
 * the stored version is below DATABASE_VERSION; the other methods open the database themselves.
 * Rows move in and out as DatabaseHelper objects, whose fields match the columns after id, and
 * ucid is the value callers use to find or remove a row. addFavorite and deleteFav close the
 * connection after each call.
 */
package com.dalvitra.mil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "favoritesUC";

    // Favorites table name
    private static final String TABLE_FAVORITES = "favorites";

    //temp table for column change process onUpgrade
    private static final String TABLE_FAVORITES_BACKUP = "favorites_backup";

    // Favorites table column names
    private static final String KEY_ID = "id";
    /**
     * Column order here is the order used in onCreate, so getAllFavorites reads ucid at cursor
     * index 1 through extras at 14, with id at 0; adding or reordering a column shifts those
     * indexes.
     */
    private static final String KEY_UCID = "ucid";
    private static final String KEY_UCLAT = "uclat";
    private static final String KEY_UCLONG = "uclong";
    private static final String KEY_NAME = "name";
    private static final String KEY_COMMENT = "comment";
    private static final String KEY_TYPE = "type";
    private static final String KEY_ICON = "icon";
    private static final String KEY_URL = "url";
    private static final String KEY_FILTER = "filter";
    private static final String KEY_STREET = "street";
    private static final String KEY_CITY = "city";
    private static final String KEY_STATE = "state";
    private static final String KEY_ZIP = "zip";
    private static final String KEY_EXTRAS = "extras";

    DatabaseHandler(Context context) {
        // With version 1, onUpgrade runs only once DATABASE_VERSION is raised above the version
        // already stored on the device.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so SQLite fills it on insert when addFavorite leaves it out;
        // ucid has no UNIQUE constraint, so the same ucid can be stored twice unless callers check
        // checkIfExist first.
        String CREATE_FAVORITES_TABLE = "CREATE TABLE " + TABLE_FAVORITES + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_UCID + " TEXT,"
                + KEY_UCLAT + " TEXT,"
                + KEY_UCLONG + " TEXT,"
                + KEY_NAME + " TEXT,"
                + KEY_COMMENT + " TEXT,"
                + KEY_TYPE + " TEXT,"
                + KEY_ICON + " TEXT,"
                + KEY_URL + " TEXT,"
                + KEY_FILTER + " TEXT,"
                + KEY_STREET + " TEXT,"
                + KEY_CITY + " TEXT,"
                + KEY_STATE + " TEXT,"
                + KEY_ZIP + " TEXT,"
                + KEY_EXTRAS + " TEXT" + ")";
        db.execSQL(CREATE_FAVORITES_TABLE);
    }
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rebuilds the table without losing rows: copy every row into a temporary table, drop the
        // original, recreate it with AUTOINCREMENT, copy back and drop the copy. The steps must
        // run in this order, since dropping the backup before the restore would lose all data.
        String CREATE_TEMP_TABLE = "CREATE TEMPORARY TABLE " + TABLE_FAVORITES_BACKUP + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_UCID + " TEXT,"
                + KEY_UCLAT + " TEXT,"
                + KEY_UCLONG + " TEXT,"
                + KEY_NAME + " TEXT,"
                + KEY_COMMENT + " TEXT,"
                + KEY_TYPE + " TEXT,"
                + KEY_ICON + " TEXT,"
                + KEY_URL + " TEXT,"
                + KEY_FILTER + " TEXT,"
                + KEY_STREET + " TEXT,"
                + KEY_CITY + " TEXT,"
                + KEY_STATE + " TEXT,"
                + KEY_ZIP + " TEXT,"
                + KEY_EXTRAS + " TEXT)";
        db.execSQL(CREATE_TEMP_TABLE);
        //backup data
        String INSERT_TEMP_TABLE = "INSERT INTO "+TABLE_FAVORITES_BACKUP+" SELECT "+ KEY_ID + "," + KEY_UCID + ","+ KEY_UCLAT + ","+ KEY_UCLONG + ","+ KEY_NAME + ","+ KEY_COMMENT + ","+ KEY_TYPE + ","+ KEY_ICON + ","+ KEY_URL + ","+ KEY_FILTER + ","+ KEY_STREET + ","+ KEY_CITY + ","+ KEY_STATE + ","+ KEY_ZIP + ","+ KEY_EXTRAS + " FROM "+TABLE_FAVORITES;
        // The SELECT names all 15 columns in table order, so values land positionally in the
        // matching backup columns and ids are kept.
        db.execSQL(INSERT_TEMP_TABLE);

        // Drop the old table
        db.execSQL("DROP TABLE " + TABLE_FAVORITES);

        // Create tables again
        String CREATE_FAVORITES_TABLE = "CREATE TABLE " + TABLE_FAVORITES + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_UCID + " TEXT,"
                + KEY_UCLAT + " TEXT,"
                + KEY_UCLONG + " TEXT,"
                + KEY_NAME + " TEXT,"
                + KEY_COMMENT + " TEXT,"
                + KEY_TYPE + " TEXT,"
                + KEY_ICON + " TEXT,"
                + KEY_URL + " TEXT,"
                + KEY_FILTER + " TEXT,"
                + KEY_STREET + " TEXT,"
                + KEY_CITY + " TEXT,"
                + KEY_STATE + " TEXT,"
                + KEY_ZIP + " TEXT,"
                + KEY_EXTRAS + " TEXT)";
        // AUTOINCREMENT keeps SQLite from reusing an id after its row is deleted; restored rows
        // still keep their old ids because the restore copies id explicitly.
        db.execSQL(CREATE_FAVORITES_TABLE);
        //Restore data
        String RESTORE_FAVORITES_TABLE = "INSERT INTO "+TABLE_FAVORITES+" SELECT "+ KEY_ID + "," + KEY_UCID + ","+ KEY_UCLAT + ","+ KEY_UCLONG + ","+ KEY_NAME + ","+ KEY_COMMENT + ","+ KEY_TYPE + ","+ KEY_ICON + ","+ KEY_URL + ","+ KEY_FILTER + ","+ KEY_STREET + ","+ KEY_CITY + ","+ KEY_STATE + ","+ KEY_ZIP + ","+ KEY_EXTRAS + " FROM "+TABLE_FAVORITES_BACKUP;
        db.execSQL(RESTORE_FAVORITES_TABLE);

        // Drop the temp table
        db.execSQL("DROP TABLE " + TABLE_FAVORITES_BACKUP);
    }

    /* CRUD Operations */
    // add new favorite
    void addFavorite(DatabaseHelper favorite) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Only the 14 text columns are set; id is left to SQLite.
        ContentValues values = new ContentValues();
        values.put(KEY_UCID, favorite.getUcid());
        values.put(KEY_UCLAT, favorite.getUclat());
        values.put(KEY_UCLONG, favorite.getUclong());
        values.put(KEY_NAME, favorite.getName());
        values.put(KEY_COMMENT, favorite.getComment());
        values.put(KEY_TYPE, favorite.getType());
        values.put(KEY_ICON, favorite.getIcon());
        values.put(KEY_URL, favorite.getUrl());
        values.put(KEY_FILTER, favorite.getFilter());
        values.put(KEY_STREET, favorite.getStreet());
        values.put(KEY_CITY, favorite.getCity());
        values.put(KEY_STATE, favorite.getState());
        values.put(KEY_ZIP, favorite.getZip());
        values.put(KEY_EXTRAS, favorite.getExtras());

        // Inserting Row
        db.insert(TABLE_FAVORITES, null, values);
        // Closing here means each addFavorite reopens the database through getWritableDatabase.
        db.close(); // Closing database connection
    }

    // get all favorites
    List<DatabaseHelper> getAllFavorites() {
        List<DatabaseHelper> mlist = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITES + " ORDER BY state ASC, icon ASC, name ASC";

        // The query only reads, but a writable handle is opened; it is not closed here, only the
        // cursor is.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Column 0 (id) is skipped because DatabaseHelper has no field for it.
                DatabaseHelper fav = new DatabaseHelper();
                fav.setUcid(cursor.getString(1));
                fav.setUclat(cursor.getString(2));
                fav.setUclong(cursor.getString(3));
                fav.setName(cursor.getString(4));
                fav.setComment(cursor.getString(5));
                fav.setType(cursor.getString(6));
                fav.setIcon(cursor.getString(7));
                fav.setUrl(cursor.getString(8));
                fav.setFilter(cursor.getString(9));
                fav.setStreet(cursor.getString(10));
                fav.setCity(cursor.getString(11));
                fav.setState(cursor.getString(12));
                fav.setZip(cursor.getString(13));
                fav.setExtras(cursor.getString(14));

                // Adding favorite to list
                mlist.add(fav);
            } while (cursor.moveToNext());
        }
        cursor.close();// Closing cursor
        return mlist;
    }

    // delete favorite
    void deleteFav(String ucid) {
        // Try-with-resources closes the database after the delete. Every row whose ucid matches is
        // removed; no match removes nothing. Exceptions are printed and swallowed, so callers get
        // no signal of failure.
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            db.delete(TABLE_FAVORITES, KEY_UCID + " = ?", new String[]{String.valueOf(ucid)});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // returns true when no favorite with this ucid is stored
    boolean checkIfExist(String ucid) {
        String[] projection = {
                KEY_ID,
                KEY_UCID
        };

        // The ucid is bound as a ? argument, so its text is never parsed as SQL.
        String selection = KEY_UCID + "=?";
        String[] selectionArgs = { ucid };

        Cursor cursor = null;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            cursor = db.query(
                    TABLE_FAVORITES,  // The table to query
                    projection,              // The array of columns to return (pass null to get all)
                    selection,               // The columns for the WHERE clause
                    selectionArgs,           // The values for the WHERE clause
                    null,                    // don't group the rows
                    null,                    // don't filter by row groups
                    null,                    // The sort order
                    null                // no limit
            );
            // Returns true for no match and false otherwise: a ucid stored twice gives count 2 and
            // false.
            return cursor.getCount() <= 0;
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }
}
