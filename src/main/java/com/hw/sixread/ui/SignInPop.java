/*
 * Hint popup whose content is one TextView inflated from a layout. setTips fills it with
 * HTML-formatted text and returns the popup for chaining.
 */
package com.hw.sixread.ui;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hw.sixread.R;

/**
 * 提示弹窗
 */
public class SignInPop extends PopupWindow {

    private TextView mView;

    public SignInPop(Activity context) {
        super(context);
        // The layout's root must be a TextView; it is inflated without a parent.
        mView = (TextView) LayoutInflater.from(context).inflate(R.layout.popupwindow_signin, null);
        setAnimationStyle(R.style.AnimTips);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
    }

    public SignInPop setTips(String tips) {
        // A null tip leaves the current text unchanged; otherwise it is parsed as HTML.
        if (mView != null && tips != null) {
            mView.setText(Html.fromHtml(tips));
        }
        return this;
    }
}
