/*
 * Binds chapter rows in the book directory and marks each chapter as VIP or free. Layout and
 * variable ids come from the overrides; bindItem only sets the type label.
 */
package com.hw.sixread.adapter;

import android.databinding.ViewDataBinding;

import com.hw.sixread.R;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.databinding.BookDirectoryItemBinding;
import com.hw.sixread.reading.data.entity.ChapterInfo;

import java.util.List;

public class ChapterDirectoryAdapter extends BaseAdapter2<ChapterInfo> {

    public ChapterDirectoryAdapter(List<ChapterInfo> datas) {

        super(datas);
    }

    @Override
    protected int getBindingVariable() {

        return 5;
    }

    @Override
    protected int getEventVariable() {

        return 8;
    }

    @Override
    public int getLayoutId() {

        return R.layout.item_bookdirectory;
    }

    @Override
    protected void bindItem(ViewDataBinding binding, ChapterInfo data) {

        BookDirectoryItemBinding mBinding = (BookDirectoryItemBinding) binding;
        //设置标签状态
        if (data.getIs_vip() == 1) {
            mBinding.chapterType.setText("VIP");
        } else {
            mBinding.chapterType.setText("免费");
        }
    }
}
