/*
 * Offers three download choices for one book, colored to the current reading skin. onCreate
 * inflates the layout, then initViews finds and tints the views, then bindListeners attaches this
 * dialog as their click handler; the listeners need the views found first. A tap on a choice
 * starts ChapterManager.downloadBook with that choice's index and this dialog as the progress
 * listener, then closes the dialog. Download messages come back as short toasts on the stored
 * context.
 */
package com.hw.sixread.reading.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.config.ReadingSettings;
import com.hw.sixread.reading.data.entity.BookInfo;
import com.hw.sixread.reading.listener.IReadSettingListener;
import com.hw.sixread.reading.manager.ChapterManager;

public class BookCacheDialog extends  android.support.v7.app.AppCompatDialog implements View.OnClickListener,IReadSettingListener {
	/**
	 * Kept for ChapterManager.init and for the toasts shown by the download callbacks.
	 */
	private Context context;
	private BookInfo bookInfo;
	private TextView item1;
	private TextView item2;
	private TextView item3;
	
	public BookCacheDialog(Context context, int themeResId,BookInfo bookInfo) {
		super(context, themeResId);
		this.context = context;
		this.bookInfo = bookInfo;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_readdownload);
		initViews();
		bindListeners();
	}
	
	private void initViews(){
		item1 = (TextView)findViewById(R.id.tv_readdownload_item1);
		item2 = (TextView)findViewById(R.id.tv_readdownload_item2);
		item3 = (TextView)findViewById(R.id.tv_readdownload_item3);
		LinearLayout ly_main = (LinearLayout)findViewById(R.id.ly_title);
		TextView tv_readdownload_title = (TextView)findViewById(R.id.tv_readdownload_title);
		View download_line1 = findViewById(R.id.download_line1);
		// skinId 2 and skinId 1 each get their own background, title, divider and item colors; any
		// other value keeps the colors the layout defines.
		if(ReadingSettings.skinId == 2){
			ly_main.setBackgroundResource(android.R.color.white);
			tv_readdownload_title.setTextColor(Color.parseColor("#d23b30"));
			download_line1.setBackgroundColor(Color.parseColor("#e2e2e2"));
			item1.setTextColor(Color.parseColor("#333333"));
			item2.setTextColor(Color.parseColor("#333333"));
			item3.setTextColor(Color.parseColor("#333333"));
		}else if(ReadingSettings.skinId == 1){
			ly_main.setBackgroundResource(R.color.nightmode_theme_color);
			tv_readdownload_title.setTextColor(Color.parseColor("#74787C"));
			download_line1.setBackgroundColor(Color.parseColor("#333333"));
			item1.setTextColor(Color.parseColor("#74787C"));
			item2.setTextColor(Color.parseColor("#74787C"));
			item3.setTextColor(Color.parseColor("#74787C"));
		}
	}
	
	private void bindListeners(){
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		item3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Items map to download modes 1, 2 and 3 in order, and ChapterManager is initialized with
		// the context before each call. The isShowing check keeps dismiss from running on a dialog
		// that is no longer shown.
		if(v == item1){
			ChapterManager.getInstance().init(context);
			ChapterManager.getInstance().downloadBook(bookInfo, 1, this);
		}else if(v == item2){
			ChapterManager.getInstance().init(context);
			ChapterManager.getInstance().downloadBook(bookInfo, 2, this);
		}else if(v == item3){
			ChapterManager.getInstance().init(context);
			ChapterManager.getInstance().downloadBook(bookInfo, 3, this);
		}
		if(isShowing()) dismiss();
	}

	/**
	 * Each toast callback shows its message unchanged for LENGTH_SHORT; the parameter name marks
	 * which download event is routed here.
	 */
	@Override
	public void onFontChanged(String start) {
		Toast.makeText(context, start, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackgroundChanged(String error) {
		Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onColorChanged(String fail) {
		Toast.makeText(context, fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPageModeChanged(String success) {
		Toast.makeText(context, success, Toast.LENGTH_SHORT).show();
	}

	/**
	 * ChapterManager's download messages go to the four toast callbacks above: start, running,
	 * failed, complete.
	 */
	@Override
	public void onDownloadStart(String start) {
		onFontChanged(start);
	}

	@Override
	public void onDownloadRunning(String running) {
		onBackgroundChanged(running);
	}

	@Override
	public void onDownloadFailed(String fail) {
		onColorChanged(fail);
	}

	@Override
	public void onDownloadComplete(String success) {
		onPageModeChanged(success);
	}
}
