package com.hw.sixread.entity;

import com.hw.sixread.comment.entity.BaseEntity;

/**
 * One featured book of the excellent-books list; book_id is a String and is parsed to int when the
 * book is opened.
 */
public class ChoicenessData extends BaseEntity {

    /**
     * Kept as a String; Integer.parseInt throws on an empty id, a non-digit id or one above
     * 2147483647, so check it first (e.g. StringUtils.isNumeric).
     */
    private String book_id;
    private String book_name;
    private String cover_url;
    private String description;
    /**
     * Also a String; compare click counts only after parsing them.
     */
    private String all_click;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAll_click() {
        return all_click;
    }

    public void setAll_click(String all_click) {
        this.all_click = all_click;
    }
}
