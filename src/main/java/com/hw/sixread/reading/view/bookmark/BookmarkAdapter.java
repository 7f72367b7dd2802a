/*
 * Feeds the bookmark list shown inside the reader: each row is one saved mark of the book, shown
 * with its time, its line text and a tappable select icon. loadBookmarks fills the rows from a
 * BookMark or from ReadInfoDao and switches between the list and the empty view. The select icon,
 * selectAll and deselectAll set per-row flags, and deleteSelected removes flagged rows through the
 * reading activity's page controller and broadcasts a data change. Tapping a row starts reading at
 * that mark through BookReadActivity. The context must be a BookReadActivity, because deletion and
 * row clicks cast it.
 */
package com.hw.sixread.reading.view.bookmark;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.data.entity.BookMark;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.db.ReadInfoDao;
import com.hw.sixread.reading.view.ReadingTheme;
import com.hw.sixread.reading.view.activity.BookReadActivity;
import com.hw.sixread.reading.view.listview.BaseListLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class BookmarkAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * One row's state. bookmarkId is the key the mark had in its SparseArray, and deletion passes
     * it back to removeBookMark.
     */
    public class BookmarkInfo {
        int bookmarkId;
        int bookId;
        String bookName;
        ReadInfo markItem;
        boolean selected;
    }

    class ViewHolder {
        LinearLayout itemLayout;
        TextView timeText;
        TextView infoText;
        ImageView selectIcon;
    }

    /**
     * The adapter's rows, highest key first. Row tags and onItemClick index positions in this
     * list.
     */
    public ArrayList<BookmarkInfo> bookmarkList = null;
    private BaseListLayout editableListView = null;
    private ReadingTheme readTheme = null;
    private Context context = null;
    private LayoutInflater inflater = null;

    public BookmarkAdapter(Context context, BaseListLayout editableListView) {
        this.context = context;
        this.editableListView = editableListView;
        this.inflater = LayoutInflater.from(context);
        bookmarkList = new ArrayList<BookmarkInfo>();
    }

    public void setTheme(ReadingTheme theme) {
        this.readTheme = theme;
        this.notifyDataSetChanged();
    }

    /**
     * readInfo must be non-null even when bookMark is given, because every row copies its book id
     * and name from it.
     */
    public void loadBookmarks(BookMark bookMark, ReadInfo readInfo) {
        bookmarkList.clear();

        SparseArray<ReadInfo> bookMarkList = null;

        if (bookMark != null) {
            bookMarkList = bookMark.getMarkItems();
        } else {
            ReadInfoDao readDao = new ReadInfoDao(context);
            bookMarkList = readDao.queryMarks(readInfo.getBook_id());
        }

        // SparseArray keeps keys in ascending order, so walking from the last index reverses it:
        // keys 3, 7, 12 become rows 12, 7, 3.
        for (int i = bookMarkList.size() - 1; i > -1; i--) {
            int key = bookMarkList.keyAt(i);
            ReadInfo markItem = bookMarkList.get(key);
            BookmarkInfo bookmarkInfo = new BookmarkInfo();
            bookmarkInfo.bookmarkId = key;
            bookmarkInfo.bookId = readInfo.getBook_id();
            bookmarkInfo.bookName = readInfo.getBook_name();
            bookmarkInfo.markItem = markItem;
            bookmarkInfo.selected = false;
            bookmarkList.add(bookmarkInfo);
        }

        if (bookmarkList.size() > 0) {
            editableListView.showListView();
        } else {
            editableListView.showEmptyView();
        }

        this.notifyDataSetChanged();
    }

    public void selectAll() {
        for (int i = 0; i < bookmarkList.size(); ++i) {
            BookmarkInfo bookmarkInfo = bookmarkList.get(i);
            bookmarkInfo.selected = true;
        }
        this.notifyDataSetChanged();
    }

    public void deselectAll() {
        for (int i = 0; i < bookmarkList.size(); ++i) {
            BookmarkInfo bookmarkInfo = bookmarkList.get(i);
            bookmarkInfo.selected = false;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Collects flagged rows first and removes them in a second pass. Removing inside an index loop
     * would shift later rows and skip the one after each removal.
     */
    public void deleteSelected() {
        ArrayList<BookmarkInfo> deleteList = new ArrayList<BookmarkInfo>();

        for (int i = 0; i < bookmarkList.size(); ++i) {
            BookmarkInfo bookmarkInfo = bookmarkList.get(i);
            if (bookmarkInfo.selected) {
                bookmarkList.get(i).selected = false;
                deleteList.add(bookmarkInfo);
            }
        }

        for (int i = 0; i < deleteList.size(); ++i) {
            BookmarkInfo bookmarkInfo = deleteList.get(i);
            // Each selected mark is deleted by its key from the database and from the reader's
            // in-memory marks (which draw the page's mark icon) before it leaves the list.
            ((BookReadActivity) context).pageController.removeBookMark(bookmarkInfo.bookmarkId);
            // ArrayList.remove(Object) matches by equals, which BookmarkInfo does not override, so
            // the call removes this exact instance.
            bookmarkList.remove(bookmarkInfo);
        }

        // An empty list also hides the bottom bar.
        if (bookmarkList.size() == 0) {
            editableListView.showEmptyView();
            editableListView.setBottomVisible(false);
        } else {
            editableListView.showListView();
        }

        // Other parts of the app are told of a data change only when at least one mark was
        // deleted. With nothing selected, the call only refreshes which view is shown.
        if (deleteList.size() > 0) {
            this.notifyDataSetChanged();
            context.sendBroadcast(new Intent("broadcast_read_data_chg"));
        }
    }

    @Override
    public int getCount() {
        return bookmarkList.size();
    }

    /**
     * Rows are read by position from bookmarkList rather than through getItem or getItemId.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookmarkInfo bookmarkInfo = bookmarkList.get(position);
        ViewHolder holder = null;
        // A recycled row is reused only when it carries a ViewHolder tag. Otherwise a new row is
        // inflated without a parent and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();

            LinearLayout linearlayout = (LinearLayout) inflater.inflate(R.layout.layout_reading_mark_item, null);

            holder.itemLayout = (LinearLayout) linearlayout.findViewById(R.id.read_bookmark);
            holder.timeText = (TextView) linearlayout.findViewById(R.id.name);
            holder.timeText.setText(null);
            holder.infoText = (TextView) linearlayout.findViewById(R.id.info);
            holder.selectIcon = (ImageView) linearlayout.findViewById(R.id.issel);

            holder.selectIcon.setOnClickListener(this);

            convertView = linearlayout;
            convertView.setTag(holder);
        }

        if (readTheme != null)
            holder.itemLayout.setBackgroundResource(readTheme.damItemSelectorResId);

        // The position tag is reset on every bind because a recycled icon may have belonged to
        // another row, and onClick reads it back.
        holder.selectIcon.setTag(position);

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String timeString = "";
        // A mark with no read_time shows an empty time field instead of a formatted one.
        if (bookmarkInfo.markItem.read_time != null) {
            timeString = sDateFormat.format(bookmarkInfo.markItem.read_time);
        }

        holder.timeText.setText(timeString);
        if (bookmarkInfo.markItem.getLine_text() != null)
            holder.infoText.setText(bookmarkInfo.markItem.getLine_text());

        // The icon is redrawn from the flag on every bind, so selection survives scrolling.
        if (bookmarkInfo.selected) {
            holder.selectIcon.setImageResource(R.mipmap.page_way_selected);
        } else {
            holder.selectIcon.setImageResource(R.mipmap.iv_min_sel);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.issel) {
            if (v.getTag() != null) {
                // The icon is swapped in place rather than through notifyDataSetChanged, so the
                // list is not rebound on each tap. The icon's parent must be a RelativeLayout, or
                // the cast throws.
                int position = (Integer) v.getTag();

                BookmarkInfo bookmarkInfo = bookmarkList.get(position);
                RelativeLayout r = (RelativeLayout) v.getParent();
                TextView view = (TextView) r.findViewById(R.id.info);
                if (bookmarkInfo.selected) {
                    bookmarkInfo.selected = false;
                    if (v instanceof ImageView) {
                        ((ImageView) v).setImageResource(R.mipmap.iv_min_sel);
                    }
                } else {
                    bookmarkInfo.selected = true;
                    if (v instanceof ImageView) {
                        ((ImageView) v).setImageResource(R.mipmap.page_way_selected);
                    }
                }
            }

            // After any tap, the bottom bar is shown only while at least one row is flagged.
            boolean isChecked = false;
            for (int i = 0; i < bookmarkList.size(); ++i) {
                BookmarkInfo bookmarkInfo = bookmarkList.get(i);
                if (bookmarkInfo.selected) {
                    isChecked = true;
                    break;
                }
            }

            if (isChecked) {
                editableListView.setBottomVisible(true);
            } else {
                editableListView.setBottomVisible(false);
            }
        }
    }

    /**
     * Builds a fresh ReadInfo from the row instead of reusing the mark. Book id and name come from
     * the row, and chapter and start word come from the mark. The cast to BookReadActivity throws
     * if the context is anything else.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        BookReadActivity b1 = (BookReadActivity) context;
        BookmarkInfo bookmarkInfo = bookmarkList.get(position);
        ReadInfo readInfo = new ReadInfo();
        readInfo.setBook_id(bookmarkInfo.bookId);
        readInfo.setBook_name(bookmarkInfo.bookName);
        readInfo.setChapter_id(bookmarkInfo.markItem.getChapter_id());
        readInfo.setChapter_name(bookmarkInfo.markItem.getChapter_name());
        readInfo.setStart_word(bookmarkInfo.markItem.getStart_word());
        readInfo.setOpen_pos(3);        // from bookmark
        readInfo.setRead_flag(2);
        readInfo.setIs_buy(0);

        // Reading starts through the static BookReadActivity instance rather than through the
        // context.
        BookReadActivity.getInstance().startReading(readInfo);
    }

}
