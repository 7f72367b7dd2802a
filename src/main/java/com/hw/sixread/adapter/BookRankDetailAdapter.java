/*
 * Binds ranking entries to item_bookrankdetail rows, setting name, author, description and cover
 * directly. The row position, needed for the rank badge and the top divider, is taken from the
 * currentPosition field rather than from a parameter.
 */
package com.hw.sixread.adapter;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.databinding.BookRankDetailItemBinding;
import com.hw.sixread.lib.entity.BookRankDetailInfo;
import com.hw.sixread.lib.utils.ImageLoader;

import java.util.List;

public class BookRankDetailAdapter extends BaseAdapter2<BookRankDetailInfo> {

    /**
     * One value shared by all rows: the most recent position passed to getItemViewType.
     */
    private int currentPosition;

    public BookRankDetailAdapter(List<BookRankDetailInfo> datas) {
        super(datas);
    }

    /**
     * Records the position here because bindItem gets no position; this assumes getItemViewType is
     * called for the same row just before bindItem.
     */
    @Override
    public int getItemViewType(int position) {
        currentPosition = position;
        return super.getItemViewType(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bookrankdetail;
    }


    @Override
    protected int getBindingVariable() {
        return 14;
    }

    @Override
    protected int getEventVariable() {
        return 8;
    }

    @Override
    protected void bindItem(ViewDataBinding binding, BookRankDetailInfo data) {
        // Unlike most adapters here, super.bindItem is not called; every view in the row is set by
        // hand below.
        BookRankDetailItemBinding mBinding = (BookRankDetailItemBinding) binding;
        mBinding.bookName.setText(data.getBook_name());
        mBinding.authorName.setText(data.getAuthor_name());
        mBinding.description.setText(data.getDescription());
        // Positions 0 to 2 get first_rank_sign and 3 to 7 get other_rank_sign, each labelled with
        // the 1-based rank (position 4 shows "5"). From position 8 on, the background is set to 0
        // and the text to null, so a recycled row loses its old badge.
        switch (currentPosition) {
            case 0:
                mBinding.sign.setBackgroundResource(R.mipmap.first_rank_sign);
                mBinding.sign.setText(String.valueOf(currentPosition + 1));
                break;
            case 1:
                mBinding.sign.setBackgroundResource(R.mipmap.first_rank_sign);
                mBinding.sign.setText(String.valueOf(currentPosition + 1));
                break;
            case 2:
                mBinding.sign.setBackgroundResource(R.mipmap.first_rank_sign);
                mBinding.sign.setText(String.valueOf(currentPosition + 1));
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                mBinding.sign.setBackgroundResource(R.mipmap.other_rank_sign);
                mBinding.sign.setText(String.valueOf(currentPosition + 1));
                break;
            default:
                mBinding.sign.setBackgroundResource(0);
                mBinding.sign.setText(null);
                break;
        }
        ImageLoader.loadImage(data.getCover_url(),mBinding.cover);
        // The divider is hidden only for position 0, again read from currentPosition.
        if (currentPosition == 0){
            mBinding.topLine.setVisibility(View.INVISIBLE);
        }else {
            mBinding.topLine.setVisibility(View.VISIBLE);
        }

    }
}
