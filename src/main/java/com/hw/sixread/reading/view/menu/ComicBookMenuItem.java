/*
 * Reading-menu item that shows a 48dp comic icon. When tapped, it starts the activity registered
 * for the comic-detail action, with the book id as a string extra named bookid. The icon view is
 * created on the first menuItemView call and cached for later calls.
 */
package com.hw.sixread.reading.view.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.config.ReadingSettings;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.listener.IReadMenuCallback;
import com.hw.sixread.reading.listener.IReadMenuItem;

public class ComicBookMenuItem implements IReadMenuItem {
    private static final long serialVersionUID = 3L;

    private ImageView icon;

    @Override
    public void onMenuItemClick(Context ctx, ReadInfo data, IReadMenuCallback iReadMenuView) {
        Intent intent = new Intent("android.intent.action.sixread_comic_detail");
        intent.putExtra("bookid", String.valueOf(data.getBook_id()));
        ctx.startActivity(intent);
    }

    @Override
    public View menuItemView(Context ctx) {
        if (icon == null) {
            icon = new ImageView(ctx);
            int w = ReadingSettings.dipToPx(ctx, 48);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(w, w);
            icon.setLayoutParams(lp);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            icon.setImageResource(R.mipmap.reading_menu_comic_day);
        }
        return icon;
    }

    /**
     * Uses the icon cached by menuItemView, so that method must run first; any type other than 1
     * or 2 leaves the image unchanged.
     */
    @Override
    public void onSwitchDayOrNight(int type) {
        // 1: day mode, 2: night mode
        switch (type) {
        case 1:
            icon.setImageResource(R.mipmap.reading_menu_comic_day);
            break;
        case 2:
            icon.setImageResource(R.mipmap.reading_menu_comic_night);
            break;
        }
    }
}
