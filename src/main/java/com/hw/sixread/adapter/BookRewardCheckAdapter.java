/*
 * Binds a reward leaderboard with three row layouts: position 0 uses reward_first, positions 1 and
 * 2 use reward_second, and later rows use reward_common. getItemViewType writes the chosen style
 * to the static viewStyle, and for positions above 0 writes the position to the static rank.
 * getLayoutId and getBindingVariable read viewStyle, so they return the right value only when they
 * follow getItemViewType for the same row. bindItem chooses its branch from the binding class, but
 * still reads rank for the rank text and icon.
 */
package com.hw.sixread.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;

import com.hw.sixread.R;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.databinding.RewardCommonBinding;
import com.hw.sixread.databinding.RewardFirstBinding;
import com.hw.sixread.databinding.RewardSecondBinding;
import com.hw.sixread.entity.BookRewardCheck;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.ImageLoader;

import java.util.List;

public class BookRewardCheckAdapter extends BaseAdapter2<BookRewardCheck> {
    /**
     * Static, so shared by every instance of this adapter; position 0 does not write it.
     */
    private static int rank;
    private Context context;
    /**
     * Style code, also returned as the view type: 0x1000 for the first row, 0x1001 for the second
     * and third, 0x1002 for the rest.
     */
    private static int viewStyle;


    @Override
    public int getItemViewType(int position) {
        // For example, position 5 sets viewStyle to 0x1002 and rank to 5, and bindItem later shows
        // rank 6.
        switch (position){
            case 0:
                viewStyle = 0x1000;
                break;
            case 1:
                viewStyle = 0x1001;
                rank  = position;
                break;
            case 2:
                viewStyle = 0x1001;
                rank = position;
                break;
            default:
                viewStyle = 0x1002;
                rank = position;
                break;
        }
        return viewStyle;
    }

    public BookRewardCheckAdapter(Context context, List<BookRewardCheck> datas) {
        super(datas);
        this.context = context;

    }

    @Override
    public int getLayoutId() {
        // reward_common is the default, so 0x1002 and any other value fall through to it.
        int lay = R.layout.reward_common;
        switch (viewStyle){
            case 0x1000:
                lay = R.layout.reward_first;
                break;
            case 0x1001:
                lay = R.layout.reward_second;
                break;
        }
        return lay;
    }

    @Override
    protected int getBindingVariable() {
        // Switches on viewStyle like getLayoutId: 20 for common rows, 19 for the first row, 21 for
        // the second and third.
        int var = 20;
        switch (viewStyle){
            case 0x1000:
                var = 19;
                break;
            case 0x1001:
                var = 21;
                break;
        }
        return var;
    }


    @Override
    protected void bindItem(ViewDataBinding binding, BookRewardCheck data) {
        // The generated binding class, not viewStyle, picks the branch, so each branch casts only
        // to its own binding type.
        switch (binding instanceof RewardFirstBinding ? 0x1000 : binding instanceof RewardSecondBinding ? 0x1001 : 0x1002){
            case 0x1000:
                RewardFirstBinding dataBind = (RewardFirstBinding) binding;
                ImageLoader.loadImage(data.getUser_image(),
                                dataBind.circleImageView);

                // Same span rule as the other amount texts: bounds 3 and amount length plus 3
                // within the consume string.
                dataBind.amount.setText(CommonUtils.getColoredText(ContextCompat.getColor(context, R.color.primary_color),
                                        context.getString(R.string.consume, data.getAmount()), 3, data.getAmount().length() + 3));

                break;
            case 0x1002:
                RewardCommonBinding commonBinding = (RewardCommonBinding) binding;
                ImageLoader.loadImage(data.getUser_image(),
                        commonBinding.circleImageView);
                commonBinding.payfor.setText(CommonUtils.getColoredText(ContextCompat.getColor(context, R.color.primary_color),
                        context.getString(R.string.consume, data.getAmount()), 3, data.getAmount().length() + 3));
                // rank + 1 turns the 0-based position into the shown place; position 3 displays 4.
                commonBinding.number.setText(context.getString(R.string.reward_rank, String.valueOf(rank + 1)));
                break;
            case 0x1001:
                RewardSecondBinding dataBinding = (RewardSecondBinding) binding;
                ImageLoader.loadImage(data.getUser_image(),
                        dataBinding.circleImageView);
                dataBinding.thAmount.setText(CommonUtils.getColoredText(ContextCompat.getColor(context, R.color.primary_color),
                        context.getString(R.string.consume, data.getAmount()), 3, data.getAmount().length() + 3));
                // Rank 2 gets the third-place text and icon; rank 1 gets back what the layout
                // defines, as its view may have shown rank 2 before.
                if (rank == 2){
                    dataBinding.tvRank.setText("第三名");
                    dataBinding.ivRank.setImageResource(R.mipmap.icon_third);
                } else {
                    dataBinding.tvRank.setText("第二名");
                    dataBinding.ivRank.setImageDrawable(null);
                }
                break;
        }
    }
}
