/*
 * Shows a ranking strip of book covers with names and rank badges. The adapter always reports four
 * rows. Each bound row loads its cover, sets the name, picks a badge background by position and
 * shows the 1-based rank. Tapping a cover opens BookDetailActivity for that book, and an optional
 * OnItemClickListener receives clicks on the whole row.
 */
package com.hw.sixread.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.entity.RankBookInfo;
import com.hw.sixread.lib.utils.ImageLoader;

import java.util.List;

public class RankBookAdapter extends RecyclerView.Adapter {

	private List<RankBookInfo> books;
	private LayoutInflater inflater;
	private OnItemClickListener listener;
	private Context context;

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder returns only RankBookViewHolder instances.
		bindHolder((RankBookViewHolder) holder, position);
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	/**
	 * 构造方法， 参数：上下文，书籍列表
	 * @param context
	 */
	public RankBookAdapter(Context context, List<RankBookInfo> datas) {
		inflater = LayoutInflater.from(context);
		books = datas;
		this.context = context;

	}

	public RankBookViewHolder createHolder(ViewGroup parent, int viewType) {
		RankBookViewHolder holder = new RankBookViewHolder(inflater.inflate(R.layout.item_rankbook, parent, false));
		return holder;
	}

	/**
	 * 绑定ViewHolder
	 * @param holder
	 * @param position
	 */
	public void bindHolder(final RankBookViewHolder holder, final int position) {
		// With fewer than four books, rows past the end of the list are skipped and keep whatever
		// content their views already hold.
		if (books.size() > position) {
			ImageLoader.loadImage(books.get(position).getCover_url(), holder.cover);
			holder.name.setText(books.get(position).getBook_name());
			holder.cover.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the position captured at bind time, unlike the row listener, which asks
					// the holder for its current layout position.
					openBookDetail(books.get(position).getBook_id());
				}
			});

			// Positions 0 to 2 each get their own badge, and any later position uses the fourth
			// badge. The text is position + 1, so position 3 shows "4".
			switch (position) {
				case 0:
					holder.sign.setBackgroundResource(R.mipmap.first_rank_sign01);
					break;
				case 1:
					holder.sign.setBackgroundResource(R.mipmap.first_rank_sign02);
					break;
				case 2:
					holder.sign.setBackgroundResource(R.mipmap.first_rank_sign03);
					break;
				default:
					holder.sign.setBackgroundResource(R.mipmap.first_rank_sign04);
					break;
			}
			holder.sign.setText(String.valueOf(position + 1));


			// 如果设置了回调，则设置点击事件

			if (listener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int pos = holder.getLayoutPosition();
						listener.onItemClick(holder.itemView, pos);
					}
				});

				holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						return false;
					}
				});
			}


		}
	}

	/**
	 * 获取Item的数量（固定为4）
	 * @return
	 */
	@Override
	public int getItemCount() {
		// Four rows are reported however many books the list holds.
		return 4;
	}


	class RankBookViewHolder extends RecyclerView.ViewHolder {

		ImageView cover;
		TextView sign;
		TextView name;

		public RankBookViewHolder(View view) {

			super(view);
			cover = (ImageView) view.findViewById(R.id.iv_bookcover);
			sign = (TextView) view.findViewById(R.id.tv_booksign);
			name = (TextView) view.findViewById(R.id.tv_book_name);
		}
	}

	private void openBookDetail(String bookId) {
		BookDetailActivity.start(context, bookId);
	}

}
