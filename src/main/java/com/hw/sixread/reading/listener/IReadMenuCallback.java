/*
 * Lets the reading menu report each user action to its host through a method of its own, and read
 * the current BookInfo back through getBookInfo.
 */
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
     * 退出阅读
     */
    void onReadingExit();

    /**
     * 添加书签
     */
    void onAddBookmark();

    /**
     * 缓存书籍
     */
    void onDownloadBook();

    /**
     * 打开目录
     */
    void onCatalogOpen();

    /**
     * 进入设置页
     */
    void onSettingsOpen();

    /**
     * 字体改变回调
     */
    void onFontSizeChanged(int which);

    BookInfo getBookInfo();
}
