/*
 * Declares the frame-by-frame scroller contract that FlingScroller and InterpolatedScroller
 * implement and ScrollerFactory hands out.
 */
package com.hw.sixread.reading.view.scroller;

public interface Scroller2 {
    void setFinalX(int finalX);

    void startScroll(int velocity, int startX, int startY, int dx, int dy, int duration);

    boolean computeScrollOffset();

    boolean isFinished();

    int getCurrX();

    int getFinalX();

    void abortAnimation();
}
