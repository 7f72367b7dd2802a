/*
 * Holds one exchange option of a recharge list: the pay type, the amount paid, the bonus given and
 * the exchange rate. All four values are kept as strings exactly as they are set, with no parsing
 * or checks.
 */
package com.hw.sixread.recharge.entity;

import com.hw.sixread.comment.entity.BaseEntity;

public class RechargeExchangInfo extends BaseEntity {

    private String pay_type;
    private String pay_money;
    private String give_money;
    private String exchange_rate;


    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setGive_money(String give_money) {
        this.give_money = give_money;
    }

    public String getGive_money() {
        return give_money;
    }

    public void setExchange_rate(String exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public String getExchange_rate() {
        return exchange_rate;
    }
}
