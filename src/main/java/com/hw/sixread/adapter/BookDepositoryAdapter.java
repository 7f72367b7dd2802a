/*
 * Binds CommonBookInfo entries to item_bookdepository rows through BaseAdapter2, adding the cover
 * image after the base binding. bindHolder then toggles the top divider through binding3, a field
 * that only bindItem assigns, so it depends on bindItem having run for the current row.
 */
package com.hw.sixread.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.databinding.BookDepositoryItemBinding;
import com.hw.sixread.lib.entity.CommonBookInfo;
import com.hw.sixread.lib.utils.ImageLoader;

import java.util.List;

public class BookDepositoryAdapter extends BaseAdapter2<CommonBookInfo> {

	BookDepositoryItemBinding binding3;
	
	public BookDepositoryAdapter(Context context, List<CommonBookInfo> dataList) {
		super(context, dataList);
	}

	@Override
	protected int getBindingVariable() {
		return 7;
	}

	@Override
	protected int getEventVariable() {
		return 8;
	}

	@Override
	protected void bindItem(ViewDataBinding binding, CommonBookInfo data) {
		super.bindItem(binding, data);
		binding3 = (BookDepositoryItemBinding)binding;
		
		ImageLoader.loadImage(data.getCover_url(), binding3.cover);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_bookdepository;
	}

	@Override
	public void bindHolder(BindingViewHolder holder, int position) {
		super.bindHolder(holder, position);
		// Row 0 hides the divider while keeping its space; later rows set it visible again, so
		// recycled views do not keep the hidden state.
		if (position == 0) {
			binding3.topLine.setVisibility(View.INVISIBLE);
		} else {
			binding3.topLine.setVisibility(View.VISIBLE);
		}
		
	}

}
