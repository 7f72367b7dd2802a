// Stand-in for the payment SDK's com.pay.sdk.core.PaySdk (not served by any registry the build
// reaches). Billing stand-in: the order is set through the static fields, pay(Activity) takes no
// payment and, as the real SDK hands its result back, delivers it to the activity's
// onActivityResult with the extra "respCode": "03" (payment failed, no payment service in this
// build).
package com.pay.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PaySdk {
    public static String customerId;
    public static String goodsName;
    public static String money;
    public static String goodsDesc;
    public static String noticeUrl;
    public static String serviceCode;
    public static String orderId;
    public static String channelCode;
    public static String sign;

    private static final int REQUEST_CODE = 0x5d;
    private static final String NOT_PAID = "03";

    private PaySdk() {
    }

    /**
     * Pays the order held in the static fields; the result reaches activity.onActivityResult on
     * the main thread.
     */
    public static void pay(final Activity activity) {
        final Intent data = new Intent();
        data.putExtra("respCode", NOT_PAID);
        data.putExtra("orderId", orderId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, Activity.RESULT_CANCELED, data);
            }
        });
    }

    private static void deliver(Activity activity, int resultCode, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, REQUEST_CODE, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the pay result", e);
        }
    }
}
