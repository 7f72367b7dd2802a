package com.hw.sixread.my.entity;

import com.hw.sixread.comment.entity.BaseEntity;

/**
 * 订阅（购买）记录
 */
public class OrderRecodInfo extends BaseEntity {
    private String book_id;
    private String book_name;
    private String author_name;
    private String submit_time;
    private String cover_url;

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public String getCover_url() {
        return cover_url;
    }
}
