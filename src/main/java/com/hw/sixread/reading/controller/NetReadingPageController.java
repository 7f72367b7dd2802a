/*
 * Loads the chapters of an online book and hands them to the page view. start records the ReadInfo
 * and its start word, and loadChapter then tries ChapterCache first and otherwise requests the
 * chapter through ReadingApi with Retrofit. A reply with content is cached, then either shown or
 * used to preload further. Read flag 0 marks a preload: it only fills the cache, and it chains to
 * the next chapter while the static preChapterCount stays under 2; getNextChapterInfo lowers that
 * count as the reader moves forward. Chapters the server reports as not bought go to the
 * IBookReading callback, and onCallBack later restarts loading through start.
 */
package com.hw.sixread.reading.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.reading.R;
import com.hw.sixread.reading.ReadingEnv;
import com.hw.sixread.reading.config.ChapterCache;
import com.hw.sixread.reading.data.BookSegment;
import com.hw.sixread.reading.data.entity.BookInfo;
import com.hw.sixread.reading.data.entity.ChapterInfo;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.listener.IBookReading;
import com.hw.sixread.reading.listener.ISubjectFailureCallBack;
import com.hw.sixread.reading.view.activity.BookReadActivity;
import com.hw.sixread.reading.view.api.ReadingApi;
import com.hw.sixread.reading.view.page.TextPage;
import com.hw.sixread.reading.view.widget.BookCacheDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 在线小说的PageControler
 * 如果是在线小说阅读需要购买，需要实现IBookReading获取阅读的回调
 */
public class NetReadingPageController extends BasePageController implements ISubjectFailureCallBack
{

	/**
	 * Static, so all instances share it. It counts preload hops: preloadNextChapter stops at 2,
	 * and save resets it to 0.
	 */
	private static int preChapterCount =0;

	/**
	 * Start word for the next segment that is built; buildSegment uses it once and sets it back to
	 * -1, which means the start of the chapter.
	 */
	private int startWord =-1;

	/**
	 * Cleared by both save and recycle.
	 */
	private SparseArray<ChapterInfo> chapterCache = new SparseArray<ChapterInfo>(6);

	private ChapterInfo seekChapterInfo;

	/**
	 * Receives chapters that the server reports as not bought; while it is null, such replies are
	 * dropped.
	 */
	private IBookReading bookReading;
	

	/**
	 * 标志该章节加载的是否是暂存缓存段，
	 */
	private Boolean pendingFlag = null;
	
	/**
	 * Set to 1 by start and when openInReadActivity switches screens, and to 0 by save.
	 */
	private byte state = 1;
	
	/**
	 * Request ReadInfos in arrival order, for one book at a time and at most 51 entries (see
	 * cacheReadInfo).
	 */
	private List<ReadInfo> readInfoList = new ArrayList<ReadInfo>();
	
	public NetReadingPageController(Activity activity,BookReadActivity readActivity,ReadInfo readInfo) {
		super(activity,readActivity,readInfo);
		// bookInfo's field initializer runs right after the super call, before this body, so
		// bookInfo is not null here.
		bookInfo.setChapter_count(readInfo.getChapter_count());
	}

	public ChapterInfo getSeekChapterInfo()
	{
		return seekChapterInfo;
	}
	
	private void setSeekChapterInfo(ChapterInfo chapterInfo)
	{
		seekChapterInfo =chapterInfo;
	}

	public void setiBookReading(IBookReading iBookReading)
	{
		this.bookReading = iBookReading;
	}
	
	private void loadPageFromMemory(BookSegment segment)
	{
		Log.d("========", "NetReadingPageControler.loadPageFromMemery");
		// Builds a view when none exists, for example after save has released it.
		if (readingView == null)
		{
			createReadingView();
		}
		
		this.readingView.updateSegment(segment);
		// refreshPageView then attaches the view to the overlay container on the UI thread.
		refreshPageView();
	}

	private void createReadingView()
	{
		// The view is constructed on the UI thread, with this controller as its owner.
		this.activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				com.hw.sixread.reading.view.screen.ReadPageView tempView = new com.hw.sixread.reading.view.screen.ReadPageView(activity,NetReadingPageController.this);
				readingView = tempView;
			}
		});
	}

	@Override
	public  void start(final ReadInfo readInfo)
	{
		Log.d("========", "NetReadingPageControler.start");
		// Resets state and the pending flag for a fresh chapter open; startWord is kept for
		// buildSegment.
		state = 1;
		pendingFlag = null;
		this.readInfo = readInfo; 
		this.startWord = readInfo.getStart_word();
		loadChapter(readInfo);
	}


	/**
	 * load chapter by bookid and chapterid in ReadInfo.
	 * @param readInfo
	 */
	protected void loadChapter(ReadInfo readInfo)
	{	
		//try loadFromCache
		boolean cached = loadFromCache(readInfo);
		//loadFromCache fail, then net request
		if (!cached)
		{
				// On a cache miss, a ReadInfo already known for this chapter is updated with the
				// new flags and position instead of a second one being stored.
				ReadInfo PrereadInfo =findReadInfoByChapterId(readInfo.getChapter_id());

				if(PrereadInfo!=null)
				{
					PrereadInfo.setRead_flag(readInfo.getRead_flag());
					PrereadInfo.setIs_buy(readInfo.getIs_buy());
					PrereadInfo.setOpen_pos(readInfo.getOpen_pos());
					PrereadInfo.setStart_word(readInfo.getStart_word());
					// A known chapter requested again as a preload (flag 0) is not fetched, so
					// repeated preloads of one chapter send no further request.
					if(readInfo.getRead_flag()== 0)
					{
						return;
					}
				}else{
					// First request for this chapter: it is remembered so that the reply can find
					// it.
					cacheReadInfo(readInfo);
				}
				fetchNetChapter(readInfo);
		}

	}
	
	/**
	 * 网络预加载下一章
	 * @param chapterInfo
	 */
	private void preloadNextChapter(ReadInfo oldInfo ,ChapterInfo chapterInfo)
	{
		Log.d("========", "NetReadingPageController.preGetNextChapter curPreChapterCount="+preChapterCount);
		// Preloading stops once two hops are counted, or when there is no next chapter (id 0 or
		// less). From a shown chapter: the count goes to 1 and the next chapter is fetched, then
		// to 2 and the one after it is fetched, and then the chain ends.
		if(preChapterCount<2 && chapterInfo.getNext_chapter_id()>0)
		{
			// Cloning leaves the caller's ReadInfo unchanged; the copy gets the next chapter id
			// and flag 0, so it is cached only.
			ReadInfo info = (ReadInfo) oldInfo.clone();
			if(info != null && chapterInfo.getNext_chapter_id() >0)
			{
				info.setChapter_id(chapterInfo.getNext_chapter_id());
				info.setRead_flag(0);
				loadChapter(info);
			}
		}
	}

	
	/**
	 * 从网络下载某章节内容
	 * @param readInfo
	 */
	private void fetchNetChapter(final ReadInfo readInfo){ 
		Log.d("========", "NetReadingPageControler.getNetChapterInfo user_id"+ReadingEnv.getUserSign() + " chapter_id"+readInfo.getChapter_id()+"|is_buy="+readInfo.getIs_buy());
		ReadingApi api = ApiFactory.create(ReadingApi.class);
		Call<HttpResult<BaseListEntity<ChapterInfo>>> call = api.getChapterInfo(ReadingEnv.getUserId(), ReadingEnv.getUserSign(), String.valueOf(readInfo.getBook_id()), String.valueOf(readInfo.getChapter_id()), String.valueOf(readInfo.getIs_buy()), "1");

		// enqueue runs the request in the background, and Retrofit on Android delivers the
		// callback on the main thread, where the toasts below are shown.
		call.enqueue(new Callback<HttpResult<BaseListEntity<ChapterInfo>>>() {
			@Override
			public void onResponse(Call<HttpResult<BaseListEntity<ChapterInfo>>> call, Response<HttpResult<BaseListEntity<ChapterInfo>>> response) {
				// response.body() is null on an HTTP error status; such a reply is ignored.
				HttpResult<BaseListEntity<ChapterInfo>> result = response.body();
				if (result == null)
				{
					return;
				}
				boolean res = result.isFlag();
				if(res)
				{
					// Only the first item of the returned list is used.
					ChapterInfo chapterInfo = result.getContent().getData().get(0);
					int buy = chapterInfo.getIs_buy();
					// A chapter id of 0 or less leaves the reply without effect.
					if(chapterInfo.getChapter_id()>0)
					{

						ReadInfo info =findReadInfoByChapterId(chapterInfo.getChapter_id());
						// An is_buy of 0 from the server marks the chapter as readable; HAD_BUY
						// names the same value.
						if(buy == 0)
						{

							// A reply for a chapter never recorded here gets a ReadInfo built from
							// the chapter, with the read flag, start word and open position of the
							// current readInfo.
							if(info==null)
							{
								info =new ReadInfo();
								info.setBook_id(chapterInfo.getBook_id());
								info.setBook_name(chapterInfo.getBook_name());
								info.setChapter_id(chapterInfo.getChapter_id());
								info.setChapter_name(chapterInfo.getChapter_name());
								info.setRead_flag(NetReadingPageController.this.readInfo.getRead_flag());
								info.setStart_word(NetReadingPageController.this.readInfo.getStart_word());
								info.setOpen_pos(NetReadingPageController.this.readInfo.getOpen_pos());
							}
							info.setIs_buy(0);
							// Both the chapter's entry and the current readInfo are marked as
							// bought.
							NetReadingPageController.this.readInfo.setIs_buy(0);
							if(!TextUtils.isEmpty(chapterInfo.getChapter_content()))
							{
									// Cached first, so a later loadFromCache for this chapter
									// finds it.
									saveChapter(chapterInfo);
									// A preload reply counts one hop and may fetch the next
									// chapter; any other flag opens or shows this one.
									if(info.getRead_flag()== 0)
									{
										preChapterCount++;
										preloadNextChapter(info,chapterInfo);
									}else{
												// openInReadActivity returns true only after
												// launching a new read activity, and in that case
												// nothing is shown here.
												if(!openInReadActivity(activity,info))
												{
													showChapter(info,chapterInfo);
												}
									}
								
							}else{
								// Empty content with read flag 2 shows a subscription error toast;
								// other flags stay silent.
								if(info.getRead_flag()==2)
								{
									Toast.makeText(NetReadingPageController.this.activity,"订阅出现错误，请稍后再试...", Toast.LENGTH_SHORT).show();
								}
							}
						}else{
							// 未购买的章节交由回调处理
							if(bookReading!=null)
							{
								bookReading.onSubjectFailure(NetReadingPageController.this, NetReadingPageController.this.activity, info, chapterInfo);
							}
						}

					}
				}else{
					// A failed flag with code 602 shows a balance toast; any other code shows a
					// generic subscription error.
					if(result.getCode()==602)
					{
					Toast.makeText(NetReadingPageController.this.activity,"余额不足，请充值后订阅...", Toast.LENGTH_SHORT).show();
					}
					else{
						Toast.makeText(NetReadingPageController.this.activity,"订阅出现错误，请稍后再试...", Toast.LENGTH_SHORT).show();
					}
					
				}
			}
			@Override
			public void onFailure(Call<HttpResult<BaseListEntity<ChapterInfo>>> call, Throwable t) {

			}
		});
	
	}
	
	/**
	 * 显示到屏幕
	 * @param chapterInfo
	 */
	private void showChapter(ReadInfo readInfo,ChapterInfo chapterInfo)
	{
		// Writes readInfo's chapter count, as a string, into the chapter's cindex.
		chapterInfo.setCindex(String.valueOf(readInfo.getChapter_count()));
		updateBookInfo(chapterInfo);
		setSeekChapterInfo(chapterInfo);
		// buildSegment uses up startWord, so only the first chapter shown after start opens at the
		// saved word.
		BookSegment segment =buildSegment(chapterInfo);
		this.hasStoragePermission();
		loadPageFromMemory(segment);
		// 显示到屏幕后, 开启预阅读
				preloadNextChapter(readInfo,chapterInfo);
	}

	/**
	 * Filled from the chapter most recently shown; DownloadBook passes it to the cache dialog.
	 */
	private BookInfo bookInfo = new BookInfo();

	private void updateBookInfo(ChapterInfo chapterInfo)
	{
		bookInfo.setBook_id(chapterInfo.getBook_id());
		bookInfo.setBook_name(chapterInfo.getBook_name());
		bookInfo.setAuthor_name(chapterInfo.getAuthor_name());
		bookInfo.setCover_url(chapterInfo.getBook_cover());
		bookInfo.setFirst_chapter_id(chapterInfo.getChapter_id());
		bookInfo.setFirst_chapter_name(chapterInfo.getChapter_name());
		
		// Keeps the last-update chapter name non-null by replacing null with an empty string.
		if(bookInfo.getLast_update_chapter_name() == null)
		{
			bookInfo.setLast_update_chapter_name("");
		}
	}
	
	public BookInfo getBookInfo()
	{
		return bookInfo;
	}


	public void getNextChapterInfo(BookSegment curSegment,int read_flag)
	{	
		// Only acts on a nonzero next id. Moving forward undoes one preload hop, so the preload
		// budget frees up as the reader advances.
		if(curSegment.getNext_chapter_id()!=0)
		{
			if(preChapterCount>0)
			{
				preChapterCount--;
			}

		    ReadInfo info = new ReadInfo();
		    info.setBook_id(curSegment.getBookId());
		    info.setBook_name(curSegment.m_bookName);
		    info.setChapter_id(curSegment.getNext_chapter_id());
		    info.setChapter_name(curSegment.m_chapterName);
		    info.setRead_flag(read_flag);
		    loadChapter(info);
		}
	}
	/**
	 * 
	 * @param curSegment
	 * @param read_flag
	 */
	public void getPreChapterInfo(BookSegment curSegment,int read_flag)
	{	
		// Same as the next-chapter case, but preChapterCount is left alone.
		if(curSegment.getPrev_chapter_id()!=0)
		{
			ReadInfo info = new ReadInfo();
			info.setBook_id(curSegment.getBookId());
		    info.setBook_name(curSegment.m_bookName);
			info.setChapter_id(curSegment.getPrev_chapter_id());
			info.setChapter_name(curSegment.m_chapterName);
			info.setRead_flag(read_flag);
			loadChapter(info);
		}

	}
	
	/**
	 * 
	 * @param activity
	 * @param readInfo
	 */
	protected boolean openInReadActivity(final Activity activity, final ReadInfo readInfo)
	{
		// Outside a BookReadActivity the chapter opens in a newly launched read activity, and true
		// is returned.
		if (!(activity instanceof BookReadActivity)) 
		{
			BookReadActivity.launch(activity, readInfo);
			return true;
		}
		else
		{
			final BookReadActivity readActivity = (BookReadActivity) activity;
			boolean flag = false;
			// An open position of 1, 2 or 3, while the activity shows a screen other than 1,
			// switches it to screen 1 after save has released the view and the caches. false is
			// still returned, so the caller goes on to show the chapter.
			if(readInfo.getOpen_pos() == 2 
					|| readInfo.getOpen_pos() == 1
					|| readInfo.getOpen_pos() == 3)
			{
				flag = true;
			}
			if(flag && readActivity.getCurrentScreen()!=1)
			{
				save(); // 释放 内存
				// Set back after save changed it to 0.
				state = 1;
				readActivity.runOnUiThread(new Runnable(){
					@Override
					public void run() 
					{
						readActivity.setCurrentScreen(1);
					}
				});
				return false;
			}
		}
		return false;
	}


    private BookSegment buildSegment(ChapterInfo chapterInfo)
	{	
    	BookSegment segment = new BookSegment();
		segment.setBookId(chapterInfo.getBook_id());
		segment.setChapterId(chapterInfo.getChapter_id());
		segment.setChapterIndex(chapterInfo.getSortid());
		// Each chapter becomes one segment with id 0 that starts at character 0 of the chapter.
		segment.setSegmentId(0);
		segment.setPrev_chapter_id(chapterInfo.getPrev_chapter_id());
		segment.setNext_chapter_id(chapterInfo.getNext_chapter_id());
		segment.m_chapterName = chapterInfo.getChapter_name();
		segment.m_bookName= chapterInfo.getBook_name();
		segment.m_showStart = startWord;
		startWord =-1;
		// -1 means no saved start, so display begins at word 0. For example, a start_word of 120
		// is used once, and later chapters start from 0.
		if(segment.m_showStart ==-1)
		{
			segment.m_showStart = 0;
		}
		segment.m_charIndexInChapter = 0;
		pendingFlag = false;
		segment.m_type = 1;
    	// The chapter text becomes the segment's data.
    	segment.m_data = chapterInfo.getChapter_content();	
		return segment;	
	}
	
	/**
	 * 从缓存中加载章节
	 * @param readInfo
	 */
	private boolean loadFromCache(ReadInfo readInfo)
	{	
		Log.d("========", "NetReadingPageController.loadFromCache");
		// getChapter returns null on a miss or on any cache error, and both lead to a network
		// request.
		ChapterInfo chapterInfo =getChapter(readInfo);
		if(chapterInfo==null)
		{
			return false;
		}
		else{
			// A cached preload follows the same path as a preload from the network: it counts a
			// hop and may chain.
			if(readInfo.getRead_flag() == 0)
			{
				preChapterCount++;
				preloadNextChapter(readInfo,chapterInfo);
			}else{
						if(!openInReadActivity(activity,readInfo))
						{
							showChapter(readInfo,chapterInfo);
						}
				
			}
	
		}
		 
		// True whenever a cached chapter existed, even if it was only used for preloading.
		return true;
	}
	

	protected void saveChapter(ChapterInfo chapterInfo)
	{
		Log.d("========", "NetReadingPageController.saveChapter sign_key="+ReadingEnv.getUserSign());
		try {
			// Errors are logged and swallowed; a failed save only means a later cache miss.
			ChapterCache.saveChapter(activity, chapterInfo);
		} catch (Exception e) {
			Log.d("========", "NetReadingPageController.saveChapter Error");

			e.printStackTrace();
		}
	}
	
	protected ChapterInfo getChapter(ReadInfo readInfo)
	{
		ChapterInfo chapterInfo =null;
		try {
			chapterInfo = ChapterCache.getChapter(activity,readInfo);
		} catch (Exception e) {
			Log.d("========", "NetReadingPageController.getChapter Error");
			e.printStackTrace();
		}
		return chapterInfo;
	}

	private ReadInfo findReadInfoByChapterId(int chapter_id)
	{
		// Linear scan; the first entry with a matching id is returned.
		for(ReadInfo info:readInfoList)
		{
			if(info.getChapter_id()==chapter_id)
			{
				return info;
			}
		}
		return null;
	}
	
	private void cacheReadInfo(ReadInfo readInfo)
	{
		if(readInfo!=null)
		{
			int count =readInfoList.size();
			if(count==0)
			{
				readInfoList.add(readInfo);
			}else{
				ReadInfo info =findReadInfoByChapterId(readInfo.getChapter_id());
				if(info==null)
				{
					ReadInfo endInfo =readInfoList.get(count-1);
					// A ReadInfo from a different book than the last stored one empties the list,
					// so the list only holds one book.
					if(readInfo.getBook_id()!=endInfo.getBook_id())
					{
						readInfoList.clear();
					}
					// With more than 50 entries the oldest is dropped before the new one is added,
					// which caps the list at 51.
					if(readInfoList.size() >50)
					{
						readInfoList.remove(0);
					}
					readInfoList.add(readInfo);
				}
			}
		}
		 
	}
	

	/**
	 * Created on the first download and reused after that.
	 */
	private BookCacheDialog downloadDialog;
	
	public void DownloadBook()
	{
		if(bookInfo!=null)
		{
			DownloadBook(bookInfo);
		}
	}
	
	public void DownloadBook(final BookInfo bookInfo)
	{	
		// The dialog is built and shown on the UI thread.
		this.activity.runOnUiThread(new Runnable(){
			@Override
			public void run() 
			{
				// The first BookInfo passed builds the dialog; later calls show the same dialog
				// even when given another BookInfo.
				if(downloadDialog==null)
				{
					downloadDialog = new BookCacheDialog(NetReadingPageController.this.activity, R.style.ThirdShareDialog, bookInfo);
				}
				downloadDialog.show();
			}
		});
	}
	
	public boolean isRecycle()
	{
		// With a BookReadActivity host the controller counts as recycled once the activity is
		// finishing; with any other host only a null activity counts.
		if (activity != null && activity instanceof BookReadActivity)
		{
			return activity.isFinishing();
		}
		else
		{
			return activity==null;
		}
	}
	
	/**
	 * 保存
	 */
    @Override
    public void save()
    {
    	// Marks the controller as saved; start or openInReadActivity set it back to 1.
    	state = 0;
    	
    	releaseView();
    	
    	if(chapterCache !=null)
    	{
    		chapterCache.clear();
    	}

		if (readInfoList != null)
		{
			readInfoList.clear();
		}
    	// The count is static, so this reset affects every instance.
    	preChapterCount = 0;
    	System.gc();
    }
    
    /**
     * 回收
     */
    @Override
    public void recycle()
    {
    	// super.recycle calls this class's save through dynamic dispatch before the cache is
    	// cleared here.
    	super.recycle();
    	
    	chapterCache.clear();
    	System.gc();
    }

	@Override
	public void onCallBack(ReadInfo readInfo)
	{
		// The purchase-failure flow calls this with a ReadInfo to retry, and start reloads it from
		// the cache or the network.
		start(readInfo);
	}

	public static final int HAD_BUY = 0;

	public void onPageLoaded(TextPage page){
		// Records the page's start position in the shared DataToolHolder before the activity
		// updates its page indicator.
		DataToolHolder.updateReadPosition(page);
		readActivity.showPageIndicator(page);
	}
}
