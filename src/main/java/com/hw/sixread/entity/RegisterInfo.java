/*
 * Holds three strings, user_id, user_flag and sign_key, each with a getter/setter pair and no
 * checks, so any of them may be null.
 */
package com.hw.sixread.entity;

import com.hw.sixread.comment.entity.BaseEntity;

public class RegisterInfo extends BaseEntity {
    private String user_id;
    private String user_flag;
    private String sign_key;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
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
}
