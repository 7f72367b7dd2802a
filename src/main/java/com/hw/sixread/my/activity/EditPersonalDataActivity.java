/*
 * Loads the signed-in user's profile, lets them edit it, and saves it back through IMyApi.
 * initLayout sends the load with flag -1; handleResult fills the binding and local state from it.
 * The same method later handles the save flags -5 and -6 by showing a toast and finishing. An
 * avatar click goes through SelectImageActivity, whose clipped file path arrives in
 * onActivityResult and turns the save into a multipart upload. Gender lives in a field set by the
 * two tabs; the other fields are read from personalData when the head bar's right button calls
 * submitUserInfo.
 */
package com.hw.sixread.my.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;

import com.hw.sixread.comment.activity.BaseNetActivity;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.ui.ChoosePhotoDialog;
import com.hw.sixread.lib.utils.ImageLoader;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.lib.utils.clipimage.SelectImageActivity;
import com.hw.sixread.my.R;
import com.hw.sixread.my.api.IMyApi;
import com.hw.sixread.my.binding.EditPersonalDataBinding;
import com.hw.sixread.my.entity.PersonalData;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 编辑个人信息activity
 */

public class EditPersonalDataActivity extends BaseNetActivity<IMyApi, PersonalData> implements View.OnClickListener, HeadBar.HeadBarListener {
    /**
     * Request code for the avatar chooser; onActivityResult reacts only to this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_CLIP = 4882;

    private EditPersonalDataBinding binding;
    private PersonalData personalData;
    /**
     * Holds this activity once initData has run; onClick passes it to the analytics event.
     */
    Context hostContext;
    /**
     * Sex code sent on save: "M" or "W" after a tab click, otherwise whatever the server returned.
     */
    private String gender;
    /**
     * Current server avatar URL, sent as the user_image text field when no new file was picked.
     */
    private String avatarUrl;
    /**
     * Set from the clipped image path. When it is non-null, the save uploads this file instead of
     * sending avatarUrl.
     */
    private File avatarFile;
    private boolean isAuthor;

    @Override
    protected void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_edit_personal_data);
        // Flag -1 marks the profile load, and handleResult's -1 case consumes it.
        request(-1, ((IMyApi) api).getUserInfo(UserSession.getUserId(), UserSession.getSignToken()));
    }


    @Override
    public void onApiSuccess(int flag, PersonalData result) {
        handleResult(flag, (PersonalData) result);
    }


    @Override
    protected void initData() {
        initBirthdayListener();
    }

    @Override
    protected void initListeners() {
        setListeners();
    }

    /**
     * Cases -5 (upload with a new avatar) and -6 (text-only update) are both save results and end
     * the same way. -1 is the initial load, and any other flag does nothing.
     */
    public void handleResult(int flag, PersonalData data){
        switch (flag) {
            case -6:
            case -5:
                ToastUtils.show(getString(R.string.save_true_text));
                finish();
                break;
            case -1:
                personalData = data;
                binding.setPersonalData(data);
                isAuthor = data.is_author();
                //头像初始化
                ImageLoader.loadImage(data.getUser_image(), binding.ivUserImage);
                avatarUrl = data.getUser_image();
                //性别初始化
                gender = data.getSex();
                // Only "M" and "W" select a tab. Any other value leaves both tabs unselected, and
                // gender keeps that value.
                if (gender.equals("M")) {
                    binding.tvPersonaldataMan.setSelected(true);
                    gender = "M";
                } else if (gender.equals("W")) {
                    binding.tvPersonaldataWoman.setSelected(true);
                    gender = "W";
                }
                //qq初始化
                if (data.getQq().equals("0")) {
                    binding.etQq.setText("");
                }
                //作者特殊处理
                if (isAuthor) {
                    // For authors, any touch on the nickname field shows a toast and disables the
                    // field. Returning true consumes the touch, so the field never takes input.
                    binding.etNickName.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            ToastUtils.show(getString(R.string.author_nochange_nickname));
                            binding.etNickName.setEnabled(false);
                            return true;
                        }
                    });
                }
                break;
        }
    }






    public DatePickerDialog.OnDateSetListener birthdayListener;

    private void initBirthdayListener() {
        hostContext = this;
        birthdayListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Accepts a date only if it is on or before today: an earlier year, an earlier
                // month this year, or this month up to today's day. monthOfYear is 0-based, so it
                // is shown plus one. A day after today in the current month gets the ill_birthday
                // toast instead.
                Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
                int mYear = mCalendar.get(Calendar.YEAR);
                int mMonth = mCalendar.get(Calendar.MONTH);
                int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
                if (year < mYear) {
                    binding.etBirthday.setText(getString(R.string.personal_mybirthday_text, String.valueOf(year), String.valueOf(monthOfYear + 1), String.valueOf(dayOfMonth)));
                } else if (year == mYear && monthOfYear < mMonth) {
                    binding.etBirthday.setText(getString(R.string.personal_mybirthday_text, String.valueOf(year), String.valueOf(monthOfYear + 1), String.valueOf(dayOfMonth)));
                } else if (year == mYear && monthOfYear == mMonth && dayOfMonth <= mDay) {
                    binding.etBirthday.setText(getString(R.string.personal_mybirthday_text, String.valueOf(year), String.valueOf(monthOfYear + 1), String.valueOf(dayOfMonth)));
                } else {
                    ToastUtils.show(getString(R.string.ill_birthday));
                }
            }
        };

    }

    /**
     * 为控件设置监听器
     */
    private void setListeners() {
        binding.headBar.setHeadBarListener(this);
        binding.ivUserImage.setOnClickListener(this);
        binding.tvPersonaldataMan.setOnClickListener(this);
        binding.tvPersonaldataWoman.setOnClickListener(this);
        binding.etBirthday.setOnClickListener(this);
    }


    /**
     * 监听所有点击事件
     */
    @Override
    public void onClick(View v) {
        if (v == binding.ivUserImage) {
            //友盟统计--更新头像
            MobclickAgent.onEvent(hostContext, "update_portrait");
            // Asks for a 90x90 clipped image, returned under REQUEST_CLIP. The slide-in here pairs
            // with the slide-out SelectImageActivity applies in finish.
            SelectImageActivity.start(this,90,90, REQUEST_CLIP);
            overridePendingTransition(R.anim.share_slide_in,0);
        } else if (v == binding.tvPersonaldataMan) {
            // Tab clicks keep the two selections exclusive and record the code that submitUserInfo
            // sends.
            binding.tvPersonaldataMan.setSelected(true);
            binding.tvPersonaldataWoman.setSelected(false);
            gender = "M";
        } else if (v == binding.tvPersonaldataWoman) {
            binding.tvPersonaldataMan.setSelected(false);
            binding.tvPersonaldataWoman.setSelected(true);
            gender = "W";
        } else if (v == binding.etBirthday) {
            showPhotoPickDialog(9527);
        }

    }

    /**
     * 显示日期选择对话框
     */
    private void showPhotoPickDialog(int type) {
        // 9527 is the only type handled: it opens a ChoosePhotoDialog with birthdayListener
        // attached. Any other type shows nothing.
        switch (type) {
            case 9527:
                ChoosePhotoDialog dialog2 = ChoosePhotoDialog.newInstance(9527);
                dialog2.setOnDateSetListener(birthdayListener);
                dialog2.show(getSupportFragmentManager(), null);
                break;
        }
    }


    private void submitUserInfo() {
        // Fields come from personalData, which the binding updates; if the save runs before the -1
        // load returns, personalData is null and nothing is sent.
        if (personalData == null) {
            return;
        }
        String nickname = personalData.getNick_name();
        String birthday = personalData.getBirthday();
        String address = personalData.getAddress();
        String qqnumber = personalData.getQq();
        String moblie = personalData.getTelphone();
        String user_image = avatarUrl;
        // Only the nickname is validated; the other values are sent as they stand.
        if (validateNickname(nickname)) {
            requestUpdateUserInfo(nickname, birthday, address, qqnumber, moblie, gender, user_image);
        }
    }


    private String getMimeType(String path) {
        // Maps the URL-encoded name to a type through the JDK file name map. If encoding fails or
        // the extension is unknown, it falls back to application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = null;
        try {
            contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }


    /**
     * 上传修改
     */
    private void requestUpdateUserInfo(String nickname, String birthday, String adddress, String qq, String mobile, String sex, String userimage) {
        RequestBody m_userid = RequestBody.create(MultipartBody.FORM, UserSession.getUserId());
        RequestBody m_user_sign = RequestBody.create(MultipartBody.FORM, UserSession.getSignToken());
        RequestBody m_nick_name = RequestBody.create(MultipartBody.FORM, nickname);
        RequestBody m_sex = RequestBody.create(MultipartBody.FORM, sex);
        RequestBody m_birthday = RequestBody.create(MultipartBody.FORM, birthday);
        RequestBody m_address = RequestBody.create(MultipartBody.FORM, adddress);
        // An empty QQ is sent as "0", the inverse of the display rule in handleResult.
        if (qq.equals("")) {
            qq = "0";
        }
        RequestBody m_qq = RequestBody.create(MultipartBody.FORM, qq);
        RequestBody m_mobile = RequestBody.create(MultipartBody.FORM, mobile);
        RequestBody m_userimage = RequestBody.create(MultipartBody.FORM, userimage);
        // There are two endpoints. With no new avatar file, the avatar goes as the avatarUrl text
        // under flag -6. With a file, it goes as the multipart part "user_image" named
        // portrait.jpg under flag -5. Both flags end in handleResult's toast and finish.
        if (avatarFile == null) {
            request(-6, ((IMyApi) api).updateUserInfo(m_userid, m_user_sign, m_nick_name, m_sex, m_birthday, m_address, m_qq, m_mobile, m_userimage));
        } else {
            // The type comes from the fixed name portrait.jpg, not from avatarFile's own name.
            MediaType mediaType = MediaType.parse(getMimeType("portrait.jpg"));
            RequestBody requestFile = RequestBody.create(mediaType, avatarFile);
            MultipartBody.Part files = MultipartBody.Part.createFormData("user_image", "portrait.jpg", requestFile);
            request(-5, ((IMyApi) api).uploadUserInfo2(m_userid, m_user_sign, m_nick_name, m_sex, m_birthday, m_address, m_qq, m_mobile, files));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CLIP:
                    if (data != null) {
                        // This is the "absouble" extra SelectImageActivity sets in onClipFinished.
                        // It is previewed at once, and keeping it in avatarFile makes the next
                        // save an upload.
                        String address = data.getStringExtra("absouble");
                        ImageLoader.loadImage(address, binding.ivUserImage);
                        avatarFile = new File(address);
                    }
                    break;
            }
        }
    }


    /**
     * 判断用户名是否合理
     */
    private boolean validateNickname(String strNickname) {
        boolean status = false;
        // TextUtils.isEmpty treats null and "" alike, so both show the toast and block the save.
        if (TextUtils.isEmpty(strNickname)) {
            ToastUtils.show(getString(R.string.personal_nickname_text));
        } else {
            status = true;
        }
        return status;
    }




    @Override
    public void onBackClick() {
        // Leaves without saving, so unsaved edits are dropped.
        finish();
    }

    @Override
    public void onRightClick() {
        // The head bar's right button is the save action.
        submitUserInfo();
    }
}
