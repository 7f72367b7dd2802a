/*
 * A pluggable item for the reading page's bottom menu: it builds its own view, handles clicks with
 * the current ReadInfo and a menu callback, and follows day and night switches.
 */
package com.hw.sixread.reading.listener;

import android.content.Context;
import android.view.View;

import com.hw.sixread.reading.data.entity.ReadInfo;

import java.io.Serializable;

/**
 * 阅读页底部menu项自定义
 */
public interface IReadMenuItem extends Serializable {

    /**
     * menu item view
     */
    View menuItemView(Context context);

    /**
     * menu item click event
     */
    void onMenuItemClick(Context context, ReadInfo readInfo, IReadMenuCallback menuCallback);

    /**
     * 白天或黑夜
     */
    void onSwitchDayOrNight(int type);

    /**
     * flags
     */
    final int DAY = 1;
    final int NIGHT = 2;
}
