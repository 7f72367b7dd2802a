/*
 * Sets a safety password from two fields that must match. The confirmed value is sent together
 * with an MD5 hash made from the user id and the password. initLayout finds the views, and
 * initData sets the title and wires the save button. Success on request tag -1 closes the screen.
 */
package com.hw.sixread.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.activity.BaseNetActivity;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.ui.CleanEditText;
import com.hw.sixread.whole.CBApplication;

/**
 * 类说明：设置安全密码
 */
public class SetPasswordActivity extends BaseNetActivity<ApiService, Object> {

    HeadBar headBar;
    CleanEditText newPasswordEdit;
    CleanEditText confirmPasswordEdit;
    TextView saveButton;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_setpassword);
        headBar = (HeadBar) findViewById(R.id.head_bar);
        newPasswordEdit = (CleanEditText) findViewById(R.id.edt_newpassword);
        confirmPasswordEdit = (CleanEditText) findViewById(R.id.edt_confirmpassword);
        saveButton = (TextView) findViewById(R.id.tv_save);
    }

    @Override
    protected void initData() {
        setupTitle();
        getApiClass();
    }

    @Override
    public void onApiSuccess(int flag, Object data) {
        // Only the tag -1 used by submitPassword is handled.
        switch (flag) {
            case -1:
                finish();
                break;
        }
    }

    protected void setupTitle() {
        headBar.setTitle(getString(R.string.setpassword_text));
    }

    /**
     * 设置回调类
     */
    protected void getApiClass() {
        //确定
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPasswordString = newPasswordEdit.getText().toString();
                String confirmPasswordString = confirmPasswordEdit.getText().toString();
                if (validatePasswords(newPasswordString, confirmPasswordString)) {
                    // After validation the confirmation equals the new password, so passing either
                    // sends the same value.
                    submitPassword(confirmPasswordString);
                }
            }
        });
    }

    private void submitPassword(String confirmPasswordString) {
        String userIdString = CBApplication.getUserId_2();
        // Sends the password as typed, plus CommonUtils.md5 of the CBApplication user id followed
        // by the password; user "42" with password "abc" hashes "42abc". The request's own user id
        // and token come from UserSession.
        request(-1, ((ApiService) api).setPassword(UserSession.getUserId(), UserSession.getSignToken(), confirmPasswordString, CommonUtils.md5(userIdString + confirmPasswordString), "1"));
    }

    /**
     * 验证输入的密码
     * @param newPassword  新密码
     * @param confirmPassword  确认密码
     */
    private boolean validatePasswords(String newPassword, String confirmPassword) {
        // Either field empty shows newpassword_empty_text, and a mismatch shows
        // confirmpassword_tips1. Returns true only when both fields are non-empty and equal; no
        // old password is asked for.
        boolean mark = true;

        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            mark = false;
            ToastUtils.show(R.string.newpassword_empty_text);
        } else if (!newPassword.equals(confirmPassword)) {//判断用户输入的密码和确认密码是否相等
            mark = false;
            ToastUtils.show(R.string.confirmpassword_tips1);
        }
        return mark;
    }
}
