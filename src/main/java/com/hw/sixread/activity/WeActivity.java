/*
 * Builds a page with a bold centred title and scrollable text entirely in code rather than from a
 * layout resource. initData then fills it from the intent: the title from extra "title", and the
 * text chosen by extra "flg".
 */
package com.hw.sixread.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.comment.activity.BaseActivity;

/**
 * 用户协议和隐私政策页面：extra "title" 为标题，"flg" 为 1 显示隐私政策，2 显示用户协议
 */
public class WeActivity extends BaseActivity {
    TextView titleView;
    TextView contentView;

    @Override
    protected void initLayout() {
        // Converts 15 dp to pixels by adding 0.5 and truncating, which rounds to the nearest
        // pixel. At density 2.0 this gives 30.5, stored as 30.
        int padding = (int) (15 * getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);

        titleView = new TextView(this);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        rootLayout.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(this);
        contentView = new TextView(this);
        contentView.setTextSize(14);
        contentView.setTextColor(Color.BLACK);
        contentView.setPadding(padding, 0, padding, padding);
        scrollView.addView(contentView);
        // A height of 0 with weight 1 lets the scroll view take all the height left under the
        // title, so long text scrolls while the title stays in place.
        rootLayout.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(rootLayout);
    }

    @Override
    protected void initData() {
        titleView.setText(getIntent().getStringExtra("title"));
        // A missing flg defaults to 1. Any value other than 2 shows the privacy policy, so 0 or 3
        // behave like 1.
        int flg = getIntent().getIntExtra("flg", 1);
        contentView.setText(flg == 2 ? R.string.user_agreement_content : R.string.privacy_policy_content);
    }
}
