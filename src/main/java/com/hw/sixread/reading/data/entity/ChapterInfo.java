package com.hw.sixread.reading.data.entity;

import com.hw.sixread.comment.entity.BaseEntity;

/**
 * One chapter as client/chapterinfo and client/chapterlist answer it; ChapterCache stores the
 * whole object as JSON, so every field here survives a cache round trip.
 */
public class ChapterInfo extends BaseEntity {

    private int book_id;
    private String book_name;
    private int chapter_id;
    private String chapter_name;
    private String chapter_content;
    private int is_buy;
    private int is_vip;
    private int prev_chapter_id;
    private int next_chapter_id;
    private int sortid;
    private String book_cover;
    private String author_name;
    private String word_count;
    private String price;
    private String cindex;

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

    public String getChapter_content() {
        return chapter_content;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getPrev_chapter_id() {
        return prev_chapter_id;
    }

    public int getNext_chapter_id() {
        return next_chapter_id;
    }

    public int getSortid() {
        return sortid;
    }

    public String getBook_cover() {
        return book_cover;
    }

    public void setBook_cover(String book_cover) {
        this.book_cover = book_cover;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getWord_count() {
        return word_count;
    }

    public String getPrice() {
        return price;
    }

    public void setCindex(String cindex) {
        this.cindex = cindex;
    }
}
