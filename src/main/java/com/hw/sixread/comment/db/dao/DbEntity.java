/*
 * Contract for rows stored through BaseDao: an entity fills itself from the current cursor row and
 * exports itself as ContentValues for writes.
 */
package com.hw.sixread.comment.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

public interface DbEntity {
    void setValueFromCursor(Cursor cursor);

    ContentValues getValues();
}
