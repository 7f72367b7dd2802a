/*
 * Holds string keys for book fields and integer codes for the load-more states of a paged list;
 * the codes are distinct, so one int can hold the current state.
 */
package com.hw.sixread.whole;

public class NewConstants {
    public static final String BOOKNAME = "bookname";
    public static final String BOOKDESCRIPTION = "bookdescription";
    public static final String BOOKVC = "bookvc";
    public static final String BOOKRECOMMEND = "bookrecommend";
    public static final String AUTHORNAME = "authorname";
    public static final String CHAPTERCOUNT = "chaptercount";
    public static final String BOOKCOVERURL = "bookcoverurl";
    public static final String BOOKID = "bookid";
    public static final String BOOKINFO = "bookinfo";
    public static final String TYPE = "type";
    public static final String BOOKREWARD = "bookreward";
    public static final String BOOKCOMMENT = "bookcomment";
    /**
     * Lowest code, 0; with the three below, the codes run from 0 to 3 with no gaps.
     */
    public static final int PULLUP_LOAD_MORE=0;
    /**
     * 正在加载中
     */
    public static final int LOADING_MORE = 1;
    /**
     * 已加载完成
     */
    public static final int NO_MORE_DATA = 2;

    public static final int LOADING_COMPLETE =3 ;
}
