/*
 * Holds a single ImageView cursor one tab wide and moves it across the bar by scrolling this
 * layout to negative offsets. The move is either instant or a 300 ms Scroller animation stepped in
 * computeScroll. setCursorDrawable sets the tab count that divides both the cursor width and each
 * tab's offset, so it must run before the bar is measured.
 */
package com.hw.sixread.reading.view.screen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

public class TabBar extends FrameLayout {
	
	private Scroller mScroller = null;
	private ImageView mCursor = null;
	private boolean mIsScrolling = false;
	/**
	 * Divides the width in onMeasure and scrollToTab; setCursorDrawable replaces it.
	 */
	private int mTabCount = 3;
	/**
	 * Index last scrolled to; a smooth request for this same tab is skipped.
	 */
	private int mCurTab = 0;

	/**
	 * 构造函数
	 * @param context
	 */
	public TabBar(Context context) {
		super(context);
		mScroller = new Scroller(context);
	}
	
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}
	
	/**
	 * 设置resources中的drawable为背景
	 * @param pResRid
	 * @param pTabCount
	 */
	public void setCursorResource(int pResRid, int pTabCount) {
		setCursorDrawable(getContext().getResources().getDrawable(pResRid), pTabCount);
	}
	
	/**
	 * 设置提供的drawable为背景
	 * @param pCursorDrawable
	 * @param pTabCount
	 */
	public void setCursorDrawable(Drawable pCursorDrawable, int pTabCount) {
		// The cursor is reused across calls and re-added after clearing, so it stays the only
		// child.
		removeAllViews();
		
		mTabCount = pTabCount;
		
		if (mCursor == null)
			mCursor = new ImageView(getContext());
		
		mCursor.setBackgroundDrawable(pCursorDrawable);
		addView(mCursor);
	}
	
	public ImageView getCursor() {
		return mCursor;
	}
	
	/**
	 * 滚动到指定Tab
	 * @param pPos   新设置的Tab序号
	 * @param pSmoothScroll 是否平滑滚动
	 */
	public void scrollToTab(int pPos, boolean pSmoothScroll) {
		if(pPos != mCurTab || !pSmoothScroll) {       //序号变化或非平滑滚动时处理
			int tmpPos = Math.max(0, Math.min(pPos, mTabCount - 1));
			final int tmpTabWidth = getWidth() / mTabCount;
			final int tmpCurScrollX = getScrollX();
			// A negative scroll shifts the cursor right: width 600 with 3 tabs gives 200 per tab,
			// so tab 2 scrolls to -400 and the cursor shows at x 400.
			final int tmpWillScrollX = -(tmpPos * tmpTabWidth);
			if (tmpCurScrollX != tmpWillScrollX) {
				if (pSmoothScroll) {
					final int tmpDetaX = tmpWillScrollX - tmpCurScrollX;	
					// mCurTab is updated on both the smooth and the jump path, so a later smooth
					// call to the current tab is ignored.
					mCurTab = tmpPos; 
					mScroller.startScroll(tmpCurScrollX, 0, tmpDetaX, 0, 300);
					
					invalidate();
				}
				else {
					mCurTab = tmpPos;
					scrollTo(tmpWillScrollX, 0);
				}
			}
		}
	}

	/**
	 * 调整LayoutParams大小（宽度）使ViewGroup充满屏幕
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int tmpWidth = MeasureSpec.getSize(widthMeasureSpec);        // 此屏幕宽度
		final int tmpHeight = MeasureSpec.getSize(heightMeasureSpec);      // 此屏幕高度
		setMeasuredDimension(tmpWidth, tmpHeight);                         // 填满外层
		
		// The cursor is the only child measured, at one tab's width and the full height.
		final int tmpChildWidthMeasureSpec = MeasureSpec.makeMeasureSpec(tmpWidth / mTabCount , MeasureSpec.EXACTLY);
		final int tmpChildHeightMeasureSpec = MeasureSpec.makeMeasureSpec(tmpHeight, MeasureSpec.EXACTLY);
		mCursor.measure(tmpChildWidthMeasureSpec,tmpChildHeightMeasureSpec );

	}

	/**
	 * 页面滑动，调整当前getCursor()坐标
	 */
	@Override
	public void computeScroll() {
		// Each frame applies the scroller's offset and asks for another frame until the scroller
		// finishes.
		if (mScroller.computeScrollOffset()) {
			if (!mIsScrolling) {
				mIsScrolling = true;
			}
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if(mIsScrolling) {
			mIsScrolling = false;
		}
	}

}
