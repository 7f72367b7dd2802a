/*
 * Shows text pages as one continuous vertical scroll: the pages in `pages` are stacked top to
 * bottom, each drawn from its bitmap clipped to its bounds, and then the header, title line and
 * footer are drawn over them. Drag and fling distances are added to scrollOffset through
 * getPageOffset, which stops at the first or last page and posts message 3. refreshPages uses that
 * pending offset: it drops pages scrolled out of view, pulls neighbours from the scheduler above
 * and below, stacks the pages again and zeroes the offset. Tap page turns and flings both send
 * message 14, which starts a Scroller2, and computeScroll feeds each step of that scroll back into
 * getPageOffset.
 */
package com.hw.sixread.reading.view.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.hw.sixread.reading.controller.ParagraphTouchHelper;
import com.hw.sixread.reading.data.Line;
import com.hw.sixread.reading.view.DrawUtils;
import com.hw.sixread.reading.view.PageMeasurer;
import com.hw.sixread.reading.view.scroller.Scroller2;
import com.hw.sixread.reading.view.scroller.ScrollerFactory;

import java.text.DecimalFormat;
import java.util.List;

public class ScrollPageView extends BasePageView {
	static long sessionStart = 0;
	static int instanceCount = 0;
	private VelocityTracker velocityTracker;
	/**
	 * Holds only until the constructor replaces it with the platform maximum fling velocity.
	 */
	private int maxFlingVelocity = 100;
	private Scroller2 scroller = null;
	private ScrollerFactory scrollerFactory = null;
	private Paint headPaint = null;
	private Paint footerPaint = null;
	private Paint titlePaint = null;
	/**
	 * Together with lastBackgroundHeight, this lets initView rebuild the paints only when the
	 * theme back colour or the screen height changes.
	 */
	private int lastBackgroundColor = 0;
	private float lastBackgroundHeight = 0;
	private DecimalFormat percentFormat = new DecimalFormat("0.00");
	/**
	 * Pixels of drag that have not yet been applied to the page layout. getPageOffset adds to it
	 * and refreshPages resets it to zero.
	 */
	protected int scrollOffset = 0;
	/**
	 * Top of the first page during a refresh. Trimming and prepending pages shift it, so the pages
	 * that stay in place keep their screen position.
	 */
	private int contentTopOffset = 0;

	public ScrollPageView(Context context) {
		super(context);
		maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
		scrollerFactory = new ScrollerFactory(this.getContext());
	}

	public void initView() {
		if (headPaint == null) {
			headPaint = new Paint();
		}
		if (footerPaint == null) {
			footerPaint = new Paint();
		}
		if (this.config.getTheme().backColor != this.lastBackgroundColor
				|| this.lastBackgroundHeight != config.getScreenHeight()) {
			headPaint.setColor(this.config.getTheme().backColor);
			// The gradient runs from backColor with its alpha bits masked off (fully transparent)
			// at the footer top to opaque backColor at 10% of the footer height, and is clamped
			// after that. With a 100px footer on a 2000px screen, it is transparent at y=1900 and
			// opaque from y=1910.
			LinearGradient bottomGradient = new LinearGradient(0,
					this.config.getScreenHeight() - config.getFooterHeight(), 0,
					this.config.getScreenHeight(), new int[] { config.getTheme().backColor & 0xFFFFFF,
							config.getTheme().backColor }, new float[] { 0, 0.1f }, Shader.TileMode.CLAMP);
			footerPaint.setShader(bottomGradient);
			this.lastBackgroundColor = this.config.getTheme().backColor;
			this.lastBackgroundHeight = config.getScreenHeight();
		}

	}

	@Override
	public void flushPendingPages() {
		super.flushPendingPages();
		// Clearing the cached colour makes the next initView rebuild the paints for any non-zero
		// back colour.
		lastBackgroundColor = 0;
	}

	@Override
	public void computeScroll() {
		int i;
		if (scroller != null && scroller.computeScrollOffset()) {
			// finalX is used to store the previous step's position, so i is the movement since the
			// last frame. It is then saved again so the next frame also gets only a delta.
			i = scroller.getCurrX() - scroller.getFinalX();
			scroller.setFinalX(scroller.getCurrX());
			// A result of 1 has already posted message 3. Only the negative codes (no movement, or
			// stopped at an end) ask for a redraw here.
			if (getPageOffset(i) < 0)
				postInvalidate();
		} else {
			// Once the scroller stops, a fling (state 3) returns to idle.
			if (touchState == 3) {
				setTouchState(0);
			}
		}

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e1) {
		boolean ret = false;
		float x = e1.getX();
		float y = e1.getY();
		// Later pages are skipped once ret is true, so at most one paragraph gets selected.
		for (PageEntry pw : pages) {
			PageItem wpw = (PageItem) pw;
			if (!ret)
				ret = ParagraphTouchHelper.selectParagraphAt(pw.getPage(), e1, 0, getPageTop(wpw));
		}
		if (ret) {
			this.bookCallback.onCenterClick();
			this.invalidate();
		} else if (offsetX < x && x < offsetY && y < velocityY && y > velocityX) {
			if (this.bookCallback != null) {
				this.bookCallback.onCenterClick();
			}
		} else if (y < velocityX) {
			// A tap in the top third steps back. The first page in the list is checked, which
			// matches startAnimation.
			if (pages.size() > 0 && scheduler.hasCachedPage(pages.getFirst().getPage()))
				handler.sendEmptyMessage(2);
			else if (this.bookCallback != null) {
				this.bookCallback.onLeftClick();
			}
		} else if (y > velocityX && !(offsetX < x && x < offsetY && y < velocityY)) {
			if (pages.size() > 0 && scheduler.hasNextPage(pages.getFirst().getPage()))
				handler.sendEmptyMessage(1);
			else if (this.bookCallback != null) {
				this.bookCallback.onRightClick();
			}
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int i = 1;
		float x = event.getX();
		float y = event.getY();
		int action = event.getAction();
		// When the gesture detector consumes the event, none of the drag handling below runs.
		if (this.gestureDetector.onTouchEvent(event)) {
			return false;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			// Example: an 1800px-high view gives 600 and 1200. These bounds are set here for
			// onSingleTapUp to use.
			this.velocityX = getHeight() / 3;
			this.velocityY = velocityX * 2;
			this.offsetX = getWidth() / 3;
			this.offsetY = offsetX * 2;
			if (this.scroller != null && !this.scroller.isFinished()) {
				this.scroller.abortAnimation();
			}
			// A press during a fling moves to -1 instead of 0. ACTION_MOVE treats both states the
			// same way.
			if (touchState == 3) {
				setTouchState(-1);
			} else {
				setTouchState(0);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchState != 0 && touchState != -1) {
				if (touchState == 2) {
					if (velocityTracker != null) {
						velocityTracker.addMovement(event);
					}
					int offset = (int) (event.getY() - downY);
					// downX/downY are reset after each applied move, so every later move applies
					// only its own delta. The result code is kept in drawState for ACTION_UP.
					if (Math.abs(offset) > 1) {
						downX = x;
						downY = y;
						this.drawState = (getPageOffset(offset));
					}
				}
			} else {
				int xDiff = (int) Math.abs(this.downX - x);
				int yDiff = (int) Math.abs(this.downY - y);
				// Leaving the slop turns the press into a drag (state 2) and obtains a tracker if
				// needed.
				if (xDiff > this.touchSlop || yDiff > this.touchSlop) {
					if (velocityTracker == null) {
						velocityTracker = VelocityTracker.obtain();
					}

					setTouchState(2);
					downX = x;
					downY = y;
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			if (this.isDragging) {
				if (this.bookCallback != null) {
					this.bookCallback.onLoadFinish();
				}

			} else if (touchState != 0 && touchState == 2) {
				// -2 and -3 mean the last move hit the top with no cached previous page, or the
				// bottom with no next page. These are passed on as left or right clicks.
				if (this.drawState == -2) {
					if (this.bookCallback != null) {
						this.bookCallback.onLeftClick();
					}
				} else if (this.drawState == -3) {
					if (this.bookCallback != null) {
						this.bookCallback.onRightClick();
					}
				} else {
					if (velocityTracker != null) {
						// The unit 1000 gives pixels per second, capped at maxFlingVelocity.
						velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
						float vy = velocityTracker.getYVelocity();
						int initVel = (int) Math.abs(vy);
						if (!(vy > 0)) {
							initVel = -initVel;
						}
						// arg2 is 0 here, which makes handleCustomMessage choose scroller 2 for a
						// fling.
						handler.sendMessage(handler.obtainMessage(14, initVel, 0));

						velocityTracker.clear();
						// The tracker is released, and the next drag obtains a new one.
						velocityTracker.recycle();
						velocityTracker = null;
					}
				}
			}
			break;

		default:
			break;
		}

		return i != 0;
	}

	@Override
	protected int getPageOffset(int offset) {
		// Codes returned: -1 means nothing moved, -2 means stopped at the top, -3 means stopped at
		// the bottom, and 1 means an offset is pending.
		int code = -1;
		if (this.scheduler != null && scheduler.isReadyToShow()) {
			if (offset != 0) {
				if (offset != 0 && pages.size() > 0) {

					// Example: first page top 80, content top 80, drag +30, no cached previous
					// page. The offset is clamped to 0 and the code is -2. scrollOffset stays 0,
					// so -2 is returned.
					if (!scheduler.hasCachedPage(pages.get(0).getPage())
							&& pages.get(0).getTop() + offset > getContentTop()) {
						offset = (int) -pages.get(0).getTop() + getContentTop();
						code = -2;
					} else if (!scheduler.hasNextPage(pages.getLast().getPage())
							&& pages.getLast().getBottom() + offset < getContentBottom()) {
						offset = (int) (getContentBottom() - pages.getLast().getBottom());
						code = -3;
					}
				}
				this.scrollOffset += offset;
				// Whenever the total pending offset is non-zero, the code becomes 1, even after a
				// clamp.
				if (scrollOffset != 0) {
					this.handler.sendEmptyMessage(3);
					code = 1;
				}
			}
		}
		return code;
	}

	protected int getPageHeight() {
		return (int) this.config.getContentHeight();
	}

	protected int getHeadHeight() {
		return (int) this.config.getHeaderHeight();
	}

	protected int getFooterHeight() {
		// Only 90% of the footer is reported. The remaining 10% is added to the bottom of the
		// content area.
		return (int) (this.config.getFooterHeight() * 0.9);
	}

	/**
	 * 内容区域顶边位置
	 */
	protected int getContentTop() {
		return (int) (this.config.getHeaderHeight());
	}

	/**
	 * 内容区域底边位置
	 */
	protected int getContentBottom() {
		// Example: header 80, content 1700, footer 100 gives 80+1700+10 = 1790. This matches the
		// 0.1 stop of the footer gradient.
		return (int) (this.config.getContentHeight() + this.config.getHeaderHeight() + this.config
				.getFooterHeight() * 0.1);
	}

	@Override
	protected void refreshPages() {
		int childTop, childBottom, beforeCount;
		if (this.scheduler != null && scheduler.isReadyToShow()) { // 初始化
			childTop = getContentTop();
			childBottom = 0;
			// With no pages, the fill starts at the content top for the top edge and at 0 for the
			// bottom edge, so fillBottom fills the whole screen.
			if (pages.size() != 0) {
				childTop = (int) pages.getFirst().getTop();
				childBottom = (int) pages.getLast().getBottom();
			}
			this.contentTopOffset = childTop;
			// 初始化前需要清除无用页
			trimPages(this.scrollOffset);
			beforeCount = pages.size();
			fillTop(childTop, this.scrollOffset);
			fillBottom(childBottom, this.scrollOffset);
			// Any change in the page count is reported through onMenuClick.
			if (pages.size() != beforeCount) {
				if (this.bookCallback != null)
					this.bookCallback.onMenuClick();
			}
			// contentTopOffset already includes the heights added or removed by trimming and
			// filling, so the first page lands where the scroll puts it.
			positionPages(this.contentTopOffset + this.scrollOffset);
			this.scrollOffset = 0;
			this.contentTopOffset = 0;
			this.invalidate();
		} else {
			pages.clear();
			this.invalidate();
		}
	}

	private void fillBottom(int parentBottom, int offset) {
		int childBottom = 0;
		PageItem tailView = null;
		PageItem pw;
		TextPage newBottomchild;
		if (pages.size() > 0) {
			tailView = (PageItem) pages.getLast();

		}
		childBottom = parentBottom;
		while (childBottom + offset < getContentBottom()
				&& scheduler.hasNextPage((tailView == null) ? null : tailView.getPage())) {
			newBottomchild = scheduler.getNextPage2((tailView == null) ? null : tailView.getPage());
			pw = newPageItem(newBottomchild, -1);
			tailView = pw;
			childBottom += tailView.getHeight();
		}
	}

	private void fillTop(int childTop, int offset) {

		PageEntry headView = null, nWapper;
		TextPage newchild;

		if (pages.size() > 0) {
			headView = pages.getFirst();
			// Each page added at the front moves contentTopOffset up by its height, so the
			// existing pages do not move on screen.
			while (childTop + offset > getContentTop() && scheduler.hasCachedPage(headView.getPage())) {
				newchild = scheduler.getPrePage2(headView.getPage());
				nWapper = newPageItem(newchild, 0);
				headView = nWapper;
				childTop -= headView.getHeight();
				this.contentTopOffset -= headView.getHeight();
			}
		}
	}

	private void trimPages(int offset) {
		int childCount = pages.size();
		// 顶端一页
		if (childCount > 1) {
			PageEntry firstChild = pages.getFirst();
			while (firstChild != null && firstChild.getBottom() + offset <= getContentTop()) {
				releasePage(pages.removeFirst());
				childCount--;
				this.contentTopOffset += firstChild.getHeight();
				if (childCount > 1)
					firstChild = pages.getFirst();
				else
					firstChild = null;
			}
		}
		// 底端一页
		if (childCount > 1) {
			PageEntry lastChild = pages.getLast();
			// Pages that start at or below the content bottom are removed from the end.
			while (lastChild != null && lastChild.getTop() + offset >= getContentBottom()) {
				releasePage(pages.removeLast());
				childCount--;
				if (childCount > 1)
					lastChild = pages.getLast();
				else
					lastChild = null;
			}
		}
	}

	/**
	 * @param child
	 *            页面布局
	 * @param index
	 *            添加位置：0 添加到最前面，其他值添加到最底下
	 */
	private PageItem newPageItem(TextPage child, int index) {
		PageItem pw = new PageItem();
		pw.setPage(child);
		if (index == 0)
			pages.addFirst(pw);
		else
			pages.addLast(pw);
		pw.setWidth(this.getMyMeasuredWidth());
		if (child.getLines().size() > 0) {
			// Half of the first line's top padding and half of the last line's bottom padding pad
			// the page. Example: 20 and 10 with bottomLimit 1000 gives a height of 10+1000+5 =
			// 1015.
			pw.topPadding = child.getLines().get(0).paddingTop / 2.0f;
			pw.bottomPadding = child.getLines().get(child.getLines().size() - 1).paddingBottom / 2.0f;
		}
		pw.setHeight((int) (pw.topPadding + child.getBottomLimit() + pw.bottomPadding));
		return pw;
	}

	private void positionPages(int head) {
		for (PageEntry pw : pages) {
			PageItem spw = (PageItem) pw;
			// Heights are recomputed before stacking, and each page starts exactly where the
			// previous one ends.
			spw.setHeight((int) (spw.topPadding + spw.getPage().getBottomLimit() + spw.bottomPadding));
			int width = (int) pw.getWidth();
			int height = (int) pw.getHeight();
			spw.setBounds(0, head, width, head + height);
			Rect rect = pw.getRect();
			rect.left = 0;
			rect.right = width;
			rect.top = (int) spw.getTop();
			rect.bottom = (int) spw.getBottom();
			head += spw.getHeight();
		}
	}

	public Line getFirstVisiableLine() {
		Line line = null;
		int lineOffset = 0, top, i;
		Line l;
		TextPage page;

		if (this.pages.size() > 0) {
			for (PageEntry pw : this.pages) {
				page = pw.getPage();
				// top is how far this page has scrolled above the content top. The first line
				// whose running bottom passes that distance is returned. Example: top 150 and
				// lines of 60+10 give running bottoms 70, 140, 210, so the third line is returned.
				top = (int) pw.getTop() - this.getContentTop();
				top = -top;
				lineOffset += (int) page.configHeight;
				List<Line> lines = page.getLines();
				for (i = 0; i < lines.size(); i++) {
					l = lines.get(i);
					lineOffset += l.lineHeight;
					lineOffset += l.paddingBottom;
					if (lineOffset > top) {
						line = l;
						break;
					}
				}
				if (line != null)
					break;
			}
		}
		return line;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		boolean hasBookmark = false;

		boolean isAvaliable = true;
		// If any page is not available, a tip is drawn instead of the pages.
		for (PageEntry pw : pages) {
			if (!pw.getPage().isAvailable()) {
				isAvaliable = false;
				break;
			}
		}
		String strFooterCenter = null;
		int size;
		PageItem wpw;
		// 所有页都可用
		if (isAvaliable && pages.size() != 0) {
			if (this.scheduler.getState() == 3) {
				size = pages.size();
				float topOffset;
				if (size > 0) {
					for (PageEntry pw : pages) {
						wpw = (PageItem) pw;
						topOffset = getPageTop(wpw);
						wpw.getRect();
						canvas.save();
						canvas.clipRect(wpw.getRect());
						canvas.translate(0, topOffset);
						if (wpw != null && wpw.getPage() != null) {
							Bitmap bm = wpw.getPage().getBitmap();
							if (bm != null)
								canvas.drawBitmap(bm, 0, 0, paint);
						}
						canvas.restore();

						// The percentage comes from the first drawn page only. A fill ratio of
						// 0.4567 becomes "--45.67%--", and a negative ratio gives an empty string.
						if (strFooterCenter == null) {
							float per = wpw.getPage().getFillRatio();
							if (per >= 0)
								strFooterCenter = "--" + percentFormat.format(per * 100) + "%--";
							else
								strFooterCenter = "";
						}
					}
				}
			} else if (this.scheduler.getState() != 3) {
				this.flushPendingPages();
			}
		} else {
			this.drawTip(canvas);
		}

		// The header and footer are drawn after the pages, so they cover any page content scrolled
		// beneath them.
		this.initView();
		this.drawBackground(canvas);

		if (pages.size() > 0 && this.scheduler.getState() == 3) {
			this.drawTitle(canvas);
		}

		this.drawFooter(canvas, strFooterCenter);
		if (hasBookmark) {
			canvas.drawBitmap(config.getTipsBitmap(), config.getBookmarkX(), 0, paint);
		}
	}

	private float getPageTop(PageItem wpw) {
		int headerOffset;
		// Example: page top 200, header 80, topPadding 10, configHeight 0 gives an offset of 70,
		// so the bitmap is drawn at 130.
		headerOffset = (int) (this.getHeadHeight() - wpw.topPadding + wpw.getPage().configHeight);
		return wpw.getTop() - headerOffset;
	}

	private void drawFooter(Canvas canvas, String strFooterCenter) {
		paint.setTextSize(this.config.getHeaderFontSize());
		paint.setColor(this.config.getTheme().textColor);
		// The battery and time are drawn at the page's horizontal margin on each side, and all
		// footer text shares the baseline y.
		float y = getHeight() - config.getFooterOffset();
		DrawUtils.drawBattery(canvas, PageMeasurer.getInstance().getPageHorizontalSpacing(), y,
				paint);
		if (strFooterCenter != null && strFooterCenter.length() > 0)
			DrawUtils.drawCenteredText(canvas, strFooterCenter, y, paint);
		DrawUtils.drawTime(canvas, getWidth() - PageMeasurer.getInstance().getPageHorizontalSpacing(), y, paint);
	}

	public void drawBackground(Canvas cv) {
		/**
		 * 绘制头部
		 */
		cv.drawRect(0, 0, this.config.getScreenWidth(), this.config.getHeaderHeight(), headPaint);
		/**
		 * 绘制尾部
		 */
		cv.drawRect(0, this.config.getScreenHeight() - this.config.getFooterHeight(),
				this.config.getScreenWidth(), this.config.getScreenHeight(), footerPaint);
	}

	public void drawTitle(Canvas cv) {
		// The title is the first line of getFirstPage, drawn with the header font size and the
		// theme text colour.
		if (getFirstPage().getLines().size() != 0) {
			if (this.titlePaint == null) {
				this.titlePaint = new Paint();
				titlePaint.setAntiAlias(true);
			}
			titlePaint.setTextSize(this.config.getHeaderFontSize());
			titlePaint.setColor(this.config.getTheme().textColor);
			DrawUtils.drawLine(cv, titlePaint, getFirstPage().getLines().get(0));
		}
	}

	@Override
	protected void handleCustomMessage(Message msg) {
		// Messages 1/5 page forward and 2/6 page back. For message 14, arg1 is the distance or
		// velocity and arg2 is the duration. A positive duration (a page turn) chooses scroller 1,
		// and 0 (a fling) chooses scroller 2.
		switch (msg.what) {
		case 1:
		case 5:
			this.startAnimation(false, true);
			break;
		case 2:
		case 6:
			this.startAnimation(false, false);
			break;
		case 14:
			int v = msg.arg1;
			this.setTouchState(3);
			if (msg.arg2 > 0)
				scroller = this.scrollerFactory.getScroller(1);
			else
				scroller = this.scrollerFactory.getScroller(2);
			scroller.startScroll(v, 0, 0, v, 0, msg.arg2);
			postInvalidate();
			break;
		}
	}

	@Override
	public void startAnimation(boolean ani, boolean isNext) {
		PageMeasurer mt = PageMeasurer.getInstance();
		// If there is no page to move to, the request is passed to the callback as a right or left
		// click.
		if (isNext
				&& (pages.size() <= 0 || !scheduler.hasNextPage(pages.getLast()
						.getPage()))) {
			if (this.bookCallback != null) {
				this.bookCallback.onRightClick();
			}
		} else if (!isNext
				&& (pages.size() <= 0 || !scheduler
						.hasCachedPage(pages.getFirst().getPage()))) {
			if (this.bookCallback != null) {
				this.bookCallback.onLeftClick();
			}
		} else {
			// One font size is subtracted from the content height, and the value is negated for
			// forward. Example: content 1700, font 40 gives -1660 over 350 ms.
			float s = mt.getContentHeight() - mt.getFontSize();
			int t = 350;
			s *= (float) (isNext ? -1 : 1);
			handler.sendMessage(handler.obtainMessage(14, (int) s, t));
		}
	}

	@Override
	public void onLongPress(MotionEvent e1) {
		int x = (int) e1.getX();
		int y = (int) e1.getY();
		for (PageEntry pw : this.pages) {
			PageItem wpw = (PageItem) pw;
			if (wpw.getRect().contains(x, y)) {
				break;
			}
		}
	}

	public int getPageScrollMode() {
		return 1;
	}

	protected class PageItem extends PageEntry {
		/**
		 * Half of the page's first-line top padding and last-line bottom padding, set in
		 * newPageItem.
		 */
		public float topPadding = 0;
		public float bottomPadding = 0;
	}

}
