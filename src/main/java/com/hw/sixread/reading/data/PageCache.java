/*
 * Holds up to maxPageSize TextPages in reading order. Two maps, keyed by each page's first and
 * last Line, let a neighbouring page be found from a boundary line. When the list grows past the
 * limit, a page at the other end is removed, reported to the listener, cleared by onRecycle and
 * pooled in recycleQueue. obtainPage hands out pooled pages first. clearAll clears the lines of
 * all pages and empties everything without onRecycle or listener calls.
 */
package com.hw.sixread.reading.data;

import android.util.Log;

import com.hw.sixread.comment.entity.BaseEntity;
import com.hw.sixread.reading.view.page.TextPage;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 *页缓存
 */
public class PageCache extends  BaseEntity{



	/**
	 * Pool of recycled pages handed out again by obtainPage.
	 */
	private  Queue<TextPage> recycleQueue = new LinkedList<TextPage>();

	/**
	 * Pages in reading order: appends go to the end and prepends go to index 0.
	 */
	private LinkedList<TextPage> HtmlPagelist = new LinkedList<TextPage>();
	//通过页的第一行获取该页
	private HashMap <Line,TextPage> firstLineMap= new HashMap<Line,TextPage>();
	//通过页的最后一行获取该页
	private HashMap <Line,TextPage> lastLineMap= new HashMap<Line,TextPage>();

	/**
	 * Told which page was evicted; forward is true when the page came off the end of the list.
	 */
	public static interface CachePageChangeListener{
		public  void onPageRecycled(TextPage page,boolean forward);
	}

	private CachePageChangeListener cachePageChangeListenser = null;


//  左右页数
	public static final int sidePage =2;
//	缓存中最大页数

	public static final int maxPageSize = 18;



	public PageCache( CachePageChangeListener cacheHtmlPageChangeListenser) {

		this.cachePageChangeListenser = cacheHtmlPageChangeListenser;
	}

//	添加页

	public  synchronized void AddPage( TextPage HtmlPage, boolean b) {
		Log.d("========",   "PageCache.Addpage");
		List<Line> lines = HtmlPage.getLines();
		int  ls = lines.size();
		// A page with no lines is kept in the list but cannot be found through either map.
		if(ls > 0){
			Line firstline = lines.get(0);
			Line lastline = lines.get(ls-1);
			firstLineMap.put(firstline,HtmlPage);
			lastLineMap.put(lastline,HtmlPage);
		}
     //b 为true 加到后面 ， b为false 加到前面
		HtmlPagelist.add(b? HtmlPagelist.size():0, HtmlPage);

		// Adding the 19th page at the end recycles the first page; adding it at the front recycles
		// the last one.
		if (HtmlPagelist.size() > maxPageSize){
			recyclePage(b,true);

	}
	}

//	回收页
	private  void recyclePage(boolean b,boolean fireListener) {
		// b=true (after an append) removes the head and reports forward=false; b=false removes the
		// tail and reports forward=true.
		TextPage HtmlPage =  HtmlPagelist.remove(b ?0: HtmlPagelist.size()-1);
		if(fireListener && cachePageChangeListenser!=null){
			cachePageChangeListenser.onPageRecycled(HtmlPage, !b);
		}

		// Map entries are removed by key, so if another page shares a boundary Line, that page's
		// entry is removed too.
		List<Line> lines = HtmlPage.getLines();
		int  ls = lines.size();
		if(ls > 0){
			Line firstline = lines.get(0);
			Line lastline = lines.get(ls-1);
			firstLineMap.remove(firstline);
			lastLineMap.remove(lastline);
		}
//		清除页
		HtmlPage.onRecycle();
//		回收到队列
		recycleQueue.offer(HtmlPage);


	}
	/**
	 * Pages from the list are not moved into the pool, so after this both the list and the pool
	 * are empty.
	 */
	public  synchronized void clearAll(){
		while(HtmlPagelist.size() > 0) {
			TextPage page = HtmlPagelist.remove(HtmlPagelist.size()-1);
			page.clearLines();
		}
		while(recycleQueue.size() > 0) {
			TextPage page = recycleQueue.poll();
			page.clearLines();
		}
		lastLineMap.clear();
		firstLineMap.clear();

	}
	/**
	 * Removes pages from the tail one by one without notifying the listener, and pools every page.
	 */
	public synchronized void recycleAll() {
		while(HtmlPagelist.size() > 0) {
			 recyclePage(false,false);
		}
	}
//	获取页面
	public TextPage obtainPage(){
		// Reuses a pooled page when one exists; otherwise creates a new TextPage.
		TextPage HplainHtmlPage  = recycleQueue.poll();
		if(HplainHtmlPage == null){
			HplainHtmlPage = new TextPage(null);
		}return HplainHtmlPage;
	}

	public synchronized TextPage get(int index) {
		return HtmlPagelist.get(index);
	}

	public synchronized int indexOf(TextPage HtmlPage) {
		return HtmlPagelist.indexOf(HtmlPage);
	}

	/**
	 * Finds the page whose last line is the given line.
	 */
	public synchronized TextPage getPrePage(Line line){
		TextPage HtmlPage = lastLineMap.get(line);
		return HtmlPage;
	}
	/**
	 * Finds the page whose first line is the given line.
	 */
	public synchronized TextPage getNextPage(Line line){
		TextPage HtmlPage =  firstLineMap.get(line);
		return HtmlPage;
	}

	public boolean containsPrePage(Line start) {

		return lastLineMap.containsKey(start);
	}
	public boolean containsNextPage(Line end) {

		return   firstLineMap.containsKey(end);
	}

	public int size() {
		return HtmlPagelist.size();
	}
}
