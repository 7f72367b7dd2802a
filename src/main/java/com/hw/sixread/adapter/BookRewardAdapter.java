/*
 * Binds reward records to item_bookreward rows: the user name, a reward line with the amount
 * colored, and the user portrait. bindHolder toggles the top divider through binding4, a field
 * that only bindItem assigns.
 */
package com.hw.sixread.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.databinding.BookRewardItemBinding;
import com.hw.sixread.entity.BookRewardInfo;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.ImageLoader;

import java.util.List;

public class BookRewardAdapter extends BaseAdapter2<BookRewardInfo> {
	
	BookRewardItemBinding binding4;
	Context context;
	public BookRewardAdapter(Context context,List<BookRewardInfo> dataList) {
		super(context, dataList);
		this.context = context;
	}

	@Override
	protected int getBindingVariable() {
		return 4;
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_bookreward;
	}

	@Override
	protected void bindItem(ViewDataBinding binding, BookRewardInfo data) {
		super.bindItem(binding, data);
		binding4 = (BookRewardItemBinding)binding;
		binding4.rewardName.setText(data.getUser_name());
		// Passes 3 and 3 plus the amount's length as the colored span bounds, which match the
		// amount only if reward_description1 places it after three leading characters; for
		// example, amount "100" gives 3 and 6.
		binding4.rewardDescription.setText(CommonUtils.getColoredText(ContextCompat.getColor(context, R.color.primary_color),
                        context.getString(R.string.reward_description1, data.getAmount()),3, data.getAmount().length() + 3));
		ImageLoader.loadImage(data.getUser_image(), binding4.portrait);
	}	
	
	@Override
	public void bindHolder(BindingViewHolder holder, int position) {
		super.bindHolder(holder, position);
		// Row 0 hides the divider but keeps its space; other rows show it again.
		if (position == 0) {
			binding4.topLine.setVisibility(View.INVISIBLE);
		
		} else {
			binding4.topLine.setVisibility(View.VISIBLE);
		}
	}
}
