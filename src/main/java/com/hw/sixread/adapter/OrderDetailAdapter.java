/*
 * Lists purchase detail rows, each showing a chapter name, a submit time and a price whose number
 * is coloured. bindItem fills a row and keeps its binding in binding6. bindHolder then hides the
 * top divider on the first row only.
 */
package com.hw.sixread.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.databinding.OrderDetailItemBinding;
import com.hw.sixread.entity.GiveDetailInfo;
import com.hw.sixread.lib.utils.CommonUtils;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter2<GiveDetailInfo> {

    /**
     * Holds the binding that bindItem handled last. bindHolder reads it after super.bindHolder, so
     * the divider change lands on this row only if that base call ran bindItem for this holder.
     */
    OrderDetailItemBinding binding6;
    Context context;

    public OrderDetailAdapter(Context context, List<GiveDetailInfo> dataList) {

        super(context, dataList);
        this.context = context;
    }

    @Override
    protected int getBindingVariable() {

        return 9;
    }

    @Override
    protected int getEventVariable() {

        return 8;
    }

    @Override
    public int getLayoutId() {

        return R.layout.item_orderdetail;
    }

    @Override
    protected void bindItem(ViewDataBinding binding, GiveDetailInfo data) {

        super.bindItem(binding, data);
        binding6 = (OrderDetailItemBinding) binding;
        binding6.chapterName.setText(context.getString(R.string.orderchapter_text, data.getChapter_name()));
        binding6.time.setText(data.getSubmit_time());
        // The coloured span starts at index 4 and is as long as the price: a price of "12" colours
        // indices 4 to 6. This matches only when orderprice_text puts the price after four leading
        // characters.
        binding6.coin.setText(CommonUtils.getColoredText(ContextCompat.getColor(context, R.color.fourthtext_bg), context.getString(R.string.orderprice_text, data.getPrice()), 4, data.getPrice().length() + 4));
    }

    @Override
    public void bindHolder(BaseAdapter2.BindingViewHolder holder, int position) {

        super.bindHolder(holder, position);
        if (position == 0) {
            // INVISIBLE rather than GONE keeps the first row's spacing.
            binding6.topLine.setVisibility(View.INVISIBLE);
        } else {
            binding6.topLine.setVisibility(View.VISIBLE);
        }
    }
}
