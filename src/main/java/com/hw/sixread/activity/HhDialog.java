/*
 * Shows a consent dialog for the user agreement and privacy policy, built entirely in code without
 * a layout file. onCreate makes a transparent root holding a centred white rounded card with a
 * bold title, the notice text, a row of two links and a row of two buttons. Each link starts
 * WeActivity with a "title" extra and an integer "flg" extra. Each button dismisses the dialog and
 * then calls the DialogListener: onReject for exit, onAccept for agree. setListener must be called
 * before a button is tapped, because the handlers call the listener without a null check.
 */
package com.hw.sixread.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HhDialog extends Dialog {
    /**
     * Kept from the constructor so onCreate can build views and the click handlers can start
     * activities.
     */
    final Context context;
    DialogListener listener;

    public HhDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Converts dp to whole pixels using the screen density, adding 0.5 so positive values round to
     * the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes
     * 28 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root only positions the card. Its transparent background, together with the
        // transparent window, leaves the area around the card clear.
        RelativeLayout rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The card's white fill and 10 dp rounded corners come from this drawable rather than from
        // a resource.
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(Color.WHITE);
        gd.setCornerRadius(dip2px(context, 10));
        linearLayout.setBackgroundDrawable(gd);
        // The card fills the width less 35 dp on each side and is centred in the root.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.leftMargin = dip2px(context, 35);
        layoutParams.rightMargin = dip2px(context, 35);
        rootLayout.addView(linearLayout, layoutParams);

        TextView titleTextView = new TextView(context);
        titleTextView.setText("用户协议和隐私政策");
        titleTextView.setTextSize(16);
        // setPadding takes raw pixels, so this 10 does not scale with density, unlike the dp
        // margins. setTextSize above uses sp.
        titleTextView.setPadding(0, 10, 0, 10);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // This gravity centres the wrap-content title horizontally within the vertical card.
        linearLayoutParams.gravity = Gravity.CENTER;

        linearLayoutParams.topMargin = (int) dip2px(context, 15);
        linearLayoutParams.bottomMargin = dip2px(context, 15);
        linearLayout.addView(titleTextView, linearLayoutParams);

        TextView contentTextView = new TextView(context);
        // The notice text is left-aligned and wraps within the card's width, less 15 dp margins on
        // each side.
        contentTextView.setText("请您务必审慎阅读，并充分理解\"用户协议\"和\"隐私政策\"各条款，包括但不限于：未来为您提供及时通讯、内容分享等服务，我们需要您的手机设备信息、操作日志等个人信息。您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。");
        contentTextView.setTextSize(16);
        contentTextView.setPadding(0, 10, 0, 10);
        contentTextView.setTextColor(Color.BLACK);
        contentTextView.setGravity(Gravity.LEFT);
        contentTextView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        linearLayoutParams2.leftMargin = (int) dip2px(context, 15);
        linearLayoutParams2.rightMargin = (int) dip2px(context, 15);
        linearLayout.addView(contentTextView, linearLayoutParams2);

        // The link row sits 25 dp below the notice and holds the two links side by side.
        LinearLayout layoutUrl = new LinearLayout(context);
        layoutUrl.setOrientation(LinearLayout.HORIZONTAL);
        layoutUrl.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParamsUrl = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParamsUrl.leftMargin = dip2px(context, 15);
        layoutParamsUrl.topMargin = dip2px(context, 25);
        layoutParamsUrl.rightMargin = dip2px(context, 15);
        linearLayout.addView(layoutUrl, layoutParamsUrl);
        TextView privacyPolicy = new TextView(context);
        // Opens WeActivity titled "用户协议" with flg 2.
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("flg", 2);
                context.startActivity(intent);
            }
        });
        privacyPolicy.setText("《用户协议》");
        privacyPolicy.setTextSize(14);
        privacyPolicy.setGravity(Gravity.CENTER);
        privacyPolicy.setTextColor(Color.BLUE);
        // Width 0 with weight 1 on both links makes them split the space left after margins
        // equally. The second link also carries a 25 dp left margin.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.weight = 1;
        layoutUrl.addView(privacyPolicy, layoutParams2);

        TextView userAgreement = new TextView(context);
        // Opens WeActivity titled "隐私政策" with flg 1.
        userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("flg", 1);
                context.startActivity(intent);
            }
        });
        userAgreement.setText("《隐私政策》");
        userAgreement.setTextSize(14);
        userAgreement.setGravity(Gravity.CENTER);
        userAgreement.setTextColor(Color.BLUE);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.leftMargin = dip2px(context, 25);
        layoutParams3.weight = 1;
        layoutUrl.addView(userAgreement, layoutParams3);

        LinearLayout layoutBtn = new LinearLayout(context);
        layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
        layoutBtn.setBackgroundColor(Color.WHITE);
        // The button row is 40 dp high while each button is 35 dp high. The row has 25 dp of space
        // above it and 30 dp below.
        LinearLayout.LayoutParams layoutParamsbtn = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dip2px(context, 40)
        );
        layoutParamsbtn.bottomMargin = dip2px(context, 30);
        layoutParamsbtn.topMargin = dip2px(context, 25);
        layoutParamsbtn.leftMargin = dip2px(context, 15);
        layoutParamsbtn.rightMargin = dip2px(context, 15);
        linearLayout.addView(layoutBtn, layoutParamsbtn);
        Button exitBtn = new Button(context);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the callback, so the dialog is already closing when onReject
                // acts.
                HhDialog.this.dismiss();
                listener.onReject();
            }
        });
        exitBtn.setText("退出");
        exitBtn.setTextSize(12);
        exitBtn.setGravity(Gravity.CENTER);
        exitBtn.setTextColor(Color.WHITE);
        GradientDrawable gd2 = new GradientDrawable();//创建drawable
        // Gives the exit button a green fill with 20 dp corner radius.
        gd2.setColor(Color.rgb(23, 203, 160));
        gd2.setCornerRadius(dip2px(context, 20));
        exitBtn.setBackgroundDrawable(gd2);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, dip2px(context, 35));
        layoutParams4.weight = 1;
        layoutParams4.rightMargin = dip2px(context, 25);
        layoutBtn.addView(exitBtn, layoutParams4);

        Button agreeBtn = new Button(context);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the exit button: dismiss first, then onAccept.
                HhDialog.this.dismiss();
                listener.onAccept();
            }
        });
        agreeBtn.setText("同意");
        agreeBtn.setTextSize(12);
        agreeBtn.setGravity(Gravity.CENTER);
        agreeBtn.setTextColor(Color.WHITE);
        GradientDrawable gd3 = new GradientDrawable();//创建drawable
        gd3.setColor(Color.rgb(23, 203, 160));
        gd3.setCornerRadius(dip2px(context, 20));
        agreeBtn.setBackgroundDrawable(gd2);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(0, dip2px(context, 35));
        layoutParams5.weight = 1;
        layoutParams5.leftMargin = dip2px(context, 25);
        layoutBtn.addView(agreeBtn, layoutParams5);
        // The content view is the full root, not the card, so the card's centring is measured
        // against the window's size.
        setContentView(rootLayout);
        setCanceledOnTouchOutside(true);
        // With setCancelable(false), the back key does not dismiss the dialog.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources()
                .getColor(android.R.color.transparent)));
        // Stretches the window to the full screen so the centred card sits in the middle of the
        // display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Declared without public, so this interface is visible only within its package.
     */
    interface DialogListener {
        void onReject();

        void onAccept();
    }
}
