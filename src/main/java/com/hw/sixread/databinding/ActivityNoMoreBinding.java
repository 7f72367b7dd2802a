/*
 * Binds the no-more layout, whose id table lists 26 views: a header bar, two groups of three
 * cover-and-name rows, and several containers and labels. mapBindings fills a 28-slot array, and
 * the constructor casts each slot into a typed field. It then clears the marker tags on the root
 * and on an inner layout and schedules a pass. No variables are declared, so the flag methods only
 * track and clear the pending state.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.comment.widgets.ui.HeadBar;

public class ActivityNoMoreBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 1 is left out of this table and is read as innerLayout in the constructor, so the
        // entries start at 2. Slots 0 to 27 give the count of 28 passed to mapBindings.
        sViewsWithIds.put(R.id.headbar, 2);
        sViewsWithIds.put(R.id.ly_stars, 3);
        sViewsWithIds.put(R.id.btn_reward, 4);
        sViewsWithIds.put(R.id.ly_morebooks, 5);
        sViewsWithIds.put(R.id.textView, 6);
        // Each famous row takes three slots, for container, cover and name, starting at 7+3(n-1);
        // for example, row 3 uses 13, 14 and 15.
        sViewsWithIds.put(R.id.ly_famous1, 7);
        sViewsWithIds.put(R.id.iv_famousbookcover1, 8);
        sViewsWithIds.put(R.id.tv_famousbookname1, 9);
        sViewsWithIds.put(R.id.ly_famous2, 10);
        sViewsWithIds.put(R.id.iv_famousbookcover2, 11);
        sViewsWithIds.put(R.id.tv_famousbookname2, 12);
        sViewsWithIds.put(R.id.ly_famous3, 13);
        sViewsWithIds.put(R.id.iv_famousbookcover3, 14);
        sViewsWithIds.put(R.id.tv_famousbookname3, 15);
        sViewsWithIds.put(R.id.ly_bookmore, 16);
        sViewsWithIds.put(R.id.textView2, 17);
        // The like rows follow the same pattern from 18+3(n-1); for example, row 2 uses 21, 22 and
        // 23, and row 3 ends at 26.
        sViewsWithIds.put(R.id.ly_like1, 18);
        sViewsWithIds.put(R.id.iv_likebookcover1, 19);
        sViewsWithIds.put(R.id.tv_likebookname1, 20);
        sViewsWithIds.put(R.id.ly_like2, 21);
        sViewsWithIds.put(R.id.iv_likebookcover2, 22);
        sViewsWithIds.put(R.id.tv_likebookname2, 23);
        sViewsWithIds.put(R.id.ly_like3, 24);
        sViewsWithIds.put(R.id.iv_likebookcover3, 25);
        sViewsWithIds.put(R.id.tv_likebookname3, 26);
        sViewsWithIds.put(R.id.ly_change, 27);
    }
    // views
    public final RelativeLayout btnReward;
    public final HeadBar headBar;
    public final ImageView ivFamousBookCover1;
    public final ImageView ivFamousBookCover2;
    public final ImageView ivFamousBookCover3;
    public final ImageView ivLikeBookCover1;
    public final ImageView ivLikeBookCover2;
    public final ImageView ivLikeBookCover3;
    public final RelativeLayout lyBookMore;
    public final RelativeLayout lyChange;
    public final LinearLayout lyFamous1;
    public final LinearLayout lyFamous2;
    public final LinearLayout lyFamous3;
    public final LinearLayout lyLike1;
    public final LinearLayout lyLike2;
    public final LinearLayout lyLike3;
    public final LinearLayout lyMoreBooks;
    public final LinearLayout lyStars;
    private final LinearLayout rootLayout;
    public final TextView textView;
    public final TextView textView2;
    public final TextView tvFamousBookName1;
    public final TextView tvFamousBookName2;
    public final TextView tvFamousBookName3;
    public final TextView tvLikeBookName1;
    public final TextView tvLikeBookName2;
    public final TextView tvLikeBookName3;
    /**
     * Private and set only in the constructor, where its tag is cleared.
     */
    private final LinearLayout innerLayout;
    private long dirtyFlags = -1;

    public ActivityNoMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each cast trusts the layout. btnReward, lyBookMore and lyChange must be RelativeLayouts
        // and the row containers LinearLayouts, or construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.btnReward = (RelativeLayout) bindings[4];
        this.headBar = (HeadBar) bindings[2];
        this.ivFamousBookCover1 = (ImageView) bindings[8];
        this.ivFamousBookCover2 = (ImageView) bindings[11];
        this.ivFamousBookCover3 = (ImageView) bindings[14];
        this.ivLikeBookCover1 = (ImageView) bindings[19];
        this.ivLikeBookCover2 = (ImageView) bindings[22];
        this.ivLikeBookCover3 = (ImageView) bindings[25];
        this.lyBookMore = (RelativeLayout) bindings[16];
        this.lyChange = (RelativeLayout) bindings[27];
        this.lyFamous1 = (LinearLayout) bindings[7];
        this.lyFamous2 = (LinearLayout) bindings[10];
        this.lyFamous3 = (LinearLayout) bindings[13];
        this.lyLike1 = (LinearLayout) bindings[18];
        this.lyLike2 = (LinearLayout) bindings[21];
        this.lyLike3 = (LinearLayout) bindings[24];
        this.lyMoreBooks = (LinearLayout) bindings[5];
        this.lyStars = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag on the root and, two lines below, on the inner layout at slot 1;
        // setRootTag afterwards attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.innerLayout = (LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.textView = (TextView) bindings[6];
        this.textView2 = (TextView) bindings[17];
        this.tvFamousBookName1 = (TextView) bindings[9];
        this.tvFamousBookName2 = (TextView) bindings[12];
        this.tvFamousBookName3 = (TextView) bindings[15];
        this.tvLikeBookName1 = (TextView) bindings[20];
        this.tvLikeBookName2 = (TextView) bindings[23];
        this.tvLikeBookName3 = (TextView) bindings[26];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Every call, whether from the constructor or from a caller, resets the flags to 1 rather than
     * adding a bit, since only one bit is in use.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A concurrent invalidateAll therefore
        // lands either before, and is cleared, or after, and stays pending.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityNoMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view inflated from another layout, such as one tagged for the login layout,
        // with a RuntimeException that names the tag it found.
        if (!"layout/activity_no_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNoMoreBinding(bindingComponent, view);
    }
}
