/*
 * Caches the book-shelf data string in memory and mirrors it to preferences under book_data_list;
 * init must run before any write, since writes use the stored application context.
 */
package com.hw.sixread.utils;

import android.content.Context;

import com.hw.sixread.lib.utils.PreferenceUtils;

public class BookShelfConfig {
	public static final String BOOKDATALIST = "book_data_list";
	public static Context mContext;
	private static String bookDataStr;


	public static void init(Context context) {
		mContext = context.getApplicationContext();
		ReadbookDataList();
	}


	/**
	 * The stored string is read once, at init; later reads come from the in-memory copy, not from
	 * preferences.
	 */
	private static void ReadbookDataList() {
		bookDataStr = PreferenceUtils.getValue(mContext, BOOKDATALIST, "");
	}

	public static void setBookDataList(String bookDataStrs) {
		bookDataStr = bookDataStrs;
		PreferenceUtils.putValue(mContext, BOOKDATALIST, bookDataStr);
	}
	public static String getbookDataList(){
		return bookDataStr;
	}
}
