/*
 * Binds featured books to item_choiceness rows through BaseAdapter2. After the base binding, it
 * adds a reader count line built from all_click and loads the cover image.
 */
package com.hw.sixread.adapter;

import android.databinding.ViewDataBinding;

import com.hw.sixread.R;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.databinding.ItemChoicenessBinding;
import com.hw.sixread.entity.ChoicenessData;
import com.hw.sixread.lib.utils.ImageLoader;

import java.util.List;

public class ChoicenessAdapter extends BaseAdapter2<ChoicenessData>{

	public ChoicenessAdapter(List<ChoicenessData> datas) {
		super(datas);
	}

	@Override
	protected int getBindingVariable() {
		return 6;
	}

	@Override
	protected int getEventVariable() {
		return 8;
	}

	@Override
    public int getLayoutId() {
		return R.layout.item_choiceness;
	}

	@Override
	protected void bindItem(ViewDataBinding binding, ChoicenessData data) {
		super.bindItem(binding, data);
		
		ItemChoicenessBinding bind = (ItemChoicenessBinding) binding;
		// The count text is made by concatenating all_click with a fixed suffix, not from a string
		// resource.
		bind.tvReadNum.setText(data.getAll_click()+"人在看");
		ImageLoader.loadImage(data.getCover_url(), bind.ivBookCover);
	}

}
