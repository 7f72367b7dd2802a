/*
 * Holds one book's detail fields with no logic beyond getters and setters. Flags come in three
 * types: is_vip and is_collection are int; is_free, is_recommend, month_vip and nearing_free are
 * String; is_vc is boolean. Each must therefore be compared in its own type. Counts also differ in
 * type: chapter_count and word_count are int, while read_num is a String and needs parsing before
 * any arithmetic.
 */
package com.hw.sixread.reading.data.entity;

import com.hw.sixread.comment.entity.BaseEntity;

public class BookInfo extends BaseEntity {

    private int book_id;//小说id
    private String book_name;//小说name
    /**
     * Plain int count with no range check in its setter; nothing here ties it to first_chapter_id
     * or last_update_chapter_id.
     */
    private int chapter_count;
    private String author_name;
    /**
     * attribution, ftype_id, stype_id and status are stored exactly as set; nothing in this class
     * constrains their values.
     */
    private int attribution;
    private int ftype_id;
    private int stype_id;
    private int status;
    private int is_vip;
    private String description;//小说简介
    private String cover_url;//小说封面
    private String keyword;
    private int word_count;
    /**
     * The first chapter and the latest updated chapter are each kept as an id and name pair, set
     * independently, so callers must keep each pair consistent themselves.
     */
    private int first_chapter_id;
    private String first_chapter_name;
    private int last_update_chapter_id;
    private String last_update_chapter_name;
    private int is_collection;
    /**
     * A String despite holding a count, unlike word_count and chapter_count.
     */
    private String read_num;
    private String is_free;
    private String category_name;
    private String month_vip;
    private String is_recommend;
    /**
     * The only boolean flag; the other yes/no style fields are int or String.
     */
    private boolean is_vc;
    private String nearing_free;

    /**
     * Returns is_vc; unlike the other getters it carries no get prefix, so callers must call it by
     * this exact name.
     */
    public boolean is_vc() {
        return is_vc;
    }

    public void setIs_vc(boolean is_vc) {
        this.is_vc = is_vc;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }


    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAttribution(int attribution) {
        this.attribution = attribution;
    }

    public int getAttribution() {
        return attribution;
    }

    public void setFtype_id(int ftype_id) {
        this.ftype_id = ftype_id;
    }

    public int getFtype_id() {
        return ftype_id;
    }

    public void setStype_id(int stype_id) {
        this.stype_id = stype_id;
    }

    public int getStype_id() {
        return stype_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(int chapter_count) {
        this.chapter_count = chapter_count;
    }

    public void setWord_count(int word_count) {
        this.word_count = word_count;
    }

    public int getWord_count() {
        return word_count;
    }

    public int getFirst_chapter_id() {
        return first_chapter_id;
    }

    public void setFirst_chapter_id(int first_chapter_id) {
        this.first_chapter_id = first_chapter_id;
    }

    public String getFirst_chapter_name() {
        return first_chapter_name;
    }

    public void setFirst_chapter_name(String first_chapter_name) {
        this.first_chapter_name = first_chapter_name;
    }

    public void setLast_update_chapter_id(int last_update_chapter_id) {
        this.last_update_chapter_id = last_update_chapter_id;
    }

    public int getLast_update_chapter_id() {
        return last_update_chapter_id;
    }

    public void setLast_update_chapter_name(String last_update_chapter_name) {
        this.last_update_chapter_name = last_update_chapter_name;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public String getLast_update_chapter_name() {
        return last_update_chapter_name;
    }

    public String getRead_num() {
        return read_num;
    }

    public void setRead_num(String read_num) {
        this.read_num = read_num;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getMonth_vip() {
        return month_vip;
    }

    public void setMonth_vip(String month_vip) {
        this.month_vip = month_vip;
    }

    public String getNearing_free() {
        return nearing_free;
    }

    public void setNearing_free(String nearing_free) {
        this.nearing_free = nearing_free;
    }
}
