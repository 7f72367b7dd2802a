/*
 * Hosts a single OrderRecordFragment, placed into the loFragment container when initData runs.
 */
package com.hw.sixread.my.activity;

import android.support.v4.app.FragmentTransaction;

import com.hw.sixread.comment.activity.BaseActivity;
import com.hw.sixread.my.R;
import com.hw.sixread.my.records.OrderRecordFragment;

public class MineBuyActivity extends BaseActivity {
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_mine_buy);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        OrderRecordFragment orderFragment = new OrderRecordFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace clears any fragment already in the container, so it holds at most this one.
        transaction.replace(R.id.loFragment, orderFragment);
        transaction.commit();
    }
}
