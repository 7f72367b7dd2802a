/*
 * Holds one book's listing and reading-position data and converts it to and from Android database
 * rows. There are two serializers. getBookStr writes the fields under their own names. getValues
 * writes a wider layout with different column names (start_word becomes rd_charIndex, cindex
 * becomes last_read_chapter_index) and adds reading-state columns with fixed values.
 * setValueFromCursor reads that wider layout back by column position, so any query feeding it must
 * return columns in that order. The last-update date is kept as a formatted string and becomes a
 * Date only when read through its getter.
 */
package com.hw.sixread.reading.data.entity;

import android.content.ContentValues;
import android.database.Cursor;

import com.hw.sixread.comment.db.CursorUtils;
import com.hw.sixread.comment.db.dao.DbEntity;
import com.hw.sixread.comment.entity.BaseEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BookData extends BaseEntity implements DbEntity {

    private int book_id;
    private String book_name;
    private String author_name;
    private String month_vip;
    public String is_finish;
    private String last_update_chapter_name;
    private int last_update_chapter_id;
    private String cover_url;
    private int last_read_chapter_id;
    private int all_chapter;
    private int start_word;
    private int surplus;
    private String line_text;
    private int cindex;
    /**
     * Filled only from a cursor; neither serializer writes it, since getValues stamps rd_time with
     * the current time instead.
     */
    public Date last_read_time;
    /**
     * Kept as text in the currentTime pattern. The String setter stores its argument unchecked, so
     * text in another format is only caught when the getter falls back to the current time.
     */
    public String last_update_chapter_date;
    public String is_recommend;


    /**
     * Used by both the Date setter and the getter, so a date round-trips at whole-second
     * precision: a Date at 10:15:30.750 is stored as text ending in 10:15:30 and read back with
     * 000 milliseconds.
     */
    SimpleDateFormat currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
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

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getMonth_vip() {
        return month_vip;
    }

    public void setMonth_vip(String month_vip) {
        this.month_vip = month_vip;
    }

    public String getLast_update_chapter_name() {
        return last_update_chapter_name;
    }

    public void setLast_update_chapter_name(String last_update_chapter_name) {
        this.last_update_chapter_name = last_update_chapter_name;
    }

    public int getLast_update_chapter_id() {
        return last_update_chapter_id;
    }

    public void setLast_update_chapter_id(int last_update_chapter_id) {
        this.last_update_chapter_id = last_update_chapter_id;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getAll_chapter() {
        return all_chapter;
    }

    public void setAll_chapter(int all_chapter) {
        this.all_chapter = all_chapter;
    }

    public int getLast_read_chapter_id() {
        return last_read_chapter_id;
    }

    public void setLast_read_chapter_id(int last_read_chapter_id) {
        this.last_read_chapter_id = last_read_chapter_id;
    }

    public int getCindex() {
        return cindex;
    }

    public void setCindex(int cindex) {
        this.cindex = cindex;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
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

    public Date getLast_read_time() {
        return last_read_time;
    }

    public void setLast_read_time(Date last_read_time) {
        this.last_read_time = last_read_time;
    }

    public String getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    /**
     * A null string yields the current time. A string that fails to parse also yields the current
     * time.
     */
    public Date getLast_update_chapter_date() {
        if(last_update_chapter_date==null){
            return new Date();
        }else{
            Date time = new Date();
            try {
                // DateFormat.parse(String) only needs a matching prefix, so text after the seconds
                // field is ignored rather than sending the call to the fallback.
                time = currentTime.parse(last_update_chapter_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return time;
        }
    }

    public void setLast_update_chapter_date(Date last_update_chapter_date) {
        // Formatting drops milliseconds, so two Dates within the same second store the same
        // string.
        this.last_update_chapter_date = currentTime.format(last_update_chapter_date);
    }
    public void setLast_update_chapter_date(String last_update_chapter_date) {
        this.last_update_chapter_date = last_update_chapter_date;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }
    /**
     * Writes fields under their own names, plus the last-update date as epoch milliseconds.
     * start_word, line_text and last_read_time are not included.
     */
    public ContentValues getBookStr() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("book_id", getBook_id());
        contentValues.put("book_name", getBook_name());
        contentValues.put("author_name", getAuthor_name());
        contentValues.put("month_vip", getMonth_vip());
        contentValues.put("is_finish", getIs_finish());
        contentValues.put("last_update_chapter_name", getLast_update_chapter_name());
        contentValues.put("last_update_chapter_id", getLast_update_chapter_id());
        contentValues.put("cover_url", getCover_url());
        contentValues.put("last_read_chapter_id", getLast_read_chapter_id());
        contentValues.put("cindex", getCindex());
        // Goes through the parsing getter, so a null or unparseable string is stored as the
        // current time's milliseconds.
        contentValues.put("last_update_chapter_date", getLast_update_chapter_date().getTime());
        contentValues.put("is_recommend", getIs_recommend());
        contentValues.put("surplus", getSurplus());
        contentValues.put("all_chapter", getAll_chapter());
        return contentValues;
    }

    /**
     * Builds the row for the wider reading layout. start_word goes to rd_charIndex, cindex to
     * last_read_chapter_index, all_chapter to all_chapter_count, and the flags to recommend_sign,
     * month_sign and finish_status.
     */
    @Override
    public ContentValues getValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("book_id", getBook_id());
        contentValues.put("book_name", getBook_name());
        contentValues.put("last_update_chapter_id", getLast_update_chapter_id());
        contentValues.put("last_update_chapter_name", getLast_update_chapter_name());
        contentValues.put("cover_url", getCover_url());
        // The plain surplus column is always written as 0; the field's value goes to
        // surplus_chapter_count further down.
        contentValues.put("surplus", 0);
        contentValues.put("last_read_chapter_id", getLast_read_chapter_id());
        contentValues.put("rd_charIndex", getStart_word());
        // The reading-state columns are reset on every save: empty rd_text, progress and segment
        // 0, and rd_time set to the moment of writing.
        contentValues.put("rd_text", "");
        contentValues.put("rd_progress", 0);
        contentValues.put("rd_segmentId", 0);
        contentValues.put("rd_time", new Date().getTime());
        contentValues.put("author_name", getAuthor_name());
        contentValues.put("last_read_chapter_index", getCindex());
        contentValues.put("all_chapter_count", getAll_chapter());
        contentValues.put("surplus_chapter_count", getSurplus());
        contentValues.put("last_update_chapter_date", getLast_update_chapter_date().getTime());
        contentValues.put("recommend_sign", getIs_recommend());
        contentValues.put("month_sign", getMonth_vip());
        contentValues.put("finish_status", getIs_finish());
        return contentValues;
    }


    /**
     * Reads by fixed position: columns 0–7 and 11–19, while 8–10 are skipped. Surplus is set from
     * column 5 and then again from column 15, so column 15's value is the one kept.
     */
    @Override
    public void setValueFromCursor(Cursor cursor) {
        setBook_id(cursor.getInt(0));
        setBook_name(cursor.getString(1));
        setLast_update_chapter_id(cursor.getInt(2));
        setLast_update_chapter_name(cursor.getString(3));
        setCover_url(cursor.getString(4));
        setSurplus(cursor.getInt(5));
        setLast_read_chapter_id(cursor.getInt(6));
        setStart_word(cursor.getInt(7));
        setLast_read_time(CursorUtils.getDate(cursor,11));
        setAuthor_name(cursor.getString(12));
        setCindex(cursor.getInt(13));
        setAll_chapter(cursor.getInt(14));
        setSurplus(cursor.getInt(15));
        // CursorUtils.getDate yields a Date here, so the Date overload is used and the value is
        // re-formatted to the seconds pattern before being stored as text.
        setLast_update_chapter_date(CursorUtils.getDate(cursor,16));
        setIs_recommend(cursor.getString(17));
        setMonth_vip(cursor.getString(18));
        setIs_finish(cursor.getString(19));
    }
}
