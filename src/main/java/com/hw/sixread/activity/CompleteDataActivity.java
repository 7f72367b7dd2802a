/*
 * Collects a nickname, password and gender to finish registering the signed-in session's account,
 * and lets the user upload an avatar along the way. Tapping the avatar starts SelectImageActivity
 * with request code 4882, and onActivityResult turns the returned file into a multipart upload
 * sent as request -7. Registration can be started from the head bar's right button or from the
 * register title view. It needs the relief checkbox ticked and valid input, then goes out as
 * request -1. onApiSuccess tells the two requests apart by id: -7 shows the new avatar, and -1
 * toasts and closes the screen.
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

import com.hw.sixread.R;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.basic.webview.WebViewActivity;
import com.hw.sixread.comment.activity.BaseNetActivity;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.databinding.CompleteDataBinding;
import com.hw.sixread.lib.utils.ImageLoader;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.lib.utils.clipimage.SelectImageActivity;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.whole.CBApplication;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CompleteDataActivity extends BaseNetActivity<ApiService, Object> implements View.OnClickListener, HeadBar.HeadBarListener {
    CompleteDataBinding binding;
    /**
     * Set in initLayout. The click handlers and the upload step use it as the Context, so they
     * depend on initLayout having run first.
     */
    Context context;

    /**
     * Left empty, so the head bar's back button does nothing on this screen.
     */
    @Override
    public void onBackClick() {

    }

    @Override
    public void onRightClick() {
        // Registration is only tried when the relief checkbox is ticked. Otherwise a toast asks
        // for it and nothing is sent.
        if (binding.reliefCheckBox.isChecked()) {
            attemptRegister();
        } else {
            ToastUtils.show(getString(R.string.relief_toast));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_completedata_relief:
                // Opens the relief text page in WebViewActivity, which receives the address
                // through the "linkurl" extra.
                startActivity(new Intent(context, WebViewActivity.class)
                        .putExtra("linkurl", "http://reader.example/mianze"));
                break;

            case R.id.iv_userimage:
                // Asks SelectImageActivity for a 90 by 90 image under request code 4882, the same
                // code that onActivityResult checks for.
                SelectImageActivity.start(this, 90, 90, 4882);
                overridePendingTransition(R.anim.share_slide_in, 0);
                break;

            case R.id.tv_title_register:
                if (binding.reliefCheckBox.isChecked()) {
                    attemptRegister();
                } else {
                    ToastUtils.show(getString(R.string.relief_toast));
                }
                break;

            // The two gender views act as a pair: selecting one clears the other, and sex holds
            // "M" or "W" for register.
            case R.id.tv_completedata_man:
                binding.manText.setSelected(true);
                binding.womanText.setSelected(false);
                sex = "M";
                break;

            case R.id.tv_completedata_woman:
                binding.manText.setSelected(false);
                binding.womanText.setSelected(true);
                sex = "W";
                break;
        }
    }

    /**
     * Filled from the image picker's result. avatarPath is reused by onApiSuccess to show the
     * image once request -7 succeeds.
     */
    private File avatarFile;
    private String avatarPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored, and a null Intent also skips the
        // upload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4882:
                    if (data != null) {
                        avatarPath = data.getStringExtra("absouble");
                        avatarFile = new File(avatarPath);
                        // Each value goes as its own form part: the user id, the sign token and
                        // the device id sit alongside the image part.
                        RequestBody userId = RequestBody.create(MultipartBody.FORM, UserSession.getUserId());
                        RequestBody sign = RequestBody.create(MultipartBody.FORM, UserSession.getSignToken());
                        RequestBody deviceNo = RequestBody.create(MultipartBody.FORM, CommonUtils.getDeviceId(context));
                        // The MIME type comes from the fixed upload name "portrait.jpg", not from
                        // the picked file's own name.
                        MediaType type = MediaType.parse(guessMimeType("portrait.jpg"));
                        RequestBody fileBody = RequestBody.create(type, avatarFile);
                        MultipartBody.Part partBody = MultipartBody.Part.createFormData("user_image", "portrait.jpg", fileBody);
                        request(-7, api.uploadHeadImg(userId, sign, partBody, deviceNo));
                    }
                    break;
            }
        }
    }

    //根据文件名获取媒体类型
    private String guessMimeType(String name) {
        // Looks the name up in the platform's file name map after URL-encoding it. A null lookup,
        // or an encoding failure that leaves the value null, falls back to
        // application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = null;
        try {
            contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(name, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Stays as the string "Null" until a gender view is tapped, and is passed to register
     * unchanged in that case.
     */
    private String sex = "Null";

    private void attemptRegister() {
        String sNickname = binding.nicknameEdit.getText().toString();
        String sPassword = binding.passwordEdit.getText().toString();
        boolean correctInput = isInputValid(sNickname, sPassword);

        if (correctInput) {
            register(sNickname, sPassword, sex);
        }
    }

    /**
     * 验证昵称和密码输入
     */
    private boolean isInputValid(String sNickname, String sPwd) {
        // Checks stop at the first failure, so the user sees only one toast. The nickname is only
        // checked for emptiness. Passwords must be 6 to 30 characters inclusive: 5 fails, 6 and 30
        // pass, and 31 fails.
        boolean result = true;
        if (TextUtils.isEmpty(sNickname)) {
            ToastUtils.show(getString(R.string.completedata_nickname_text));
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

    /**
     * http请求注册接口
     */
    private void register(String name, String pwd, String sex) {
        // The last argument is CommonUtils.md5 applied to CBApplication.getUserId_2() followed
        // directly by the raw password. The password itself is also passed as its own argument.
        request(-1, api.setMobilePassword(UserSession.getUserId(), UserSession.getSignToken(), name, pwd, sex,
                CommonUtils.md5(CBApplication.getUserId_2() + pwd)));
    }

    @Override
    protected void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_completedata);
        context = this;
        // Labels the head bar's right button, whose taps arrive in onRightClick.
        binding.headBar.setRightText("注册");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        binding.manText.setOnClickListener(this);
        binding.womanText.setOnClickListener(this);
        binding.userImage.setOnClickListener(this);
        binding.reliefText.setOnClickListener(this);
        binding.headBar.setHeadBarListener(this);
        binding.passwordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 选择状态 显示明文--设置为可见的密码
                    binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moves the cursor to the end of the text after switching to plain display, so
                    // typing continues after the existing characters. The hide branch does not do
                    // this.
                    binding.passwordEdit.setSelection(binding.passwordEdit.length());
                } else {
                    // 未选择状态 隐藏密码
                    binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    public void onApiSuccess(int requestId, Object obj) {
        switch (requestId) {
            case -7:
                // The picked file is shown in the avatar view only when the upload succeeds; if it
                // does not, the view is not updated here.
                ImageLoader.loadImage(avatarPath, binding.userImage);
                ToastUtils.show(getString(R.string.update_userimage_true));
                break;
            case -1:
                ToastUtils.show(getString(R.string.register_successful_text));
                finish();
                break;
        }
    }
}
