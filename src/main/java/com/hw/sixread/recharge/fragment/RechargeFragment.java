/*
 * Shows the available payment methods as a refreshable list and handles the user's choice.
 * requestPage loads the methods for the current session, and createAdapter wires every row click
 * back through onViewEvent into onPayItemClick. Arguments read in initViews can preset an amount
 * and coin type. With both set, a click starts payment directly; with either empty, it opens the
 * exchange screen or the WeChat pay web page instead. Payment codes are parsed from each method's
 * pay_type string, so a non-numeric value throws NumberFormatException.
 */
package com.hw.sixread.recharge.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.comment.fragment.ListFragment;
import com.hw.sixread.comment.listener.ViewEventListener;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.entity.Instances;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.recharge.R;
import com.hw.sixread.recharge.activity.RechargeExchangActivity;
import com.hw.sixread.recharge.activity.RechargeWebViewActivity;
import com.hw.sixread.recharge.adapter.RechargeWayAdapter;
import com.hw.sixread.recharge.api.RechargeApi;
import com.hw.sixread.recharge.entity.RechargeTypeInfo;
import com.hw.sixread.recharge.util.PackageChecker;
import com.hw.sixread.recharge.pay.AlipayPayment;
import com.hw.sixread.recharge.pay.WeChatPayment;
import com.umeng.analytics.MobclickAgent;

import galroren.rocoosample.dodola.com.comment.databinding.RefreshRecyclerviewBinding;

public class RechargeFragment extends ListFragment<RechargeApi, BaseListEntity<RechargeTypeInfo>, RefreshRecyclerviewBinding> implements
        ViewEventListener {

    /**
     * Built with each fragment, so it holds the user id and token of the user who opens the screen.
     */
    public final String WX_PAY_URL = "https://shop.example/pay/app_wxpay?user_id=" + UserSession.getUserId() + "&user_sign=" + UserSession.getSignToken();
    /**
     * An empty string means no preset; onPayItemClick checks both fields to choose between
     * starting a payment directly and opening another screen.
     */
    private String money = "";
    private String coinType = "";

    @Override
    public void onViewEvent(View view, Object data) {
        // The data comes from the row's type info, passed on by the row binding's click callback.
        onPayItemClick(view, (RechargeTypeInfo) data);
    }

    public static RechargeFragment newInstance() {
        RechargeFragment fragment = new RechargeFragment();
        return fragment;
    }

    public static RechargeFragment newInstanceWithArgs(String rechargeMoney, String rechargeType) {
        Bundle args = new Bundle();
        // These keys must match the ones initViews reads back.
        args.putString("rechargemoney", rechargeMoney);
        args.putString("rechargecointype", rechargeType);
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Bundle args = getArguments();
        if (args != null) {
            // Replaces the empty defaults only when arguments exist, which newInstance never sets.
            money = args.getString("rechargemoney");
            coinType = args.getString("rechargecointype");
        }
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recyclerview;
    }

    @Override
    public void requestPage(int page, boolean isShowLoad) {
        // Uses the session's user id and sign token from the moment of each request, so a login
        // change is picked up on the next refresh.
        request(page, ((RechargeApi) apiService).fetchRechargeTypes(UserSession.getUserId(), UserSession.getSignToken(), "1"), isShowLoad);
    }

    @Override
    public BaseAdapter2 createAdapter() {
        RechargeWayAdapter adapter = new RechargeWayAdapter(dataList);
        // Each row's click reaches this fragment's onViewEvent through this Instances object.
        Instances<RechargeTypeInfo> event = new Instances<>(getActivity());
        event.setOnclick(this);
        adapter.setEventListener(event);
        return adapter;
    }

    /**
     * Creates a payment object for code 15 or 19 and starts it, then always shows a "please wait"
     * toast.
     */
    private void startPayment(String payType, String money, String cointype) {
        // 15: Alipay, 19: WeChat Pay
        switch (Integer.parseInt(payType)) {
            case 15:
                AlipayPayment alipayPayment = new AlipayPayment(getActivity(), payType, money, cointype);
                alipayPayment.recharge();
                break;
            case 19:
                WeChatPayment weChatPay = new WeChatPayment(getActivity(), payType, money, cointype);
                weChatPay.start();
                break;
        }
        Toast.makeText(getActivity(), "正在发起充值请求，请稍等...", Toast.LENGTH_SHORT).show();
    }

    public void onPayItemClick(View view, RechargeTypeInfo rechargeTypeInfo) {
        String payType = rechargeTypeInfo.getPay_type();
        // Parsed once here and used by both branches below.
        int payId = Integer.parseInt(payType);

        // With no preset amount, the only WeChat case that skips the exchange screen is status
        // "2", which opens the web pay page; every other method opens the exchange screen with its
        // pay type.
        if (money.equals("") || coinType.equals("")) {
            if (payId == 19) {
                if ("2".equals(rechargeTypeInfo.getStatus())) {
                    Intent intent = new Intent(getActivity(), RechargeWebViewActivity.class);
                    intent.putExtra("linkurl", WX_PAY_URL);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), RechargeExchangActivity.class);
                    intent.putExtra("rechargetype", rechargeTypeInfo.getPay_type());
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getActivity(), RechargeExchangActivity.class);
                intent.putExtra("rechargetype", rechargeTypeInfo.getPay_type());
                startActivity(intent);
            }
        } else {
            // A preset amount pays at once. For example, money "6", coin type "1" and pay type
            // "19" with status "1" reach startPayment only if the WeChat package is installed;
            // otherwise a toast explains why.
            switch (payId) {
                case 15:
                    MobclickAgent.onEvent(getActivity(), "um_event_alipay_recharge");
                    startPayment(rechargeTypeInfo.getPay_type(), money, coinType);
                    break;
                // Code 17 goes to startPayment without an analytics event.
                case 17:
                    startPayment(rechargeTypeInfo.getPay_type(), money, coinType);
                    break;
                case 19:
                    MobclickAgent.onEvent(getActivity(), "um_event_wechat_recharge");
                    if ("2".equals(rechargeTypeInfo.getStatus())) {
                        Intent intent = new Intent(getActivity(), RechargeWebViewActivity.class);
                        intent.putExtra("linkurl", WX_PAY_URL);
                        startActivity(intent);
                    } else {
                        // Checks for the WeChat app by package name before starting, because that
                        // payment needs it on the device.
                        if (PackageChecker.isAppInstalled(getActivity(), "com.tencent.mm")) {
                            startPayment(rechargeTypeInfo.getPay_type(), money, coinType);
                        } else {
                            Toast.makeText(getActivity(), "目前你的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }
}
