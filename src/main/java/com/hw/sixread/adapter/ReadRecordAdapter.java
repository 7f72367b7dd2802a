/*
 * Lists recently read books; each row shows a cover, an "author | cname" tag, the last chapter
 * read and the read time. deleteMode toggles a more icon on every row, and setDeleteMode changes
 * it and rebinds all rows.
 */
package com.hw.sixread.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.databinding.ReadRecentlyItemBinding;
import com.hw.sixread.entity.ReadRecordInfo;
import com.hw.sixread.lib.utils.ImageLoader;

import java.util.List;

public class ReadRecordAdapter extends BaseAdapter2<ReadRecordInfo> {

    /**
     * Starts false, so the more icon stays hidden until setDeleteMode(true) is called.
     */
    private boolean deleteMode;

    public ReadRecordAdapter(Context context, List<ReadRecordInfo> datas) {

        super(context, datas);

    }

    @Override
    protected int getBindingVariable() {

        return 15;
    }

    @Override
    protected int getEventVariable() {

        return 8;
    }

    @Override
    public int getLayoutId() {

        return R.layout.item_read_recently;
    }

    @Override
    protected void bindItem(ViewDataBinding binding, ReadRecordInfo data) {

        super.bindItem(binding, data);
        ReadRecentlyItemBinding bind = (ReadRecentlyItemBinding) binding;
        if (deleteMode) {
            bind.moreIcon.setVisibility(View.VISIBLE);
        } else {
            bind.moreIcon.setVisibility(View.GONE);
        }
        // Author "A" with cname "B" gives "A | B"; string concatenation turns a null part into
        // "null".
        bind.nameTag.setText(data.getAuthor_name() + " | " + data.getCname());
        // The chapter and time lines put fixed Chinese labels before the raw chapter name and
        // submit time.
        bind.chapterName.setText("读至" + data.getChapter_name());
        bind.readTime.setText("最近阅读: " + data.getSubmit_time());
        ImageLoader.loadImage(data.getCover_url(), bind.bookCover);

    }

    /**
     * Unboxing a null showDelete throws. The notifyDataSetChanged() call after the assignment is what lets already
     * bound rows pick up the new mode.
     */
    public void setDeleteMode(Boolean showDelete) {

        deleteMode = showDelete;
        notifyDataSetChanged();
    }
}
