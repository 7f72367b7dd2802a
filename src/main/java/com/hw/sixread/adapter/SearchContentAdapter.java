/*
 * Binds search results to item_searchcontent rows through BaseAdapter2. It loads the cover after
 * the base binding and hides the top divider on the first row.
 */
package com.hw.sixread.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.databinding.SearchContentItemBinding;
import com.hw.sixread.lib.entity.CommonBookInfo;
import com.hw.sixread.lib.utils.ImageLoader;

import java.util.List;

public class SearchContentAdapter extends BaseAdapter2<CommonBookInfo> {

	/**
	 * Binding of the most recently bound row, replaced on each bindItem and read by bindHolder.
	 */
	SearchContentItemBinding binding5;
	
	public SearchContentAdapter(Context context, List<CommonBookInfo> dataList) {
		super(context, dataList);
	}

	@Override
	protected int getEventVariable() {
		return 8;
	}

	@Override
	protected int getBindingVariable() {
		return 7;
	}

	/**
	 * binding5 is set by bindItem during super.bindHolder, so it must be read only after that
	 * call.
	 */
	@Override
	public void bindHolder(BindingViewHolder holder, int position) {
		super.bindHolder(holder, position);
		// Row 0 hides the divider while keeping its space; other rows show it again.
		if (position == 0) {
			binding5.topLine.setVisibility(View.INVISIBLE);
		} else {
			binding5.topLine.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_searchcontent;
	}

	@Override
	protected void bindItem(ViewDataBinding binding, CommonBookInfo data) {
		super.bindItem(binding, data);
		binding5 = (SearchContentItemBinding)binding;
		
		// A null entry skips the cover load but still goes through super.bindItem above.
		if (data != null) {
			ImageLoader.loadImage(data.getCover_url(), binding5.firstBookCover);
		}
	}
}
