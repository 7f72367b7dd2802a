/*
 * Stores per-book reading history in TextBookHistory. addTextHistoryInfo writes a whole record
 * through replace, and getTextHistoryInfo reads it back by a string book_id. updateTextHistory
 * rewrites only the position fields and rd_time of an existing row.
 */
package com.hw.sixread.reading.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.hw.sixread.comment.db.CursorUtils;
import com.hw.sixread.comment.db.DatabaseManager;
import com.hw.sixread.comment.db.dao.BaseDao;
import com.hw.sixread.reading.data.entity.TextHistory;

import java.io.Serializable;
import java.util.Date;

public class TextHistoryDao extends BaseDao<TextHistory> implements Serializable {


    /**
     * Used by the constructor and every SQL string here, so the table name is set in one place.
     */
    public static final String TABLE = "TextBookHistory";


    public TextHistoryDao(Context context) {
        super(TABLE, context);
    }

    public void addTextHistoryInfo(TextHistory history) {
        replace(history);
    }

    /**
     * The id arrives as a String and is bound as it is, whereas updateTextHistory takes a long.
     */
    public TextHistory getTextHistoryInfo(String book_id) {
        String sql = "SELECT * FROM " + TABLE + " WHERE book_id = ?";
        return rawQuery(sql, new String[]{book_id});
    }

    /**
     * 更新章节阅读记录
     */
    public void updateTextHistory(long book_id, String rd_text, int rd_chapterId, int rd_chapterIndex, int rd_charIndex,
                                  float rd_progress, int rd_segmentId, String chapterName) {
        SQLiteDatabase db = null;
        SQLiteStatement stmt = null;
        try {
            StringBuilder sql = new StringBuilder();
            // Same shape as BookShelfDao.updateReadProgress, plus the chapter name. A book_id with
            // no row updates nothing, so a record must first be written through
            // addTextHistoryInfo.
            sql.append("UPDATE OR IGNORE " + TABLE + " SET last_read_chapter_id = ?, ");
            sql.append("last_read_chapter_name = ?, ");
            sql.append("last_read_chapter_index = ?, rd_segmentId = ?, ");
            sql.append("rd_charIndex = ?, rd_progress = ?, rd_text = ?, rd_time = ? ");
            sql.append(" WHERE book_id = ?");
            db = DatabaseManager.getInstance(context)
                    .openDatabase();
            db.beginTransaction();
            stmt = db.compileStatement(sql.toString());
            stmt.bindLong(1, rd_chapterId);
            // bindString rejects null, so both chapterName and rd_text must be non-null.
            stmt.bindString(2, chapterName);
            stmt.bindLong(3, rd_chapterIndex);
            stmt.bindLong(4, rd_segmentId);
            stmt.bindLong(5, rd_charIndex);
            stmt.bindDouble(6, rd_progress);
            stmt.bindString(7, rd_text);
            CursorUtils.bind(stmt, 8, new Date());
            stmt.bindLong(9, book_id);
            stmt.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            stmt.close();
            DatabaseManager.getInstance(context)
                    .closeDatabase();
        }
    }


}
