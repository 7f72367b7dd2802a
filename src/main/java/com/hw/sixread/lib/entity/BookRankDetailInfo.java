/*
 * Carries a book's details, namely id, names, cover URL, author, description, counts and flags, as
 * string properties with plain getters and setters, extending BaseEntity. Every value is kept as a
 * String, so callers must parse word_count, all_count, month_vip or is_finish before using them as
 * numbers or booleans.
 */
package com.hw.sixread.lib.entity;

import com.hw.sixread.comment.entity.BaseEntity;

public class BookRankDetailInfo extends BaseEntity {
    /**
     * name is a separate field from book_name; setting one leaves the other unchanged.
     */
    private String name;
    /**
     * book_id is a String, so ids must be compared with equals, not ==.
     */
    private String book_id;
    private String book_name;
    private String cover_url;
    private String month_vip;
    private String word_count;
    private String is_finish;
    private String author_name;
    private String all_count;
    private String description;

    public void setAll_count(String all_count) {
        this.all_count = all_count;
    }

    public String getAll_count() {
        return all_count;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getMonth_vip() {
        return month_vip;
    }

    public void setMonth_vip(String month_vip) {
        this.month_vip = month_vip;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    public String getIs_finish() {
        return is_finish;
    }

    public void setWord_count(String word_count) {
        this.word_count = word_count;
    }

    public String getWord_count() {
        return word_count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getCover_url() {
        return cover_url;
    }
}
