/*
 * Hosts a RechargeFragment under a fixed "支付" title, preset with the amount and coin type passed
 * in the launching intent.
 */
package com.hw.sixread.recharge.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.hw.sixread.comment.activity.BaseActivity;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.recharge.R;
import com.hw.sixread.recharge.fragment.RechargeFragment;

public class RechargeMonthActivity extends BaseActivity {
    private RechargeFragment paymentFragment;
    String rechargeMoney;
    String rechargeCoinType;

    /**
     * The empty body drops any result delivered to this activity and skips the superclass handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_rechargetype);
        HeadBar headBar = (HeadBar) findViewById(R.id.headBar);
        headBar.setTitle("支付");
        RelativeLayout rlRecharge = (RelativeLayout) findViewById(R.id.rl_recharge);
        // Hides the rl_recharge block of the shared activity_rechargetype layout.
        // RechargeWayActivity, which uses the same layout, leaves this block untouched.
        rlRecharge.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {

        // Both extras go straight to newInstanceWithArgs without a null check here.
        rechargeMoney = getIntent().getStringExtra("rechargemoney");
        rechargeCoinType = getIntent().getStringExtra("rechargecointype");//充值币种

        paymentFragment = RechargeFragment.newInstanceWithArgs(rechargeMoney,rechargeCoinType);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // replace removes whatever ly_frame already holds. commit only schedules the change, so
        // the fragment is attached after this method returns.
        trans.replace(R.id.ly_frame, paymentFragment);
        trans.commit();
    }

    @Override
    protected void initListeners() {

    }
}
