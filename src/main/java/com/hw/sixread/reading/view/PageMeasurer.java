/*
 * Process-wide layout metrics for the reading pages: screen size, density, header and footer
 * bands, font sizes, margins and the title length limit. measure(Activity) must run first; until
 * then density and screen sizes are 0, so dipToPx returns 0.5 and derived sizes are meaningless.
 * Body font changes go through applyFontSize, which recomputes line height, paragraph spacing,
 * scaled text size and the margin together, keeping contentWidth in step with the margin. The
 * class also lazily holds the current theme and a tips bitmap.
 */
package com.hw.sixread.reading.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.config.ReadingSettings;

public class PageMeasurer{
	private static PageMeasurer instance=null;
	private float density = 0;
	private int screenHeight = 0;   
	private int screenWidth = 0;   
	private float contentHeight=0;
	private float contentWidth=0;
	private float headerHeight=0;
	private float footerHeight=0;
	private float titleOffset=0;
	private float footerOffset=0;
	private float fontSize = 18;
	private float lineHeight = 18;
	private float fontSizeSp = 18;
	private float headerFontSizeSp = 17;
	private float headerFontSize = 17;
	private int maxTitleLength=15;
	private float pageHorizontalSpacing = 0;
	private float paragraphSpacing = 0;
	private float scaledTextSize = 0;
	private float doubleFontSize = 0;
	private Paint paint = null;
	private ReadingTheme theme = null;

	private boolean showChapterName = true;
	private Typeface titleTypeface=Typeface.DEFAULT;
	private Typeface contentTypeface=Typeface.DEFAULT;
	private int bookmarkX=-48;
	public Bitmap tipsBitmap=null;

	private PageMeasurer(){}
	public static PageMeasurer getInstance(){
		// Created on the first call and then shared by every caller.
		if(instance==null){
			instance=new PageMeasurer();
		}
		return instance;
	}

	public void measure(Activity context) {
		WindowManager wm = context.getWindowManager();
		this.screenWidth = wm.getDefaultDisplay().getWidth();
		this.screenHeight = wm.getDefaultDisplay().getHeight();

		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// scaledDensity includes the user's font scale, and dipToPx uses it as well, so dip sizes
		// here also follow the font setting.
		this.density = metrics.scaledDensity;


		initPaint();

        // Fixed defaults: 15 sp body text, 11.3 sp header text and 30.5 dip header and footer
        // bands.
        setFontSizeSp(15);
		setHeaderFontSizeSp(11.3f);
		headerHeight=dipToPx(30.5f);
		footerHeight=dipToPx(30.5f);
		titleOffset=dipToPx(12);
		footerOffset=dipToPx(9.3f);
		// Content height is what remains between header and footer, for example 1920 - (92 + 92) =
		// 1736 with 92 px bands.
		contentHeight=screenHeight-(headerHeight+footerHeight);
		// The margin was already set by setFontSizeSp above, so this repeats the same value.
		contentWidth=screenWidth-pageHorizontalSpacing*2;

		// The title limit scales from 15 characters at 480 px; a 1080 px screen gives (1080 / 480)
		// * 15 = 33.75, truncated to 33.
		maxTitleLength=(int)(((float)screenWidth/480f)*15);

		// A non-negative touch offset is measured from the left edge and a negative one from the
		// right; for example, width 1080 and offset -48 at scale 1 give 1032.
		if(ReadingSettings.touchOffset>=0){
			setBookmarkX((int)(ReadingSettings.touchOffset * ReadingSettings.scaleWidth));
		}else{
			setBookmarkX((int)(screenWidth + ReadingSettings.touchOffset * ReadingSettings.scaleWidth));
			Log.d("========", "MeasureTool.screenWidth" + screenWidth + "|" + bookmarkX);
		}

		// Loaded only once; later measure calls keep the first bitmap.
		if (tipsBitmap == null) {
			Resources r = context.getResources();
			BitmapDrawable bitmapDrawable=(BitmapDrawable)r.getDrawable(R.mipmap.mb_read_bm_tips_1_day);
			if(bitmapDrawable!=null){
				tipsBitmap=bitmapDrawable.getBitmap();
			}
		}
	}

	public float dipToPx(float dipValue){
		// The extra 0.5 rounds when a caller casts to int; density 3 and 11.3 dip give 34.4, which
		// casts to 34.
		float px=density * dipValue + 0.5f;
		return px;
	}
	private void initPaint() {
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);// 设置是否抗锯齿
		}
	}
	public float getContentHeight() {
		return contentHeight;
	}
	public float getContentWidth() {
		return contentWidth;
	}
	public float getFontSize() {
		return fontSize;
	}
	public float getLineHeight() {
		return lineHeight;
	}

	/**
	 * fontSize is in pixels; line height is 1.35 times it and paragraph spacing is fontSize / 2.4,
	 * so 45 px gives 60.75 and 18.75.
	 */
	private void applyFontSize(float fontSize) {
		this.fontSize = fontSize;
		paint.setTextSize(fontSize);
		doubleFontSize = fontSize * 2;		
		paragraphSpacing = computeParagraphSpacing(fontSize);
		scaleTextSize(fontSize, -1);
		lineHeight = fontSize * 1.35f;
		setPageHorizontalSpacing(dipToPx(20));
	}
	public void setFontSizeSp(float fontSizeSP){
		this.fontSizeSp = fontSizeSP;
		// Converts sp to px with the same half-pixel rounding as dipToPx; 15 sp at density 3 gives
		// 45.5.
		applyFontSize(this.fontSizeSp * density +0.5f);
		Log.d("========","MeasureTool setFontSizeSp fontSizeSP="+this.fontSizeSp+" scaledDensity="+density);
	}
	public float getScaledDensity() {
		return density;
	}


	public float getPageHorizontalSpacing() {
		return pageHorizontalSpacing;
	}
	public void setPageHorizontalSpacing(float pageHorizontalSpacing) {
		this.pageHorizontalSpacing = pageHorizontalSpacing;
		this.contentWidth = screenWidth - pageHorizontalSpacing * 2f;
	}
	public int getScreenHeight() {
		return screenHeight;
	}
	public int getScreenWidth() {
		return screenWidth;
	}
	public Paint getPaint() {
		return paint;
	}
	public float getHeaderHeight() {
		return headerHeight;
	}
	public float getTitleBottom(){
		return headerHeight + paragraphSpacing;
	}
	public float getFooterHeight() {
		return footerHeight;
	}

	public float getParagraphSpacing() {
		return paragraphSpacing;
	}
	public float computeParagraphSpacing(float font_size) {
		return font_size / 2.4f;
	}
	public float scaleTextSize(float textSize, float scale) {
		// Any negative scale selects the default of 0.7; the result is stored and also returned.
		if (scale < 0)
			scale=0.7f;
		scaledTextSize = (float)(textSize * scale);

		return scaledTextSize;
	}
	public float getLineSpacingRatio() {
		return (float)1.6f;
	}

	@Override
	public String toString() {
		return "MeasureTool [screenHeight=" + screenHeight + ", screenWidth="
				+ screenWidth + ", fontSize=" + fontSize+", pageHorizontalSpacing="+pageHorizontalSpacing
                +"]";
	}
	public ReadingTheme getTheme() {
		// The theme is loaded from ThemeLoader on first use, and setTheme replaces it.
		if(theme==null){
			theme=ThemeLoader.getCurrentTheme();
		}
		return theme;
	}
	public void setTheme(ReadingTheme theme) {
		this.theme = theme;
	}

	public void setHeaderFontSizeSp(float headerFontSizeSP){
		this.headerFontSizeSp = headerFontSizeSP;
		setHeaderFontSize(headerFontSizeSP*density+0.5f);
	}
	public float getHeaderFontSize() {
		return headerFontSize;
	}
	private void setHeaderFontSize(float headerFontSize) {
		this.headerFontSize = headerFontSize;
	}
	public boolean isShowChapterName() {
		return showChapterName;
	}
	public void setShowChapterName(boolean showChapterName) {
		this.showChapterName = showChapterName;
	}
	public Typeface getTitleTypeface() {
		return titleTypeface;
	}
	public void setTitleTypeface(Typeface titleTypeface) {
		this.titleTypeface = titleTypeface;
	}
	public Typeface getContentTypeface() {
		return contentTypeface;
	}
	public void setContentTypeface(Typeface contentTypeface) {
		this.contentTypeface = contentTypeface;
	}
	public void setBookmarkX(int mBookmarkX) {
		this.bookmarkX = mBookmarkX;
	}
	public int getBookmarkX() {
		return bookmarkX;
	}

	public Bitmap getTipsBitmap() {
		return tipsBitmap;
	}
	public float getTitleOffset() {
		return titleOffset;
	}
	public float getFooterOffset() {
		return footerOffset;
	}

	public String ellipsizeTitle(String input) {
		// Input longer than the limit keeps its first maxTitleLength characters plus "..."; null
		// or shorter input is returned as is, so a 20-character name at limit 15 becomes 15
		// characters and "...".
		if (input != null && input.length() > maxTitleLength) {
			String output=input.substring(0,maxTitleLength);
			return output+"...";
		}
		return input;
	}


}
