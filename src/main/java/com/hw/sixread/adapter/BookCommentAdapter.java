/*
 * Binds book comments to item_bookcomment rows on top of BaseAdapter2. After the base binding, it
 * shows the comment's create date as relative time, loads the user image and clears the nickname's
 * side drawables. bindHolder then toggles the top divider through binding2, a field that only
 * bindItem assigns.
 */
package com.hw.sixread.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.databinding.ItemBookcommentBinding;
import com.hw.sixread.entity.BookCommentInfo;
import com.hw.sixread.lib.utils.ImageLoader;
import com.hw.sixread.lib.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BookCommentAdapter extends BaseAdapter2<BookCommentInfo> {
	
	ItemBookcommentBinding binding2;

	private Context context;
	
	public BookCommentAdapter(Context context, List<BookCommentInfo> dataList) {
		super(context, dataList);
		this.context = context;
	}
	
	@Override
	protected int getEventVariable() {
		return 8;
	}
	
	@Override
	protected int getBindingVariable() {
		return 1;
	}

	@Override
	protected void bindItem(ViewDataBinding binding, BookCommentInfo data) {
		super.bindItem(binding, data);
		binding2 = (ItemBookcommentBinding)binding;
		
		try {
			// The create date must match yyyy-MM-dd HH:mm:ss; on a ParseException the stack trace
			// is printed and the time text is not set for this row.
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data.getCreate_date());
			//把时间转换成%**前/后
			String timeago = TimeUtils.formatTimeAgo(context, date);
			binding2.tvCommentTime.setText(timeago);
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		ImageLoader.loadImage(data.getUser_image(), binding2.ivUserImage);
		// All four compound drawables are cleared, so a recycled row never keeps one.
		binding2.tvNickName.setCompoundDrawables(null, null, null, null);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_bookcomment;
	}
	
	@Override
	public void bindHolder(BindingViewHolder holder, int position) {
		super.bindHolder(holder, position);
		// Row 0 hides the divider but keeps its space (INVISIBLE, not GONE); every other row shows
		// it again, which also resets a view recycled from row 0.
		if (position == 0) {
			binding2.vwTopline.setVisibility(View.INVISIBLE);
		
		} else {
			binding2.vwTopline.setVisibility(View.VISIBLE);
		}
	}
}
