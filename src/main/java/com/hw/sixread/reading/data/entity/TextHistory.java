/*
 * Extends the book row with the last read chapter's name, adding it to both the write mapping and
 * the cursor mapping.
 */
package com.hw.sixread.reading.data.entity;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public class TextHistory extends BookData implements Serializable {
    private String last_read_chapter_name;

    public String getLast_read_chapter_name() {
        return last_read_chapter_name;
    }

    public void setLast_read_chapter_name(String last_read_chapter_name) {
        this.last_read_chapter_name = last_read_chapter_name;
    }

    public TextHistory() {
    }

    /**
     * Writes this class's own field into the last_read_chapter_name column.
     */
    @Override
    public ContentValues getValues() {
        // Starts from BookData's full row, so every column and fixed value set there is kept.
        ContentValues contentValues=super.getValues();
        contentValues.put("last_read_chapter_name", getLast_read_chapter_name());
        return contentValues;
    }

    @Override
    public void setValueFromCursor(Cursor cursor) {
        // Parent reads columns 0–19 first; this subclass's extra column must therefore sit at
        // position 20.
        super.setValueFromCursor(cursor);
        setLast_read_chapter_name(cursor.getString(20));
    }
}
