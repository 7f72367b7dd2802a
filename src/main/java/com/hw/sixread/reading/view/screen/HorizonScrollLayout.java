/*
 * Lays out its children as equal, full-width screens side by side and moves between them by
 * horizontal scrolling, driven by touch drags, flings or setCurScreen calls. onInterceptTouchEvent
 * judges from the down point whether a move is a horizontal drag, meaning past the touch slop and
 * within 30 degrees of horizontal. Once it is, onTouchEvent follows the finger and, on release,
 * flings or snaps to a screen through setCurScreen, which animates with a Scroller stepped in
 * computeScroll. Every scrollTo reports the old and new offsets to an OnScrollPositionListener,
 * and a finished animated scroll reports the new and previous screen to an
 * OnScreenChangedListener. While the position lies between screens, an optional shadow drawable is
 * drawn at the edge of the next screen.
 */
package com.hw.sixread.reading.view.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class HorizonScrollLayout extends ViewGroup {


    private static final String TAG = "lil";
    // 触发翻屏的最小滑动速度
    public static int SNAP_VELOCITY = 600;
    // 滚动开关
    private boolean mTouchScroll = true;
    // 双指按下时强制接管滚动
    private boolean mDoubleTouchForceScroll = false;
    /**
     * When true, a drag may pull past the first or last screen by half a width, and drags at the
     * ends are still intercepted. When false, the offset is clamped to the screen range and drags
     * past the ends are left to the children.
     */
    private boolean mBounceScroll = true;
    private Context mContext;
    /**
     * 当前承载屏序号
     */
    private int mCurScreen = 0;
    /**
     * 上一个承载屏序号
     */
    private int mLastScreen = 0;
    private Scroller mScroller = null;
    /**
     * Set while the Scroller is producing offsets, so computeScroll can report the screen change
     * once, when the animation ends.
     */
    private boolean mIsScrolling = false;
    /* 监听当前屏幕改变 */
    private OnScreenChangedListener mScreenChangedListener = null;
    /* 监听可否扮演拦截者 */
    private OnInterceptListener mInterceptListener = null;
    /* 监听滚动位置 */
    private OnScrollPositionListener mScrollPositionListener = null;
    /* 最后的Scroll位置 */
    private int mLastScrollX = 0;
    /**
     * Together with mLastScrollX, holds the offset from before the latest scrollTo, so the
     * position listener receives both the old and the new values.
     */
    private int mLastScrollY = 0;
    /**
     * 触摸有效区域的Y边界
     */
    public int touchEdgeY = 0;
    /**
     * 为true时触摸需在边界之上，为false时需在边界之下
     */
    public boolean touchAboveEdge = false;
    /*默认承载屏的宽度*/
    private int mDefaultWidth = 0;
    /*默认阴影的宽度*/
    private int mShadowWidth = 0;
    /**
     * The shadow is drawn only when this is non-null.
     */
    private Drawable mShadowDrawable = null;
    private boolean mIsShadowRight = true;
    /**
     * Cleared on landscape or portrait configuration changes, so the next layout jumps back to
     * mCurScreen at the new width.
     */
    protected boolean mIsPositionRestored = false;
    private static final int TOUCH_STATE_IDLE = 0;
    private static final int TOUCH_STATE_MOVING = 1;
    /**
     * Block means the move went vertical past the slop; the gesture stays with the children until
     * a later down arrives while the scroller is finished.
     */
    private static final int TOUCH_STATE_BLOCK = -1;
    /**
     * Idle, moving (this layout owns the drag) or block. Set in onInterceptTouchEvent and reset to
     * idle at the end of a drag in onTouchEvent.
     */
    private int mTouchState = TOUCH_STATE_IDLE;
    // 触摸滑动阈值
    private int mTouchSlop = 0;
    /**
     * In onInterceptTouchEvent this stays at the down point, so drag distances there are measured
     * from it; onTouchEvent updates it on every move.
     */
    private float mLastMotionX = 0;
    private float mLastMotionY = 0;
    /**
     * Obtained lazily in onTouchEvent and recycled on up, so one tracker covers one drag.
     */
    private VelocityTracker mVelocityTracker = null;
    // 横向滚屏允许的最大角度（30度）的正切值
    private final double mScrollAngleTan = Math.tan(Math.toRadians(30));

    public HorizonScrollLayout(Context context) {
        this(context, null);
    }

    public HorizonScrollLayout(Context context, AttributeSet attrst) {
        super(context, attrst);
        this.mContext = context;
        initScroller();
    }

    /**
     * 设置滚动
     *
     * @param pTouchScroll
     */
    public void setTouchScroll(boolean pTouchScroll) {
        this.mTouchScroll = pTouchScroll;
    }

    /**
     * 双指按下时劫持控制权以滚屏
     *
     * @param pDoubleForse
     */
    public void setDoubleTouchForse2Scroll(boolean pDoubleForse) {
        this.mDoubleTouchForceScroll = pDoubleForse;
    }

    public void setBounceScroll(boolean pBounceScroll) {
        this.mBounceScroll = pBounceScroll;
    }

    public int getCurScreen() {
        return this.mCurScreen;
    }

    /**
     * 设置（承载屏翻页）监听器.
     *
     * @param pListener
     */
    public void setOnScrollListener(OnScreenChangedListener pListener) {
        this.mScreenChangedListener = pListener;
    }

    /**
     * 设置控制器，建立是否拦截判断
     *
     * @param pListener
     */
    public void setCanbeInterceptMgr(OnInterceptListener pListener) {
        this.mInterceptListener = pListener;
    }

    /**
     * 设置位置变动监听
     */

    public void setOnScrollPositionListenser(OnScrollPositionListener pListener) {
        this.mScrollPositionListener = pListener;
    }

    /**
     * 设置当前承载屏幕的宽度
     *
     * @param pDefaultWidth
     */
    public void setDefaultWidth(int pDefaultWidth) {
        this.mDefaultWidth = pDefaultWidth;
    }

    public void setShadowWidth(int pShadowWidth) {
        this.mShadowWidth = pShadowWidth;
    }

    public void setIsShadowRight(boolean isRight) {
        this.mIsShadowRight = isRight;
    }

    public void setShadow(Drawable pShadowDrawable) {
        this.mShadowDrawable = pShadowDrawable;
    }

    /**
     * Works like setCurScreen but with a 10 ms scroll, and it notifies the screen listener at once
     * instead of leaving that to computeScroll. The index is clamped to the child range. Before
     * the first layout the width is 0, so mDefaultWidth is used: index 2 with a default width of
     * 720 targets 1440.
     */
    public void scrollToScreen(int pIndex) {
        final int tmpCurScreen = mCurScreen;
        final int tmpWhichScreen = Math.max(0, Math.min(pIndex, getChildCount() - 1));
        final int tmpCurScrollX = getScrollX();

        final int tmpWillScrollX;
        {
            final int tmpScreenWidth = getWidth();
            if (tmpScreenWidth == 0) {
                tmpWillScrollX = tmpWhichScreen * mDefaultWidth;
            } else {
                tmpWillScrollX = tmpWhichScreen * tmpScreenWidth;
            }
        }
        if (tmpCurScrollX != tmpWillScrollX) {
            final int tmpDetaX = tmpWillScrollX - tmpCurScrollX;

            mLastScreen = tmpCurScreen;
            mCurScreen = tmpWhichScreen;

            this.mScroller.startScroll(tmpCurScrollX, 0, tmpDetaX, 0, 10);
            invalidate();
            notifyScrollListener();
        }
    }

    private void notifyScrollListener() {
        if (this.mScreenChangedListener != null) {
            mScreenChangedListener.onScreenChanged(mCurScreen, mLastScreen);
        }
    }

    /**
     * 设置当前屏幕并以动画滚动过去
     *
     * @param pIndex
     */

    public void setCurScreen(int pIndex) {
        Log.d("========", "SetCurScreen:" + pIndex);
        final int tmpCurScreen = mCurScreen;  // 滚屏前的当前屏
        final int tmpWhichScreen = Math.max(0, Math.min(pIndex, getChildCount() - 1));    // 将要设置为当前屏的序号
        final int tmpCurScrollX = getScrollX();     // 当前位移

        final int tmpWillScrollX;   // 要滚屏至
        {
            final int tmpScreenWidth = getWidth();   // 当前屏的宽度
            if (tmpScreenWidth == 0) {    // 尚未布局时宽度为0
                tmpWillScrollX = tmpWhichScreen * mDefaultWidth;   //用默认宽度
            } else {
                tmpWillScrollX = tmpWhichScreen * tmpScreenWidth;
            }
        }

        // Only when the offset actually changes are mLastScreen and mCurScreen updated and the 300
        // ms animation started; the screen listener then fires from computeScroll when the
        // animation ends.
        if (tmpCurScrollX != tmpWillScrollX) {
            final int tmpDetaX = tmpWillScrollX - tmpCurScrollX;

            mLastScreen = tmpCurScreen;
            mCurScreen = tmpWhichScreen;

            this.mScroller.startScroll(tmpCurScrollX, 0, tmpDetaX, 0, 300);   //300为滚屏时长
            invalidate();
        }
    }

    /**
     * 仅标示当前位置，并不立即滚动
     *
     * @param pIndex
     */
    public void setCurScreenIndex(int pIndex) {
        // Sets the index without scrolling. If the position has not been restored yet, the next
        // onLayout scrolls there through restoreScreenPosition.
        this.mCurScreen = pIndex;
    }

    /**
     * 布局后恢复到当前屏的滚动位置
     */
    protected void restoreScreenPosition() {
        // onLayout calls this on every pass, but only the first pass after construction or a
        // rotation scrolls, and screen 0 needs no scroll. For example, screen 2 at width 1080
        // jumps to 2160.
        if (!mIsPositionRestored) {
            if (mCurScreen != 0) {
                final int tmpDetaX = mCurScreen * getWidth();
                scrollTo(tmpDetaX, 0);
            }

            mIsPositionRestored = true;
        }
    }

    private void initScroller() {
        this.mScroller = new Scroller(this.mContext, new DecelerateInterpolator());
        // The scaled distance a finger must travel before a move counts as a drag.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    // 对齐位置
    private void snapToNearestScreen() {
        final int sX = getScrollX();
        final int tmpScreen = this.mCurScreen;
        int dX;
        // Otherwise it picks the screen whose middle is nearest, (scrollX + width/2) / width:
        // width 1080 and scrollX 600 give (600+540)/1080 = 1. A negative offset from bouncing past
        // the start maps to screen 0, and setCurScreen clamps the result to the child range.
        if (sX < 0) {
            dX = 0;
        } else if (sX > getChildCount() * getWidth()) {
            dX = getChildCount() - 1;
        } else {
            dX = (getScrollX() + getWidth() / 2) / getWidth();
        }
        setCurScreen(dX);
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame applies its offset and asks for another frame. Once
        // it finishes after a scroll, the screen listener is notified once and mIsScrolling goes
        // back to false.
        if (this.mScroller.computeScrollOffset()) {
            if (!this.mIsScrolling) {
                this.mIsScrolling = true;
            }

            scrollTo(this.mScroller.getCurrX(), this.mScroller.getCurrY());
            postInvalidate();
        } else if (this.mIsScrolling) {
            notifyScrollListener();
            this.mIsScrolling = this.mIsScrolling ? false : true;
        }
    }

    /**
     * With touchAboveEdge set, the touch must be above touchEdgeY, otherwise below it. With the
     * defaults (edge 0, below), any y greater than 0 qualifies.
     */
    private boolean isBeyondTouchEdge(final float pY) {
        final boolean tmpValue;
        if (touchAboveEdge) {
            tmpValue = pY < touchEdgeY ? true : false;
        } else {
            tmpValue = pY > touchEdgeY ? true : false;
        }
        return tmpValue;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // Interception needs mTouchScroll, or mDoubleTouchForceScroll together with a second
        // finger going down.
        boolean isOverEvent = mTouchScroll;

        if (mDoubleTouchForceScroll && action == MotionEvent.ACTION_POINTER_DOWN) {
            isOverEvent = true;
        }

        boolean isClickEvent = false;
        // quickly return value
        if (!isOverEvent) {
            isClickEvent = false;
        } else if (action == MotionEvent.ACTION_MOVE && mTouchState != TOUCH_STATE_IDLE) {
            isClickEvent = mTouchState == TOUCH_STATE_MOVING ? true : false;
        } else {
            final float tmpGotY = ev.getY();
            final float tmpGotX = ev.getX();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = tmpGotX;
                    mLastMotionY = tmpGotY;

                    // A down that lands while an animation is running keeps the previous state;
                    // otherwise the new gesture starts undecided.
                    if (this.mScroller.isFinished()) {
                        mTouchState = TOUCH_STATE_IDLE;
                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    // Moves are judged only inside the touch edge zone and only while the gesture
                    // is not blocked.
                    if (isBeyondTouchEdge(tmpGotY) && mTouchState != TOUCH_STATE_BLOCK) {
                        final float tmpXDiff = Math.abs(mLastMotionX - tmpGotX);
                        final float tmpYDiff = Math.abs(mLastMotionY - tmpGotY);
                        // 0 when the finger is now to the right of the down point, 1 otherwise,
                        // including when there is no horizontal movement.
                        final int tmpIsDraggingLeft = mLastMotionX < tmpGotX ? 0 : 1;

                        // filter 2 mgr can can be intercept
                        boolean tmpIsCanbeInterceptByBoundary = true;   // 可否被拦截（从边界处）
                        // Without bounce, a rightward drag on the first screen or a leftward drag
                        // on the last would scroll past the ends, so it is left to the children.
                        if (!mBounceScroll && (mCurScreen == 0 && tmpIsDraggingLeft == 0 || mCurScreen == getChildCount() - 1 && tmpIsDraggingLeft == 1)) {
                            tmpIsCanbeInterceptByBoundary = false;   // （最左侧，向左拖动）最右侧，向右拖动） 不被拦截
                        }

                        // The intercept listener can veto the takeover; returning false leaves the
                        // event with the children.
                        if (tmpIsCanbeInterceptByBoundary && this.mInterceptListener != null && !this.mInterceptListener.onInterceptTouch(tmpGotX, tmpGotY, mCurScreen, tmpIsDraggingLeft)) {
                            tmpIsCanbeInterceptByBoundary = false;
                        }

                        // 大于横向最小移动距离，有部分比例以内的角度
                        if (tmpIsCanbeInterceptByBoundary && tmpXDiff > mTouchSlop && tmpYDiff / tmpXDiff < mScrollAngleTan) {
                            // Reached when the drag passes the slop at a shallow angle. With slop
                            // 16, moving 40 px across and 10 down gives 10/40 = 0.25, under tan
                            // 30° ≈ 0.577, so the drag is taken. Moving 10 across and 30 down
                            // blocks the gesture instead.
                            mTouchState = TOUCH_STATE_MOVING;   //  true ==> moving
                        } else if (tmpYDiff > mTouchSlop) {   // false == touch
                            mTouchState = TOUCH_STATE_BLOCK;
                        }
                    }

                    break;

                case MotionEvent.ACTION_POINTER_DOWN:// 双指按下
                    // With forced scrolling, a second finger takes the drag in any direction and
                    // restarts measurement from this event's position.
                    if (mDoubleTouchForceScroll) {
                        mLastMotionX = tmpGotX;
                        mLastMotionY = tmpGotY;
                        mTouchState = TOUCH_STATE_MOVING;
                    }
                    break;
            }

            // Returning true hands the rest of the gesture to onTouchEvent.
            isClickEvent = mTouchState == TOUCH_STATE_MOVING ? true : false;
        }
        return isClickEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isOverEvent = mTouchScroll;
        if (mDoubleTouchForceScroll) {
            isOverEvent = true;
        }

        if (!isOverEvent) {
            return false;

        } else if (mTouchState == TOUCH_STATE_IDLE) {
            // No drag was decided, so the event is consumed without moving any screen.
            return true;
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Every event of a tracked drag is fed to the tracker, so the release velocity reflects
        // the whole drag.
        mVelocityTracker.addMovement(event);

        final float tmpX = event.getX();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (this.mScroller != null && !mScroller.isFinished()) {
                    this.mScroller.abortAnimation();
                }
                mLastMotionX = tmpX;
                break;
            case MotionEvent.ACTION_POINTER_UP:// 只剩一个手指时
            case MotionEvent.ACTION_UP:
                final VelocityTracker tmpVt = this.mVelocityTracker;
                // Velocity is in pixels per second. A rightward fling faster than SNAP_VELOCITY
                // goes to the previous screen and a leftward one to the next; anything slower
                // snaps to the nearest screen.
                tmpVt.computeCurrentVelocity(1000);
                final int tmpVelocityX = (int) tmpVt.getXVelocity();
                if (tmpVelocityX > SNAP_VELOCITY && mCurScreen > 0) {
                    setCurScreen(mCurScreen - 1);
                } else if (tmpVelocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
                    setCurScreen(mCurScreen + 1);
                } else {
                    snapToNearestScreen();
                }

                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                mTouchState = TOUCH_STATE_IDLE;
                break;

            case MotionEvent.ACTION_MOVE:
                final int tmpScrollX = getScrollX();
                final int tmpMinX;
                {
                    // With bounce the drag may overshoot by half a width at each end: width 1080
                    // with 3 screens allows -540 to 1080*2+540 = 2700, and without bounce the
                    // range is 0 to 2160.
                    if (mBounceScroll) {
                        tmpMinX = -(getWidth() / 2);   // 弹回力
                    } else {
                        tmpMinX = 0;
                    }
                }

                final int tmpMaxX;
                {
                    if (mBounceScroll) {
                        tmpMaxX = getWidth() * (getChildCount() - 1) + getWidth() / 2;
                        // 最后一屏的起点 + 回弹力
                    } else {
                        tmpMaxX = getWidth() * (getChildCount() - 1);
                    }
                }

                // A finger moving left gives a positive delta and scrolls toward later screens.
                // mLastMotionX is updated afterwards, so each move applies only the new distance.
                int tmpDetaX = (int) (mLastMotionX - tmpX);
                int tmpDestXXX = tmpScrollX + tmpDetaX;   //　>0 向后滑动 (大屏向左侧滑动)

                if (tmpDestXXX < tmpMinX) {
                    tmpDestXXX = tmpMinX;
                }
                if (tmpDestXXX > tmpMaxX) {
                    tmpDestXXX = tmpMaxX;
                }
                scrollTo(tmpDestXXX, 0);
                mLastMotionX = tmpX;
                break;

            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_MOVING)    // 滚动中被取消时对齐到最近的屏
                {
                    snapToNearestScreen();
                }
                mTouchState = TOUCH_STATE_IDLE;
                break;
        }

        return true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only landscape and portrait changes re-arm restoreScreenPosition, so the next layout
        // scrolls to mCurScreen at the new width.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mIsPositionRestored = false;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int tmpWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int tmpHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the spec sizes as given and passes the same specs to each child, so every child is
        // measured at this layout's full size.
        setMeasuredDimension(tmpWidth, tmpHeight);
        final int tmpCount = getChildCount();
        for (int i = 0; i < tmpCount; i++) {
            final View tmpItemView = getChildAt(i);
            tmpItemView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int tmpChildCount = getChildCount();
        int tmpChildLeft;
        int tmpChildTop;
        tmpChildLeft = tmpChildTop = 0;
        for (int i = 0; i < tmpChildCount; i++) {
            final View tmpItemView = getChildAt(i);
            // Gone children are not laid out but keep their slot, so child i always sits at i *
            // width, the offset setCurScreen scrolls to.
            if (tmpItemView.getVisibility() != View.GONE) {
                tmpItemView.layout(tmpChildLeft, tmpChildTop, tmpChildLeft + getWidth(), tmpChildTop + getHeight());
            }

            final int tmpChildWidth = getWidth();
            tmpChildLeft += tmpChildWidth;
        }

        restoreScreenPosition();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        final int tmpFullWidth = getWidth();
        final int tmpScrollX = getScrollX();

        // Drawn only while between screens, at the left edge of the following screen: width 1000
        // and scrollX 1300 give 1300 + (1000 - 300) = 2000. mIsShadowRight chooses whether the
        // shadow extends right of that edge or ends at it.
        if (mShadowDrawable != null && tmpScrollX % tmpFullWidth != 0) {
            final int tmpTop = 0;
            final int tmpBottom = getHeight();
            int tmpLeft;
            int tmpRight;
            if (mIsShadowRight) {
                tmpLeft = tmpScrollX + (tmpFullWidth - tmpScrollX % tmpFullWidth);
                tmpRight = tmpLeft + mShadowWidth;
            } else {
                tmpRight = tmpScrollX + (tmpFullWidth - tmpScrollX % tmpFullWidth);
                tmpLeft = tmpRight - mShadowWidth;
            }

            mShadowDrawable.setBounds(tmpLeft, tmpTop, tmpRight, tmpBottom);
            mShadowDrawable.draw(canvas);
        }
    }

    private void saveScrollPosition() {
        mLastScrollX = getScrollX();
        mLastScrollY = getScrollY();
    }

    @Override
    public void scrollTo(int pX, int pY) {
        // The listener is called before saving, so mLastScrollX and mLastScrollY still hold the
        // previous offset and it receives both old and new values.
        super.scrollTo(pX, pY);

        notifyScrollPosition();
        saveScrollPosition();
    }

    private void notifyScrollPosition() {
        if (this.mScrollPositionListener != null) {
            // Width and height are passed as the max values; NavigationView divides the offset by
            // this width to find the screen.
            final int tmpMaxScrollX = getWidth();
            final int tmpMaxScrollY = getHeight();

            final int tmpCurScrollX = getScrollX();
            final int tmpCurScrollY = getScrollY();

            this.mScrollPositionListener.onScrollPosition(tmpMaxScrollX, tmpMaxScrollY, mLastScrollX, tmpCurScrollX, mLastScrollY, tmpCurScrollY);
        }
    }

    /* 监听拦截的 */
    public static interface OnInterceptListener {
        /**
         * Return false to stop this layout from taking the drag; pIsDraggingLeft is the 0 or 1
         * computed in onInterceptTouchEvent.
         */
        boolean onInterceptTouch(final float pX, final float pY, final int pCurrentScreen, final int pIsDraggingLeft);
    }

    /* 监听当前屏幕改变 */
    public static interface OnScreenChangedListener {
        /**
         * Receives the new screen index and the previous one.
         */
        void onScreenChanged(final int pCurrentScreen, final int pLastScreen);
    }

    /* 监听位置改变 */
    public static interface OnScrollPositionListener {
        void onScrollPosition(final int pMaxX, final int pMaxY, final int pLastX, final int pCurrentX, final int pLastY, final int pCurrentY);
    }




}
