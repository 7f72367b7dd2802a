package com.hw.sixread.entity;

import com.hw.sixread.comment.entity.BaseEntity;

/**
 * One row of a book's subscribe details (Client/subscribe_details): type "2" rows are gifts
 * (amount, book_name), type "1" rows are chapter orders (price, chapter_name); both carry
 * submit_time.
 */
public class GiveDetailInfo extends BaseEntity {
    /**
     * Read amount and book_name only on type "2" (gift) rows, and price and chapter_name only on
     * type "1" (order) rows.
     */
    private String amount;
    private String price;
    private String book_name;
    private String chapter_name;
    /**
     * submit_time is the only field used by both row types.
     */
    private String submit_time;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }
}
