/*
 * Binds gift-coin records to item_givedetail rows. Beyond the base binding, the colored coin
 * amount, submit time, book name and top divider are set only when the adapter's context is a
 * GiveDetailActivity; with any other context only super.bindItem runs.
 */
package com.hw.sixread.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.activity.GiveDetailActivity;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.databinding.GiveDetailItemBinding;
import com.hw.sixread.entity.GiveDetailInfo;
import com.hw.sixread.lib.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 赠币详情 adapter
 */

public class GiveDetailAdapter extends BaseAdapter2<GiveDetailInfo> {

    /**
     * Source of colors and strings, and the object checked by instanceof in bindItem.
     */
    Context context;

    @Override
    protected int getBindingVariable() {
        return 9;
    }

    @Override
    protected int getEventVariable() {
        return 8;
    }

    public GiveDetailAdapter(Context context, ArrayList<GiveDetailInfo> dataList) {
        super(dataList);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_givedetail;
    }

    @Override
    protected void bindItem(ViewDataBinding binding, GiveDetailInfo data) {
        super.bindItem(binding, data);

        if (context instanceof GiveDetailActivity) {
            GiveDetailItemBinding mBinding = (GiveDetailItemBinding) binding;
            // Span bounds are 4 and amount length plus 4, so orderprice_text must place the amount
            // after four characters; for example, amount "25" gives 4 and 6.
            mBinding.coin.setText(CommonUtils.getColoredText(ContextCompat.getColor(context, R.color.fourthtext_bg),
                    context.getString(R.string.orderprice_text, data.getAmount()), 4, data.getAmount().length() + 4));
            mBinding.time.setText(data.getSubmit_time());
            mBinding.bookName.setText(context.getString(R.string.givebook_text, data.getBook_name()));
            // A null book name hides the divider, though givebook_text is still formatted with
            // that null name above.
            if (data.getBook_name() == null){
                mBinding.topLine.setVisibility(View.INVISIBLE);
            }else {
                mBinding.topLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
