/*
 * Reading-progress record for one book, all in Strings: book and chapter ids, cover, book and
 * author names, chapter position, finish flag, read count and a submit time. FreeReadBannerHolder
 * reads cover_url, book_id, book_name, read, chapter_name and is_finish from it to fill a banner
 * page.
 */
package com.hw.sixread.entity;

import com.hw.sixread.comment.entity.BaseEntity;

public class ReadRecordInfo extends BaseEntity {

    /**
     * cindex and cname are separate fields from chapter_id and chapter_name; the banner page uses
     * only chapter_name.
     */
    private String cindex;
    private String cname;

    /**
     * FreeReadBannerHolder treats only the exact value "Y" as completed; it throws if this field
     * is null.
     */
    private String is_finish;
    private String all_chapter;

    private String cover_url;
    private String book_name;
    private String author_name;

    /**
     * Shown verbatim after the 已读 prefix, so any unit must already be part of the text.
     */
    private String read;
    private String chapter_name;

    /**
     * FreeReadBannerHolder.UpdateUI parses this with Integer.parseInt, so it must be a decimal
     * integer within int range there; for example, "2147483648" throws NumberFormatException.
     */
    private String book_id;
    private String chapter_id;

    /**
     * Kept as text; no parsing or ordering is done here.
     */
    private String submit_time;


    public String getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    public String getCindex() {
        return cindex;
    }

    public void setCindex(String cindex) {
        this.cindex = cindex;
    }

    public String getAll_chapter() {
        return all_chapter;
    }


    public void setAll_chapter(String all_chapter) {
        this.all_chapter = all_chapter;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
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

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }
}
