/*
 * Abstract Android view that keeps an ordered queue of page entries and does its page work through
 * a Handler. postPageUpdate queues message 3, which runs the subclass's refreshPages.
 * flushPendingPages puts message 4 at the front of the queue; that message empties the queue,
 * returns each page's buffer, sets drawState to 0 and asks for a redraw. Any other message goes to
 * handleCustomMessage. The gesture callbacks do nothing and return false until a subclass
 * overrides them. Size getters fall back to the screen size from PageMeasurer while the view is
 * still unmeasured.
 */
package com.hw.sixread.reading.view.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.controller.PageScheduler;
import com.hw.sixread.reading.view.DrawUtils;
import com.hw.sixread.reading.view.PageMeasurer;

import java.util.LinkedList;

public abstract  class BasePageView extends View implements GestureDetector.OnGestureListener {
    protected BasePageView.BookCallback bookCallback;
    protected PageMeasurer config;
    /**
     * Ordered page entries: getFirstPage and getLastPage read the two ends, and message 4 drains
     * the list from the head.
     */
    protected LinkedList<PageEntry> pages;
    protected GestureDetector gestureDetector;
    public BasePageView(Context context) {
        super(context);
        pages = new LinkedList();
        scheduler = null;
        bookCallback = null;
        config = null;
        // A Handler built with no Looper binds to the thread that constructs the view, so
        // refreshPages, the drain and custom messages all run on that thread.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 3:
                        BasePageView.this.refreshPages();
                        return;
                    default:
                        BasePageView.this.handleCustomMessage(msg);
                        return;
                    case 4:
                        // Each pass polls the head, which removes it, then releases it; the loop
                        // ends once the list is empty, and releasePage skips null entries and null
                        // pages.
                        for(; BasePageView.this.pages.size() > 0; BasePageView.this.releasePage((PageEntry)BasePageView.this.pages.poll())) {
                        }

                        BasePageView.this.drawState = 0;
                        BasePageView.this.invalidate();
                }
            }
        };
        tipText = context.getString(R.string.bookview_tips);
        // Runs after tipText is set and needs the Context passed to super, so it must stay at the
        // end of the constructor.
        initView();
    }
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    protected abstract void handleCustomMessage(Message msg);

    protected abstract void refreshPages();
    /**
     * Negative values mark no touch, touch start and cancelled touch; 1 marks a move, kept in
     * touchState through setTouchState.
     */
    protected final int touchStateNone = -1;
    protected final int touchStateStart = -2;
    protected final int touchStateCancel = -3;
    protected final int touchStateMove = 1;
    protected int drawState = 1;
    protected int touchState;
    protected int touchSlop = 0;
    protected float downX;
    protected float downY;
    protected float lastX;
    protected float lastY;
    protected boolean isDragging;
    protected float velocityX;
    protected float velocityY;
    protected float offsetX;
    protected float offsetY;
    protected Paint paint;
    protected PageScheduler scheduler;
    protected Handler handler;
    protected String tipText;

    /**
     * Hands the page's PageBuffer back to the shared pool through recyclePage; the entry object
     * itself is not changed.
     */
    protected void releasePage(PageEntry pw) {
        if (pw != null && pw.getPage() != null) {
            pw.getPage().recyclePage();
        }

    }

    public void setOnBookCallBack(BasePageView.BookCallback centerClickCallBack) {
        this.bookCallback = centerClickCallBack;
    }

    public void setScheduler(PageScheduler scheduler) {
        this.scheduler = scheduler;
    }

    private void initView() {
        // Pixel distance, scaled for the display, that a finger may travel before the motion
        // counts as a drag.
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.config = PageMeasurer.getInstance();
        // The view is its own listener, so the no-op callbacks above are what the detector calls
        // unless a subclass overrides them.
        gestureDetector = new GestureDetector(getContext(),this);
    }

    public TextPage getFirstPage() {
        // Null when no page is queued; otherwise the page of the head entry.
        return this.pages.size() > 0 ? ((PageEntry)this.pages.getFirst()).getPage() : null;
    }

    public TextPage getLastPage() {
        return this.pages.size() > 0 ? ((PageEntry)this.pages.getLast()).getPage() : null;
    }

    public void postPageUpdate() {
        this.handler.sendEmptyMessage(3);
    }

    public void flushPendingPages() {
        // Going to the front of the queue makes the drain run before any refresh (message 3) that
        // is already waiting.
        this.handler.sendMessageAtFrontOfQueue(this.handler.obtainMessage(4));
    }

    protected void setTouchState(int state) {
        this.touchState = state;
    }

    /**
     * Draws the page background, then tipText vertically centred in header size and colour; used
     * when no page is available to show.
     */
    protected void drawTip(Canvas canvas) {
        DrawUtils.drawPageBackground(canvas, this.paint);
        this.paint.setTextSize((float)this.config.getHeaderFontSize());
        this.paint.setColor(this.config.getTheme().headerColor);
        DrawUtils.drawCenteredText(canvas, this.tipText, canvas.getHeight() / 2, this.paint);
    }

    public void startAnimation(boolean ani, boolean isNext) {
    }

    protected abstract int getPageOffset(int index);

    /**
     * getMeasuredWidth is 0 before the first measure pass, so the screen width stands in until
     * layout has run.
     */
    public int getMyMeasuredWidth() {
        int w = this.getMeasuredWidth();
        if (w <= 0) {
            w = PageMeasurer.getInstance().getScreenWidth();
        }

        return w;
    }

    public int getMyMeasuredHeight() {
        int h = this.getMeasuredHeight();
        if (h <= 0) {
            h = PageMeasurer.getInstance().getScreenHeight();
        }

        return h;
    }

    public interface BookCallback {
        void onLoadStart();
        void onLoadFinish();
        void onCenterClick();
        void onLeftClick();
        void onRightClick();
        void onMenuClick();
    }
}
