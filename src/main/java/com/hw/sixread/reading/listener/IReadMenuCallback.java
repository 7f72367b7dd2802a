package com.hw.sixread.reading.listener;

import com.hw.sixread.reading.data.entity.BookInfo;

/**
 * 阅读设置菜单回调
 */
public interface IReadMenuCallback {
    /**
     * 当菜单隐藏
     */
    void onMenuHide();

    /**
     * 上一章节
     */
    void onPreviousChapter();

    /**
     * 下一章节
     */
    void onNextChapter();

    /**
     * 打开目录
     */
    void onCatalogOpen();

    /**
     * 添加书签
     */
    void onAddBookmark();

    /**
     * 进入设置页
     */
    void onSettingsOpen();

    /**
     * 字体改变回调
     */
    void onFontSizeChanged(int which);

    /**
     * Gives the menu access to the book currently being read without holding its own reference.
     */
    BookInfo getBookInfo();
}
