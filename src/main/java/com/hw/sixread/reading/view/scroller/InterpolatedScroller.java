/*
 * Moves a position by a fixed distance over a fixed time, eased by a decelerating curve, and
 * reports the current position on each poll. startScroll arms it, computeScrollOffset advances it
 * from the wall clock, and abortAnimation stops it.
 */
package com.hw.sixread.reading.view.scroller;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class InterpolatedScroller implements Scroller2 {
    private int currX = 0;
    private int endX = 0;
    private int startY = 0;
    private int endY = 0;
    private int finalX = 0;

    private int deltaX = 0;

    private int duration = 0;
    private long startTime = 0;

    private boolean finished = true;
    private Interpolator interpolator = new DecelerateInterpolator();

    public InterpolatedScroller(Context context) {
    }

    @Override
    public void startScroll(int velocity, int startX, int startY, int dx, int dy,
                            int duration) {
        this.currX = startX;
        this.deltaX = dx;
        this.endX = startX + dx;
        this.startY = startY;
        this.endY = startY + dy;
        // finalX starts at startX and afterwards changes only through setFinalX, where callers can
        // keep the last position they applied.
        this.finalX = startX;
        this.duration = duration;
        this.startTime = System.currentTimeMillis();
        this.finished = false;
    }

    @Override
    public boolean computeScrollOffset() {
        boolean result = !finished;
        if (result) {
            if (interpolator == null) {
                currX += (System.currentTimeMillis()-startTime)*this.deltaX/this.duration;
                if(deltaX>0?currX>=endX:currX<=endX){
                    currX = endX;
                    finished = true;
                }
            } else {
                long currTime = System.currentTimeMillis() - startTime;
                // The elapsed share of the duration is eased by the DecelerateInterpolator: at 175
                // of 350 ms the share 0.5 eases to 0.75, so a deltaX of -1080 gives -810.
                float mCurrTime = (currTime + 0.001F) / duration;
                mCurrTime = interpolator.getInterpolation(mCurrTime);
                currX=(int)(deltaX*mCurrTime);
                // Once the duration has passed, the position snaps to endX and the scroller
                // finishes; that poll still returns true, so callers see the final position.
                if(currTime>=duration){
                    currX = endX;
                    finished = true;
                }

            }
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
        currX=0;
        deltaX=0;
        endX=0;
        startY=0;
        endY=0;
        duration=0;
        startTime=0;
        finished = true;
    }
}
