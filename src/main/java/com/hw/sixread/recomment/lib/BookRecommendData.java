package com.hw.sixread.recomment.lib;

import com.hw.sixread.comment.entity.BaseEntity;

import java.util.List;

/**
 * One recommend list of the bookstore page.
 */
public class BookRecommendData extends BaseEntity {

    private List<BookRecommendInfo> booklist;

    public List<BookRecommendInfo> getBooklist() {
        return booklist;
    }
}
