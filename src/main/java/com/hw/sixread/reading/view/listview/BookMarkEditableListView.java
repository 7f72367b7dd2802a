/*
 * Shows a bookmark list on the base list layout without a top bar. One adapter supplies the rows
 * and also handles item taps. The base class's three bottom-bar buttons drive select-all,
 * deselect-all and delete-selected on that adapter.
 */
package com.hw.sixread.reading.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.data.entity.BookMark;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.view.ReadingTheme;
import com.hw.sixread.reading.view.bookmark.BookmarkAdapter;
import com.hw.sixread.reading.view.screen.ChapterListView;

public class BookMarkEditableListView extends BaseListLayout {
	BookmarkAdapter adapter = null;

	public BookMarkEditableListView(Context context, AttributeSet attrs) {
		super(context, attrs, false);
		adapter = new BookmarkAdapter(getContext(), this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		listView.setCacheColorHint(0);
		// Divider height and side padding are given in raw pixels, not converted from dp.
		listView.setDividerHeight(2);
		listView.setPadding(30, 0, 30, 0);

		listView.setDivider(ChapterListView.createDivider(getResources().getColor(android.R.color.transparent),
				getResources().getColor(R.color.booklist_v_color)));
		listView.setSelector(android.R.color.transparent);
	}

	/**
	 * With a null theme, the view's colors stay as they are and only the adapter receives the null
	 * theme.
	 */
	public void applyTheme(ReadingTheme theme) {
		if (theme != null) {
			setBackgroundColor(0);
			emptyView.setTextColor(theme.damTextColor);
			emptyView.setImgDrawable(theme.damNodataResId);
			listView.setDivider(ChapterListView.createDivider(getResources().getColor(android.R.color.transparent),
					theme.damLineColor));
		}
		adapter.setTheme(theme);
	}

	public void bindBookMarks(BookMark bookmark, ReadInfo readInfo) {
		adapter.loadBookmarks(bookmark, readInfo);
	}

	/**
	 * The button ids come from the bottom bar inflated in the base class; any other id is ignored.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.groupone) {
			adapter.selectAll();
		} else if (id == R.id.grouptwo) {
			adapter.deselectAll();
		} else if (id == R.id.groupthree) {
			adapter.deleteSelected();
		}
	}
}
