/*
 * Same shape as BookCommentInfo: comment id, author name and image, title, content, four counters,
 * date, VIP flag and user id, all Strings with getter/setter pairs. BaseBookDetail.Comment holds a
 * list of these, so this is the type filled for the comments on a book's detail.
 */
package com.hw.sixread.entity;

import com.hw.sixread.comment.entity.BaseEntity;

public class NewBookCommentInfo extends BaseEntity {
    private String comment_id;
    private String nick_name;
    private String user_image;

    private String title;
    private String content;

    /**
     * Counters are stored as text. For example, clicks "120" and replys "8" must be parsed before
     * they can be summed to 128, and a null or non-numeric value fails at parse time, not here.
     */
    private String clicks;
    private String replys;
    private String support;
    private String opposition;

    /**
     * The date text is kept unchanged, with no parsing or ordering applied.
     */
    private String create_date;
    //VIP标志
    private String vip_flag;
    //用户ID
    private String user_id;

    /**
     * Setters replace the reference only; there is no trimming or validation.
     */
    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_id() {
        return comment_id;
    }


    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }


    public String getNick_name() {
        return nick_name;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setClicks(String clicks) {
        this.clicks = clicks;
    }

    public String getClicks() {
        return clicks;
    }

    public void setReplys(String replys) {
        this.replys = replys;
    }

    public String getReplys() {
        return replys;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getSupport() {
        return support;
    }

    public void setOpposition(String opposition) {
        this.opposition = opposition;
    }

    public String getOpposition() {
        return opposition;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getVip_flag() {
        return vip_flag;
    }

    public void setVip_flag(String vip_flag) {
        this.vip_flag = vip_flag;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
