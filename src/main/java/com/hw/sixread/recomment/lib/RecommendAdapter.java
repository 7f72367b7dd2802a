/*
 * Feeds a list of BookRecommendInfo to BaseAdapter2 and uses the viewType code given at
 * construction to pick the row layout and the image to load for each row. getItemCount decides how
 * many rows appear. getItemViewType records whether the position is the first one, and for code
 * 1003 getLayoutId and bindItem read that record to tell the head row from the others.
 * getBindingVariable and getEventVariable return the ids under which each row's data and event
 * object are set.
 */
package com.hw.sixread.recomment.lib;

import android.databinding.ViewDataBinding;

import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.lib.utils.ImageLoader;
import com.hw.sixread.recomment.BindingVariables;
import com.hw.sixread.recomment.R;
import com.hw.sixread.recomment.binding.ItemCommonBookBinding;
import com.hw.sixread.recomment.binding.ItemFamousAuthorBinding;
import com.hw.sixread.recomment.binding.ItemFifthRecommendBinding;
import com.hw.sixread.recomment.binding.ItemFourthRecommendBinding;
import com.hw.sixread.recomment.binding.ItemFourthRecommendHeadBinding;
import com.hw.sixread.recomment.binding.VoiceBookItemBinding;

import java.util.List;

public class RecommendAdapter extends BaseAdapter2<BookRecommendInfo> {
    /**
     * Codes 1000 to 1004 select the common book, voice book, fifth, fourth and famous-author rows;
     * any other code falls back to the common book row.
     */
    private int viewType = 1000;
    /**
     * A single flag for all rows: getItemViewType sets it and getLayoutId and bindItem read it, so
     * it only reflects the position that was typed last.
     */
    private Boolean isFirstItem = false;
    /**
     * 0 means count from the list; any other value is returned as it is, even if it is larger than
     * the list.
     */
    private int itemCount = 0;
    private List<BookRecommendInfo> datas2;
    public RecommendAdapter(List<BookRecommendInfo> t, int viewType) {
        super(t);
        this.viewType = viewType;
        datas2 = t;
    }
    public RecommendAdapter(List<BookRecommendInfo> t, int viewType,int itemCount) {
        super(t);
        this.viewType = viewType;
        datas2 = t;
        this.itemCount = itemCount;
    }

    /**
     * Examples: itemCount 0 with code 1003 and six items gives 4, code 1000 with six items gives
     * 6, and itemCount 5 gives 5 whatever the list holds.
     */
    @Override
    public int getItemCount() {
        // type 1003 shows at most four items
        return itemCount != 0 ? itemCount :
                datas2 == null ? 0 : (datas2.size() > 4 && viewType == 1003) ? 4 : datas2.size();
    }

    @Override
    public int getLayoutId() {
        switch (viewType) {
            case 1000: {
                return R.layout.item_common_book;
            }
            case 1001: {
                return R.layout.item_voicebook;
            }
            case 1002: {
                return R.layout.item_fifth_recommend;
            }
            case 1003: {
                // With exactly two rows, every row gets the head layout; otherwise only a row
                // typed as position 0 gets it.
                return getItemCount() == 2 ? R.layout.item_fourth_recommend_head :
                        isFirstItem ? R.layout.item_fourth_recommend_head : R.layout.item_fourth_recommend;
            }
            case 1004: {
                return R.layout.item_famous_author;
            }
            default:
                return R.layout.item_common_book;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only two view types exist, 0 for the first row and 1 for all others, which lets the
        // first row under code 1003 use its own layout.
        if (position == 0) {
            isFirstItem = true;
            return 0;
        } else {
            isFirstItem = false;
            return 1;
        }

    }

    @Override
    protected int getBindingVariable() {
        return BindingVariables.BOOK_RECOMMEND_ID;
    }

    @Override
    protected int getEventVariable() {
        return BindingVariables.RECOMMEND_EVENT_ID;
    }

    @Override
    protected void bindItem(ViewDataBinding viewData, BookRecommendInfo data) {
        switch (viewType) {
            case 1000: {
                ItemCommonBookBinding binding = (ItemCommonBookBinding) viewData;
                ImageLoader.loadImage(data.getCover_url(), binding.bookCover);
                break;
            }
            case 1001: {
                VoiceBookItemBinding binding = (VoiceBookItemBinding) viewData;
                // Voice rows load book_cover and author rows load user_image; the other codes load
                // cover_url.
                ImageLoader.loadImage(data.getBook_cover(), binding.cover);
                break;
            }
            case 1002: {
                ItemFifthRecommendBinding binding = (ItemFifthRecommendBinding) viewData;
                ImageLoader.loadImage(data.getCover_url(), binding.bookCover);
                break;
            }
            case 1003: {
                // A non-zero itemCount or a count of exactly 2 casts every row to the head binding,
                // which needs every row's layout to be the head layout.
                if (itemCount != 0 || getItemCount() == 2) {
                    ItemFourthRecommendHeadBinding binding = (ItemFourthRecommendHeadBinding) viewData;
                    ImageLoader.loadImage(data.getCover_url(), binding.bookCover);
                } else {
                    if (isFirstItem) {
                        ItemFourthRecommendHeadBinding binding = (ItemFourthRecommendHeadBinding) viewData;
                        ImageLoader.loadImage(data.getCover_url(), binding.bookCover);
                    } else {
                        // Plain fourth-type rows load no image.
                        ItemFourthRecommendBinding binding = (ItemFourthRecommendBinding) viewData;
                    }
                }
                break;
            }
            case 1004: {
                ItemFamousAuthorBinding binding = (ItemFamousAuthorBinding) viewData;
                ImageLoader.loadImage(data.getUser_image(), binding.headImage);
                break;

            }

        }
    }

}
