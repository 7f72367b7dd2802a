package com.hw.sixread.entity;

import com.hw.sixread.comment.entity.BaseEntity;

/**
 * One reward record of a book (newclient/more_bookreward).
 */
public class BookRewardInfo extends BaseEntity {
    /**
     * The name field here is user_name, not nick_name as in BookRewardCheck, so the two entry
     * types don't map onto each other.
     */
    private String user_name;
    private String user_image;
    private String amount;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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
