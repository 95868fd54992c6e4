/*
 * Stores the category list in one SQLite table and reads it back in insertion order. Each public
 * method opens the database, does its work and closes the helper again, so calls share no open
 * connection. A caller that replaces the list calls deleteCategories and then addCategories.
 */
package com.pellevik.phando.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pellevik.phando.splash.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: the category list of the last launch, in its order. Each call closes the
 * database again.
 */
public class SadhnaDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "sadhna.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_CATEGORIES = "categories";

    public SadhnaDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // position is an INTEGER PRIMARY KEY, so SQLite fills it with increasing values when an
        // insert leaves it out; getCategories reads rows back in that order.
        db.execSQL("CREATE TABLE " + TABLE_CATEGORIES
                + " (position INTEGER PRIMARY KEY, id TEXT NOT NULL, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the stored categories instead of migrating them.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES);
        onCreate(db);
    }

    public void deleteCategories() {
        getWritableDatabase().delete(TABLE_CATEGORIES, null, null);
        close();
    }

    /**
     * Appends the categories after those stored, keeping their order.
     */
    public void addCategories(List<Category> categories) {
        SQLiteDatabase db = getWritableDatabase();
        // All inserts share one transaction; an exception before setTransactionSuccessful rolls
        // back every row of this call.
        db.beginTransaction();
        try {
            for (Category category : categories) {
                ContentValues values = new ContentValues();
                values.put("id", category.getId());
                values.put("name", category.getName());
                db.insert(TABLE_CATEGORIES, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    public ArrayList<Category> getCategories() {
        ArrayList<Category> categories = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_CATEGORIES, new String[]{"id", "name"},
                null, null, null, null, "position");
        try {
            while (cursor.moveToNext()) {
                // Indexes 0 and 1 follow the projection order id, name; an empty table gives an
                // empty list.
                categories.add(new Category(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
            close();
        }
        return categories;
    }
}
