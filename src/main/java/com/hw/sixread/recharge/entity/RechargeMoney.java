/*
 * Recharge list response whose items are RechargeExchangInfo entries, plus a separate comments
 * string.
 */
package com.hw.sixread.recharge.entity;

import com.hw.sixread.comment.entity.BaseListEntity;

public class RechargeMoney extends BaseListEntity<RechargeExchangInfo> {

    private String comments;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
