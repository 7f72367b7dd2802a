/*
 * Bottom-anchored dialog that sends one ShareInfo to QQ, QZone, WeChat chat, WeChat Moments or
 * Sina Weibo through ShareSDK, or to any app through the system share chooser. Each tap goes
 * through onClick, which for the SDK platforms calls shareToPlatform to fill Platform.ShareParams
 * from the ShareInfo with per-platform fields, then dismisses the dialog. The dialog registers
 * itself as the platform's action listener, so onComplete, onError and onCancel report the outcome
 * with a toast. Only a completed share is passed on to the optional ShareResultListener, so it
 * should be set before the share finishes.
 */
package com.hw.sixread.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareDialog extends android.support.v7.app.AppCompatDialog implements View.OnClickListener,PlatformActionListener {

    private TextView tvQq;
    private TextView tvQzone;
    private TextView tvWechat;
    private TextView tvWechatMoments;
    private TextView tvSinaWeibo;
    private TextView tvOther;
    /**
     * Caller's context, used for strings, toasts, the installed-package check and starting the
     * chooser; the result callbacks use it after the dialog has already been dismissed.
     */
    private Context context;
    private ShareInfo shareInfo;
    private ShareResultListener shareListener;

    public ShareDialog(Context context, ShareInfo shareInfo) {
        super(context, R.style.ThirdShareDialog);
        this.context = context;
        this.shareInfo = shareInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is anchored to the bottom of the screen and given the slide style; both are
        // window settings made before the content is set.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.anim_share_dialog);
        setContentView(R.layout.dialog_thirdshare);
        // Views must be looked up before listeners are attached; a missing id would leave a null
        // field and make initListeners throw.
        initViews();
        initListeners();
    }

    private void initViews() {
        tvQq = (TextView) findViewById(R.id.tv_share_qq);
        tvQzone = (TextView) findViewById(R.id.tv_share_qzone);
        tvWechat = (TextView) findViewById(R.id.tv_share_wechat);
        tvWechatMoments = (TextView) findViewById(R.id.tv_share_wechatmoments);
        tvSinaWeibo = (TextView) findViewById(R.id.tv_share_sinaweibo);
        tvOther = (TextView) findViewById(R.id.tv_share_other);
    }

    private void initListeners() {
        tvQq.setOnClickListener(this);
        tvQzone.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        tvWechatMoments.setOnClickListener(this);
        tvSinaWeibo.setOnClickListener(this);
        tvOther.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored fields; a click from any other view
        // falls through every branch and does nothing.
        if (v == tvQq) {
            shareToPlatform(QQ.NAME);
            dismiss();
        } else if (v == tvQzone) {
            shareToPlatform(QZone.NAME);
            dismiss();
        } else if (v == tvWechat) {
            // Both WeChat entries first check that the WeChat package is installed; if it is not,
            // a toast is shown and the dialog stays open with nothing shared.
            if (ShareUtils.isAppInstalled(context, "com.tencent.mm")) {
                shareToPlatform(Wechat.NAME);
                dismiss();
            } else {
                Toast.makeText(context, context.getString(R.string.share_wechat_false), Toast
                        .LENGTH_SHORT).show();
            }
        } else if (v == tvWechatMoments) {
            if (ShareUtils.isAppInstalled(context, "com.tencent.mm")) {
                shareToPlatform(WechatMoments.NAME);
                dismiss();
            } else {
                Toast.makeText(context, context.getString(R.string.share_wechat_false), Toast
                        .LENGTH_SHORT).show();
            }
        } else if (v == tvSinaWeibo) {
            shareToPlatform(SinaWeibo.NAME);
            dismiss();
        } else if (v == tvOther) {
            // This entry bypasses ShareSDK: a plain-text ACTION_SEND goes through the system
            // chooser, carrying only the content, so title, URLs and image are dropped, and null
            // content means no text extra at all.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            if (shareInfo.getContent() != null) {
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareInfo.getContent());
            }
            sendIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string
                    .tv_share_other_tips)));
            dismiss();
        }
    }

    private void shareToPlatform(final String platformName) {
        Platform.ShareParams sp = new Platform.ShareParams();
        String imgUrl = shareInfo.getImageUrl();
        String content = shareInfo.getContent();
        // Image URL and text apply to every platform, each set only when non-null.
        if (imgUrl != null) {
            sp.setImageUrl(imgUrl);
        }
        if (content != null) {
            sp.setText(shareInfo.getContent());
        }
        //以下平台选择性设置
        if (platformName.equals(QQ.NAME)) {
            // QQ is the only branch with fallbacks: a null title or title URL is replaced by a
            // fixed default, so a QQ share always carries both.
            String title = shareInfo.getTitle();
            if (title != null) {
                sp.setTitle(title);
            } else {
                sp.setTitle("示例阅读");
            }
            String titleUrl = shareInfo.getTitleUrl();
            if (titleUrl != null) {
                sp.setTitleUrl(titleUrl);
            } else {
                sp.setTitleUrl("http://bookstore.example");
            }
        } else if (platformName.equals(QZone.NAME)) {
            // QZone copies title, title URL, site and site URL, each only when non-null, with no
            // defaults.
            String title = shareInfo.getTitle();
            if (title != null) {
                sp.setTitle(title);
            }
            String titleUrl = shareInfo.getTitleUrl();
            if (titleUrl != null) {
                sp.setTitleUrl(titleUrl);
            }
            String site = shareInfo.getSite();
            if (site != null) {
                sp.setSite(site);
            }
            String siteUrl = shareInfo.getSiteUrl();
            if (siteUrl != null) {
                sp.setSiteUrl(siteUrl);
            }
        } else if (platformName.equals(Wechat.NAME) || platformName.equals(WechatMoments.NAME)) {
            // A share type of 0 is treated as unset and not passed on.
            int type = shareInfo.getShareType();
            if (type != 0) {
                sp.setShareType(type);
            }
            String title = shareInfo.getTitle();
            if (title != null) {
                sp.setTitle(title);
            }
            String titleUrl = shareInfo.getTitleUrl();
            if (titleUrl != null) {
                // For WeChat the title URL is passed through setUrl rather than setTitleUrl; Sina
                // Weibo has no branch and gets only the image and text.
                sp.setUrl(titleUrl);
            }
        }
        /** 分享按钮的监听 */
        Platform platform = ShareSDK.getPlatform(platformName);
        // Registering this dialog routes the share result to onComplete, onError or onCancel
        // below.
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Toast.makeText(context, context.getString(R.string.share_true_text), Toast.LENGTH_SHORT)
                .show();
        // The listener is optional and only learns of success; errors and cancels stop at the
        // toast.
        if (shareListener != null) {
            shareListener.onShareComplete();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(context, context.getString(R.string.share_false_text), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(context, context.getString(R.string.share_cancel_text), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Replaces any earlier listener; it is read only when a share completes.
     */
    public void setShareListener(ShareResultListener listener) {
        this.shareListener = listener;
    }

    public interface ShareResultListener {
        public void onShareComplete();
    }
}
