package com.hw.sixread.entity;

import com.hw.sixread.comment.entity.BaseEntity;

/**
 * One book of a rank category, as read from the rank answer.
 */
public class RankBookInfo extends BaseEntity {

    /**
     * book_id is a String here, while RankInfo's type_id is an int; parse the id before any
     * numeric use.
     */
    private String book_id;
    private String book_name;
    private String cover_url;

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }
}
