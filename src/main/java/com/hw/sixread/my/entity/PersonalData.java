package com.hw.sixread.my.entity;

import android.databinding.BaseObservable;

/**
 * 个人资料；昵称、生日、地址、QQ、电话与编辑页双向绑定
 */
public class PersonalData extends BaseObservable {
    private String nick_name;
    private String birthday;
    private String address;
    private String qq;
    private String telphone;
    private String user_image;
    private String sex;
    private boolean is_author;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
        notifyChange();
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
        notifyChange();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
        notifyChange();
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
        notifyChange();
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
        notifyChange();
    }

    public String getUser_image() {
        return user_image;
    }

    public String getSex() {
        return sex;
    }

    public boolean is_author() {
        return is_author;
    }
}
