/*
 * Writes null-aware values into SQLite statements and reads dates back. A Date is stored as its
 * epoch milliseconds, so getDate restores the same instant.
 */
package com.hw.sixread.comment.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

/**
 * Null-safe binding and reading of columns; dates are stored as epoch milliseconds.
 */
public class CursorUtils {

    public static void bind(SQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    public static void bind(SQLiteStatement stmt, int index, Date value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            // A Date becomes a long column. Here 0 means the epoch and not null, because null is
            // stored as SQL NULL by the branch above.
            stmt.bindLong(index, value.getTime());
        }
    }

    public static Date getDate(Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            return null;
        }
        return new Date(cursor.getLong(index));
    }
}
