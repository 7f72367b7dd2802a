/*
 * Reads, adds and removes bookmark rows in the BookMarks table; queryMarks builds each entry from
 * column positions rather than names.
 */
package com.hw.sixread.reading.db;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.hw.sixread.comment.db.CursorUtils;
import com.hw.sixread.comment.db.DatabaseManager;
import com.hw.sixread.comment.db.dao.BaseDao;
import com.hw.sixread.reading.data.entity.ReadInfo;

public class ReadInfoDao extends BaseDao<ReadInfo> {

    public ReadInfoDao(Context context) {
        super("BookMarks", context);
    }

    /**
     * Each row is keyed in the SparseArray by its column 0 value, so a repeated key keeps only the
     * last row read. Columns 6 and 7 are not read, and a book with no marks yields an empty array.
     */
    public SparseArray<ReadInfo> queryMarks(int book_id) {
        Cursor cursor = null;
        SparseArray<ReadInfo> bookMarks;
        try {
            bookMarks = new SparseArray<ReadInfo>();
            cursor = DatabaseManager.getInstance(context).query("SELECT * FROM BookMarks WHERE book_id = " + book_id, null);
            while (cursor.moveToNext()) {
                ReadInfo info = new ReadInfo();
                info.setBook_id(cursor.getInt(1));
                info.setBook_name(cursor.getString(2));
                info.setChapter_id(cursor.getInt(3));
                info.setStart_word(cursor.getInt(4));
                info.setLine_text(cursor.getString(5));
                info.setRead_time(CursorUtils.getDate(cursor, 8));
                bookMarks.put(cursor.getInt(0), info);
            }
        } finally {
            cursor.close();
            DatabaseManager.getInstance(context).closeDatabase();
        }

        return bookMarks;

    }

    public long addReadInfo(ReadInfo readInfo) {
        return insert(readInfo);
    }

    public void deleteMark(int mark_id) {
        delete("mark_id = ?", new String[]{String.valueOf(mark_id)});
    }
}
