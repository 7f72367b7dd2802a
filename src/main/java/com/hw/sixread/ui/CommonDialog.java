/*
 * Loading dialog showing three dot images whose frame animations run only while the dialog is
 * visible. onCreate inflates the layout and pulls the three AnimationDrawables; onStart starts
 * them and onStop stops them.
 */
package com.hw.sixread.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.widget.ImageView;

import com.hw.sixread.R;

public class CommonDialog extends AppCompatDialog {

    /**
     * Static, so every instance uses the same theme.
     */
    private static int mTheme = R.style.CustomDialog;

    private AnimationDrawable animOne, animTwo, animThree;

    public CommonDialog(Context context) {
        super(context, mTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        initPageView();
    }

    private void initPageView() {
        ImageView iv_loadingdot_one = (ImageView) findViewById(R.id.iv_loadingdot_one);
        ImageView iv_loadingdot_two = (ImageView) findViewById(R.id.iv_loadingdot_two);
        ImageView iv_loadingdot_three = (ImageView) findViewById(R.id.iv_loadingdot_three);
        // Each image's drawable must be an AnimationDrawable, or this cast throws.
        animOne = (AnimationDrawable) iv_loadingdot_one.getDrawable();
        animTwo = (AnimationDrawable) iv_loadingdot_two.getDrawable();
        animThree = (AnimationDrawable) iv_loadingdot_three.getDrawable();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onCreate runs before onStart, so the fields are set; starting on each show and stopping
        // on each hide keeps the animations off while hidden.
        animOne.start();
        animTwo.start();
        animThree.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        animOne.stop();
        animTwo.stop();
        animThree.stop();
    }


}
