/*
 * Shows the user's bookshelf as a grid (item_bookshelf) or a list (item_bookshelf2), chosen by the
 * gridView flag that setGridView sets and getLayoutId reads. Each bindItem appends an empty
 * BookData to the shared list whenever the last entry has a book name. Entries without a name are
 * drawn as a "more" tile, or hidden in delete mode. For real books it fills name, status,
 * recommend sign, reading progress and an update marker. setShowDelete toggles the per-book action
 * icon and rebinds all rows.
 */
package com.hw.sixread.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bumptech.glide.Glide;
import com.hw.sixread.R;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.databinding.BookshelfItemBinding;
import com.hw.sixread.databinding.ItemBookshelfBinding;
import com.hw.sixread.lib.utils.DensityUtils;
import com.hw.sixread.lib.utils.ImageLoader;
import com.hw.sixread.lib.utils.TimeUtils;
import com.hw.sixread.reading.data.entity.BookData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class BookShelfAdapter extends BaseAdapter2<BookData> {

	Context context;
	
	private boolean showDelete ;

    private boolean gridView ;

    /**
     * The list given to the constructor; bindItem appends to it and compares against its first and
     * last entries.
     */
    List<BookData> bookList;

	public BookShelfAdapter(Context context, List<BookData> datas){
		super(datas);
		bookList = datas;
		this.context = context;
	}
	

	
	@Override
	public int getLayoutId(){
        // gridView starts false, so the list layout item_bookshelf2 is used until
        // setGridView(true).
        return gridView? R.layout.item_bookshelf : R.layout.item_bookshelf2;
    }

	// Each layout is its own view type, so after a grid/list switch no holder of the other
	// layout is reused.
	@Override
	public int getItemViewType(int position) {
		return getLayoutId();
	}

	@Override
	protected int getBindingVariable() {
		return 2;
	}

	@Override
	protected int getEventVariable() {
		return 8;
	}

	@Override
	protected void bindItem(ViewDataBinding binding, final BookData bookData) {
		super.bindItem(binding, bookData);

        // 列表末尾保持一个空的占位项
        BookData newBookData = new BookData();
        // Checked on every bind: three named books become four entries on the first bind, and
        // later binds see a nameless last entry and add nothing.
        if (bookList.get(bookList.size() - 1).getBook_name() != null)
        bookList.add(newBookData);

		if (gridView){
			ItemBookshelfBinding bind = (ItemBookshelfBinding) binding;
			// A null book name marks the placeholder; any entry with a name is drawn as a book.
			if (bookData.getBook_name() != null){

				if (showDelete){
					bind. ivBookSecondAction.setVisibility(View.VISIBLE);

				}else{
					bind. ivBookSecondAction.setVisibility(View.GONE);
				}

				bind.rlItemRoot.setVisibility(View.VISIBLE);

				ImageLoader.loadImage(bookData.getCover_url(),bind.ivBookFirstAction);

				bind.tvBookName.setText(bookData.getBook_name());

				// Only the exact string "Y" counts as finished; null or any other value gets
				// second_bookstatus.
				if ("Y".equals(bookData.getIs_finish())) {
					bind.tvBookStatus.setText(context.getString(R.string.first_bookstatus));

				} else {
					bind.tvBookStatus.setText(context.getString(R.string.second_bookstatus));
				}


				// Only is_recommend "1" shows the sign; the month_vip branch hides it just as the
				// final else does.
				if ("1".equals(bookData.getIs_recommend())) {
					bind.ivBookRecommendSign.setVisibility(View.VISIBLE);
				} else if ("1".equals(bookData.getMonth_vip())) {
					bind.ivBookRecommendSign.setVisibility(View.GONE);
				} else {
					bind.ivBookRecommendSign.setVisibility(View.GONE);
				}

				// A cindex of 0 shows the unread text. Otherwise, 3 of 7 chapters gives 42.857…,
				// which formatPercent rounds to 42.9. A result that rounds to 0.0, including 0
				// total chapters, is shown as 0.1, so a started book never reads 0.
				int readprogress = bookData.getCindex();
				if (readprogress != 0) {
					int allchaptercount = bookData.getAll_chapter();
					double readprogresspercent = 0.0d;
					if (allchaptercount != 0) {
						readprogresspercent = 100 * (readprogress
								/ (double) allchaptercount);
					}

					readprogresspercent = formatPercent(readprogresspercent);
					if (readprogresspercent == 0) {
						readprogresspercent = 0.1;
					}
					bind.tvReadProgress.setText(context.getString(R.string.readprogress1,
							String.valueOf(readprogresspercent)));
				} else {
					bind.tvReadProgress.setText(context.getString(R.string.readstatus_false));
				}
				// Bounds come from the drawable's minimum size because setCompoundDrawables uses
				// the bounds already set; 6dp padding separates the marker from the name. The else
				// branch clears it for recycled views.
				if (TimeUtils.isUpdatedAfterRead(bookData.getLast_read_time(),bookData.getLast_update_chapter_date())){
					Drawable drawableLeft= ContextCompat.getDrawable(context,R.drawable.shape_updatesign_bookshelf);
					drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
					bind.tvBookName.setCompoundDrawables(drawableLeft,null,null,null);
					bind.tvBookName.setCompoundDrawablePadding(DensityUtils.dipToPx(context,6));
				}else{
					bind.tvBookName.setCompoundDrawables(null,null,null,null);
				}
			}else{
				// In delete mode the placeholder is INVISIBLE, so its grid slot stays. Otherwise
				// it shows the more image and clears the texts, listener and signs the view may
				// hold from a book.
				if (showDelete){
					bind.rlItemRoot.setVisibility(View.INVISIBLE);
				}else {
					bind.rlItemRoot.setVisibility(View.VISIBLE);
					Glide.with(context.getApplicationContext())
							.load(R.mipmap.bookshelflist_item_more)
							.centerCrop()
							.into(bind.ivBookFirstAction);
					bind.tvBookName.setText(null);
					bind.ivBookSecondAction.setOnClickListener(null);
					bind.ivBookSecondAction.setVisibility(View.GONE);
					bind.tvBookStatus.setText(null);
					bind.tvReadProgress.setText(null);
					bind.ivBookRecommendSign.setVisibility(View.GONE);
					bind.tvBookName.setCompoundDrawables(null,null,null,null);
				}
			}
		}else {
			BookshelfItemBinding bind = (BookshelfItemBinding) binding;
			if (bookData.getBook_name() != null){
				bind.rootLayout.setVisibility(View.VISIBLE);
				if (showDelete){

					bind. actionIcon.setVisibility(View.VISIBLE);
				}else{
					bind. actionIcon.setVisibility(View.GONE);
				}
				bind. authorName.setText(bookData.getAuthor_name());
				bind. bookName.setText(bookData.getBook_name());
				if ("Y".equals(bookData.getIs_finish())) {
					bind. status.setText(context.getString(R.string.first_bookstatus));

				} else {
					bind. status.setText(context.getString(R.string.second_bookstatus));
				}
				ImageLoader.loadImage(bookData.getCover_url(), bind.cover);

				// Same progress rule as the grid branch: cindex 0 shows the unread text, and a
				// rounded 0 becomes 0.1.
				int readprogress = bookData.getCindex();
				if (readprogress != 0) {
					int allchaptercount = bookData.getAll_chapter();
					double readprogresspercent = 0.0d;
					if (allchaptercount != 0) {
						readprogresspercent = 100 * (readprogress
								/ (double) allchaptercount);
					}

					readprogresspercent = formatPercent(readprogresspercent);
					if (readprogresspercent == 0) {
						readprogresspercent = 0.1;
					}
					bind. readProgress.setText(context.getString(R.string.readprogress1,
							String.valueOf(readprogresspercent)));
				} else {
					bind. readProgress.setText(context.getString(R.string.readstatus_false));
				}

				if (TimeUtils.isUpdatedAfterRead(bookData.getLast_read_time(),bookData.getLast_update_chapter_date())){
					Drawable drawableLeft= ContextCompat.getDrawable(context,R.drawable.shape_updatesign_bookshelf);
					drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
					bind.bookName.setCompoundDrawables(drawableLeft,null,null,null);
					bind.bookName.setCompoundDrawablePadding(DensityUtils.dipToPx(context,6));
				}else{
					bind.bookName.setCompoundDrawables(null,null,null,null);
				}
				// Compared by reference, so only the list's first object hides the divider.
				if (bookList.get(0) == bookData) {
					bind.topLine.setVisibility(View.INVISIBLE);
				} else {
					bind.topLine.setVisibility(View.VISIBLE);
				}

			}else{
				// In delete mode the placeholder row is INVISIBLE and keeps its height; otherwise
				// it becomes the more row with all book fields cleared.
				if (showDelete){
					bind.rootLayout.setVisibility(View.INVISIBLE);
				}else{
					bind.rootLayout.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext())
                            .load(R.mipmap.bookshelflist_item_more)
                            .centerCrop()
                            .into(bind.cover);
                    bind.bookName.setText(null);
                    bind.actionIcon.setOnClickListener(null);
                    bind.actionIcon.setVisibility(View.GONE);
                    bind.status.setText(null);
                    bind.readProgress.setText(null);
                    bind.recommendSign.setVisibility(View.GONE);
                    bind.bookName.setCompoundDrawables(null, null, null, null);
                }
			}	
		}	
	}
	
	/**
	 * Formats to one decimal using US symbols, so the separator is a dot that parseDouble accepts,
	 * then parses the text back (42.857 becomes 42.9). The trailing space in the pattern is a
	 * literal suffix that parseDouble trims.
	 */
	public double formatPercent(Double dou) {
		NumberFormat nf = new DecimalFormat("0.0 ", new DecimalFormatSymbols(Locale.US));
		return Double.valueOf(Double.parseDouble(nf.format(dou)));
	}

	/**
	 *暴露删除方法使其显示或者不显示，同时刷新
	 */
	public void setShowDelete(Boolean showDelete){
	    this.showDelete = showDelete;
		notifyDataSetChanged();
	}


	/**
	 * 使其显示Gridview
	 */
	public void setGridView(Boolean isGridView){this.gridView = isGridView;}
}
