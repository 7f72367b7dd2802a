/*
 * Adapts a list of GiveRecordInfo for BaseAdapter2. It supplies the item_giverecord layout and two
 * ids from ViewTypes, and bindItem adds the cover image load.
 */
package com.hw.sixread.my.adapter;

import android.databinding.ViewDataBinding;

import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.lib.utils.ImageLoader;
import com.hw.sixread.my.R;
import com.hw.sixread.my.ViewTypes;
import com.hw.sixread.my.binding.GiveRecordItemBinding;
import com.hw.sixread.my.entity.GiveRecordInfo;

import java.util.List;

public class GiveRecordAdapter extends BaseAdapter2<GiveRecordInfo> {
    public GiveRecordAdapter(List<GiveRecordInfo> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_giverecord;
    }

    @Override
    protected int getEventVariable() {
        // TYPE_COMMON is shared with OrderRecordAdapter; only the binding variable id, TYPE_GIVE,
        // differs.
        return ViewTypes.TYPE_COMMON;
    }

    @Override
    protected int getBindingVariable() {
        return ViewTypes.TYPE_GIVE;
    }

    /**
     * The cast requires item_giverecord to generate GiveRecordItemBinding with an ivBookCover
     * view.
     */
    @Override
    protected void bindItem(ViewDataBinding binding, GiveRecordInfo data) {
        //下载图片;
        ImageLoader.loadImage(data.getCover_url(),((GiveRecordItemBinding)binding).ivBookCover);
    }
}
