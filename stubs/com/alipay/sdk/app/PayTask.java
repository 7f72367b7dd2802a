// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the Alipay SDK is not served by any
// registry the build reaches). Billing stand-in: it takes no payment and answers "not paid" in the
// resultStatus={..};memo={..};result={..} form that recharge.pay.PayResult reads. Only a test's own
// call to setTestResult may make it give another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String NOT_PAID = "resultStatus={4000};memo={支付服务不可用，未付款};result={}";
    private static volatile String testResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the order described by orderInfo; blocks the calling thread (callers run it off the
     * main thread). Answers not paid.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String result = testResult;
        return result != null ? result : NOT_PAID;
    }

    /**
     * For tests only: the raw answer every later pay() gives, or null for the not-paid answer.
     */
    public static void setTestResult(String result) {
        testResult = result;
    }
}
