/*
 * Settings screen whose three entries launch other screens by custom intent actions. The targets
 * are whichever activities declare those actions.
 */
package com.hw.sixread.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hw.sixread.comment.activity.BaseActivity;
import com.hw.sixread.my.R;

/**
 * 设置页面
 *
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    TextView feedbackView;
    TextView resetPasswordView;
    TextView changeUserView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_setting);
        feedbackView = (TextView)findViewById(R.id.tv_feedback);
        resetPasswordView = (TextView)findViewById(R.id.tv_change_password);
        changeUserView = (TextView)findViewById(R.id.tv_change_user);

    }

    @Override
    protected void initListeners() {
        resetPasswordView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        changeUserView.setOnClickListener(this);

        // Setting RESULT_OK during setup means any exit, including back, reports OK to the caller.
        setResult(RESULT_OK);
    }

    @Override
    public void onClick(View v) {
        if (v == resetPasswordView) {
            startActivity(new Intent("android.intent.action.sixread_resetpw"));
        } else if (v == feedbackView) {
            startActivity(new Intent("android.intent.action.sixread_feedback"));
        } else if (v == changeUserView) {
            // Switching user opens login and finishes this screen so it is not left in the back
            // stack.
            startActivity(new Intent("android.intent.action.sixread_login"));
            finish();
        }
    }
}
