package com.hw.sixread.entity;

import com.hw.sixread.comment.entity.BaseEntity;

/**
 * One fan of a book as listed in the book detail answer (bookfans).
 */
public class NewBookRewardInfo extends BaseEntity {
    private String user_image;
    private String nick_name;
    /**
     * Fans here carry a score, where BookRewardCheck carries an amount; both are Strings, so parse
     * before any numeric use.
     */
    private String score;

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
