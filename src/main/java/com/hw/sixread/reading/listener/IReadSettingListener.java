package com.hw.sixread.reading.listener;

/**
 * 阅读设置接口
 */
public interface IReadSettingListener {

    /**
     * 切换字体
     */
    void onFontChanged(String font);

    /**
     * 切换背景
     */
    void onBackgroundChanged(String background);

    /**
     * 切换颜色
     */
    void onColorChanged(String color);

    /**
     * 翻页模式切换
     */
    void onPageModeChanged(String pageMode);

    /**
     * 下载开始（消息文本）
     */
    void onDownloadStart(String message);

    /**
     * 下载已在进行中
     */
    void onDownloadRunning(String message);

    /**
     * 下载失败
     */
    void onDownloadFailed(String message);

    /**
     * 下载完成
     */
    void onDownloadComplete(String message);
}
