/*
 * Models a fling that slows at a constant deceleration from a start position and speed, and
 * reports the current position on each poll until the speed reaches zero. It runs its own clock
 * from startScroll and leaves finalX for callers to track through setFinalX.
 */
package com.hw.sixread.reading.view.scroller;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

public class FlingScroller implements Scroller2 {
    private float deceleration = -1;
    private float velocity = 0;
    private boolean forward = true;

    private int startX = 0;
    private int currX = 0;
    private int finalX = 0;

    private long startTime = 0;
    private boolean finished = true;

    public FlingScroller(Context context) {
        // Pixels per inch from the screen density, so the deceleration comes out in pixels per
        // second squared.
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        // earth gravity in inches per second squared
        deceleration = 386.0878F
                * ppi
                * ViewConfiguration.getScrollFriction();
    }

    @Override
    public void startScroll(int velocity, int startX, int startY, int dx, int dy,
                            int duration) {
        this.startX = startX;
        this.currX = startX;
        this.finalX = startX;
        // Direction is kept as a flag and speed as a magnitude, and the sign is applied again when
        // the position is computed.
        this.forward = velocity > 0;
        this.velocity = Math.abs(velocity);

        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.finished = false;
    }

    @Override
    public boolean computeScrollOffset() {
        boolean result = !finished;
        if (result) {
            float t = (AnimationUtils.currentAnimationTimeMillis() - startTime) / 1000.0f;
            // Speed reaches zero at t = velocity / deceleration; the poll that crosses that point
            // still returns true.
            if (velocity - (deceleration * t) <= 0.0f) {
                finished = true;
            }

            // Distance is v·t − a·t²/2, so at 2000 px/s and 4000 px/s² the fling stops at 0.5 s
            // after 500 px.
            float s = (velocity * t) - (deceleration * t * t / 2.0f);
            if (!forward) {
                s = -s;
            }

            currX = (int) (startX + s);
        }
        return result;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public final int getCurrX() {
        return currX;
    }

    @Override
    public int getFinalX() {
        return finalX;
    }

    @Override
    public void setFinalX(int finalX) {
        this.finalX = finalX;
    }

    @Override
    public void abortAnimation() {
        startX = 0;
        currX = 0;
        finalX = 0;
        startTime = 0;
        finished = true;
    }
}
