/*
 * Holds one payment method as shown in the recharge list. The row binding shows the name and tips,
 * and RechargeFragment parses pay_type as an integer code and checks status against "2". All
 * fields are plain strings with no checks on set.
 */
package com.hw.sixread.recharge.entity;

import com.hw.sixread.comment.entity.BaseEntity;

public class RechargeTypeInfo extends BaseEntity {

    private String pay_type;
    private String pay_name;
    private String pay_tips;
    private String icon_url;
    /**
     * RechargeFragment compares this only to "2", which sends WeChat payments to the web page
     * flow.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_name(String pay_name) {

        this.pay_name = pay_name;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_tips(String pay_tips) {
        this.pay_tips = pay_tips;
    }

    public String getPay_tips() {
        return pay_tips;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

}
