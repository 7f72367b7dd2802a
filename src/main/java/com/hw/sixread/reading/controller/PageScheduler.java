/*
 * Builds and keeps a small window of laid-out text pages around the reader's position, working on
 * a low-priority worker thread. Public methods post messages to the worker's handler, which opens
 * a paragraph, fills the page cache from the shared block list, redraws pages and asks the
 * callback for neighbouring blocks when the window runs short at either end. Blocks arrive through
 * addBlock, which wakes the loader once pages exist, and the cache reports recycled pages so
 * blocks outside the window are dropped. hasNextPage and getPrePage2 answer only after an open has
 * finished and state is 3.
 */
package com.hw.sixread.reading.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.hw.sixread.reading.data.Line;
import com.hw.sixread.reading.data.PageCache;
import com.hw.sixread.reading.view.TextBlock;
import com.hw.sixread.reading.view.layout.Paragraph;
import com.hw.sixread.reading.view.page.PageCanvasPool;
import com.hw.sixread.reading.view.page.TextPage;

import java.util.LinkedList;
import java.util.List;

public class PageScheduler implements PageCache.CachePageChangeListener {
	// 运行状态：1 初始，2 打开中，3 可翻页
	private int state = 1;
	/**
	 * Every message to the handler runs on this thread's looper, one at a time and in the order
	 * sent.
	 */
	HandlerThread workerThread = null;
	Handler handler = null;

	/**
	 * Zero-length array used only as a monitor. It guards structural changes to blocks made from
	 * other threads; fillPageCache reads blocks while holding it.
	 */
	private byte[] lock = new byte[0];
	/**
	 * Ordered in reading order; addBlock grows either end and onPageRecycled trims it.
	 */
	private LinkedList<TextBlock> blocks = new LinkedList<TextBlock>();
	private PageCache pageCache = null;
	
	/**
	 * With textIndex, locates the first page when the cache has nothing to continue from;
	 * fillPageCache may move textIndex to the first word of the block's first page.
	 */
	private Paragraph currentParagraph = null;
	private int textIndex = 0;
	
	/**
	 * Set while a tail or head request is out to the callback; addBlock clears the matching flag
	 * even for a null block, so a later fill may ask again.
	 */
	private boolean tailPending = false;
	private boolean headPending = false;
	/**
	 * The page handed out most recently; fillPageCache centres its window on it.
	 */
	private TextPage lastPage = null;
	
	private PageSchedulerCallback callback = null;

	public PageScheduler() {
		workerThread = new HandlerThread("PageScheduler");
		workerThread.setPriority(Thread.MIN_PRIORITY);
		workerThread.start();
		handler = new SchedulerHandler(workerThread.getLooper());
		pageCache = new PageCache(this);
	}

	public void setCallback(PageSchedulerCallback callback) {
		this.callback = callback;
	}
	
	public int getState() {
		return state;
	}

	public int getBlockCount() {
		return blocks.size();
	}
	 public void requestPageLoad()
	{
		handler.sendEmptyMessage(MSG_PAGE_LOAD);
	}
	/**
	 * Queued after the work already sent; the worker then clears its pages and ends.
	 */
	public void close() {
		handler.sendEmptyMessage(MSG_CLOSE);
	}
	public void refreshPages() {
		handler.sendEmptyMessage(MSG_REFRESH_PAGES);
	}

	public void refreshPage(TextPage page) {
		Message m = handler.obtainMessage(MSG_REFRESH_PAGE, page);
		handler.sendMessage(m);
	}
	
	public void resetPage(TextPage page) {
		Message m = handler.obtainMessage(MSG_RESET_PAGE, page);
		handler.sendMessage(m);
	}
	// 将block添加到首部或末尾
	public boolean addBlock(TextBlock block, boolean tail) {
		Log.d("========", "PageScheduler.AddBlock");
		if (tail) {
			if (block != null) {
				synchronized (lock) {
					blocks.add(block);
				}
			}
			tailPending = false;
		} else {
			if (block != null) {
				synchronized (lock) {
					blocks.add(0, block);
				}
			}
			headPending = false;
		}
		// 若已有页,则主动唤醒加载页
		if ((block != null) && (pageCache.size()) > 0) {
			handler.sendEmptyMessage(MSG_PAGE_LOAD);
		}
		return true;
	}

	public TextBlock getBlock(int index) {
		return blocks.get(index);
	}
	public void openParagraph(Paragraph paragraph, int textIndex) {
		Log.d("========", "PageScheduler.Open textIndex=" + textIndex);
		// Drops an open still waiting in the queue, so only the newest request runs.
		handler.removeMessages(MSG_OPEN_PARAGRAPH);
		// The character index travels in arg1 and the paragraph in obj.
		Message msg = handler.obtainMessage(MSG_OPEN_PARAGRAPH, textIndex, 0,
				paragraph);
		handler.sendMessage(msg);
	}

	/**
	 * Written on the caller's thread without a message; used on the next fill that starts with an
	 * empty cache.
	 */
	public void setStartPosition(Paragraph paragraph, int textIndex) {
		this.currentParagraph = paragraph;
		this.textIndex = textIndex;
	}

	public boolean isReadyToShow() {
		return (pageCache.size() > 0) && (state == 3);
	}



	// 获得该TextBlock下一块TextBlock
	protected TextBlock getNextBlock(TextBlock block) {
		TextBlock nextBlock = null;

		synchronized (lock) {
			int curIndex = blocks.indexOf(block);
			// Null when the block is not in the list or is already the last one.
			if (curIndex < 0 || curIndex >= blocks.size() - 1) {
			} else {
				curIndex++;
				nextBlock = blocks.get(curIndex);
			}
		}

		return nextBlock;
	}


	public boolean hasCachedPage(TextPage lastPage) {
		boolean has = (pageCache.indexOf(lastPage) > 0);
		return has;
	}
	
	public TextPage getPrePage2(TextPage lastPage)
	{
		TextPage prePage = null;
		if (lastPage != null && state == 3) {
			// 在pageCache中获得lastPage的位置，若存在前一页则获得前一页，否则为空
			int index = pageCache.indexOf(lastPage);
			// Example: lastPage at cache index 2 gives the page at 1; at index 0 gives null.
			if (--index >= 0){
				prePage = pageCache.get(index);
				// Remembered so the next fill keeps pages around this one.
				this.lastPage = prePage;
			}
		}
		if (prePage != null)
			prePage.resumePage();
		
		return prePage;
	}

	public boolean hasNextPage(TextPage page) {
		boolean has = false;
		if (state == 3) {
			if (page != null) {
				int index = pageCache.indexOf(page);
				// True only when the page is cached and not last, e.g. with 5 cached pages index 4
				// gives false.
				has = (index >= 0) && (index < (pageCache.size() - 1));
			} else {
				// Here page is null, so the start line comes from currentParagraph and textIndex.
				Line line = getStartLine(page);
				if (line != null) {
					has = pageCache.containsNextPage(line);
				}
			}
		}
		return has;
	}

	// 顺向获得当前页下一页，
	// lastPage不为空时取PageCache中的后一页，否则从起始位置查找
	public TextPage getNextPage2(TextPage lastPage) {
		Log.d("========", "PageScheduler.getNextPage");
		TextPage nextPage;
		if (lastPage != null) {
			int index = pageCache.indexOf(lastPage);
			nextPage = pageCache.get(index + 1);
		} else {
			Line key = getStartLine(lastPage);
			nextPage = pageCache.getNextPage(key);
		}

		if (nextPage != null) {
			this.lastPage = nextPage;
		}
		if (nextPage != null){
			nextPage.resumePage();
		}
		return nextPage;
	}

	// 根据当前行获取下一行，必要时移动到下一段
	private Line getNextLine(Line lastLine) {
		Line line = null;
		Paragraph lastParagraph = lastLine.paragraph;
		// At the paragraph's last line the search moves to the next paragraph, or to the first
		// paragraph of the next block when this paragraph ends its block.
		if (lastLine.indexInParagraph == lastParagraph.getLines().size() - 1) {
			// 行数达到末端，移到下一段
            TextBlock lasBlock = lastParagraph.getBlock();
			int paragraphIndex;
			if (lastParagraph.getIndexInBlock() == lasBlock.getParagraphCount() - 1) {
				lasBlock = getNextBlock(lasBlock);
				paragraphIndex = 0;
			} else {
				paragraphIndex = lastParagraph.getIndexInBlock() + 1;
			}

			// lasBlock is null when no later block is loaded, and the result stays null.
			if (paragraphIndex >= 0 && lasBlock != null) {
				Paragraph paragraph = lasBlock.getParagraph(paragraphIndex);
				if (paragraph != null) {
					// 测量并生成布局
					paragraph.remeasureIfNeeded();
					line = paragraph.getLines().get(0);
				}
			}
		} else {
			int lineIndex = lastLine.indexInParagraph + 1;
			line = lastParagraph.getLines().get(lineIndex);
		}
		return line;
	}

	private Line getStartLine(TextPage prePage) {
		Line line = null;
		if (prePage != null) {
			List<Line> prelines = prePage.getLines();
			// Continues right after the last line of the previous page.
			Line lastLine = prelines.get(prelines.size() - 1);
			line = getNextLine(lastLine);
		} else if (currentParagraph != null
				&& currentParagraph instanceof Paragraph) {
			TextBlock block = currentParagraph.getBlock();
			// The page of the start block that holds textIndex, and its first line.
			TextPage page = block.findPageAt(textIndex);
			line = (page == null) ? null : page.getLines().get(0);
		} 
		return line;
	}


	/**
	 * Drops queued work (a queued open is kept), forgets the window and all blocks, returns to
	 * state 1 and notifies the callback.
	 */
	private void resetState() {
		handler.removeMessages(MSG_RESET_STATE);
		handler.removeMessages(MSG_PAGE_LOAD);
		handler.removeMessages(MSG_CLOSE);
		handler.removeMessages(MSG_REFRESH_PAGES);
		handler.removeMessages(MSG_REQ_TAIL_BLOCK);
		handler.removeMessages(MSG_REQ_HEAD_BLOCK);
		lastPage = null;
		tailPending = false;
		headPending = false;
		state = 1;
		pageCache.recycleAll();
		synchronized (lock) {
			blocks.clear();
		}
		if (callback != null) {
			callback.onReset();
		}
	}

	private void fillPageCache() {
		Log.d("========", "PageScheduler.onlyLoadHtmlPage");
		// The whole fill holds the lock, so addBlock and onPageRecycled on other threads wait
		// until it ends.
		synchronized (lock) {
		int index;
		// 测量并生成页
		for (index = 0; index < blocks.size(); index++) {
			TextBlock block = blocks.get(index);
			List<Paragraph> paras = block.getParagraphs();
			if(paras.size() == 0) {
				continue;
			}
			Paragraph paragraph = paras.get(0);
			// A first paragraph needing remeasure discards the block's pages; any block left with
			// no pages is measured again.
			if (paragraph.needsRemeasure()) {
				block.clearPages();
			}
			if (block.getPageCount() <= 0) {
				Paragraph.measureAndGenPage(block, paras);
			}
		}
		
		TextPage page = null;
		// Index -1 when lastPage is null or no longer cached, which counts as 0.
		int curLastGetPageIndex = pageCache.indexOf(lastPage);
		if (curLastGetPageIndex < 0) {
			curLastGetPageIndex = 0;			
		}
		// 获得PageCache中所需要的页数（前后各缓存2页）
		int count = 2 - (pageCache.size() - curLastGetPageIndex) + 1;
		if (count > 0) {	
			// 从缓存的最后一页开始向后加载
			if (pageCache.size() > 0) {
				page = pageCache.get(pageCache.size() - 1);
			}

			for (index = 0; index < count; index++) {
				// On an empty cache the first page comes from the start block, falling back to its
				// page 0 when textIndex is not found.
				if (page == null && currentParagraph != null) {
					// 从currentParagraph所在的block中获取起始页
					TextBlock block = currentParagraph.getBlock();

					page = block.findPageAt(textIndex);
					if (page == null) {
						page = block.getPage(0);
						if (page != null) {
							// 记录首字的位置
							textIndex = page.getStartWordIndex();
						}
					}
				}else if (page != null && page.isFilled()) {

					// After a filled page, take the next page of its block, or page 0 of the next
					// block; null past the last block.
					TextBlock block = page.getBlock();
					if (block.isLastPage(page)) {
						int blockIndex = blocks.indexOf(block);
						if (blockIndex < blocks.size() - 1) {
							page = blocks.get(blockIndex + 1).getPage(0);
						} else {
							page = null;
						}
					} else {
						page = page.getBlock().getNextPage(page);
					}
				}
				if (page == null) {
					break;
				}
				pageCache.AddPage(page, true);
			}
			// Running out, or ending on a page that is not filled, asks for a tail block unless
			// one is already pending.
			if ((page == null || !page.isFilled()) && !tailPending) {
				handler.sendEmptyMessage(MSG_REQ_TAIL_BLOCK);
			}
		}

		// Keeps two pages before lastPage: index 0 adds two in front, index 2 adds none.
		count = 2 - curLastGetPageIndex;
		if (pageCache.size() > 0) {
			page = pageCache.get(0);
			for (index = 0; index < count; index++) {
				TextBlock block = page.getBlock();
				// From a block's first page, step to the previous block's last page; null before
				// the first block.
				if (block.isFirstPage(page)) {
					int blockIndex = blocks.indexOf(block);
					if (blockIndex > 0) {
						page = blocks.get(blockIndex - 1).getLastPage();
					} else {
						page = null;
					}
				} else {
					page = page.getBlock().getPrevPage(page);
				}
				if (page == null) {
					break;
				}
				pageCache.AddPage(page, false);
			}
			// Running out at the front asks for a head block unless one is already pending.
			if ((page == null || !page.isFilled()) && !headPending) {
				handler.sendEmptyMessage(MSG_REQ_HEAD_BLOCK);
			}
		}
		}
}

	public Paragraph getCurrentParagraph() {
		return currentParagraph;
	}

	public int getTextIndex() {
		return textIndex;
	}

	/**
	 * With next set, drops blocks after the one holding the last cached line; otherwise drops
	 * blocks before the one holding the first. Example: blocks A,B,C,D with the last line in B
	 * leaves A,B; first line in C leaves C,D.
	 */
	@Override
	public void onPageRecycled(TextPage page, boolean next) {
		if (pageCache.size() > 0) {
			if (next) {
				TextPage firstPage = pageCache.get(pageCache.size() - 1);
				TextBlock firstBlock = firstPage.getLines()
						.get(firstPage.getLines().size() - 1).paragraph
						.getBlock();
				synchronized (lock) {
					int index = blocks.indexOf(firstBlock);
					if (index >= 0) {
						while (blocks.size() - 1 > index) {
							blocks.removeLast();
						}
					}
				}
			} else {
				TextPage lastPage = pageCache.get(0);
				TextBlock lastBlock = lastPage.getLines().get(0).paragraph
						.getBlock();
				synchronized (lock) {
					int index = blocks.indexOf(lastBlock);
					if (index >= 0) {
						int count = blocks.size() - index;
						while (blocks.size() > count) {
							blocks.removeFirst();
						}
					}
				}
			}
		}
	}

	/**
	 * Runs each request on the worker thread, so fills, opens and resets never overlap.
	 */
	class SchedulerHandler extends Handler {

		public SchedulerHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == MSG_OPEN_PARAGRAPH) {
				// 设置起始段落和起始位置，重新填充页缓存后通知
				state = 2;
				handler.removeMessages(MSG_RESET_STATE);
				Paragraph paragraph = (Paragraph) msg.obj;
				int textIndex = msg.arg1;
				// The old window is recycled before filling from the new start.
				pageCache.recycleAll();
				PageCanvasPool.getInstance().fillPool();
				currentParagraph = paragraph;
				PageScheduler.this.textIndex = textIndex;
				// Cleared so the fill starts from currentParagraph rather than an old page.
				lastPage = null;
				fillPageCache();
				state = 3;
				if (callback != null) {
                    callback.onPagesReady();
				}
			} else if (msg.what == MSG_REQ_TAIL_BLOCK) {
				// Repeats are ignored while a request is out; the flag is set only when a callback
				// and at least one block exist.
				if (tailPending) {
					return;
				}// 请求界面加载下一个block
				if (callback != null && blocks.size() > 0) {
					tailPending = true;
					callback.onTailBlockNeeded(blocks.get(blocks.size() - 1));
				}
			} else if (msg.what == MSG_REQ_HEAD_BLOCK) {
				if (headPending) {
					return;
				}
				if (callback != null && blocks.size() > 0) {
					headPending = true;
					callback.onHeadBlockNeeded(blocks.get(0));
				}
			} else if (msg.what == MSG_PAGE_LOAD) {
				fillPageCache();
				if (callback != null) {
					callback.onPagesLoaded();
				}
			} else if (msg.what == MSG_CLOSE) {
				// Quitting the looper ends the worker thread, so messages sent afterwards are not
				// handled.
				lastPage = null;
				blocks.clear();
				pageCache.clearAll();
				PageCanvasPool.getInstance().drainPool();
				handler.getLooper().quit();
			} else if (msg.what == MSG_REFRESH_PAGES) {
				for (int index = 0; index < pageCache.size(); index++) {
					// Each page is marked unavailable while it redraws and available again
					// afterwards.
					pageCache.get(index).setAvailable(false);
					pageCache.get(index).redrawPage();
					pageCache.get(index).setAvailable(true);
				}
				if (callback != null) {
					callback.onPagesReady();
				}
			} else if (msg.what == MSG_REFRESH_PAGE) {
				TextPage p = (TextPage) msg.obj;
				p.redrawPage();
				if (callback != null) {
					callback.postInvalidate();
				}
			}  else if (msg.what == MSG_RESET_STATE) {
				resetState();
			} else if (msg.what == MSG_RESET_PAGE) {
				TextPage p = (TextPage) msg.obj;
				// Redraws one page's bookmark mark, then asks the view to invalidate.
				p.markBookmark();
				if (callback != null) {
					callback.postInvalidate();
				}
			} else if (msg.what == MSG_REDRAW_PAGE) {
				for (int index = 0; index < pageCache.size(); index++) {
				}
				if (callback != null) {
					callback.postInvalidate();
				}
			}
		}
	};

	/**
	 * Message codes; only their distinctness matters.
	 */
	private static final int MSG_OPEN_PARAGRAPH = 1;
	private static final int MSG_REQ_TAIL_BLOCK = 4;
	private static final int MSG_REQ_HEAD_BLOCK = 5;
	private static final int MSG_CLOSE = 8;
	private static final int MSG_PAGE_LOAD = 7;
	private static final int MSG_REFRESH_PAGES = 9;
	private static final int MSG_RESET_STATE = 10;
	private static final int MSG_REFRESH_PAGE = 11;
	private static final int MSG_RESET_PAGE = 12;
	private static final int MSG_REDRAW_PAGE = 13;
	
	/**
	 * Every call from the handler arrives on the worker thread, not the UI thread.
	 */
	public interface PageSchedulerCallback {
		public void onPagesReady();

		public void onHeadBlockNeeded(TextBlock block);
		public void onPagesLoaded();
		// 请求缺少则向前端请求添加新的block
		public void onTailBlockNeeded(TextBlock block);
        public  void onReset();
		public void postInvalidate();
	}

}
