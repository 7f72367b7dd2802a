/*
 * Shows the recharge amounts offered for one payment type and starts a payment when an amount is
 * tapped. initData reads the "rechargetype" extra, sets the title for "15" or "19", and passes the
 * exchange-list call to the base class through request. onApiSuccess receives the parsed
 * RechargeMoney and hands it to showExchangeData, which fills a two-column grid and the comment
 * text. A tap passes the tapped item's pay_money to startPayment, which builds an Alipay or WeChat
 * payment for the same type. For type "19", onActivityResult turns the returned respCode into a
 * toast.
 */
package com.hw.sixread.recharge.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hw.sixread.comment.activity.BaseNetActivity;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.listener.RecyclerItemClickListener;
import com.hw.sixread.recharge.R;
import com.hw.sixread.recharge.adapter.RechargeExchangAdapter;
import com.hw.sixread.recharge.api.RechargeApi;
import com.hw.sixread.recharge.entity.RechargeExchangInfo;
import com.hw.sixread.recharge.entity.RechargeMoney;
import com.hw.sixread.recharge.pay.AlipayPayment;
import com.hw.sixread.recharge.pay.WeChatPayment;

import java.util.ArrayList;

import retrofit2.Call;

public class RechargeExchangActivity extends BaseNetActivity<RechargeApi, RechargeMoney> {
    RecyclerView recyclerView;
    HeadBar headBar;
    private String rechargeType;
    RechargeExchangAdapter exchangAdapter;
    private ArrayList<RechargeExchangInfo> exchangeList;
    private String comments;
    TextView rechargeCommentText;

    /**
     * The flag is passed through unchanged; all list and text setup happens in showExchangeData.
     */
    @Override
    public void onApiSuccess(int flag, RechargeMoney entity) {
        RechargeMoney money = (RechargeMoney) entity;
        showExchangeData(flag, money);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_rechargeexchang);
        headBar = (HeadBar) findViewById(R.id.headBar);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview);
        rechargeCommentText = (TextView)findViewById(R.id.tv_rechargecomment);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // The "rechargetype" extra must be present, or the equals calls throw. Only "15" and "19"
        // set a title; any other value keeps the layout's title.
        rechargeType = getIntent().getStringExtra("rechargetype");
        if(rechargeType.equals("15")){
            headBar.setTitle("支付宝充值");
        }else if(rechargeType.equals("19")){
            headBar.setTitle("微信充值");
        }

        // The list is created before the request so that showExchangeData can append to it. The
        // tap handler reads from this same list.
        exchangeList = new ArrayList<>();

        // The last argument fills the devos form field with "1", the same value the balance call
        // in RechargeWayActivity sends.
        Call<HttpResult<RechargeMoney>> call = ((RechargeApi)api).fetchRechargeExchange
                (UserSession.getUserId(), UserSession.getSignToken(), rechargeType, "1");
        request(call);
    }

    public void showExchangeData(int flag, RechargeMoney entity){
        // Items are appended to whatever exchangeList already holds.
        exchangeList.addAll(entity.getData());

        exchangAdapter = new RechargeExchangAdapter(this,exchangeList);
        // Tap positions are mapped back into exchangeList, so the adapter must show the items in
        // list order. Long presses do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startPayment(exchangeList.get(position).getPay_money());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        recyclerView.setAdapter(exchangAdapter);
        // Two columns: for example, 5 amounts fill three rows, and the last row has one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        comments =  entity.getComments();
        rechargeCommentText.setText(comments);
    }


    /**
     * Returns early when no data Intent comes back. Only "19" recharges read respCode: "00" means
     * success, "02" cancelled, and "01" or "03" failure. Any other code shows a toast with empty
     * text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        // 处理支付控件返回的结果码
        if(rechargeType.equals("19")){
            String msg = "";
            String str = data.getExtras().getString("respCode");
            if (str.equals("00")) {
                msg = "支付成功";
            } else if (str.equals("02")) {
                msg = "支付取消";
            } else if (str.equals("01")) {
                msg = "支付失败";
            } else if (str.equals("03")) {
                msg = "支付失败";
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

        }

    }



    /**
     * Uses the same type codes as the title. Alipay runs through recharge() and WeChat through
     * start(), and both get "0" as the last argument. The waiting toast appears even when the type
     * matches neither branch.
     */
    private void startPayment(String rechargeMoney){
        if(rechargeType.equals("15")){
            AlipayPayment alipayPayment = new AlipayPayment(this,rechargeType,rechargeMoney,"0");
            alipayPayment.recharge();
        }else if(rechargeType.equals("19")){
            WeChatPayment weChatPayment = new WeChatPayment(this,rechargeType,rechargeMoney,"0");
            weChatPayment.start();
        }
        Toast.makeText(this,"正在发起充值请求，请稍等...", Toast.LENGTH_SHORT).show();
    }

}
