/*
 * Lists recommended books below an optional header using HeaderListAdapter. The constructor fills
 * the inherited inflater, context and items, and createItemViewHolder inflates item_guessbook into
 * a GuessBookViewHolder. bindItemView sets name, author, description and cover. The position it
 * receives is already the data index, with the header excluded.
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
import com.hw.sixread.lib.entity.CommonBookInfo;
import com.hw.sixread.lib.utils.ImageLoader;

import java.util.LinkedList;

public class GuessBookAdapter extends HeaderListAdapter<CommonBookInfo> {

    public GuessBookAdapter(Context context, LinkedList<CommonBookInfo> dataList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Keeps the caller's LinkedList itself as items, so changes the caller makes to it are
        // seen after a notify.
        items = dataList;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_guessbook, parent, false);

        GuessBookViewHolder viewHolder = new GuessBookViewHolder(view);
        return viewHolder;
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder viewHolder, int position, CommonBookInfo commonBookInfo) {
        GuessBookViewHolder itemViewHolder = (GuessBookViewHolder) viewHolder;

        itemViewHolder.nameView.setText(commonBookInfo.getBook_name());
        itemViewHolder.authorView.setText(commonBookInfo.getAuthor_name());
        itemViewHolder.descriptionView.setText(commonBookInfo.getDescription());
        ImageLoader.loadImage(commonBookInfo.getCover_url(), itemViewHolder.coverView);

        // Data index 0 hides the divider, so the first book under a header has none either.
        if (position == 0) {
            itemViewHolder.topLine.setVisibility(View.INVISIBLE);
        }else {
            itemViewHolder.topLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * view tree again.
     */
    class GuessBookViewHolder extends HeaderViewHolder{
        ImageView coverView;
        ImageView vipView;
        TextView nameView;
        TextView authorView;
        TextView descriptionView;
        View topLine;

        public GuessBookViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_firstbookcover);
            vipView = (ImageView) itemView.findViewById(R.id.iv_monthvip);
            nameView = (TextView) itemView.findViewById(R.id.tv_firstbookname);
            authorView = (TextView) itemView.findViewById(R.id.tv_firstbookauthor);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_firstbookdescription);
            topLine = itemView.findViewById(R.id.vw_topline);
        }
    }
}
