/*
 * Carries a book's details as string properties with plain getters and setters, extending
 * BaseEntity: id, name and cover, author fields, category fields, counts and flags, creation date,
 * and the latest chapter's name and id. No getter converts or checks a value, so a field that was
 * never set reads back as null.
 */
package com.hw.sixread.lib.entity;

import com.hw.sixread.comment.entity.BaseEntity;

public class CommonBookInfo extends BaseEntity {
    private String book_name;
    private String book_id;
    /**
     * f_category_id, category_name and cname are three independent fields; setting one does not
     * fill the others.
     */
    private String f_category_id;
    private String cover_url;

    private String description;
    /**
     * pen_name and author_name are also stored separately, so code reading the author must know
     * which of the two was filled.
     */
    private String pen_name; // 作者
    /**
     * word_count, is_finish and month_vip stay strings; parse them before numeric or boolean use.
     */
    private String word_count;
    private String is_finish;
    private String cname;
    private String category_name;
    /**
     * create_date is kept as the raw string; no date format is applied or checked here.
     */
    private String create_date;
    /**
     * The latest chapter's name and id are set separately and are not kept in step by this class.
     */
    private String last_update_chapter_name;
    private String last_update_chapter_id;

    private String author_name;
    private String month_vip;

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setF_category_id(String f_category_id) {
        this.f_category_id = f_category_id;
    }

    public String getF_category_id() {
        return f_category_id;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getMonth_vip() {
        return month_vip;
    }

    public void setMonth_vip(String month_vip) {
        this.month_vip = month_vip;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setPen_name(String pen_name) {
        this.pen_name = pen_name;
    }

    public String getPen_name() {
        return pen_name;
    }

    public void setWord_count(String word_count) {
        this.word_count = word_count;
    }

    public String getWord_count() {
        return word_count;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    public String getIs_finish() {
        return is_finish;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCname() {
        return cname;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getLast_update_chapter_name() {
        return last_update_chapter_name;
    }

    public void setLast_update_chapter_name(String last_update_chapter_name) {
        this.last_update_chapter_name = last_update_chapter_name;
    }

    public String getLast_update_chapter_id() {
        return last_update_chapter_id;
    }

    public void setLast_update_chapter_id(String last_update_chapter_id) {
        this.last_update_chapter_id = last_update_chapter_id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
