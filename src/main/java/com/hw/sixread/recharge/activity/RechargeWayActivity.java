/*
 * Recharge-method screen: it embeds a RechargeFragment with no preset amount and shows the user's
 * account id and coin balance. initView inflates the layout and adds the fragment, and initData
 * fills the account line. onResume requests the balance again each time the screen returns to the
 * foreground, so the coin line is refreshed after other screens close.
 */
package com.hw.sixread.recharge.activity;

import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.hw.sixread.comment.activity.BaseActivity;
import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.recharge.R;
import com.hw.sixread.recharge.api.RechargeApi;
import com.hw.sixread.recharge.entity.RechargeTypeInfo;
import com.hw.sixread.recharge.fragment.RechargeFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 充值方式选择
 */
public class RechargeWayActivity extends BaseActivity {
    private RechargeFragment paymentFragment;

    TextView accountText;
    TextView coinText;
    ArrayList<RechargeTypeInfo> rechargeTypes;

    @Override
    protected void onResume() {
        super.onResume();
        fetchUserMoney();
    }

    /**
     * Builds its own Retrofit call instead of going through a base class. On Android, Retrofit
     * delivers the callback on the main thread, so coinText can be set directly. Failures, and
     * responses whose flag is false, leave the previous text in place.
     */
    private void fetchUserMoney() {
        RechargeApi mApi = ApiFactory.create(RechargeApi.class);
        Call<HttpResult<Object>> call = mApi.fetchUserMoney(
                UserSession.getUserId(), UserSession.getSignToken(), "1");
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                HttpResult<Object> res = response.body();
                if (res != null && res.isFlag()) {
                    // Gson parses an untyped Object content into a LinkedTreeMap. usermoney must
                    // arrive as a JSON string, or this cast throws.
                    String rechargeMoney = (String) ((LinkedTreeMap) res.getContent()).get("usermoney");
                    // The balance is formatted into rechargetype_tips2 and rendered with
                    // Html.fromHtml, so the resource string can carry markup.
                    String coinStr = String.format(getString(R.string.rechargetype_tips2), rechargeMoney);
                    coinText.setText(Html.fromHtml(coinStr));
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_rechargetype);
        accountText = (TextView)findViewById(R.id.tv_rechargeaccount);
        coinText = (TextView)findViewById(R.id.tv_rechargecoin);

        paymentFragment = RechargeFragment.newInstance();
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.ly_frame, paymentFragment);
        trans.commit();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // The user id is formatted into rechargetype_tips3 and rendered as HTML, like the balance
        // line.
        String accountStr = String.format(getString(R.string.rechargetype_tips3),UserSession.getUserId());
        accountText.setText(Html.fromHtml(accountStr));
        rechargeTypes = new ArrayList<>();
    }
}
