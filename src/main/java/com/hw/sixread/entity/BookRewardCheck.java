package com.hw.sixread.entity;

import com.hw.sixread.comment.entity.BaseEntity;

/**
 * One entry of a book's fan ranking (getBookRewardCheck): who rewarded and how much in total.
 */
public class BookRewardCheck extends BaseEntity {
    private String nick_name;
    private String user_image;
    /**
     * amount is the String as received; parse it before summing or sorting, since string order
     * puts "9" after "10".
     */
    private String amount;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
