/*
 * Bottom sheet that lists the recharge amounts for one payment type and starts a payment when one
 * is tapped. The type must be set with setRechargeType before the dialog is shown, because
 * onCreate immediately requests the amounts for that type. When the reply arrives, the list is
 * filled and a two-column grid is attached. A tap on an item passes that item's pay amount to
 * startRecharge, which picks the Alipay or WeChat flow by type. A failed or rejected request
 * leaves the grid empty.
 */
package com.hw.sixread.recharge.widgets;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.listener.RecyclerItemClickListener;
import com.hw.sixread.recharge.R;
import com.hw.sixread.recharge.adapter.RechargeExchangAdapter;
import com.hw.sixread.recharge.api.RechargeApi;
import com.hw.sixread.recharge.entity.RechargeExchangInfo;
import com.hw.sixread.recharge.entity.RechargeMoney;
import com.hw.sixread.recharge.pay.AlipayPayment;
import com.hw.sixread.recharge.pay.WeChatPayment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeDetailDialog extends android.support.v7.app.AppCompatDialog implements View.OnClickListener {
    private ImageView closeButton;
    RecyclerView recyclerView;
    private ArrayList<RechargeExchangInfo> moneyList;
    private Context context;
    RechargeExchangAdapter adapter;

    /**
     * Sent unchanged to the server and compared with "15" and "19" in startRecharge, so it must be
     * non-null before the dialog is created.
     */
    private String rechargeType;

    public void setRechargeType(String extraRechargeType) {
        rechargeType = extraRechargeType;
    }


    public RechargeDetailDialog(Context ctx) {
        this(ctx, R.style.ThirdShareDialog);
    }

    public RechargeDetailDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.anim_share_dialog);
        setContentView(R.layout.dialog_rechargedetail);
        initViews();
        bindListeners();
        // Runs after initViews, so moneyList and recyclerView exist by the time the reply arrives.
        loadRechargeMoney();
    }

    private void initViews() {
        moneyList = new ArrayList<>();
        closeButton = (ImageView) findViewById(R.id.iv_delete);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
    }

    protected void loadRechargeMoney() {
        RechargeApi api = ApiFactory.create(RechargeApi.class);
        Call<HttpResult<RechargeMoney>> call = api.fetchRechargeExchange(UserSession.getUserId(),
                UserSession.getSignToken(), rechargeType, "1");
        call.enqueue(new Callback<HttpResult<RechargeMoney>>() {
            @Override
            public void onResponse(Call<HttpResult<RechargeMoney>> call, Response<HttpResult<RechargeMoney>> response) {
                // body() is null for non-2xx responses, so it is checked before isFlag().
                HttpResult<RechargeMoney> result = response.body();
                if (result != null && result.isFlag()) {
                    RechargeMoney data = result.getContent();
                    // The same list object backs the adapter and the click lookup, so a grid
                    // position maps straight to its amount. getData must not be null here.
                    moneyList.addAll(data.getData());
                    adapter = new RechargeExchangAdapter(context, moneyList);
                    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context,
                            recyclerView, new RecyclerItemClickListener.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Uses the amount of the tapped cell. Each tap starts a new payment
                            // request.
                            startRecharge(moneyList.get(position).getPay_money());
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {
                        }
                    }));
                    recyclerView.setAdapter(adapter);
                    // Items fill two columns, so six amounts take three rows.
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    onMoneyLoaded();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<RechargeMoney>> call, Throwable t) {
            }
        });
    }

    private void onMoneyLoaded() {

    }

    /**
     * Types other than "15" and "19" start no payment, but the waiting toast still shows. Each tap
     * builds a fresh payment object, whose own callbacks report how the order went.
     */
    private void startRecharge(String rechargeMoney) {
        if (rechargeType.equals("15")) {
            // Both flows send coin type "0".
            AlipayPayment alipay = new AlipayPayment(context, rechargeType, rechargeMoney, "0");
            alipay.recharge();
            MobclickAgent.onEvent(context, "recharge_alipay");
        } else if (rechargeType.equals("19")) {
            WeChatPayment weChatPay = new WeChatPayment(context, rechargeType, rechargeMoney, "0");
            weChatPay.start();
            MobclickAgent.onEvent(context, "recharge_weixin");
        }
        Toast.makeText(context, "正在发起充值请求，请稍等...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        }
    }
}
