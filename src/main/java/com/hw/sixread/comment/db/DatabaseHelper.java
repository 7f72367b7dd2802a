/*
 * SQLiteOpenHelper that opens the database file cbbook.db at version 1 and hands table creation
 * and upgrade to the DatabaseCallback it is given.
 */
package com.hw.sixread.comment.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{

    private DatabaseCallback schema;

    public DatabaseHelper(Context context, DatabaseCallback callback) {
        // Version 1: SQLiteOpenHelper calls onUpgrade for existing files only when this number is
        // raised.
        super(context, "cbbook.db", null, 1);
        schema = callback;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        schema.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        schema.onUpgrade(db, oldVersion, newVersion);
    }
}
