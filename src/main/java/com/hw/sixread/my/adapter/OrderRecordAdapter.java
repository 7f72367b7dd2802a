/*
 * Supplies BaseAdapter2 with what it needs to show OrderRecodInfo rows: a layout id, two variable
 * ids from ViewTypes, and a hook that loads each cover.
 */
package com.hw.sixread.my.adapter;

import android.databinding.ViewDataBinding;

import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.lib.utils.ImageLoader;
import com.hw.sixread.my.R;
import com.hw.sixread.my.ViewTypes;
import com.hw.sixread.my.binding.OrderRecordItemBinding;
import com.hw.sixread.my.entity.OrderRecodInfo;

import java.util.List;

/**
 * Same as GiveRecordAdapter but for orders: binds OrderRecodInfo to item_orderrecord under the
 * TYPE_ORDER variable, with cover images loaded in bindItem.
 */
public class OrderRecordAdapter extends BaseAdapter2<OrderRecodInfo> {


    @Override
    protected void bindItem(ViewDataBinding binding, OrderRecodInfo data) {
        // The cast requires item_orderrecord to generate OrderRecordItemBinding; a different
        // binding class throws ClassCastException.
        ImageLoader.loadImage(data.getCover_url(),((OrderRecordItemBinding)binding).ivBookCover);
    }

    public OrderRecordAdapter(List<OrderRecodInfo> datas) {
        super(datas);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_orderrecord;
    }

    @Override
    protected int getEventVariable() {
        // TYPE_COMMON matches GiveRecordAdapter, so both record lists use the same event variable
        // id.
        return ViewTypes.TYPE_COMMON;
    }

    @Override
    protected int getBindingVariable() {
        return ViewTypes.TYPE_ORDER;
    }


}
