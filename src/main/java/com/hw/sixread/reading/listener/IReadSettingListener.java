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
}
