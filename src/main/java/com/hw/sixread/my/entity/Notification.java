package com.hw.sixread.my.entity;

import com.hw.sixread.comment.entity.BaseEntity;

/**
 * 消息中心的一条通知
 */
public class Notification extends BaseEntity {
    private String create_date;
    private String content;

    public String getCreate_date() {
        return create_date;
    }

    public String getContent() {
        return content;
    }
}
