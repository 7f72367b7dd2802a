/*
 * Signs a user in either with an account and password sent to the login API, or through a
 * third-party platform whose profile is then sent to the open-registration API. A password login
 * goes out under request id -1 and comes back through onApiSuccess with that same id. The
 * third-party path runs through the share SDK callbacks, hops to the UI thread and makes its own
 * Retrofit call. Both paths store the user id, sign key and user flag in CBApplication and then
 * finish the screen.
 */
package com.hw.sixread.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.internal.LinkedTreeMap;
import com.hw.sixread.R;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.activity.BaseNetActivity;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.databinding.ActivityLoginBinding;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.entity.UserInfo;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.PreferenceUtils;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.whole.CBApplication;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录页面：手机号或用户ID加密码登录，第三方登录，注册和忘记密码入口
 */
public class LoginActivity extends BaseNetActivity<ApiService, UserInfo> implements View.OnClickListener, PlatformActionListener {

    /**
     * Set in initLayout; every other method reads its views through this binding.
     */
    ActivityLoginBinding binding;
    /**
     * Holds the account of the password login in flight. It is kept here because onApiSuccess
     * receives only the UserInfo, yet it must save the account as the remembered one.
     */
    private String account;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
    }

    @Override
    protected void initListeners() {
        binding.ivLoginWechat.setOnClickListener(this);
        binding.ivLoginQq.setOnClickListener(this);
        binding.ivLoginSina.setOnClickListener(this);
        binding.ivHistory.setOnClickListener(this);
        binding.tvForgetPassword.setOnClickListener(this);
        binding.tvLogin.setOnClickListener(this);
        binding.tvTitleRegister.setOnClickListener(this);
        // Toggling the checkbox switches the password field between plain and masked text. The
        // cursor is then put back at the end of the text so typing continues after the last
        // character.
        binding.cbDisplayPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                binding.edtPassword.setSelection(binding.edtPassword.length());
            }
        });
    }

    @Override
    protected void initData() {
        binding.headBar.setTitle(getString(R.string.login_text));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                attemptLogin();
                break;
            case R.id.iv_history:
                // Fills the account field with the account saved by the last successful password
                // login, or with empty text if none was saved, and puts the cursor at its end.
                binding.edtAccount.setText(PreferenceUtils.getValue(this, "loginaccount", ""));
                binding.edtAccount.setSelection(binding.edtAccount.length());
                break;
            case R.id.tv_forgetpassword:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
            case R.id.tv_title_register:
                // Registration starts at the phone-binding screen with registerFlag "1".
                startActivity(new Intent(this, BindMobActivity.class).putExtra("registerFlag", "1"));
                break;
            case R.id.iv_login_wechat:
                thirdLogin(Wechat.NAME);
                break;
            case R.id.iv_login_qq:
                thirdLogin(QQ.NAME);
                break;
            case R.id.iv_login_sina:
                thirdLogin(SinaWeibo.NAME);
                break;
        }
    }

    private void attemptLogin() {
        String sAccount = binding.edtAccount.getText().toString();
        String sPassword = binding.edtPassword.getText().toString();
        if (isInputValid(sAccount, sPassword)) {
            account = sAccount;
            // -1 is the request id that onApiSuccess switches on. The current session's user id
            // and sign token, plus the device id, are sent along with the credentials.
            request(-1, api.login(sAccount, sPassword, UserSession.getUserId(), UserSession.getSignToken(),
                    CommonUtils.getDeviceId(this), "1"));
        }
    }

    /**
     * 验证账号和密码输入，只提示第一个不合格的输入
     */
    private boolean isInputValid(String sAccount, String sPwd) {
        // The checks run in turn: empty account, then empty password, then a length outside 6 to
        // 30 characters. For example, a 5-character password fails, 6 and 30 pass, and 31 fails.
        // The account has no format check beyond being non-empty.
        boolean result = true;
        if (TextUtils.isEmpty(sAccount)) {
            ToastUtils.show(getString(R.string.login_tips1));
            result = false;
        } else if (TextUtils.isEmpty(sPwd)) {
            ToastUtils.show(getString(R.string.login_tips4));
            result = false;
        } else if (sPwd.length() < 6 || sPwd.length() > 30) {
            ToastUtils.show(getString(R.string.login_tips6));
            result = false;
        }
        return result;
    }

    @Override
    public void onApiSuccess(int flag, UserInfo userInfo) {
        switch (flag) {
            case -1:
                // Only request -1 is handled here. The session values and the full UserInfo go to
                // CBApplication before the account is saved and the screen closes.
                CBApplication.setUserId(userInfo.getUser_id());
                CBApplication.setUserSignKey(userInfo.getSign_key());
                CBApplication.setUserFlag(userInfo.getUser_flag());
                CBApplication.setmUserInfo(userInfo);
                PreferenceUtils.putValue(this, "loginaccount", account);
                ToastUtils.show(getString(R.string.login_true_text));
                finish();
                break;
        }
    }

    /**
     * 第三方登录：先由分享SDK授权并取得用户资料，再向服务端注册或登录该第三方账号
     */
    private void thirdLogin(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(this);
        // The outcome arrives through onComplete, onError or onCancel below, because this activity
        // was set as the platform's listener on the line before.
        platform.showUser(null);
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
        // Each of the three callbacks posts its work with runOnUiThread, so the toasts and the
        // network call start from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                registerOpen(platform.getDb());
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getString(R.string.login_third_false));
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getString(R.string.login_third_cancel));
            }
        });
    }

    private void registerOpen(PlatformDb db) {
        Call<HttpResult<Object>> call = api.registerOpen(db.get("unionid"), db.getUserId(), db.getUserName(),
                db.getUserIcon(), "1", "0", CommonUtils.getDeviceId(this), UserSession.getSignToken());
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                HttpResult<Object> result = response.body();
                // A null body, as Retrofit gives for a non-2xx answer, or a false flag both end in
                // the failure toast.
                if (result != null && result.isFlag()) {
                    // 返回内容与注册结果相同：user_id、user_flag、sign_key
                    LinkedTreeMap content = (LinkedTreeMap) result.getContent();
                    CBApplication.setUserId((String) content.get("user_id"));
                    CBApplication.setUserSignKey((String) content.get("sign_key"));
                    CBApplication.setUserFlag((String) content.get("user_flag"));
                    ToastUtils.show(getString(R.string.login_true_text));
                    finish();
                } else {
                    ToastUtils.show(getString(R.string.login_third_false));
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                ToastUtils.show(getString(R.string.login_third_false));
            }
        });
    }
}
