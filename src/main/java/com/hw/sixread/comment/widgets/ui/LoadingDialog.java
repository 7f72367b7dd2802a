/*
 * Shows a loading dialog in the CustomDialog style whose three dot images play frame animations
 * while the dialog is started. onCreate looks up the dots and keeps their drawables, and onStart
 * and onStop then start and stop them.
 */
package com.hw.sixread.comment.widgets.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import galroren.rocoosample.dodola.com.comment.R;

public class LoadingDialog extends android.support.v7.app.AppCompatDialog {

    private static int theme = R.style.CustomDialog;

    private AnimationDrawable dotOneAnim;
    private AnimationDrawable dotTwoAnim;
    private AnimationDrawable dotThreeAnim;

    public LoadingDialog(Context context) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        initDots();
    }

    private void initDots() {
        ImageView iv_loadingdot_one = (ImageView) findViewById(R.id.iv_loadingdot_one);
        ImageView iv_loadingdot_two = (ImageView) findViewById(R.id.iv_loadingdot_two);
        ImageView iv_loadingdot_three = (ImageView) findViewById(R.id.iv_loadingdot_three);

        // These casts require each dot ImageView in dialog_common to hold an AnimationDrawable;
        // any other drawable throws a ClassCastException here.
        dotOneAnim = (AnimationDrawable) iv_loadingdot_one.getDrawable();
        dotTwoAnim = (AnimationDrawable) iv_loadingdot_two.getDrawable();
        dotThreeAnim = (AnimationDrawable) iv_loadingdot_three.getDrawable();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting the dots here and stopping them in onStop ties the animations to each time the
        // dialog is shown and hidden.
        dotOneAnim.start();
        dotTwoAnim.start();
        dotThreeAnim.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dotOneAnim.stop();
        dotTwoAnim.stop();
        dotThreeAnim.stop();
    }
}
