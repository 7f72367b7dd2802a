/*
 * Builds and runs the in-reader help screen: a title bar, a two-tab strip and a horizontally
 * scrolling area with a chapter list on screen 0 and a bookmark list on screen 1. Tab clicks move
 * the scroll area, and the scroll area reports its position back to the tab strip. Returning to
 * screen 0 refreshes the chapter list's adapter. The view tree is built only once, on the first
 * showHelp; refreshHelp forces a rebuild, and onReadInfoLoaded updates the lists only after that
 * build. Closing the screen switches the hosting activity to screen 1.
 */
package com.hw.sixread.reading.view.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.config.ReadingSettings;
import com.hw.sixread.reading.data.entity.BookMark;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.view.PageMeasurer;
import com.hw.sixread.reading.view.ReadingTheme;
import com.hw.sixread.reading.view.activity.BookReadActivity;
import com.hw.sixread.reading.view.listview.BookMarkEditableListView;
import com.hw.sixread.reading.view.widget.TopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 小说阅读帮助界面
 */
public class ReadHelpView extends FrameLayout implements
		View.OnClickListener,
		HorizonScrollLayout.OnScreenChangedListener,
		NavigationView.OnTabClickListener
		 {

	public ReadHelpView(BookReadActivity context) {
		super(context);
		readActivity = context;
	}

	private TopView topView;
	private ImageView backImage;

	private ChapterListView chapterList = null;
	/**
	 * Chapter id of the book position the screen was opened for; a click on this chapter closes
	 * the help instead of reopening it.
	 */
	private int currentChapterId = 0;
	private BookMarkEditableListView bookMarkList = null;

	private NavigationView navigationView = null;
	private HorizonScrollLayout scrollLayout = null;
	/**
	 * Set on the first showHelp; while true, later showHelp calls do nothing and onReadInfoLoaded
	 * is allowed to update the lists.
	 */
	private boolean loaded = false;

	private BookReadActivity readActivity;
	private ReadInfo readInfo;
	/**
	 * Only the first call after construction or refreshHelp builds anything; a later call with
	 * another ReadInfo is ignored.
	 */
	public void showHelp(ReadInfo readInfo) {
		if(!loaded){
			loaded = true;
			this.readInfo = readInfo;
			currentChapterId = readInfo.getChapter_id();
			ReadingTheme theme = PageMeasurer.getInstance().getTheme();
			// Clears the previous tree so that a rebuild through refreshHelp does not stack a
			// second layout on the first.
			removeAllViews();
			backImage = new ImageView(readActivity);
			backImage.setBackgroundResource(R.mipmap.mb_readhelp_back2readview);
			backImage.setOnClickListener(this);


			LinearLayout liny = new LinearLayout(readActivity);
			liny.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			liny.setOrientation(LinearLayout.VERTICAL);
			addView(liny);


			topView = new TopView(readActivity);
			topView.setTitle(readInfo.getBook_name());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			topView.getBackView().setOnClickListener(this);
			liny.addView(topView, layoutParams);





			// book mark
			bookMarkList = new BookMarkEditableListView(readActivity, null);
			// Must run after readInfo is stored above, because bindBookMarks passes this.readInfo
			// to the list.
			bindBookMarks();



			navigationView = new NavigationView(getContext(), null);
			liny.addView(navigationView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// add naviagation text
			List<String> nvs = new ArrayList<String>();
			nvs.add(getResources().getString(R.string.readhelpview_1));
			nvs.add(getResources().getString(R.string.readhelpview_2));
			navigationView.setOnTabClickListenser(this);
			navigationView.setTabTexts(nvs);

			scrollLayout = new HorizonScrollLayout(getContext(), null);
			LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			liny.addView(scrollLayout, hlp);
			scrollLayout.setBounceScroll(false);
			scrollLayout.setOnScrollListener(this);
			// The tab strip listens to scroll position so that its indicator follows swipes as
			// well as tab clicks.
			scrollLayout.setOnScrollPositionListenser(this.navigationView);

			navigationView.showNavigation();
			// 1.add chapter list
			chapterList = new ChapterListView(readActivity, null, readInfo, theme);
			chapterList.setOnChapterClickListener(new ChapterListView.OnChapterClickListener() {

				@Override
				public void onChapterClick(ReadInfo readInfo) {
					// Only a positive current id can match, so a help screen opened with chapter
					// id 0 never takes the close path.
					if (currentChapterId > 0 && readInfo.getChapter_id() == currentChapterId) {
						// 当前点击为当时章节，直接返回
						closeHelp();
					} else {
						// Opens the chosen chapter through the activity with open_pos and
						// read_flag both set to 2.
						readInfo.setOpen_pos(2);
						readInfo.setRead_flag(2);
						readActivity.startReading(readInfo);
					}
				}
			});
			chapterList.setClickable(true);
			bookMarkList.setClickable(true);

			// Insertion order fixes the screen indices: chapter list 0, bookmark list 1. These
			// match the tab text order above, since onTabClick passes the tab position straight to
			// setCurScreen.
			scrollLayout.addView(chapterList);
			scrollLayout.addView(bookMarkList);
			// Both calls must come after both lists and the tab strip exist, because they are used
			// without null checks.
			applyTheme(theme);
			applyColorStyle();
		}

	}

	/**
	 * A null theme leaves everything unchanged. Needs showHelp to have run, because bookMarkList
	 * is used without a null check.
	 */
	public void applyTheme(ReadingTheme theme) {
		if (theme == null) {
			return;
		}
		setBackgroundDrawable(theme.getDrawable());
		if(null != chapterList){
			chapterList.setTheme(theme);
		}

		bookMarkList.applyTheme(theme);
	}

	/**
	 * Before the first showHelp this only logs; afterwards it re-targets the current chapter and
	 * rebinds both lists to the new position.
	 */
	public void onReadInfoLoaded(Context context, ReadInfo readInfo) {
		Log.d("========","ReadHelpView onLoadedNotify="+readInfo.getBook_id());
		if(loaded){
			this.readInfo = readInfo;
			currentChapterId = readInfo.getChapter_id();

			bindBookMarks();

			if(null != chapterList){
				chapterList.updateChapter(readInfo);
			}
		}


	}


	/**
	 * Takes the current bookmark from the activity's page controller when one exists, and
	 * otherwise passes null to the list together with the stored ReadInfo.
	 */
	private void bindBookMarks() {
		BookMark bookMark = null;
		if (readActivity.pageController != null) {
			bookMark = readActivity.pageController.getBookMark();
		}
		bookMarkList.bindBookMarks(bookMark, readInfo);
	}

	@Override
	public void onClick(View v) {
		if (v==topView.getBackView()) {
			closeHelp();
		}
	}


	@Override
	public void onTabClick(int position, View v) {
		scrollLayout.setCurScreen(position);
	}


	@Override
	public void onScreenChanged(int curScreen, int lastScreen) {
		// Refreshes only on arrival at the chapter tab, and only once the list has been built.
		if (curScreen == 0 && chapterList != null) {
			chapterList.refreshAdapter();
		}
	}

	private void closeHelp() {
		if(null != readActivity){
			readActivity.setCurrentScreen(1);
		}
	}







	public void refreshHelp(ReadInfo readInfo) {
		loaded = false;
		showHelp(readInfo);
	}
	private int selectedColor,unselectedColor;
	/**
	 * Skin 2 and every other skin use the same selected and unselected colors, tab bar height 8
	 * and indicator drawable. They differ only in the tab strip background, the bottom divider
	 * color and the title bar theme (1 for skin 2, 0 otherwise). Needs showHelp to have built
	 * navigationView and topView.
	 */
	public void applyColorStyle() {
		if(ReadingSettings.skinId == 2){
			selectedColor = Color.parseColor("#d23b30");
			unselectedColor = Color.parseColor("#333333");
			navigationView.setBackgroundColor(Color.parseColor("#f9f9f9"));
			navigationView.setTabBarHeight(8);
			navigationView.setSelColor(selectedColor);
			navigationView.setUnselColor(unselectedColor);
			navigationView.setDividerLineColor(selectedColor);

			Drawable selDrawable = this.getContext().getResources()
					.getDrawable(R.drawable.drawable_primary_green);
			navigationView.setTabBarLineDrawableById(selDrawable);

			navigationView.setDividerLineBottom(Color.parseColor("#e2e2e2"));
			topView.applyTheme(1);
		}else{
			selectedColor = Color.parseColor("#d23b30");
			unselectedColor = Color.parseColor("#333333");
			navigationView.setBackgroundColor(Color.parseColor("#101418"));
			navigationView.setTabBarHeight(8);
			navigationView.setSelColor(selectedColor);
			navigationView.setUnselColor(unselectedColor);
			navigationView.setDividerLineColor(selectedColor);

			Drawable selDrawable = this.getContext().getResources()
					.getDrawable(R.drawable.drawable_primary_green);
			navigationView.setTabBarLineDrawableById(selDrawable);

			navigationView.setDividerLineBottom(Color.parseColor("#333333"));
			topView.applyTheme(0);
		}
	}


}
