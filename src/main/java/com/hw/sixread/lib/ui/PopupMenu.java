package com.hw.sixread.lib.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hw.sixread.lib.adapter.TopRightMenuAdapter;
import com.hw.sixread.lib.entity.BasePopupEntity;

import java.util.List;

/**
 * A menu that drops down from a view, listing BasePopupEntity rows with their icons; a tap reports
 * the row's id and position and closes the menu.
 */
public class PopupMenu {
    private PopupWindow popupWindow;
    private TopRightMenuAdapter adapter;
    /**
     * Starts at WRAP_CONTENT; setWidth updates both this field and the live window.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int id, int position);
    }

    public PopupMenu(Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TopRightMenuAdapter(activity, this, null, true);
        list.setAdapter(adapter);
        // Focusable, so the window takes key events and the back key closes it.
        popupWindow = new PopupWindow(list, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background set and outside touches enabled, a tap outside the menu closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * @param width width of the menu in pixels
     */
    public PopupMenu setWidth(int width) {
        // The width is in pixels; convert dp with DensityUtils.dipToPx first.
        this.width = width;
        popupWindow.setWidth(width);
        return this;
    }

    public PopupMenu setItems(List<BasePopupEntity> items) {
        adapter.setMenuItems(items);
        return this;
    }

    public PopupMenu setOnItemClickListener(OnMenuItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
        return this;
    }

    /**
     * Shows the menu below anchor, moved by xoff and yoff pixels.
     */
    public void show(View anchor, int xoff, int yoff) {
        // A second call while the menu is open is ignored.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public void dismiss() {
        // Calling this on a closed menu does nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
