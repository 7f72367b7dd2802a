package com.hw.sixread.reading.view.page;

import android.graphics.Rect;

/**
 * One page placed in a page view: the TextPage, its size, its bounds in view coordinates and a
 * kept Rect with its visible part (for hit tests and clipping).
 */
public class PageEntry {
    private TextPage page;
    private float width;
    private float height;
    private float left;
    private float top;
    private float right;
    private float bottom;
    private final Rect rect = new Rect();

    public TextPage getPage() {
        return page;
    }

    public void setPage(TextPage page) {
        this.page = page;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }

    /**
     * The same Rect object every time, so callers may change it in place.
     */
    public Rect getRect() {
        return rect;
    }

    /**
     * x at which the page is drawn: its left edge.
     */
    public float getPageX() {
        return left;
    }

    /**
     * x of the page's shadow: the page's right edge, where the page underneath shows.
     */
    public float getShadowX() {
        return right;
    }

    public float getPageHeight() {
        return height;
    }
}
