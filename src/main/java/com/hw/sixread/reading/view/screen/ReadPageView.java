/*
 * Hosts the page-rendering view of a reading session and feeds it chapter text. Each chapter
 * arriving through updateSegment is split into paragraphs, wrapped in a TextBlock and queued on a
 * PageScheduler, at the head or the tail depending on how it links to the queued blocks. The
 * scheduler then calls back here when pages are loaded or ready and when a following block is
 * needed. The concrete page view comes from ReadingSettings.pageMode and is swapped at the same
 * reading position when the mode changes. Edge taps on the first or last page ask the controller
 * for the neighbouring chapter and record state, so the flip animation can be replayed once that
 * chapter's pages load.
 */
package com.hw.sixread.reading.view.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.config.ReadingSettings;
import com.hw.sixread.reading.controller.BasePageController;
import com.hw.sixread.reading.controller.NetReadingPageController;
import com.hw.sixread.reading.controller.PageScheduler;
import com.hw.sixread.reading.data.BookSegment;
import com.hw.sixread.reading.data.Line;
import com.hw.sixread.reading.data.entity.BookData;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.listener.IReadingMarker;
import com.hw.sixread.reading.view.PageMeasurer;
import com.hw.sixread.reading.view.ReadingTheme;
import com.hw.sixread.reading.view.TextBlock;
import com.hw.sixread.reading.view.ThemeLoader;
import com.hw.sixread.reading.view.TypefaceManager;
import com.hw.sixread.reading.view.activity.BookReadActivity;
import com.hw.sixread.reading.view.layout.Paragraph;
import com.hw.sixread.reading.view.layout.ParagraphBuilder;
import com.hw.sixread.reading.view.page.BasePageView;
import com.hw.sixread.reading.view.page.PagingView;
import com.hw.sixread.reading.view.page.ScrollPageView;
import com.hw.sixread.reading.view.page.ShadowPageView;
import com.hw.sixread.reading.view.page.TextPage;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ReadPageView extends FrameLayout implements
        PageScheduler.PageSchedulerCallback, IReadingMarker,
		BasePageView.BookCallback {

	/**
	 * Points at the most recently constructed view; assigned as the last step of the constructor.
	 */
	private static ReadPageView instance = null;
	PageScheduler scheduler = new PageScheduler();
	/**
	 * Starts empty so that the first applyPageMode call, made from setup, differs from any
	 * non-empty ReadingSettings.pageMode and builds a page view.
	 */
	String themeMode = "";

	/**
	 * Set when a relayout is requested while the scheduler is in state 2; onPagesReady then runs
	 * the relayout instead of a plain page update.
	 */
	boolean pendingRelayout = false;

	ViewGroup container = null;
	BasePageView pageView = null;

	/**
	 * Incremented on every updateSegment, even when the block could not be queued.
	 */
	private int chapterCount = 0;// 已读章节数

	// 以下用于在翻页的动画中,保存上一页的相关数据,
	private String pendingLineText = "";
	/**
	 * 0 when no chapter flip is pending, 1 after a previous-chapter tap and 2 after a next-chapter
	 * tap.
	 */
	private int pendingDirection = 0;

	public NetReadingPageController getController() {
		return controller;
	}

	NetReadingPageController controller = null;

	public ReadPageView(Context context, NetReadingPageController controller) {
		super(context);
		Log.d("========","new ReadExView");
		this.controller = controller;
		setup(context);
		instance = this;
	}

	public static ReadPageView getInstance() {
		return instance;
	}

	/**
	 * The page view must exist before the measurer is configured, and the context must be an
	 * Activity because of the casts. The font size is ReadingSettings.fontSizeSp divided by the
	 * scaled density plus 0.5: 36 at density 2 gives 18.5.
	 */
	public void setup(Context context) {
		this.container = this;
		scheduler.setCallback(this);

		applyPageMode(false);
		PageMeasurer mt = PageMeasurer.getInstance();
		mt.measure((Activity) getContext());
		mt.setFontSizeSp(ReadingSettings.fontSizeSp / mt.getScaledDensity()
				+ 0.5f);
		mt.setContentTypeface(TypefaceManager.getInstance()
				.getFallbackTypeface());
		mt.setTitleTypeface(TypefaceManager.getInstance().getMainTypeface());

		applyTheme((Activity) context);
	}

	public void updateSegment(BookSegment curChapter) {
		Log.d("========", "ReadExView.onUpdateCurSegment");
		loadSegment(curChapter);
		chapterCount++;
	}

	// 把章节内容分段后生成一个 TextBlock，加到调度队列的头部或尾部
	protected void loadSegment(BookSegment curSegment) {
		Log.d("========", "ReadExView.loadSegment");
		// A non-positive m_showStart leaves the start offset at 0, which opens the chapter at its
		// first paragraph.
		int startindex = 0;
		if( curSegment.m_showStart > 0)
			startindex = curSegment.m_showStart;
		Log.d("========", "ReadExView.loadSegment data=" + curSegment.m_data);
		// On entry m_data must hold the chapter text as a String; afterwards it holds an array
		// with the paragraph list at [0] and an id-to-paragraph map at [1]. A second load of the
		// same segment therefore fails at the String cast.
		curSegment.m_data =(Object) ParagraphBuilder.buildParagraphs(curSegment.m_chapterName, (String)(curSegment.m_data));
		Object[] datas = (Object[])(Object[])(curSegment.m_data);
		List<Paragraph> paragraphs = (List<Paragraph>) (datas[0]);
		HashMap<String, Paragraph> idMap = (HashMap<String, Paragraph>) (datas[1]);
		TextBlock bl = new TextBlock(paragraphs, idMap);
		if (bl != null) {
			String chapterName = curSegment.m_chapterName;
			if (chapterName != null) {
				bl.setChapterName(chapterName);
			}
			String bookName = curSegment.m_bookName;
			if (bookName != null) {
				bl.setBookName(bookName);
			}
			bl.computeTitles();
			// Only segment id 0 keeps the block marked ready.
			if (curSegment.getSegmentId() != 0) {
				bl.setReady(false);
			}
			bl.segment = curSegment;
			boolean addSucc = true;
			// With blocks already queued, the new block goes to the head if the first block
			// reports it as its previous chapter, or to the tail if the last block reports it as
			// its next chapter. If neither holds, nothing is queued and addSucc stays true. An
			// empty queue always appends.
			if (scheduler.getBlockCount() > 0) {
				if (scheduler.getBlock(0).isPrevChapter(bl)) {
					addSucc = scheduler.addBlock(bl, false);
				} else if (scheduler.getBlock(scheduler.getBlockCount() - 1)
						.isNextChapter(bl)) {
					addSucc = scheduler.addBlock(bl, true);
				}
			} else {
				addSucc = scheduler.addBlock(bl, true);
			}
			// A starting position is opened only when this block is the only one queued. The loop
			// picks the paragraph whose [start, end) range contains the offset: offset 120 with
			// paragraphs [0,80) and [80,200) selects the second. If no range matches, the last
			// paragraph examined is opened.
			if (addSucc && scheduler.getBlockCount() == 1) {
				Paragraph paragraph = bl.getParagraph(0);
				if (startindex > 0) {
					for (int i = 0; i < bl.getParagraphCount(); i++) {
						paragraph = bl.getParagraph(i);
						if (paragraph != null
								&& paragraph.getStartOffset() <= startindex
								&& paragraph.getEndOffset() > startindex) {
							break;
						}
					}
				}
				if (paragraph != null) {
					scheduler.openParagraph(paragraph, startindex);
				}
			} else if (!addSucc) {
				Toast.makeText(getContext(), R.string.reading_tips_1 + "r002", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Forces a redraw even when the page mode is unchanged.
	 */
	public void onDataRefresh(Context context, Object data) {
		applyPageMode(true);
	}

	public void refreshFirstPage() {
		TextPage page = pageView.getFirstPage();
		if (page != null) {
			scheduler.refreshPage(page);
		}
	}

	/**
	 * A new page view is built only when the mode string changes. The old view's first line is
	 * handed to the scheduler as the start position so the new view opens at the same place. The
	 * old view is then detached from this view and the scheduler, its pending pages are flushed
	 * and it is removed.
	 */
	public void applyPageMode(boolean isReDraw) {
		String targetMode = ReadingSettings.pageMode;

		boolean need2chg = false;
		if (!themeMode.equals(targetMode)) {
			need2chg = true;
		}
		if (need2chg) {
			themeMode = targetMode;
			if (pageView != null) {
				TextPage page = pageView.getFirstPage();
				if(page != null && page.getLines().size() > 0){
					scheduler.setStartPosition(page.getLines().get(0).paragraph, page.getLines().get(0).start);
				}
				pageView.setOnBookCallBack(null);
				pageView.setScheduler(null);
				pageView.flushPendingPages();
				container.removeView(pageView);
			}
			// Three mode strings are recognised. The first adds a page-shadow drawable, and the
			// second hides chapter names while the other two show them. A change to the
			// chapter-name flag forces a redraw, because page layout depends on it.
			if (themeMode.equals("\u4eff\u771f\u7ffb\u9875")) {
				pageView = new ShadowPageView(getContext());
				pageView.setOnBookCallBack(this);
				pageView.setScheduler(scheduler);
				((ShadowPageView) pageView)
						.setPageShadow(getResources().getDrawable(
								R.drawable.mb_page_shadow));
				FrameLayout.LayoutParams ly = new FrameLayout.LayoutParams(-1,
						-1);
				container.addView(pageView, ly);
				pageView.postPageUpdate();
				if(!PageMeasurer.getInstance().isShowChapterName()){
					PageMeasurer.getInstance().setShowChapterName(true);
					isReDraw = true;
				}
			} else if (themeMode.equals("\u4e0a\u4e0b\u6ed1\u5c4f")) {
				pageView = new ScrollPageView(getContext());
				pageView.setOnBookCallBack(this);
				pageView.setScheduler(scheduler);
				FrameLayout.LayoutParams ly = new FrameLayout.LayoutParams(-1,
						-1);
				container.addView(pageView, ly);
				pageView.postPageUpdate();
				if(PageMeasurer.getInstance().isShowChapterName()){
					PageMeasurer.getInstance().setShowChapterName(false);
					isReDraw = true;
				}
			} else if (themeMode.equals("\u6c34\u5e73\u6ed1\u5c4f")) {
				pageView = new PagingView(getContext());
				pageView.setOnBookCallBack(this);
				pageView.setScheduler(scheduler);
				FrameLayout.LayoutParams ly = new FrameLayout.LayoutParams(-1,
						-1);
				container.addView(pageView, ly);
				pageView.postPageUpdate();
				if(!PageMeasurer.getInstance().isShowChapterName()){
					PageMeasurer.getInstance().setShowChapterName(true);
					isReDraw = true;
				}
			}
		}
		// Pages are refreshed only once the scheduler reports it can show them; otherwise the next
		// load produces them.
		if (isReDraw && scheduler.isReadyToShow()) {
			scheduler.refreshPages();
		}
	}

	/**
	 * Loads the current theme through ThemeLoader and, when it is a different object from the
	 * measurer's theme (reference comparison), installs it. Returns true only in that case, so
	 * callers repaginate only on a real change.
	 */
	private boolean applyTheme(Activity context) {
		ReadingTheme preTheme = ThemeLoader.initCurrentTheme(context);
		ReadingTheme theme = PageMeasurer.getInstance().getTheme();
		boolean z = false;
		if (theme != preTheme) {
			PageMeasurer.getInstance().setTheme(preTheme);
			z = true;
		}
		return z;
	}

	public float getEndPercent() {
		TextPage page = pageView.getFirstPage();
		if (page == null || page.getLines().size() == 0) {
			return 0;
		}
		List<Line> lines = page.getLines();
		Line line = lines.get(lines.size() - 1);
		BookSegment seg = line.paragraph.getBlock().segment;
		int i = (seg.m_charIndexInChapter + line.end);
		return 0f;
	}

	// 用新的参数重新分页，并回到当前首页所在的位置
	protected void relayoutBook() {
		Log.d("========", "ReadExView.relayoutBook");
		// Cleared first so that the pages produced by this relayout do not trigger another one
		// from onPagesReady.
		pendingRelayout = false;
		PageMeasurer mt = PageMeasurer.getInstance();
		mt.measure((Activity) getContext());
		mt.setFontSizeSp(ReadingSettings.fontSizeSp / mt.getScaledDensity()
				+ 0.5f);
		int bs = scheduler.getBlockCount();
		// Titles are recomputed for every queued block, because the measurer was just re-measured.
		for (int i = 0; i < bs; i++) {
			scheduler.getBlock(i).computeTitles();
		}

		// Defaults to the scheduler's own position and is replaced by the first line of the
		// displayed page when one exists. Pending pages are flushed before the paragraph is
		// reopened, so pages laid out with the old measurements are dropped.
		Paragraph paragraph = scheduler.getCurrentParagraph();
		int textIndex = scheduler.getTextIndex();
		TextPage page = pageView.getFirstPage();
		if (page != null && page.getLines().size() > 0) {
			textIndex = pageTextIndex(page);
			paragraph = page.getLines().get(0).paragraph;
		}
		pageView.flushPendingPages();
		scheduler.openParagraph(paragraph, textIndex);
	}

	private int pageTextIndex(TextPage page) {
		int textIndex = page.getStartWordIndex();
		// A negative start word index from the page is clamped to 0.
		if (textIndex < 0)
			textIndex = 0;
		return textIndex;
	}

	@Override
	public void onLeftClick() {
		Log.d("========", "ReadExView.onFlipOverLeft");
		TextPage page = pageView.getFirstPage();
		// Only a tap on the very first page of the head block asks for the previous chapter: the
		// page's first line must be its paragraph's first line, and the page must be page 0 of
		// block 0.
		if (page != null && page.getLines().size() > 0 && scheduler.getBlockCount() > 0) {
			Line firstLine = page.getLines().get(0);
			if(firstLine.indexInParagraph == 0){
				TextBlock firstBlock = scheduler.getBlock(0);
				if (firstBlock.indexOfPage(page) == 0) {
					Line firstline = page.getLines().get(0);
					pendingLineText = firstline.getString();
					pendingDirection = 1;
					BookSegment curSegment = firstBlock.segment;
					// A previous chapter id of 0 or less means there is none, and only a toast is
					// shown.
					if (curSegment.getPrev_chapter_id() > 0) {
						controller.getPreChapterInfo(curSegment, 2);
					} else {
						Toast.makeText(getContext(), R.string.reading_chapter_buy_tips3, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	@Override
	public void onRightClick() {
		Log.d("========", "ReadExView.onFlipOverRight");
		TextPage page = pageView.getLastPage();
		if (page != null && page.getLines().size() > 0 && scheduler.getBlockCount() > 0) {
			Line lastLine = page.getLines().get(page.getLines().size() - 1);
			// Mirrors onLeftClick for the tail: the page's last line must end its paragraph, and
			// the page must be the last page of the last block. The first line of this page is
			// recorded, because onPagesLoaded compares against the new first page.
			if(lastLine.indexInParagraph == lastLine.paragraph.getLines().size() - 1){
				TextBlock lastBlock = scheduler.getBlock(scheduler.getBlockCount() - 1);
				if (lastBlock.indexOfPage(page) == lastBlock.getPageCount() - 1) {
					Line line = page.getLines().get(0);
					pendingLineText = line.getString();
					pendingDirection = 2;
					BookSegment curSegment = lastBlock.segment;
					if (curSegment.getNext_chapter_id() > 0) {
						controller.getNextChapterInfo(curSegment, 2);
					}
					else {
						Toast.makeText(getContext(), R.string.reading_chapter_buy_tips4, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	@Override
	public void onCenterClick() {
		if (controller != null) {

		}
	}

	@Override
	public void onMenuClick() {
		// Requests a page load, and when a page is showing adds its line count to the controller's
		// read word sum and reports a completed page scroll.
		scheduler.requestPageLoad();
		TextPage page =	pageView.getFirstPage();
		if(page != null){
			controller.addReadWordsum(pageView.getFirstPage().getLineCount(),true);
			controller.onPageScrollComplete();
		}
		pageView.invalidate();
	}

	@Override
	public void onLoadStart() {
		Log.d("========", "ReadExView.onCenterMenuClick");
		// The menu is shown for the duration of a load, and onLoadFinish hides it again.
		controller.getReadActivity().showReadMenu(false);
	}

	@Override
	public void onLoadFinish() {
		controller.getReadActivity().hideMenu();
	}

	@Override
	public void onPagesReady() {
		// Reports the page that contains the scheduler's text index within the current paragraph's
		// block. The follow-up work is posted to the handler rather than run here.
		TextBlock block = scheduler.getCurrentParagraph().getBlock();
		TextPage page = block.findPageAt(scheduler.getTextIndex());
		controller.onPageLoaded(page);
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A deferred relayout replaces the normal page update and menu refresh. Either way
				// the activity is told the page is shown, so controller.getContext() must return a
				// BookReadActivity.
				if (pendingRelayout) {
					relayoutBook();
				} else {
					if(pageView != null){
						pageView.postPageUpdate();
					}
					if (controller != null && controller.getReadActivity() != null) {
						controller.getReadActivity().refreshReadMenu();
					}
				}
				BookReadActivity activity = (BookReadActivity) controller
						.getContext();
				activity.onReadPageShown();
			}
		});
	}

	@Override
	public void onHeadBlockNeeded(TextBlock block) {
	}

	@Override
	public void onTailBlockNeeded(TextBlock block) {
		// Requests the chapter after the given block with mode 1, where edge taps use mode 2.
		Log.d("========", "ReadExView.requestNextBlock");
		if (controller != null) {
			controller.getNextChapterInfo(block.segment, 1);
		}
	}

	/**
	 * Reports the new first page and repaints. Then, if a chapter flip was pending and the new
	 * first line matches the recorded text, the flip animation is replayed. The pending state is
	 * cleared in every case, so a replay gets one chance.
	 */
	@Override
	public void onPagesLoaded() {

		TextPage p = pageView.getFirstPage();
		if (p != null) {
			controller.onPageLoaded(p);
		}
		pageView.postInvalidate();
		// 翻章时若首行与翻页前记录的一致，补播翻页动画（1 为上一页，2 为下一页）
		if (pendingDirection != 0) {
			TextPage page = pageView.getFirstPage();
			if (page != null && page.getLines().size() > 0) {
				Line line = page.getLines().get(0);
				String text = line.getString();
				if (pendingLineText != null && pendingLineText.equals(text)) {
					if (pendingDirection == 1)
						pageView.startAnimation(true, false);
					else if (pendingDirection == 2) {
						pageView.startAnimation(true, true);
					}
				}
			}
		}
		pendingLineText = "";
		pendingDirection = 0;
	}

	/**
	 * Message 2 repaints the page view on the thread whose looper the handler was created with.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2:
					pageView.invalidate();
					break;
			}
		}
	};

	@Override
	public void postInvalidate() {
		handler.sendEmptyMessage(2);
	}

	/**
	 * Returns null when no page is showing or the first page has no lines.
	 */
	private Line getFirstLine() {
		TextPage page = pageView.getFirstPage();
		Line line = null;
		if (page != null && page.getLines().size() > 0) {
			line = page.getLines().get(0);
		}
		return line;
	}

	@Override
	public void onReset() {
		if (controller instanceof BasePageController) {
			NetReadingPageController dc = controller;
		}
	}

	public void flipNext() {
		// The first argument is false here and true in the replay from onPagesLoaded; the second
		// argument selects the direction, with true meaning forward.
		pageView.startAnimation(false, true);
	}

	public void flipPrev() {
		pageView.startAnimation(false, false);
	}

	public void applyTheme(Context context, ReadingTheme theme) {
		boolean redraw = applyTheme((Activity) context);
		if (redraw) {
			if (scheduler.isReadyToShow()) {
				scheduler.refreshPages();
			}
		}
	}

	public void onReadPaused() {
	}

	/**
	 * The relayout is posted rather than run inline. If the scheduler is in state 2 when it runs,
	 * the request is only flagged and onPagesReady performs it later.
	 */
	public void scheduleRelayout() {
		Log.d("========", "ReadExView.ReLayout");
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.d("========", "ReadExView.ReLayout run");
				if (scheduler.getState() != 2) {
					relayoutBook();
				} else {
					pendingRelayout = true;
				}
			}
		});
	}

	public int getRead_chapter_count() {
		return chapterCount;
	}

	/**
	 * In vertical scroll mode the first visible line is used; otherwise the first line of the
	 * first page is used. That line only supplies the segment. The bookmark position comes from
	 * page content, with the word index at [0] and the line text at [1]. Nothing is saved when
	 * there is no page, no line or no content.
	 */
	public void addBookmark() {
		TextPage page = pageView.getFirstPage();
		if (page != null) {
			Line line = null;
			if (pageView instanceof ScrollPageView) {
				line =  ((ScrollPageView) pageView).getFirstVisiableLine();
			} else line =  getFirstLine();
			if (line != null) {
				Paragraph p = line.paragraph;
				Object[] ret = page.getPageContent();
				if (ret != null) {
					int index = (Integer) ret[0];
					String lineText = (String) ret[1];
					BookSegment bs = p.getBlock().segment;
					if (controller != null) {
						ReadInfo readInfo = new ReadInfo();
						readInfo.setBook_id(bs.getBookId());
						readInfo.setChapter_id(bs.getChapterId());
						readInfo.setStart_word(index);
						readInfo.setLine_text(lineText);
						readInfo.setRead_time(new Date());
						controller.addBookMark(readInfo);
					}
					scheduler.resetPage(page);
				}
			}
		}
	}

	/**
	 * Writes the page's word index and line text into the shared segment object and returns that
	 * same object, or null when there is no page, no line or no content.
	 */
	public BookSegment getBookSegment() {
		BookSegment bs = null;
		TextPage page = pageView.getFirstPage();
		if (page != null) {
			Line line = getFirstLine();
			if (line != null) {
				Paragraph p = line.paragraph;
				Object[] ret = page.getPageContent();
				if (ret != null) {
					int index = (Integer) ret[0];
					String lineText = (String) ret[1];
					bs = p.getBlock().segment;
					bs.setIndex(index);
					bs.setLineText(lineText);
				}
			}
		}
		return bs;
	}

	/**
	 * Returns 0 when no page, line or segment is available.
	 */
	public int getCurrentChapter() {
		int chapter_id = 0;
		TextPage page = pageView.getFirstPage();
		if (page != null) {
			Line line = getFirstLine();
			if (line != null) {
				Paragraph p = line.paragraph;
				BookSegment bs = p.getBlock().segment;
				if (bs != null) {
					chapter_id = bs.getChapterId();
				}
			}
		}

		return chapter_id;
	}

	/**
	 * Builds a fresh BookData with book id, chapter id and start word index from the first page,
	 * or returns null under the same conditions as getBookSegment.
	 */
	public BookData getBookData() {
		BookData data = null;
		TextPage page = pageView.getFirstPage();
		if (page != null) {
			Line line = getFirstLine();
			if (line != null) {
				Paragraph p = line.paragraph;
				Object[] ret = page.getPageContent();
				if (ret != null) {
					int index = (Integer) ret[0];
					String s = (String) ret[1];
					BookSegment bs = p.getBlock().segment;
					BookData bookData = new BookData();
					bookData.setBook_id(bs.getBookId());
					bookData.setLast_read_chapter_id(bs.getChapterId());
					bookData.setStart_word(index);
					data = bookData;
				}
			}
		}
		return data;
	}

	public boolean isTransitioning() {
		return false;
	}

	/**
	 * Tears this view down for good: the scheduler stops reporting here and closes its worker,
	 * pending posts are dropped, and the page view lets go of this view and the scheduler, hands
	 * its pages back to the pool and leaves the container.
	 */
	public void release() {
		// The callback is cleared before close, so anything the scheduler reports while shutting
		// down no longer reaches this view.
		scheduler.setCallback(null);
		scheduler.close();
		// Drops posted runnables, such as the ones from onPagesReady and scheduleRelayout, that
		// would otherwise run against the torn-down view.
		handler.removeCallbacksAndMessages(null);
		if (pageView != null) {
			pageView.setOnBookCallBack(null);
			pageView.setScheduler(null);
			pageView.flushPendingPages();
			container.removeView(pageView);
		}
	}
}
