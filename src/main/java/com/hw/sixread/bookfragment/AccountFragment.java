/*
 * Shows the signed-in user's account page (id, nickname, avatar, coin balance) and routes taps to
 * recharge, profile, settings, reading history and purchases. Each resume or hide/show change
 * calls loadData, which requests the user's info under tag -2. The successful result is stored in
 * CBApplication before the views are redrawn from that shared copy, so the screen always shows
 * what the application holds. Logged-out users see the register entry instead of the profile block
 * and coin line, and protected entries send them to the login screen.
 */
package com.hw.sixread.bookfragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.activity.ReadRecentlyActivity;
import com.hw.sixread.api.MidUserInfoApi;
import com.hw.sixread.comment.fragment.ApiFragment;
import com.hw.sixread.databinding.FragmentAccountBinding;
import com.hw.sixread.lib.entity.UserInfo;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.ImageLoader;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.my.activity.PayRecordActivity;
import com.hw.sixread.whole.CBApplication;

public class AccountFragment  extends ApiFragment<MidUserInfoApi, UserInfo, FragmentAccountBinding> implements View.OnClickListener {

    @Override
    public void onApiSuccess(int tag, UserInfo data) {
        // Every successful response goes to updateUserInfo whatever its tag; loadData issues only
        // tag -2.
        updateUserInfo(tag,(UserInfo) data);
    }

    private void refreshUserInfo() {

        ((FragmentAccountBinding) binding).tvUid.setText(getString(R.string.userid_text, CBApplication.getUserId_2()));
        ((FragmentAccountBinding) binding).tvNick.setText(CBApplication.getmUserInfo().getUser_name());
        ImageLoader.loadImage(CBApplication.getmUserInfo().getUser_image(),
                ((FragmentAccountBinding) binding).ivAvatar);
        // The range passed to getColoredText runs from index 0 to three characters past the
        // balance digits; for a balance of 120 the digits are "120", so the range ends at 6.
        CharSequence coin = CommonUtils.getColoredText(ContextCompat.getColor(getActivity(),
                R.color.fourthtext_bg), getString(R.string.presentmoney_text,
                String.valueOf(CBApplication.getmUserInfo().getMoney())), 0,  String.valueOf(CBApplication.getmUserInfo().getMoney()).length() + 3);
        ((FragmentAccountBinding) binding).tvCoin.setText(coin);

        if (CBApplication.isLogin()) {
            ((FragmentAccountBinding) binding).loUserInfo.setVisibility(View.VISIBLE);
            ((FragmentAccountBinding) binding).tvRegister.setVisibility(View.GONE);
            ((FragmentAccountBinding) binding).tvCoin.setVisibility(View.VISIBLE);
        } else {
            ((FragmentAccountBinding) binding).loUserInfo.setVisibility(View.GONE);
            ((FragmentAccountBinding) binding).tvRegister.setVisibility(View.VISIBLE);
            ((FragmentAccountBinding) binding).tvCoin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The hidden flag is ignored, so the info is re-requested both when the fragment is hidden
        // and when it is shown again.
        getServiceClass();
    }
    @Override
    public void onResume() {
        super.onResume();
        getServiceClass();
    }

    @Override
    protected void loadData() {
        // The final false is passed as the request's loading flag; the result arrives in
        // onApiSuccess with tag -2.
        request(-2, ((MidUserInfoApi) apiService).getMidUserInfo(
                CBApplication.getUserId_2(), CBApplication.getMd5UserSignKey(),
                "1", "1.0"), false);
    }

    public void getServiceClass() {
        loadData();
    }
    public void updateUserInfo(int tag, UserInfo userInfo) {
        // Stored first because refreshUserInfo reads everything back from CBApplication.
        CBApplication.setmUserInfo(userInfo);
        refreshUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    protected void initListeners() {
        ((FragmentAccountBinding) binding).tvMyShop.setOnClickListener(this);
        ((FragmentAccountBinding) binding).loRecharge.setOnClickListener(this);
        ((FragmentAccountBinding) binding).loUser1.setOnClickListener(this);
        ((FragmentAccountBinding) binding).tvReadRecord.setOnClickListener(this);
        ((FragmentAccountBinding) binding).ivSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the recharge branch assigns this variable; the other branches use startAction or
        // build their own intent.
        Intent intent = null;
        switch (v.getId()) {
            // 进入充值页面
            case R.id.loRecharge://已经登陆则进入充值页面，否则进入登入页面
                if (CBApplication.isLogin()) {
                    intent = new Intent("android.intent.action.sixread_recharge_way");
                    startActivity(intent);
                } else {
                    ToastUtils.show(getString(R.string.must_login_tips1));
                    // Implicit intent by action string, so some activity must declare this action
                    // or startActivity will fail.
                    startAction("android.intent.action.sixread_login");
                }
                break;
            case R.id.loUser1:// 已经登陆则进入我的信息页面，否则进入登入页面
                if (CBApplication.isLogin()) {
                    startAction("android.intent.action.sixread_edit_userinfo");
                } else {
                    startAction("android.intent.action.sixread_login");
                }
                break;
            case R.id.ivSetting:// 设置
                startAction("android.intent.action.sixread_setting");
                break;
            case R.id.tv_read_record://进入阅读记录
                if(CBApplication.isLogin()){
                    // Logged-in users go straight to the history screen; otherwise a toast
                    // explains why and the login screen opens.
                    ReadRecentlyActivity.launch(getActivity());}else {
                    ToastUtils.show("需要绑定一个登录方式才能进入阅读记录");
                    startAction("android.intent.action.sixread_login");
                }
                break;
            case R.id.tv_my_shop://进入我的购买
                if (CBApplication.isLogin()) {
                    startActivity(new Intent(getActivity(), PayRecordActivity.class));
                }else {
                    ToastUtils.show("需要绑定一个登录方式才能进入我的购买");
                    startAction("android.intent.action.sixread_login");
                }
                break;
        }
    }

    private void startAction(String action) {
        Intent intent = new Intent(action);
        // Started through the host activity, so this must run only while the fragment is attached
        // and getActivity() is non-null.
        getActivity().startActivity(intent);
    }
}
