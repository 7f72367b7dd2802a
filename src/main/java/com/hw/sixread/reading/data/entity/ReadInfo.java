/*
 * Represents one reading position: a book, a chapter and a character offset, with the line text
 * found there. It is written to and read from a database row and can be copied with clone.
 * getValues and setValueFromCursor cover only book id and name, chapter id, start word, line text
 * and time. chapter_name, read_flag, book_type, is_buy, open_pos, cover_url and chapter_count live
 * in memory only. BookMark stores these objects and compares them by chapter id and start word.
 */
package com.hw.sixread.reading.data.entity;

import android.content.ContentValues;
import android.database.Cursor;

import com.hw.sixread.comment.db.CursorUtils;
import com.hw.sixread.comment.db.dao.DbEntity;

import java.util.Date;

public class ReadInfo implements DbEntity,Cloneable{
    private int book_id;
    private String book_name;
    private int chapter_id;
    private String chapter_name;
    private int start_word;
    private String line_text;
    private int read_flag;
    private int book_type = 1;
    private int is_buy = 0;
    private int open_pos;
    private String cover_url;
    public Date read_time;
    private int chapter_count;

    public int getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(int chapter_count) {
        this.chapter_count = chapter_count;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public int getStart_word() {
        return start_word;
    }

    public void setStart_word(int start_word) {
        this.start_word = start_word;
    }

    public String getLine_text() {
        return line_text;
    }

    public void setLine_text(String line_text) {
        this.line_text = line_text;
    }

    public int getRead_flag() {
        return read_flag;
    }

    public void setRead_flag(int read_flag) {
        this.read_flag = read_flag;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getOpen_pos() {
        return open_pos;
    }

    public void setOpen_pos(int open_pos) {
        this.open_pos = open_pos;
    }

    public int getBook_type() {
        return book_type;
    }

    public void setBook_type(int book_type) {
        this.book_type = book_type;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public Date getRead_time() {
        return read_time;
    }

    public void setRead_time(Date read_time) {
        this.read_time = read_time;
    }

    @Override
    public Object clone() {
        ReadInfo o = null;
        try {
            o = (ReadInfo)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public ContentValues getValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("book_id", getBook_id());
        contentValues.put("book_name", getBook_name());
        contentValues.put("chapter_id", getChapter_id());
        // start_word is stored as rd_charIndex; setValueFromCursor reads it back from position 4.
        contentValues.put("rd_charIndex", getStart_word());
        contentValues.put("rd_text", getLine_text());
        // Progress and segment are always written as 0, and rd_time as the current time rather
        // than read_time.
        contentValues.put("rd_progress", 0);
        contentValues.put("rd_segmentId", 0);
        contentValues.put("rd_time", new Date().getTime());
        return contentValues;
    }

    @Override
    public void setValueFromCursor(Cursor cursor) {
        // Reads by position starting at 1, skipping column 0 and columns 6–7, with the date at 8.
        // The query must supply columns in exactly that order.
        setBook_id(cursor.getInt(1));
        setBook_name(cursor.getString(2));
        setChapter_id(cursor.getInt(3));
        setStart_word(cursor.getInt(4));
        setLine_text(cursor.getString(5));
        setRead_time(CursorUtils.getDate(cursor,8));
    }
}
