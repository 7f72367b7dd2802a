/*
 * Process-wide database access over DatabaseHelper with reference counting. Each insert, replace,
 * delete and update opens the database through openDatabase. It runs inside a transaction and then
 * calls closeDatabase in a finally block. The shared database handle is closed only when the last
 * open caller releases it. The singleton always uses DatabaseCreator as its schema.
 */
package com.hw.sixread.comment.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    private DatabaseHelper helper;

    /**
     * Number of open calls not yet matched by a close; the handle is opened when this count goes
     * from 0 to 1 and closed when it returns to 0.
     */
    private AtomicInteger openCount;

    private static DatabaseManager instance;

    private SQLiteDatabase database;

    /**
     * Keeps the application context, so the singleton holds no activity. The database is opened
     * here while openCount is still 0.
     */
    private DatabaseManager(Context context, DatabaseCallback callback) {
        openCount = new AtomicInteger();
        helper = new DatabaseHelper(context.getApplicationContext(), callback);
        database = helper.getWritableDatabase();
    }

    /**
     * Only the context from the first call is used; later calls return the same instance.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    DatabaseCreator creator = new DatabaseCreator();
                    instance = new DatabaseManager(context, creator);
                }
            }
        }
        return instance;
    }

    // 引用计数，首次打开时获取数据库
    public synchronized SQLiteDatabase openDatabase() {
        if (openCount.incrementAndGet() == 1) {
            // Asks the helper again because a handle closed at count 0 cannot be reused.
            database = helper.getWritableDatabase();
        }
        return database;
    }

    // 引用计数归零时关闭数据库
    public synchronized void closeDatabase() {
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
    }

    /**
     * Returns the new row id, or -1 when the insert fails or throws. Errors are swallowed, and the
     * transaction is rolled back because setTransactionSuccessful is never reached.
     */
    public Long insert(String table, ContentValues values) {
        SQLiteDatabase db = openDatabase();
        long result = -1;
        db.beginTransaction();
        try {
            result = db.insert(table, null, values);
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {

        } catch (Exception e) {

        } finally {
            db.endTransaction();
            closeDatabase();
        }
        return result;
    }

    /**
     * Works like insert but uses REPLACE, so a row with the same primary key, such as book_id in
     * BookShelf, is overwritten.
     */
    public Long replace(String table, ContentValues values) {
        SQLiteDatabase db = openDatabase();
        long result = -1;
        db.beginTransaction();
        try {
            result = db.replace(table, null, values);
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {

        } catch (Exception e) {

        } finally {
            db.endTransaction();
            closeDatabase();
        }
        return result;
    }

    /**
     * Unlike insert, exceptions reach the caller; the finally block still ends the transaction and
     * releases the count.
     */
    public int delete(String table, String where, String[] args) {
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        int count = 0;
        try {
            count = db.delete(table, where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            closeDatabase();
        }
        return count;
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        int count = 0;
        try {
            count = db.update(table, values, where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            closeDatabase();
        }
        return count;
    }

    /**
     * There is no matching closeDatabase call here, so the open count stays raised after this
     * returns.
     */
    public Cursor query(String sql, String[] args) {
        SQLiteDatabase db = openDatabase();
        Cursor c = db.rawQuery(sql, args);
        return c;
    }

    /**
     * The three deletes run without a transaction; if one throws, the later tables are left
     * untouched, and the count is still released.
     */
    public synchronized void clearAll() {
        SQLiteDatabase db = openDatabase();
        try {
            db.execSQL("DELETE FROM BookShelf");
            db.execSQL("DELETE FROM BookMarks");
            db.execSQL("DELETE FROM TextBookHistory");
        } finally {
            closeDatabase();
        }
    }

}
