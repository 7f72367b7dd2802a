/*
 * Runs a recharge through the Alipay SDK in two stages. First, recharge asks the server to create
 * an order, and the asynchronous reply supplies the order string and its signature. Then startPay
 * joins those into one pay string and hands it to PayTask on a new thread. The raw result comes
 * back as a message to PayHandler, which reads its status code, shows a toast and logs an
 * analytics event on success. The fields orderInfo and sign are state shared between the reply and
 * startPay, so a complete pay string exists only after requestOrder has succeeded.
 */
package com.hw.sixread.recharge.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.internal.LinkedTreeMap;
import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.recharge.api.RechargeApi;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Response;

public class AlipayPayment {
    private Context context;
    private String orderInfo;
    private String sign;
    private String money;
    private String type;
    private String coinType;
    /**
     * Created in the constructor with the looper of the calling thread, so results posted from the
     * pay thread are handled on that thread.
     */
    private Handler handler;

    public AlipayPayment(Context mContext, String rechargeType, String rechargeMoney, String rechargeCoinType) {
        this.context = mContext;
        this.money = rechargeMoney;
        this.type = rechargeType;
        this.coinType = rechargeCoinType;
        handler = new PayHandler(mContext);
    }

    /**
     * Needs orderInfo and sign from the order reply. The signature is URL-encoded in place, so
     * each call encodes the current value again.
     */
    public void startPay() {
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // The result has the form orderInfo&sign="encoded sign"&sign_type="RSA", with both
        // appended values in double quotes.
        final String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&sign_type=" + "\"RSA\"";
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The context must be an Activity; this cast runs on the pay thread, outside the
                // try block in onResponse.
                PayTask alipay = new PayTask((Activity) context);
                // pay blocks until the SDK returns its result string, which is why this runs on a
                // separate thread instead of the caller's.
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the raw result to handler so the toast is shown from the handler's thread
                // rather than from this worker thread.
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void recharge() {
        requestOrder();
    }

    /**
     * The callback fills orderInfo and sign and then calls startPay; the request passes type,
     * money and coin type unchanged.
     */
    private void requestOrder() {
        RechargeApi api = ApiFactory.create(RechargeApi.class);
        Call<HttpResult<Object>> call = api.createRechargeOrder(UserSession.getUserId(),
                UserSession.getSignToken(), type, money, coinType, "1");
        call.enqueue(new retrofit2.Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                // body() is null for non-2xx responses, which is treated as a failed order.
                HttpResult<Object> result = response.body();
                if (result != null && result.isFlag()) {
                    try {
                        // The content is untyped, so it is read as nested maps: content.data.str
                        // is the order string and content.data.sign its signature. A missing map
                        // or a wrong type throws and lands in the catch below.
                        LinkedTreeMap object = (LinkedTreeMap) result.getContent();
                        object = (LinkedTreeMap) object.get("data");

                        orderInfo = (String) object.get("str");
                        sign = (String) object.get("sign");
                        startPay();
                    } catch (Exception e) {
                        Toast.makeText(context, "订单生成失败，请稍后再试...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "订单生成失败，请稍后再试...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                // Retrofit calls this for transport errors such as no connection; error status
                // codes go to onResponse instead.
                Toast.makeText(context, "网络连接不可用，请稍后再试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * PayHandler acts only on messages with this what value and ignores any other.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Static, so it holds no implicit reference to the AlipayPayment that created it.
     */
    private static class PayHandler extends Handler {
        WeakReference<Context> contextRef;
        Context context;
        public PayHandler(Context context) {
            super();
            contextRef = new WeakReference<Context>(context);
            this.context = contextRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw SDK string. Only the status code picks the toast:
                    // 8000 gets the confirming message, and any other value than 9000 or 8000 is
                    // reported as failure.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        MobclickAgent.onEvent(context, "um_event_alipay_success");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    }
}
