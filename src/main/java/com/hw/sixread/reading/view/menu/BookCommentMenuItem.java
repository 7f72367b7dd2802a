/*
 * Reading-menu item that shows a 48dp comment icon. When tapped, it starts the activity registered
 * for the book-comment action and passes the book id as a string extra named bookid. The icon is
 * built on the first menuItemView call and reused after that, and onSwitchDayOrNight swaps its
 * image for day (1) or night (2).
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

public class BookCommentMenuItem implements IReadMenuItem {
    private static final long serialVersionUID = 1L;

    ImageView icon;

    @Override
    public void onMenuItemClick(Context ctx, ReadInfo data, IReadMenuCallback iReadMenuView) {
        Intent intent = new Intent("android.intent.action.sixread_book_comment");
        intent.putExtra("bookid", String.valueOf(data.getBook_id()));
        ctx.startActivity(intent);
    }

    @Override
    public View menuItemView(Context ctx) {
        // The icon is cached per instance, so every later call returns the same view and ignores
        // the context passed then.
        if (icon == null) {
            icon = new ImageView(ctx);
            int w = ReadingSettings.dipToPx(ctx, 48);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(w, w);
            icon.setLayoutParams(lp);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            icon.setImageResource(R.mipmap.reading_menu_comment_day);
        }
        return icon;
    }

    @Override
    public void onSwitchDayOrNight(int type) {
        // 1: day mode, 2: night mode
        switch (type) {
        case 1:
            icon.setImageResource(R.mipmap.reading_menu_comment_day);
            break;
        case 2:
            icon.setImageResource(R.mipmap.reading_menu_comment_night);
            break;
        }
    }
}
