/*
 * Reading-menu item whose tap asks the menu callback to add a bookmark, leaving which page is
 * marked and how it is stored to the callback. Its 48dp icon is created once in menuItemView and
 * reused, and onSwitchDayOrNight switches it between the day and night mark images.
 */
package com.hw.sixread.reading.view.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.config.ReadingSettings;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.listener.IReadMenuCallback;
import com.hw.sixread.reading.listener.IReadMenuItem;

/**
 * Menu icon shown with the mark images; clicking it adds a bookmark through the callback.
 */
public class MarkMenuItem implements IReadMenuItem {
    private static final long serialVersionUID = 1L;

    private ImageView icon;

    @Override
    public void onMenuItemClick(Context ctx, ReadInfo data, IReadMenuCallback iReadMenuView) {
        // The context and read info are not used; the callback alone decides what gets marked.
        iReadMenuView.onAddBookmark();
    }

    @Override
    public View menuItemView(Context ctx) {
        // Later calls return the cached view and ignore the new context.
        if (icon == null) {
            icon = new ImageView(ctx);
            int w = ReadingSettings.dipToPx(ctx, 48);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(w, w);
            icon.setLayoutParams(lp);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            icon.setImageResource(R.mipmap.reading_menu_mark_day);
        }
        return icon;
    }

    @Override
    public void onSwitchDayOrNight(int type) {
        // 1: day mode, 2: night mode
        switch (type) {
        case 1:
            icon.setImageResource(R.mipmap.reading_menu_mark_day);
            break;
        case 2:
            icon.setImageResource(R.mipmap.reading_menu_mark_night);
            break;
        }
    }
}
