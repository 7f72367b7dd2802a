/*
 * Shows a book's chapters in a scrolling list inside a frame, loading them page by page from the
 * reading API as they are needed. updateChapter scrolls to the current chapter if it is already
 * loaded; otherwise it clears the list and requests the page around that chapter. loadChapters
 * sends one request at a time, guarded by the loading flag, and handleChapterList puts earlier
 * pages in front and later pages behind while widening the minPage..maxPage window. Scroll
 * callbacks record the visible range and request the neighbouring page once the list settles
 * within 15 rows of either end. Tapping a row rewrites the shared ReadInfo and hands it to the
 * registered listener.
 */
package com.hw.sixread.reading.view.screen;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.reading.R;
import com.hw.sixread.reading.ReadingEnv;
import com.hw.sixread.reading.config.ReadingSettings;
import com.hw.sixread.reading.data.entity.ChapterInfo;
import com.hw.sixread.reading.data.entity.ChapterList;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.view.ReadingTheme;
import com.hw.sixread.reading.view.api.ReadingApi;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 章节列表
 */
public class ChapterListView extends FrameLayout implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private ListView listView = null;
	private ChapterListAdapter adapter = null;

	/**
	 * Number of chapters asked for in every request.
	 */
	private int pageSize = 100;
	// 正在loading的page
	private int pendingPage = -1;
	// 总页数
	private int totalPages = 0;
	// 已加载的最小页数
	private int minPage = 0;
	// 已加载的最大页数
	private int maxPage = 1;
	// 正在加载章节
	private boolean loading = false;
	// 当前阅读的章节在列表中的位置
	private int selectedPosition = -1;

	private ReadingTheme theme;
	private Resources resources;
	private Activity activity = null;

	private ReadInfo readInfo;

	/**
	 * Starts at -1 so the first onScroll call always differs and records the visible range.
	 */
	private int firstVisibleItem = -1;
	private int visibleItemCount = 0;

	private int scrollState = SCROLL_STATE_IDLE;
	/**
	 * Used to keep the same rows in view after rows are put in front, and to decide when the list
	 * is near its top.
	 */
	private int lastFirstVisibleItem = 0;
	private int lastVisibleItem;
	private boolean fastScrolling = false;
	private ScrollCheckTask scrollCheckTask;
	/**
	 * Delays in milliseconds for posting scrollCheckTask: the long one after scrolling stops, the
	 * short one while it moves.
	 */
	private final int settleDelay = 1100;
	private final int shortDelay = 10;

	boolean scrolling;

	private OnChapterClickListener chapterClickListener;

	public ChapterListView(Activity activity, AttributeSet attrs, ReadInfo readInfo, ReadingTheme theme) {
		super(activity, attrs);
		this.activity = activity;
		initView(readInfo, theme);
	}

	/**
	 * readInfo must be non-null. The adapter gets the book type and current chapter id so it can
	 * mark that row, and the list gets no scrollbar, no fast scroll, no fading edge and a dashed
	 * divider.
	 */
	public void initView(ReadInfo readInfo, ReadingTheme theme) {

		this.theme = theme;
		this.readInfo = readInfo;

		resources = activity.getResources();

		scrollCheckTask = new ScrollCheckTask();

		adapter = new ChapterListAdapter(getContext(),
				R.layout.item_chapter_list_info);
		adapter.setBookType(readInfo.getBook_type());
		adapter.setCurrentChapterId(readInfo.getChapter_id());
		if (this.theme != null)
			adapter.setTheme(this.theme);

		listView = new ListView(getContext());
		listView.setAdapter(adapter);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDividerHeight(ReadingSettings.dipToPx(activity, 0.5f));
		listView.setDivider(createDivider(
				resources.getColor(android.R.color.transparent),
				resources.getColor(R.color.booklist_v_color)));

		listView.setFastScrollEnabled(false);
		listView.setVerticalScrollBarEnabled(false);

		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);

		listView.setFadingEdgeLength(0);

		addView(listView);
	}

	public void updateChapter(ReadInfo readInfo) {
		this.readInfo = readInfo;
		this.adapter.setCurrentChapterId(readInfo.getChapter_id());
		// An empty adapter means nothing has been loaded yet, so the page around the chapter is
		// fetched.
		if(this.adapter.getCount() > 0) {
			this.selectedPosition = this.findChapterPosition(readInfo.getChapter_id());
			if(this.selectedPosition < 0){
				// 清空列表, 重新从服务端获取章节列表
				this.adapter.clear();
				// Resetting the window makes the next response count as a first load: minPage 0
				// lets its minpage be adopted.
				this.minPage = 0;
				this.maxPage = 1;
				this.totalPages = 0;
				this.loadChapters(false, -1);
			}else{
				this.scrollToPosition(this.selectedPosition);
			}
		}else{
			this.loadChapters(false, -1);
		}
	}

	/**
	 * Linear scan that returns the first row whose id matches, or -1 when that chapter is not
	 * loaded.
	 */
	private int findChapterPosition(final int chapter_id){
		int position = -1;
		ChapterInfo chapterInfo;
		for (int i = 0; i < this.adapter.getCount(); i++) {
			chapterInfo = this.adapter.getItem(i);
			if(chapterInfo.getChapter_id() == chapter_id){
				position = i;
				break;
			}
		}
		return position;
	}

	private void scrollToPosition(final int pid) {

		if (!this.isInVisibleRange(pid)) {
			// Posting defers setSelection until the list has laid out. The task reads
			// selectedPosition when it runs, not pid. Example: 40 gives row 35 at the top, keeping
			// five earlier chapters above; 3 gives -2, which is clamped to 0.
			listView.post(new Runnable() {
				public void run() {
					int ptop = selectedPosition - 5;
					if (ptop < 0)
						ptop = 0;
					 listView.setSelection(ptop);
				}
			});
		}
		this.refreshAdapter();
	}

	private boolean isInVisibleRange(int pid) {
		// Half-open range. Before any onScroll call visibleItemCount is 0, so every position
		// counts as out of range.
		return pid >= firstVisibleItem && pid < (firstVisibleItem + visibleItemCount);
	}

	/**
	 * pagenow -1 asks for the page around the current chapter, and isPrev sends -2 instead of -1
	 * as the direction flag. A call made while a request is in flight is dropped, not queued.
	 */
	public void loadChapters(boolean isPrev, int pagenow) {
		if(!this.loading){
			this.loading = true;

			int downflag = -1;
			this.pendingPage = pagenow;
			// 向前加载时使用 -2
			if (isPrev) {
				downflag = -2;
			}

			ReadingApi api = ApiFactory.create(ReadingApi.class);
			Call<HttpResult<ChapterList>> call = api.getChapterListPaged(ReadingEnv.getUserId(),
					ReadingEnv.getUserSign(), String.valueOf(this.readInfo.getBook_id()),
					String.valueOf(this.readInfo.getChapter_id()),
					String.valueOf(downflag),
					String.valueOf(pagenow),
					String.valueOf(this.pageSize), "1");
			call.enqueue(new Callback<HttpResult<ChapterList>>(){
				@Override
				public void onResponse(Call<HttpResult<ChapterList>> call, Response<HttpResult<ChapterList>> response) {
					// Both callbacks clear loading first, so any outcome, including an empty body,
					// lets the next request through.
					ChapterListView.this.loading = false;
					HttpResult<ChapterList> result = response.body();
					if (result == null) {
						Log.d("========", "ChapterListView.handleResponse error");
						return;
					}
					ChapterList chapterList = result.getContent();
					if (result.isFlag()) {
						// Only a page count above zero with a non-null data list goes on to the
						// adapter.
						if (chapterList.getTotalpage() > 0 && chapterList.getData() != null) {
							handleChapterList(chapterList);
						} else {
							Log.d("========", "ChapterListView.handleResponse totalPage 0");
						}
					} else {
						Log.d("========", "ChapterListView.handleResponse flag false");
					}
				}

				@Override
				public void onFailure(Call<HttpResult<ChapterList>> call, Throwable t) {
					ChapterListView.this.loading = false;
					Log.d("========", "ChapterListView.handleResponse error");
				}
			});
		}
	}

	// 处理章节列表数据
	private void handleChapterList(ChapterList chapterList) {
		this.totalPages = chapterList.getTotalpage();
		// The page bounds arrive as strings; a non-numeric value makes parseInt throw
		// NumberFormatException.
		int minpage = Integer.parseInt(chapterList.getMinpage());
		int maxpage = Integer.parseInt(chapterList.getMaxpage());
		ChapterInfo chapter;
		ArrayList<ChapterInfo> chapterInfos = chapterList.getData();
		int len = chapterInfos.size();

		// 将章节加到列表中
		if (minpage > 0 && minpage < minPage) {
			// Notifications are paused so the insert loop causes a single refresh.
			adapter.setNotifyOnChange(false);
			// Walking backwards while inserting at 0 keeps the server's order: for [a,b,c] the
			// inserts are c, then b, then a, giving a,b,c.
			for (int i = len - 1; i > -1; i--) {
				adapter.insert(chapterInfos.get(i), 0);
			}
			adapter.setNotifyOnChange(true);
			adapter.notifyDataSetChanged();

			// Shifting by the number of rows put in front keeps the same chapter at the top.
			// Example: 100 rows put in front while row 4 was first gives selection 104.
			final int ptop = len + this.lastFirstVisibleItem;
			listView.post(new Runnable() {
				public void run() {
					 listView.setSelection(ptop);
				}
			});
		} else {
			for (int i = 0; i < len; i++) {
				chapter = chapterInfos.get(i);
				adapter.add(chapter);
				if (pendingPage == -1) {
					if (chapter.getChapter_id() == readInfo.getChapter_id()) {
						selectedPosition = adapter.getPosition(chapter);
					}
				}
			}

		}

		// 记录最小页数和最大页数(分页获取章节时使用)
		if (minpage > 0
				&& (minpage < this.minPage || this.minPage == 0)) {
			this.minPage = minpage;
		}

		if (maxpage > 0 && maxpage > this.maxPage) {
			this.maxPage = maxpage;
		}

		// Scrolls only after a load around the current chapter, and only when that chapter is past
		// the second row.
		if (this.selectedPosition > 1 && this.pendingPage == -1) {
			this.scrollToPosition(selectedPosition);
		}
	}

	/**
	 * The theme's line colour replaces the default divider colour. A null theme keeps the old
	 * divider but is still passed to the adapter.
	 */
	public void setTheme(ReadingTheme theme) {
		this.theme = theme;
		if (theme != null)
			listView.setDivider(createDivider(
					resources.getColor(android.R.color.transparent),
					theme.damLineColor));

		adapter.setTheme(theme);
	}

	/**
	 * Builds a line drawable with fill colour color1 and a stroke in color2 drawn as 6-pixel
	 * dashes with 6-pixel gaps. Its intrinsic height is 2 pixels and it has no fixed width.
	 */
	public static Drawable createDivider(int color1, int color2) {
		GradientDrawable dr = new GradientDrawable();
		dr.setShape(GradientDrawable.LINE);
		dr.setColor(color1);
		dr.setStroke(-1, color2, 6, 6);
		dr.setSize(-1, 2);

		return dr;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// With no listener set, taps are ignored and readInfo stays unchanged.
		if (chapterClickListener == null) {
			return;
		}

		if (position > adapterView.getCount() || position < 0) {
			return;
		}

		// Changes the same ReadInfo instance this view holds, then passes it on. The open
		// position, purchase flag and start word are reset for a chapter opened from the list.
		ChapterInfo chapterInfo = adapter.getItem(position);
		readInfo.setBook_id(chapterInfo.getBook_id());
		readInfo.setChapter_id(chapterInfo.getChapter_id());
		readInfo.setChapter_name(chapterInfo.getChapter_name());
		readInfo.setOpen_pos(2);
		readInfo.setIs_buy(0);
		readInfo.setStart_word(0);
		selectedPosition = position;
		chapterClickListener.onChapterClick(readInfo);
	}

	public interface OnChapterClickListener {
		public void onChapterClick(ReadInfo readInfo);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d("========","ReadHelpView onScrollStateChanged lastItemIndex="+ lastVisibleItem + " lastFirstVisibleItem="+ lastFirstVisibleItem +" maxpage="+ maxPage + " minpage="+ minPage);
		// Example: with 200 rows and last visible row 190, which is above 185, the next page
		// maxPage + 1 is requested. If both this check and the one below pass, the second call is
		// dropped because loading is already set.
		if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem > adapter.getCount() - 15 && !loading && maxPage < totalPages) {
			this.loadChapters(false, maxPage + 1);
		}
		if (scrollState == SCROLL_STATE_IDLE && lastFirstVisibleItem < 15 && !loading && minPage > 1) {
			this.loadChapters(true, minPage - 1);
		}
		scrolling = true;
		this.scrollState = scrollState;
		// removeCallbacks keeps at most one pending check, posted with the long delay once the
		// list is idle and the short delay otherwise.
		if (scrollState == SCROLL_STATE_IDLE) {
			scrolling = false;
			listView.removeCallbacks(scrollCheckTask);
			listView.postDelayed(scrollCheckTask, settleDelay);

		} else {
			listView.removeCallbacks(scrollCheckTask);
			listView.postDelayed(scrollCheckTask, shortDelay);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Updated on every callback so the end-of-list check sees the latest value.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		if (firstVisibleItem != this.firstVisibleItem) {
			int diffCha = firstVisibleItem - this.lastFirstVisibleItem;
			// A jump of 8 or more rows from the last recorded first row marks the scroll as fast.
			this.fastScrolling = Math.abs(diffCha) >= 8;
			this.lastFirstVisibleItem = firstVisibleItem;

			this.firstVisibleItem = firstVisibleItem;
			this.visibleItemCount = visibleItemCount;
			int pageStart = firstVisibleItem / 10 * 10;

			if (scrolling) {
				listView.removeCallbacks(scrollCheckTask);
				listView.postDelayed(scrollCheckTask, shortDelay);
			} else {
				scrolling = false;
				listView.removeCallbacks(scrollCheckTask);
				listView.postDelayed(scrollCheckTask, settleDelay);
				if (this.scrollState == SCROLL_STATE_IDLE) {
				}
			}
		}
	}

	private class ScrollCheckTask implements Runnable {
		@Override
		public void run() {
			if (scrollState == SCROLL_STATE_IDLE) {
			}
		}
	}

	/**
	 * Only one listener is kept; a later call replaces it, and null turns taps off.
	 */
	public void setOnChapterClickListener(OnChapterClickListener listener){
		this.chapterClickListener = listener;
	}

	/**
	 * Redraws the rows, for example so the adapter can mark a new current chapter.
	 */
	public void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
