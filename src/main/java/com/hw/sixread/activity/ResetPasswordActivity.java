/*
 * Lets a signed-in user change their password by typing the old password, a new one and a
 * confirmation. The layout is built with data binding. initData sets the title texts, then wires
 * the back and submit clicks. Submit validates the three fields and sends updatePassword under
 * request tag -1; onApiSuccess for that tag shows a success toast and closes the screen.
 */
package com.hw.sixread.activity;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.activity.BaseNetActivity;
import com.hw.sixread.databinding.ActivityResetPasswordBinding;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.whole.CBApplication;

/**
 *  功能描述：重置密码页面
 */
public class ResetPasswordActivity extends BaseNetActivity<ApiService, Object> {

    /**
     * Assigned in initLayout; every later method reads views through it, so it must be set before
     * initData runs.
     */
    ActivityResetPasswordBinding binding;

    @Override
    protected void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_resetpassword);
    }

    @Override
    protected void initData() {
        bindTexts();
        getApiClass();
    }

    @Override
    public void onApiSuccess(int flag, Object data) {
        // Only tag -1, the one used by the submit request, is acted on; other tags are ignored.
        switch (flag){
            case -1:
                ToastUtils.show(getString(R.string.resetpassword_true_text));
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 绑定文本内容
     */
    protected void bindTexts(){
        binding.tvTitleText.setText(getString(R.string.updatepass));
        binding.tvTitleSubmit.setText(getString(R.string.certain));
    }

    /**
     * 设置回调类
     */
    protected void getApiClass(){
        //返回
        binding.ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //提交
        binding.tvTitleSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPasswordString = binding.edtOldPassword.getText().toString();
                String newPasswordString = binding.edtNewPassword.getText().toString();
                String confirmPasswordString = binding.edtConfirmPassword.getText().toString();
                if(validateInput(oldPasswordString,newPasswordString,confirmPasswordString)){
                    // The credentials come from CBApplication, not UserSession. The new password
                    // is sent as typed, and the confirmation is used only for the local check.
                    request(-1, ((ApiService) api).updatePassword(CBApplication.getUserId_2(),CBApplication.getMd5UserSignKey(),oldPasswordString,newPasswordString,"1"));

                }
            }
        });
    }

    /**
     * 修改密码前的一些验证
     * @param edtOldPassword  原始密码
     * @param edtNewPassword  新密码
     * @param edtConfirmPassword  确认密码
     */
    private boolean validateInput(String edtOldPassword,String edtNewPassword,String edtConfirmPassword){
        // Checks run in order and the first failure shows its toast and stops: for old "a", new
        // "b" and confirm "c", the first two checks pass and the mismatch toast is shown. Returns
        // true only when all three fields are non-empty and the new password equals the
        // confirmation.
        boolean mark = true;
        if (TextUtils.isEmpty(edtOldPassword)) {//判断原始密码是否为空
            mark = false;
            ToastUtils.show(getString(R.string.oldpassword_empty_text));
        } else if (TextUtils.isEmpty(edtNewPassword) || TextUtils.isEmpty(edtConfirmPassword)) {
            mark = false;
            ToastUtils.show(R.string.newpassword_empty_text);
        } else if (!edtNewPassword.equals(edtConfirmPassword)) {//判断用户输入的密码和确认密码是否相等
            mark = false;
            ToastUtils.show(R.string.confirmpassword_tips1);
        }
        return mark;
    }
}
