/*
 * Popup menu that offers three bookshelf options and hands every tap to a click listener supplied
 * by the caller. The constructor looks the three option rows up inside the given content view and
 * attaches that one listener to all of them, so the caller tells the options apart by view. The
 * popup closes when the user touches outside it.
 */
package com.hw.sixread.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hw.sixread.R;

public class BookShelfMenuPop extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View contentView;
    private LinearLayout lyPackBookshelf; //ly：LinearLayout,ib：ImageButton
    private LinearLayout lyGridBookshelf;
    private LinearLayout lyListBookshelf;
    private View.OnClickListener bookShelfMenuOnClickListener;

    public BookShelfMenuPop(Context context, View contentView, int width, int height, boolean autoFocusable, View.OnClickListener bookShelfMenuOnClickListener) {
        super(contentView, width, height, autoFocusable);
        this.context = context;
        this.contentView = contentView;
        this.bookShelfMenuOnClickListener = bookShelfMenuOnClickListener;
        // A non-null background drawable is needed for the outside-touchable setting to dismiss
        // the popup on an outside touch.
        this.setBackgroundDrawable(new ColorDrawable());
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        // Views are found and listeners attached once, here in the constructor.
        initViews();
        initPageViewListener();
    }

    public View.OnClickListener getBookShelfMenuOnClickListener() {
        return bookShelfMenuOnClickListener;
    }

    /**
     * Only updates the field; the rows keep the listener they were given in the constructor,
     * because listeners are attached only there.
     */
    public void setBookShelfMenuOnClickListener(View.OnClickListener bookShelfMenuOnClickListener) {
        this.bookShelfMenuOnClickListener = bookShelfMenuOnClickListener;
    }

    private void initViews() {
        // The ids are searched in the supplied content view, which must contain all three rows or
        // the later setOnClickListener calls throw.
        lyPackBookshelf = (LinearLayout) contentView.findViewById(R.id.ly_pack_bookshelf);
        lyGridBookshelf = (LinearLayout) contentView.findViewById(R.id.ly_grid_bookshelf);
        lyListBookshelf = (LinearLayout) contentView.findViewById(R.id.ly_list_bookshelf);
    }

    private void initPageViewListener() {
        lyPackBookshelf.setOnClickListener(bookShelfMenuOnClickListener);
        lyGridBookshelf.setOnClickListener(bookShelfMenuOnClickListener);
        lyListBookshelf.setOnClickListener(bookShelfMenuOnClickListener);

    }

    @Override
    public void onClick(View v) {

    }
}
