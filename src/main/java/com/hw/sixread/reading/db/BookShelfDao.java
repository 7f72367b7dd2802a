/*
 * Keeps the BookShelf table in step with book lists and reading positions. saveBooks opens the
 * shared database and sorts each incoming book into an insert or an update by probing exists.
 * insertBooks and updateBooks then each run in their own transaction, over one compiled statement
 * reused for every row. Inserts get a fresh rd_time and blank reading state, while updates touch
 * only catalogue columns, so a re-sync leaves a reader's place alone. updateReadProgress writes
 * the reading position and stamps rd_time with the current time, and rd_time is the key queryBooks
 * sorts on.
 */
package com.hw.sixread.reading.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.hw.sixread.comment.db.CursorUtils;
import com.hw.sixread.comment.db.DatabaseManager;
import com.hw.sixread.comment.db.dao.BaseDao;
import com.hw.sixread.reading.data.entity.BookData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 书架表数据库
 */
public class BookShelfDao extends BaseDao<BookData> {

    public BookShelfDao(Context context) {
        super("BookShelf", context);
    }

    /**
     * The argument is spliced between the table name and the ORDER BY, so it must be a whole
     * clause such as "WHERE finish_status = 1" or an empty string; rows come back most recently
     * read first.
     */
    public List<BookData> queryBooks(String sql) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM BookShelf ");
        builder.append(sql);
        builder.append(" ORDER BY rd_time DESC");
        return getList(builder.toString(), null);
    }

    public BookData getBook(int book_id) {
        String sql = "SELECT * FROM BookShelf WHERE book_id = ?";
        return rawQuery(sql, new String[]{String.valueOf(book_id)});
    }

    /**
     * 保存书籍列表
     */
    public void saveBooks(List<BookData> items) {
        // One open database is handed to exists, insertBooks and updateBooks, and the finally
        // block pairs it with closeDatabase even when a write throws.
        SQLiteDatabase db = DatabaseManager.getInstance(context)
                .openDatabase();
        try {
            ArrayList<BookData> inserts = new ArrayList<BookData>();
            ArrayList<BookData> updatas = new ArrayList<BookData>();
            // Each book is checked only against rows already stored, not against earlier items in
            // this list, so two new items with the same book_id both land in inserts.
            for (BookData item : items) {
                if (exists(db, item.getBook_id())) {
                    updatas.add(item);
                } else {
                    inserts.add(item);
                }
            }
            // An empty list leaves both batches empty, so no transaction starts, though the
            // database is still opened and closed.
            if (inserts.size() > 0) {
                insertBooks(db, inserts);
            }

            if (updatas.size() > 0) {
                updateBooks(db, updatas);
            }
        } finally {
            DatabaseManager.getInstance(context)
                    .closeDatabase();
        }
    }

    /**
     * True when at least one row has this book_id; the cursor is closed in finally whether the
     * query succeeds or throws.
     */
    public boolean exists(SQLiteDatabase db, int book_id) {
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM BookShelf WHERE book_id = " + book_id,
                    null);
            return c.moveToNext();
        } finally {
            if (c != null)
                c.close();
        }
    }

    private void insertBooks(SQLiteDatabase db, List<BookData> items) {
        SQLiteStatement stmt = null;
        try {
            // The statement is compiled once and reused; each bindInsert binds all twenty slots,
            // so no value from the previous row carries over.
            stmt = buildInsertStatement(db);
            db.beginTransaction();
            // Items come newest first: each is stamped a millisecond older than the one before, so
            // the shelf (rd_time DESC) keeps their order.
            long now = System.currentTimeMillis();
            // With three items and now = 1000, the stamps are 1000, 999 and 998.
            for (int i = 0; i < items.size(); i++) {
                bindInsert(stmt, items.get(i), new Date(now - i));
            }
            // If any row throws, this line is skipped and endTransaction rolls back every insert
            // in the batch, not just the failing one.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (stmt != null)
                stmt.close();
        }
    }

    private SQLiteStatement buildInsertStatement(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        // OR IGNORE skips a row that breaks a table constraint instead of aborting the batch. The
        // twenty columns here must stay in the same order as the placeholders and the indices in
        // bindInsert.
        sql.append("INSERT OR IGNORE INTO BookShelf (");
        sql.append("book_id").append(",");
        sql.append("book_name").append(",");
        sql.append("last_update_chapter_id").append(",");
        sql.append("last_update_chapter_name").append(",");
        sql.append("cover_url").append(",");
        sql.append("surplus").append(",");
        sql.append("last_read_chapter_id").append(",");
        sql.append("rd_charIndex").append(",");
        sql.append("rd_text").append(",");
        sql.append("rd_progress").append(",");
        sql.append("rd_segmentId").append(",");
        sql.append("rd_time").append(",");
        sql.append("author_name").append(",");
        sql.append("last_read_chapter_index").append(",");
        sql.append("all_chapter_count").append(",");
        sql.append("surplus_chapter_count").append(",");
        sql.append("last_update_chapter_date").append(",");
        sql.append("recommend_sign").append(",");
        sql.append("month_sign").append(",");
        sql.append("finish_status").append(")");
        sql.append("VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        return db.compileStatement(sql.toString());
    }

    /**
     * Some columns take a getter with another name: rd_charIndex gets the start word,
     * last_read_chapter_index gets cIndex, and surplus_chapter_count gets the surplus.
     */
    public void bindInsert(SQLiteStatement stmt, BookData item, Date time) {
        stmt.bindLong(1, item.getBook_id());
        CursorUtils.bind(stmt, 2, item.getBook_name());
        stmt.bindLong(3, item.getLast_update_chapter_id());
        // bindString rejects null, so each book must carry a last update chapter name.
        stmt.bindString(4, item.getLast_update_chapter_name());
        CursorUtils.bind(stmt, 5, item.getCover_url());
        // A new shelf entry starts with zeroed surplus, empty rd_text, zero progress and segment,
        // and rd_time set to the given time.
        stmt.bindLong(6, 0);
        stmt.bindLong(7, item.getLast_read_chapter_id());
        stmt.bindLong(8, item.getStart_word());
        CursorUtils.bind(stmt, 9, "");
        stmt.bindLong(10, 0);
        stmt.bindLong(11, 0);
        CursorUtils.bind(stmt, 12, time);
        CursorUtils.bind(stmt, 13, item.getAuthor_name());
        stmt.bindLong(14, item.getCindex());
        stmt.bindLong(15, item.getAll_chapter());
        stmt.bindLong(16, item.getSurplus());
        CursorUtils.bind(stmt, 17, item.getLast_update_chapter_date());
        CursorUtils.bind(stmt, 18, item.getIs_recommend());
        CursorUtils.bind(stmt, 19, item.getMonth_vip());
        CursorUtils.bind(stmt, 20, item.getIs_finish());
        stmt.executeInsert();
    }

    private void updateBooks(SQLiteDatabase db, List<BookData> items) {
        SQLiteStatement stmt = null;
        try {
            stmt = buildUpdateStatement(db);
            // Same pattern as insertBooks: one compiled statement and one transaction, so either
            // all the updates are kept or none are.
            db.beginTransaction();
            for (BookData item : items) {
                bindUpdate(stmt, item);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (stmt != null)
                stmt.close();
        }
    }

    private SQLiteStatement buildUpdateStatement(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        // Only catalogue columns are set. The last-read chapter, the rd_* position fields and
        // rd_time stay as they were, so syncing a known book keeps its place and its shelf order.
        // Placeholders 1 to 7 are the SET values and 8 is the book_id.
        sql.append("UPDATE OR IGNORE BookShelf SET " + "author_name" + " = ? ," + " " + "all_chapter_count" + " =  ?," + " " + "surplus_chapter_count" + " = ?," + " "
                + "last_update_chapter_date" + " = ?," + " " + "recommend_sign" + " = ?," + " " + "month_sign" + " = ?, " + "finish_status" + " = ?" + " WHERE "
                + "book_id" + " = ?");
        return db.compileStatement(sql.toString());
    }


    /**
     * 绑定更新参数
     */
    public void bindUpdate(SQLiteStatement stmt, BookData item) {
        CursorUtils.bind(stmt, 1, item.getAuthor_name());
        stmt.bindLong(2, item.getAll_chapter());
        stmt.bindLong(3, item.getSurplus());
        CursorUtils.bind(stmt, 4, item.getLast_update_chapter_date());
        CursorUtils.bind(stmt, 5, item.getIs_recommend());
        CursorUtils.bind(stmt, 6, item.getMonth_vip());
        CursorUtils.bind(stmt, 7, item.getIs_finish());
        stmt.bindLong(8, item.getBook_id());
        stmt.execute();
    }

    /**
     * 根据书籍ID删除书籍
     */
    public void deleteBook(int book_id) {
        delete("book_id = ?", new String[]{String.valueOf(book_id)});
    }

    /**
     * 更新章节阅读记录
     */
    public void updateReadProgress(long book_id, String lineText, int chapterId, int cIndex, int startWord,
                                   float progress, int rd_segmentId) {
        SQLiteDatabase db = null;
        SQLiteStatement stmt = null;
        try {
            StringBuilder sql = new StringBuilder();
            // Writes the reader's place and sets rd_time to now, which lifts this book to the top
            // of queryBooks' order. A book_id with no row changes nothing.
            sql.append("UPDATE OR IGNORE BookShelf SET " + "last_read_chapter_id" + " = ?, ");
            sql.append("last_read_chapter_index" + " = ?, " + "rd_segmentId" + " = ?, ");
            sql.append("rd_charIndex" + " = ?, " + "rd_progress" + " = ?, " + "rd_text" + " = ?, "
                    + "rd_time" + " = ? ");
            sql.append(" WHERE " + "book_id" + " = ?");
            db = DatabaseManager.getInstance(context)
                    .openDatabase();
            db.beginTransaction();
            stmt = db.compileStatement(sql.toString());
            // Argument order differs from column order: startWord goes to rd_charIndex and cIndex
            // to last_read_chapter_index. lineText must not be null, since bindString rejects
            // null.
            stmt.bindLong(1, chapterId);
            stmt.bindLong(2, cIndex);
            stmt.bindLong(3, rd_segmentId);
            stmt.bindLong(4, startWord);
            stmt.bindDouble(5, progress);
            stmt.bindString(6, lineText);
            CursorUtils.bind(stmt, 7, new Date());
            stmt.bindLong(8, book_id);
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
