/*
 * Starts a recharge through PaySdk. start asks the server to create an order, copies the order id
 * and the payinfo fields from the reply into this object, and trims the amount to a whole number.
 * It then writes these values into PaySdk's static fields and launches its payment screen. Because
 * the parameters travel through static fields, fillPayParams must set them all before pay runs,
 * and each payment overwrites the previous values. Any error while parsing the reply or launching
 * shows the same order-failed toast as a rejected request.
 */
package com.hw.sixread.recharge.pay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.recharge.api.RechargeApi;
import com.pay.sdk.core.PaySdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeChatPayment {
    Context context;

    /**
     * These five fields are filled only from the order reply and copied into PaySdk. The three
     * fields below hold the request inputs.
     */
    private String customerId;
    private String money;
    private String noticeUrl;
    private String sign;
    private String orderId;

    private String rechargeMoney;
    private String rechargeType;
    private String coinType;

    public WeChatPayment(Context mContext, String rechargeType, String rechargeMoney, String rechargeCoinType) {
        this.context = mContext;
        this.rechargeType = rechargeType;
        this.rechargeMoney = rechargeMoney;
        this.coinType = rechargeCoinType;
    }

    public void start() {
        requestOrder();
    }

    private void requestOrder() {
        RechargeApi api = ApiFactory.create(RechargeApi.class);
        Call<HttpResult<Object>> call = api.createRechargeOrder(UserSession.getUserId(),
                UserSession.getSignToken(), rechargeType, rechargeMoney, coinType, "1");
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                HttpResult<Object> result = response.body();
                if (result != null && result.isFlag()) {
                    try {
                        // Expected shape: content.data.order_id, plus content.data.payinfo with
                        // customerid, notice_url, sign and money. A missing map or a wrong type
                        // throws into the catch, which also covers exceptions from fillPayParams
                        // and launchPay.
                        LinkedTreeMap object = (LinkedTreeMap) result.getContent();
                        object = (LinkedTreeMap) object.get("data");
                        WeChatPayment.this.orderId = (String) object.get("order_id");
                        object = (LinkedTreeMap) object.get("payinfo");
                        WeChatPayment.this.customerId = (String) object.get("customerid");
                        WeChatPayment.this.noticeUrl = (String) object.get("notice_url");
                        WeChatPayment.this.sign = (String) object.get("sign");
                        Object tempMoney = object.get("money");

                        // money may arrive as a number from the untyped JSON map. For example, a
                        // Double 30.0 becomes "30.0" here.
                        if (!(tempMoney instanceof String)) {
                            WeChatPayment.this.money = String.valueOf(tempMoney);
                        } else {
                            WeChatPayment.this.money = (String) object.get("money");
                        }

                        // Cuts the text at the first dot, so "30.0" becomes "30" and "12.50"
                        // becomes "12".
                        int index = WeChatPayment.this.money.indexOf(".");
                        if (index != -1) {
                            WeChatPayment.this.money = WeChatPayment.this.money.substring(0, index);
                        }
                        fillPayParams();
                    } catch (Exception e) {
                        Toast.makeText(context, "订单生成失败，请稍后再试...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "订单生成失败，请稍后再试...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                Toast.makeText(context, "网络连接不可用，请稍后再试...", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Goods name, description, service code and channel code are fixed for every order; only the
     * other five fields vary.
     */
    private void fillPayParams() {
        PaySdk.customerId = customerId;
        PaySdk.goodsName = "书香阅读币";
        PaySdk.money = money;
        PaySdk.goodsDesc = "书香阅读币";
        PaySdk.noticeUrl = noticeUrl;
        PaySdk.serviceCode = "100000";
        PaySdk.orderId = orderId;
        PaySdk.channelCode = "13";
        PaySdk.sign = sign;
        launchPay();
    }

    private void launchPay() {
        // Requires an Activity context. A ClassCastException here is caught by the try in
        // onResponse and shown as an order failure.
        PaySdk.pay((Activity)context);
    }
}
