/*
 * Shows book pages side by side in a horizontal strip and moves them by finger drags, taps and
 * timed settle animations. Touch handling and the InterpolatedScroller both feed pixel steps into
 * getPageOffset, which clamps them at the ends of the book and adds them to scrollOffset.
 * refreshPages then drops pages scrolled fully out of view, asks the scheduler for neighbours to
 * fill gaps at either edge, lays the list out again and zeroes the offset. touchState is set here
 * to 0 after a press, 2 while dragging, 3 while a settle animation runs (touch is ignored) and -1
 * after a long press.
 */
package com.hw.sixread.reading.view.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.hw.sixread.reading.controller.ParagraphTouchHelper;
import com.hw.sixread.reading.view.PageMeasurer;
import com.hw.sixread.reading.view.scroller.InterpolatedScroller;

public class PagingView extends BasePageView {
    /**
     * Drives both settle animations; computeScroll reads its position each frame and stores the
     * last applied position in its finalX.
     */
    protected InterpolatedScroller scroller = null;

    protected long tapTimeout = 0;

    /**
     * A tenth of the view width, recomputed on each handled event; drags shorter than this settle
     * the other way.
     */
    protected int edgeWidth = 0;
    /**
     * Horizontal movement not yet applied to the layout; getPageOffset adds to it and refreshPages
     * consumes it and sets it back to zero.
     */
    protected int scrollOffset = 0;
    /**
     * Left edge for the next layout while refreshPages runs: it starts at the first page's left,
     * grows by the width of each page dropped from the head and shrinks by the width of each page
     * added there.
     */
    private int firstOffset = 0;

    public PagingView(Context context) {
        super(context);
        scroller = new InterpolatedScroller(getContext());
        ViewConfiguration.get(getContext());
        tapTimeout = ViewConfiguration.getTapTimeout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        final float x = ev.getX();
        final float y = ev.getY();
        final int action = ev.getAction();
        // Events the gesture detector consumes, and every event while a settle animation runs
        // (state 3), skip all handling and return false.
        if (!gestureDetector.onTouchEvent(ev) && touchState != 3) {
            edgeWidth = getWidth() / 10;
            // whether a finished drag should settle onto a page afterwards
            boolean settle = false;

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // lastX keeps the press position for the whole gesture so the settle step can
                    // measure the total drag, while downX and downY follow the finger.
                    lastX = x;
                    downX = x;
                    downY = y;

                    // The velocity and offset fields are reused as tap zone limits: columns at a
                    // quarter and three quarters of the width, rows at a quarter and three
                    // quarters of the height. For a 1080 by 1920 view these are x 270 and 810, y
                    // 480 and 1440.
                    velocityX = getWidth() / 4;
                    velocityY = velocityX * 3.0F;

                    offsetX = getHeight() / 4;
                    offsetY = offsetX * 3.0F;

                    setTouchState(0);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (touchState == 0) {
                        int slopX = (int) Math.abs(downX - x);
                        int slopY = (int) Math.abs(downY - y);
                        // Only horizontal movement past the touch slop starts a drag; moving the
                        // anchor here keeps the slop distance from being applied as a jump.
                        if (slopX > touchSlop) {
                            setTouchState(2);
                            downX = x;
                            downY = y;
                        } else if (slopY > touchSlop) {
                        }
                    } else if (touchState == 2) {
                        // Moves of one pixel or less keep the old anchor, so they add up until
                        // they count.
                        int offset = (int) (ev.getX() - downX);
                        if (Math.abs(offset) > 1) {
                            downX = x;
                            downY = y;
                            // drawState records whether the last step was clamped at the first
                            // page (-2) or the last page (-3); ACTION_UP reads it.
                            drawState = getPageOffset(offset);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    settle = true;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    settle = true;
                    // While isDragging is set, a release reports onLoadFinish instead of any tap
                    // or edge handling.
                    if (isDragging) {
                        if (bookCallback != null) {
                            bookCallback.onLoadFinish();
                        }
                    } else if (touchState == 0) { // single touch up
                        // A tap left of the centre zone (the left quarter) turns back; the rest
                        // is the centre menu zone or turns forward.
                        if (x < velocityX) { // prev
                            // Going back needs a cached page before the last page in the list;
                            // message 2 then runs settleToEnd, otherwise onLeftClick is reported.
                            if (pages.size() > 0
                                    && scheduler.hasCachedPage(pages.getLast().getPage())) {
                                Log.d("========", "scroll onTouch.Left1");
                                handler.sendEmptyMessage(2);
                            } else {
                                if (bookCallback != null) {
                                    bookCallback.onLeftClick();
                                }
                            }
                        } else if (x > 0) { // next
                            // The middle column inside the middle band is the centre zone and
                            // reports onLoadStart; in the 1080 by 1920 example a tap at (540, 960)
                            // lands here.
                            if ((offsetX < y && y < offsetY) && (x > velocityX && x < velocityY)) {
                                Log.d("========", "SmoothBookView.onTouchEvent.onCenterMenuClick");
                                if (bookCallback != null) {
                                    bookCallback.onLoadStart();
                                }
                            } else if (x >= velocityY) {
                                // Going forward needs a next page after the first page in the
                                // list; message 1 then runs initView, otherwise onRightClick is
                                // reported.
                                if (pages.size() > 0
                                        && scheduler.hasNextPage(pages.getFirst().getPage())) {
                                    Log.d("========", "scroll onTouch.Right1");
                                    handler.sendEmptyMessage(1);
                                } else {
                                    if (bookCallback != null) {
                                        bookCallback.onRightClick();
                                    }
                                }
                            } else {
                                // The rest of the middle column, above or below the band, also
                                // goes forward.
                                if (pages.size() > 0
                                        && scheduler.hasNextPage(pages.getFirst().getPage())) {
                                    Log.d("========", "scroll onTouch.Right1");
                                    handler.sendEmptyMessage(1);
                                } else {
                                    if (bookCallback != null) {
                                        bookCallback.onRightClick();
                                    }
                                }
                            }
                        }
                    } else if (touchState == 2) {
                        // A drag that ended clamped at either end of the book is reported as a
                        // left or right click instead of settling; with no callback it still
                        // settles.
                        if (drawState == -2) {
                            if (bookCallback != null) {
                                bookCallback.onLeftClick();
                                settle = false;
                            }
                        } else if (drawState == -3 && bookCallback != null) {
                            bookCallback.onRightClick();
                            settle = false;
                        }
                    }

                    break;
                }
            }

            if (settle && touchState == 2) {
                // The total drag since the press sets the settle direction: a right drag sends
                // message 2 and a left one sends message 1. A drag shorter than edgeWidth has its
                // sign flipped, so with edgeWidth 108 a 300 pixel right drag sends 2 and a 50
                // pixel one sends 1. No movement sends nothing.
                int slop = (int) (ev.getX() - lastX);
                if (Math.abs(slop) < edgeWidth) {
                    slop = -slop;
                }
                if (slop > 0) {
                    handler.sendEmptyMessage(2);
                } else if (slop < 0) {
                    handler.sendEmptyMessage(1);
                }
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        boolean hitEvent = false;
        // Paragraphs are hit-tested only when the first page sits exactly at the left edge, with
        // no page part-way through a scroll.
        if (pages.size() > 0 && pages.getFirst().getLeft() == 0) {
            hitEvent = ParagraphTouchHelper.selectParagraphAt(
                    pages.getFirst().getPage(),
                    e,
                    0,
                    0.0F
            );
        }

        if (hitEvent) {
            bookCallback.onCenterClick();
            invalidate();
        }
        return hitEvent;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // State -1 matches neither press (0) nor drag (2), so the moves and release of this
        // gesture do nothing in onTouchEvent.
        setTouchState(-1);
        int x = (int) e.getX();
        int y = (int) e.getY();
        // Only the first entry whose rect contains the point triggers onLeftClick.
        for (PageEntry entry : pages) {
            if (entry.getRect().contains(x, y)) {
                if (bookCallback != null) {
                    bookCallback.onLeftClick();
                }
                break;
            }
        }
    }

    @Override
    protected int getPageOffset(int offset) {
        // Returns -1 when nothing is applied and 1 when an offset is pending; -2 or -3 come back
        // only when clamping at the first or last page leaves no movement at all.
        int result = -1;
        if (scheduler != null && scheduler.isReadyToShow() && offset != 0) {
            if (offset != 0 && pages.size() > 0) {
                // With no cached page before it, the first page may not move right of the left
                // edge, so the step is cut to end exactly at 0. With its left at -30 a step of +50
                // becomes +30; with its left at 0 the step becomes 0.
                if (!scheduler.hasCachedPage(pages.get(0).getPage())
                        && (pages.get(0).getLeft() + offset) > 0) {
                    offset = (int) -pages.get(0).getLeft();
                    result = -2;
                } else if (!scheduler.hasNextPage(pages.getLast().getPage())
                        && (pages.getLast().getRight() + offset) < getRight()) {
                    // In the same way, with no next page the last page's right edge may not pass
                    // left of the view's right edge.
                    offset = (int) (getRight() - pages.getLast().getRight());
                    result = -3;
                }
            }

            // Steps add up until refreshPages applies them, and message 3 is posted while any
            // movement is pending.
            scrollOffset += offset;
            if (scrollOffset != 0) {
                handler.sendEmptyMessage(3);
                result = 1;
            }
        }
        return result;
    }

    protected void initView() {
        // Scrolls the strip left by the first page's right edge over 350 ms, moving that page
        // fully past the left edge; with the first page at 0..1080 the scroll is -1080. State 3
        // blocks touch input until computeScroll clears it.
        if (pages.size() > 0
                && scheduler.hasNextPage(pages.getFirst().getPage())) {
            int offset = (int) -pages.getFirst().getRight();
            if (offset != 0) {
                setTouchState(3);
                scroller.startScroll(0, 0, 0, offset, 0, Math.abs(350));
                postInvalidate();
            }
        }
    }

    protected void settleToEnd() {
        // Scrolls right by the distance from the last page's left edge to the view's right edge
        // over 350 ms; with that page at left 0 and the right edge at 1080 the scroll is +1080.
        if (pages.size() > 0
                && scheduler.hasCachedPage(pages.getLast().getPage())) {
            int offset = (int) (getRight() - pages.getLast().getLeft());
            if (offset != 0) {
                setTouchState(3);
                scroller.startScroll(0, 0, 0, offset, 0, Math.abs(350));
                postInvalidate();
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame applies only the step since the previous frame, because finalX holds the
            // last applied position: an eased position of -810 after -540 gives a step of -270.
            int offSize = scroller.getCurrX() - scroller.getFinalX();
            scroller.setFinalX(scroller.getCurrX());
            int drawState = getPageOffset(offSize);
            // A negative result means no movement was queued, so a redraw is posted here to keep
            // the animation's frames coming.
            if (drawState < 0) {
                postInvalidate();
            }
        } else if (touchState == 3) {
            if (bookCallback != null) {
                bookCallback.onMenuClick();
            }
            setTouchState(0);
            postInvalidate();
        }
    }

    @Override
    protected void refreshPages() {
        if (scheduler != null && scheduler.isReadyToShow()) {
            // Both edges are measured before any page is dropped or added; an empty list uses 0
            // for both.
            int top = 0, bottom = 0;
            if (pages.size() != 0) {
                top = (int) pages.getFirst().getLeft();
                bottom = (int) pages.getLast().getRight();
            }
            firstOffset = top;

            // Dropping head pages and adding previous pages both change firstOffset, which
            // layoutPages needs, so these run first. In a 1080 wide view at left 0, one page at
            // 0..1080 with scrollOffset -300 is kept, the next page is added because 780 < 1080,
            // and they are laid out at -300..780 and 780..1860.
            recycleOffscreen(scrollOffset);
            fillHead(top, scrollOffset);
            fillTail(bottom, scrollOffset);
            layoutPages(firstOffset + scrollOffset);

            scrollOffset = 0;
            firstOffset = 0;
            invalidate();
        } else {
            // With no ready scheduler the list is emptied, so onDraw draws the tip.
            pages.clear();
            invalidate();
        }
    }

    private PageEntry addPage(final TextPage child, final int index) {
        final PageEntry pageEntry = new PageEntry();
        pageEntry.setPage(child);
        // Index 0 prepends and any other index appends; every page gets the view's measured size.
        if (index == 0) {
            pages.addFirst(pageEntry);
        } else {
            pages.addLast(pageEntry);
        }
        pageEntry.setWidth(getMyMeasuredWidth());
        pageEntry.setHeight(getMyMeasuredHeight());
        return pageEntry;
    }

    private void fillTail(int bottom, int offset) {
        PageEntry preChild = null;
        if (pages.size() > 0) {
            preChild = pages.getLast();
        }
        // Appends next pages until the shifted right edge reaches the view's right edge or the
        // scheduler has no more; with an empty list the scheduler is asked with null.
        while (bottom + offset < getRight()
                && scheduler.hasNextPage(preChild == null ? null : preChild.getPage())) {
            final TextPage newBottomChild = scheduler.getNextPage2(preChild == null ? null : preChild.getPage());
            final PageEntry newPageEntry = addPage(newBottomChild, -1);
            bottom = (int) (bottom + newPageEntry.getWidth());
            preChild = newPageEntry;
        }
    }

    private void fillHead(int top, int offset) {
        if (pages.size() > 0) {
            PageEntry preChild = pages.getFirst();
            // Prepends previous pages while a gap remains at the left edge, and each page moves
            // the layout start left by its width.
            while (top + offset > 0 && scheduler.hasCachedPage(preChild.getPage())) {
                final TextPage newTopChild = scheduler.getPrePage2(preChild.getPage());
                final PageEntry newPageEntry = addPage(newTopChild, 0);
                top = (int) (top - newPageEntry.getWidth());
                firstOffset -= newPageEntry.getWidth();
                preChild = newPageEntry;
            }
        }
    }

    private void recycleOffscreen(int offset) {
        int count = pages.size();
        // Drops pages lying wholly left of the view after the shift, then pages wholly right of
        // it, but never removes the last remaining page. Each page dropped from the head moves the
        // layout start right by its width.
        if (count > 1) {
            PageEntry child = pages.getFirst();
            while (child != null && (child.getRight() + offset) <= 0) {
                releasePage(pages.removeFirst());
                count--;
                firstOffset += child.getWidth();
                if (count > 1) {
                    child = pages.getFirst();
                } else {
                    child = null;
                }
            }
        }

        if (count > 1) {
            PageEntry child = pages.getLast();
            while ((child != null) && (child.getLeft() + offset) >= getWidth()) {
                releasePage(pages.removeLast());
                count--;
                if (count > 1) {
                    child = pages.getLast();
                } else {
                    child = null;
                }
            }
        }
    }

    private void layoutPages(int start) {
        int screenWidth, screenHeight;
        PageEntry child;
        for (final PageEntry pageEntry : pages) {
            child = pageEntry;
            screenWidth = (int) child.getWidth();
            screenHeight = (int) child.getHeight();

            // Pages are placed edge to edge from start, at full height.
            child.setBounds(start, 0, start + screenWidth, screenHeight);
            Rect rect = child.getRect();
            rect.top = 0;
            rect.bottom = screenHeight;
            // rect takes the horizontal range shifted by -start: for start -300 and width 1080 it
            // is 300..1380, and for start 200 it is 0..880.
            if (start < 0) {
                rect.left = -start;
                rect.right = -start + screenWidth;
            } else {
                rect.left = 0;
                rect.right = screenWidth - start;
            }

            start += screenWidth;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        System.currentTimeMillis();
        if (pages.size() == 0) {
            drawTip(canvas);
        } else if (pages.size() > 0
                && scheduler.getState() == 3) {

            // When the scheduler state is 3, bitmaps are drawn edge to edge from the first page's
            // left, matching layoutPages; in any other state pending pages are flushed instead.
            int offset = (int) pages.getFirst().getLeft();
            for (PageEntry entry : pages) {
                TextPage child = entry.getPage();
                canvas.drawBitmap(child.getBitmap(), offset, 0, paint);
                offset += entry.getWidth();
            }
        } else if (scheduler.getState() != 3) {
            flushPendingPages();
        }

        // The shared paint stays set to the theme text color and header font size after every
        // draw.
        paint.setColor(PageMeasurer.getInstance().getTheme().textColor);
        paint.setTextSize(PageMeasurer.getInstance().getHeaderFontSize());
    }

    @Override
    protected void handleCustomMessage(Message msg) {
        // Codes 1 and 5 scroll forward through initView, and codes 2 and 6 scroll back through
        // settleToEnd; other codes are ignored here.
        switch (msg.what) {
            case 1:
            case 5: {
                initView();
                break;
            }

            case 2:
            case 6: {
                settleToEnd();
                break;
            }
        }
    }

    @Override
    public void startAnimation(boolean animate, boolean isNext) {
        // Requests made while a settle animation runs are dropped.
        if (touchState == 3) {
            return;
        }

        // When the book has no page in the requested direction, the matching side callback is told
        // instead of scrolling; otherwise the same messages as a tap are sent.
        if (isNext && (pages.size() <= 0 || !(scheduler.hasNextPage(pages.getFirst().getPage())))) {
            if (bookCallback != null) {
                bookCallback.onRightClick();
            }
        } else if (!isNext && (pages.size() <= 0 || !(scheduler.hasCachedPage(pages.getLast().getPage())))) {
            if (bookCallback != null) {
                bookCallback.onLeftClick();
            }
        } else {
            int what = isNext ? 1 : 2;
            handler.sendEmptyMessage(what);
        }
    }


}
