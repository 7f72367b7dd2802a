/*
 * Entry animations for views. Each method fades a view in from 10 percent alpha over 400 ms while
 * sliding it vertically into place over 200 ms, so the slide ends halfway through the fade.
 * slideDownIn starts 150 px above the final position and slideUpIn starts 100 px below it. Each
 * call builds a new AnimationSet and replaces any animation already running on the view.
 */
package com.hw.sixread.reading.config;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import java.util.Random;

public class ViewAnimator {

    private static Random random = new Random();
    static int[] offsets = {0, 100, 200, 300};
    static int offsetIndex = 0;

    // view slideDown
    public static void slideDownIn(View view) {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(
                0, 0, -150, 0
        );

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1f);
        alphaAnimation.setDuration(400);

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(200);
        set.addAnimation(alphaAnimation);
        set.addAnimation(animation);
        view.startAnimation(set);
    }

    // view slideUp
    public static void slideUpIn(View view) {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(
                0, 0, 100, 0
        );

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1f);

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(200);
        alphaAnimation.setDuration(400);
        set.addAnimation(alphaAnimation);
        set.addAnimation(animation);
        view.startAnimation(set);
    }
}
