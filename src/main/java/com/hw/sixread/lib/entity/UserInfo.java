/*
 * Holds a user's account data with getters and setters and, unlike the book entities, does not
 * extend BaseEntity. All accessors are plain except getIs_author and isZhuozhe, which read
 * is_author, held as an Object, and branch on its runtime type.
 */
package com.hw.sixread.lib.entity;

public class UserInfo {
    private int id;
    private String user_id;
    private String user_name;
    private String user_image;
    private String mobile;
    private String vip_time;
    private String vip_type;
    private String nick_name;
    private String level;
    private String sign_key;
    private String user_flag;//用户标识
    /**
     * money is an int while present_money is a String, so combining the two needs parsing first.
     */
    private int money;
    private String present_money;
    private boolean is_news;
    /**
     * May hold a String, a Boolean or null; only a String counts for isZhuozhe.
     */
    private Object is_author;
    private String author_name;
    private boolean zhuozhe;
    private String text;
    private boolean show;

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getMoney() {
        return money;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setPresent_money(String present_money) {
        this.present_money = present_money;
    }

    public String getPresent_money() {
        return present_money;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getVip_time() {
        return vip_time;
    }

    public void setVip_time(String vip_time) {
        this.vip_time = vip_time;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public void setUser_flag(String user_flag) {
        this.user_flag = user_flag;
    }

    public String getUser_flag() {
        return user_flag;
    }

    public void setSign_key(String sign_key) {
        this.sign_key = sign_key;
    }

    public String getSign_key() {
        return sign_key;
    }

    public boolean is_news() {
        return is_news;
    }

    public void setIs_news(boolean is_news) {
        this.is_news = is_news;
    }


    public Object getIs_author() {
        // Returns the String form when is_author is a String, else "0": "1" gives "1", while
        // Boolean true and null both give "0". The declared type is Object, but the value returned
        // is always a String.
        return isZhuozhe() ? String.valueOf(is_author) : "0";
    }

    public void setIs_author(Object is_author) {
        this.is_author = is_author;
    }

    public boolean isZhuozhe() {
        // True only when is_author is a String, whatever its content: "0" gives true, while
        // Boolean false and null give false.
        return !(is_author instanceof Boolean) && is_author instanceof String;
    }

    public void setZhuozhe(boolean zhuozhe) {
        this.zhuozhe = zhuozhe;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
