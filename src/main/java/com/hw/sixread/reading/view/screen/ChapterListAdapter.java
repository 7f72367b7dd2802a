/*
 * Binds ChapterInfo items into list rows that show a chapter name and, for book type 1, a VIP or
 * free tag. Each getView call reuses a row through its ViewHolder tag, picks the name text, checks
 * ChapterCache for the chapter and colors the name. The color depends on whether the row is the
 * current chapter, whether a ReadingTheme is set, and whether the chapter is cached. setTheme
 * refreshes the list at once; setBookType and setCurrentChapterId only change fields that later
 * getView calls read.
 */
package com.hw.sixread.reading.view.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.config.ChapterCache;
import com.hw.sixread.reading.data.entity.ChapterInfo;
import com.hw.sixread.reading.view.ReadingTheme;

/**
 * 章节列表适配器
 */

public class ChapterListAdapter extends ArrayAdapter<ChapterInfo> {

    /**
     * Compared with each item's chapter id to find the row to highlight; it is 0 until
     * setCurrentChapterId is called.
     */
    private int mCurChapterId;
    /**
     * When null, rows use the fixed cached/uncached colors and the default selector instead of
     * theme values.
     */
    private ReadingTheme mTheme;
    private int mLayoutRes;
    private Context mContext;//上下文
    private int mCachedColor;
    private int mUncachedColor;
    /**
     * Only the value 1 shows the tips view, falls back to the sortid for unnamed chapters and
     * gives uncached chapters the uncached color.
     */
    private int mBookType = 1;//书籍类型
    /**
     * Appended to the sortid when a type 1 chapter has no name.
     */
    private String mNameSuffix = null;


    public ChapterListAdapter(Context context, int resource) {
        super(context, resource);
        this.mLayoutRes = resource;
        this.mContext = context;

        mCachedColor = context.getResources().getColor(R.color.dir_text_cached);
        mUncachedColor = context.getResources().getColor(R.color.dir_text_uncached);
    }


    /**
     * Does not refresh the list, so visible rows change only when they are next bound.
     */
    public void setBookType(int type) {
        mBookType = type;
    }

    /**
     * 设置当前阅读的章节
     *
     * @param curChapterId 当前阅读的章节的章节id
     */
    public void setCurrentChapterId(int curChapterId) {
        // No refresh is triggered here, so the highlight moves only when rows are next bound.
        mCurChapterId = curChapterId;
    }

    /**
     * 设置阅读主题
     *
     * @param theme 阅读主题
     */
    public void setTheme(ReadingTheme theme) {
        mTheme = theme;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterInfo chapterInfo = getItem(position);
        ViewHolder holder;

        // A view without a tag is treated as not built here and is inflated afresh, so the
        // ViewHolder cast below only runs on views this method tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, null);
            holder = new ViewHolder();
            holder.tipsView = (TextView) convertView.findViewById(R.id.tv_item_chapter_tips);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_chapter_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item leaves the row as it was inflated or recycled.
        if (chapterInfo != null) {
            if (mBookType == 1) {
                if (TextUtils.isEmpty(chapterInfo.getChapter_name())) {
                    holder.nameView.setText(chapterInfo.getSortid() + mNameSuffix);

                } else {
                    holder.nameView.setText(chapterInfo.getChapter_name());
                }
            } else {
                if (TextUtils.isEmpty(chapterInfo.getChapter_name())) {
                    holder.nameView.setText("");
                } else {
                    holder.nameView.setText(chapterInfo.getChapter_name());
                }
            }

            if (mBookType == 1) {
                holder.tipsView.setVisibility(View.VISIBLE);
                // VIP tags take the theme's damSelectColor when a theme is set; free tags always
                // use the uncached color.
                if (chapterInfo.getIs_vip() == 1) {//VIP章节
                    holder.tipsView.setText(R.string.chapter_tips_vip);
                    if (mTheme != null) {
                        holder.tipsView.setTextColor(mTheme.damSelectColor);
                    } else {
                        holder.tipsView.setTextColor(mCachedColor);
                    }
                } else {//免费章节
                    holder.tipsView.setText(R.string.chapter_tips_free);
                    holder.tipsView.setTextColor(mUncachedColor);
                }
            } else {
                holder.tipsView.setVisibility(View.GONE);
            }


            //判断是否缓存过
            holder.cached = ChapterCache.isCached((Activity) mContext, chapterInfo.getBook_id(), chapterInfo.getChapter_id());

            //当前阅读的章节
            if (chapterInfo.getChapter_id() == mCurChapterId) {
                // holder.cached comes from ChapterCache with mContext cast to Activity, so the
                // adapter must be built with an Activity. Under a theme the current chapter is
                // always the fixed red; without one its color follows the cache state, the same
                // way as any other row.
                if (mTheme != null) {
                    holder.nameView.setTextColor(Color.parseColor("#d23b30"));
                } else if (!holder.cached && mBookType == 1) {
                    holder.nameView.setTextColor(mUncachedColor);
                } else {
                    holder.nameView.setTextColor(mCachedColor);
                }

            } else {
                //恢复默认状态
                if (mTheme != null) {
                    // Under a theme, uncached type 1 chapters get damTextUncachedColor; cached
                    // ones and every chapter of other types get damTextColor.
                    if (!holder.cached && mBookType == 1) {
                        holder.nameView.setTextColor(mTheme.damTextUncachedColor);
                    } else {
                        holder.nameView.setTextColor(mTheme.damTextColor);
                    }
                } else {
                    if (!holder.cached && mBookType == 1) {
                        if (mBookType == 1) {
                            holder.nameView.setTextColor(mUncachedColor);
                        }
                    } else {
                        holder.nameView.setTextColor(mCachedColor);
                    }
                }
            }

            // The background is set on every bind, so recycled rows pick up a theme change.
            if (mTheme != null) {
                convertView.setBackgroundResource(mTheme.damItemSelectorResId);
            } else {
                convertView.setBackgroundResource(R.drawable.selector_chapter_list_item);
            }
        }

        return convertView;
    }

    /**
     * Kept in the row's tag so getView skips findViewById on reuse; cached is rewritten on each
     * bind.
     */
    class ViewHolder {
        TextView nameView;
        TextView tipsView;
        boolean cached = false;
    }

}
