/*
 * Schema callback that creates the three local tables. BookShelf holds the user's shelf, BookMarks
 * holds saved reading positions, and TextBookHistory holds text books that were read. One
 * StringBuilder is filled, executed and then emptied for each table. The upgrade step does
 * nothing.
 */
package com.hw.sixread.comment.db;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseCreator implements DatabaseCallback {

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One builder is reused for each CREATE statement; it is emptied between statements.
        StringBuilder sql = new StringBuilder();
        // Keyed by book_id, so each book has one shelf row; the rd_ columns store the last reading
        // position.
        sql.append("CREATE TABLE IF NOT EXISTS BookShelf(")
                .append("[book_id] INT PRIMARY KEY, ")
                .append("[book_name] TEXT DEFAULT '', ")
                .append("[last_update_chapter_id] INTEGER DEFAULT 0, ")
                .append("[last_update_chapter_name] TEXT DEFAULT '', ")
                .append("[cover_url] TEXT DEFAULT '', ")
                .append("[surplus] INT DEFAULT 0,")
                .append("[last_read_chapter_id] INT DEFAULT 0, ")
                .append("[rd_charIndex] INT DEFAULT 0, ")
                .append("[rd_text] TEXT DEFAULT '', ")
                .append("[rd_progress] REAL DEFAULT 0, ")
                .append("[rd_segmentId] INT DEFAULT 0, ")
                .append("[rd_time] INTEGER, ")
                .append("[author_name] TEXT DEFAULT '', ")
                .append("[last_read_chapter_index] INT DEFAULT 0, ")
                .append("[all_chapter_count] INT DEFAULT 0,")
                .append("[surplus_chapter_count] INT DEFAULT 0,")
                .append("[last_update_chapter_date] INTEGER, ")
                .append("[recommend_sign]TEXT DEFAULT '',")
                .append("[month_sign] TEXT DEFAULT '',")
                .append("[finish_status] TEXT DEFAULT '')");
        // IF NOT EXISTS lets this statement run against a database that already has the table.
        db.execSQL(sql.toString());

        sql.delete(0, sql.length());
        // mark_id is AUTOINCREMENT, so one book can have many bookmarks; book_id is NOT NULL.
        sql.append("CREATE TABLE IF NOT EXISTS BookMarks(")
                .append("[mark_id] INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("[book_id] INTEGER NOT NULL, ")
                .append("[book_name] TEXT DEFAULT '',")
                .append("[chapter_id] INT DEFAULT 0, ")
                .append("[rd_charIndex] INT DEFAULT 0, ")
                .append("[rd_text] TEXT DEFAULT '', ")
                .append("[rd_progress] REAL DEFAULT 0, ")
                .append("[rd_segmentId] INT DEFAULT 0,")
                .append("[rd_time] INTEGER)");
        db.execSQL(sql.toString());
        // Indexes the bookmarks by book for lookups by book. It has no IF NOT EXISTS, which is
        // fine because SQLiteOpenHelper calls onCreate only when the database file is first
        // created.
        db.execSQL("create index index_bookmarks_book_id on BookMarks (book_id)");

        sql.delete(0, sql.length());
        /*
        文本书籍历史记录
         */
        sql.append("CREATE TABLE IF NOT EXISTS TextBookHistory(")
                .append("[book_id] INT PRIMARY KEY, ")
                .append("[book_name] TEXT DEFAULT '', ")
                .append("[last_update_chapter_id] INTEGER DEFAULT 0, ")
                .append("[last_update_chapter_name] TEXT DEFAULT '', ")
                .append("[cover_url] TEXT DEFAULT '', ")
                .append("[surplus] INT DEFAULT 0,")
                .append("[last_read_chapter_id] INT DEFAULT 0, ")
                .append("[rd_charIndex] INT DEFAULT 0, ")
                .append("[rd_text] TEXT DEFAULT '', ")
                .append("[rd_progress] REAL DEFAULT 0, ")
                .append("[rd_segmentId] INT DEFAULT 0, ")
                .append("[rd_time] INTEGER, ")
                .append("[author_name] TEXT DEFAULT '', ")
                .append("[last_read_chapter_index] INT DEFAULT 0, ")
                .append("[all_chapter_count] INT DEFAULT 0,")
                .append("[surplus_chapter_count] INT DEFAULT 0,")
                .append("[last_update_chapter_date] INTEGER, ")
                .append("[recommend_sign]TEXT DEFAULT '',")
                .append("[month_sign] TEXT DEFAULT '',")
                .append("[finish_status] TEXT DEFAULT '',")
                .append("[last_read_chapter_name] TEXT DEFAULT '')");
        db.execSQL(sql.toString());

    }

    /**
     * Empty: raising the database version changes no table, and existing installs keep their
     * schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
