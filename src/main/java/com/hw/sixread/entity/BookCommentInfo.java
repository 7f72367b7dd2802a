/*
 * Comment record with author identity, title and body, four counters, a date and a VIP flag, each
 * stored as a String behind a getter/setter pair. It has the same field set as NewBookCommentInfo,
 * but neither class refers to the other, so a change to one does not carry over.
 */
package com.hw.sixread.entity;

import com.hw.sixread.comment.entity.BaseEntity;

public class BookCommentInfo extends BaseEntity {
    /**
     * The identifier is kept as text; nothing here checks that it is numeric or non-null.
     */
    private String comment_id;
    private String nick_name;
    private String user_image;

    //书评主题
    private String title;
    //书评内容
    private String content;
    //浏览量
    private String clicks;
    //回复量
    private String replys;
    //赞数
    private String support;
    //踩数
    private String opposition;
    //评论日期
    private String create_date;
    /**
     * Together with nick_name and user_image it identifies the author. Like every field here it is
     * a String, so compare values with equals, not ==.
     */
    private String user_id;

    //VIP标志
    private String vip_flag;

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

    /**
     * Accessors only pass the reference through. A counter such as support "12" must be parsed,
     * for example with Integer.parseInt("12"), before it is added or compared, and a null or
     * non-numeric value fails at that point, not here.
     */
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

    /**
     * The date text is stored exactly as given; no format or time zone is parsed.
     */
    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    /**
     * No set of allowed values is checked here; callers decide what each flag string means.
     */
    public String getVip_flag() {
        return vip_flag;
    }

    public void setVip_flag(String vip_flag) {
        this.vip_flag = vip_flag;
    }
}
