/*
 * Binds a voice-book recommendation block: an outer voice container with three items, each holding
 * an author image, a voice name and an author name, plus an empty-state layout and a "more" row
 * with its divider line. Every view is exposed for callers to fill or show. The binding holds no
 * variables and writes nothing. The constructor maps seventeen slots and marks the binding dirty.
 * invalidateAll, hasPendingBindings and executeBindings share one dirty flag, which is set, read
 * and cleared under the object's lock.
 */
package com.hw.sixread.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.R;

public class VoicebookRecommendBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView author1;
    public final ImageView author2;
    public final ImageView author3;
    public final LinearLayout voice;
    public final LinearLayout voice1;
    public final LinearLayout voice2;
    public final LinearLayout voice3;
    public final RelativeLayout emptyLayout;
    public final RelativeLayout moreLayout;
    public final View moreLine;
    public final TextView authorName1;
    public final TextView authorName2;
    public final TextView authorName3;
    public final TextView voiceName1;
    public final TextView voiceName2;
    public final TextView voiceName3;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // Slot 1 is the outer container; item k then uses four slots in a row, 4k-2 to 4k+1
        // (layout, author image, voice name, author name), so item 2 takes 6, 7, 8 and 9.
        sViewsWithIds.put(R.id.ly_thirdvoice, 1);
        sViewsWithIds.put(R.id.ly_thirdvoice1, 2);
        sViewsWithIds.put(R.id.iv_thirdvoiceauthor1, 3);
        sViewsWithIds.put(R.id.tv_thirdvoicename1, 4);
        sViewsWithIds.put(R.id.tv_thirdvoiceauthor1, 5);
        sViewsWithIds.put(R.id.ly_thirdvoice2, 6);
        sViewsWithIds.put(R.id.iv_thirdvoiceauthor2, 7);
        sViewsWithIds.put(R.id.tv_thirdvoicename2, 8);
        sViewsWithIds.put(R.id.tv_thirdvoiceauthor2, 9);
        sViewsWithIds.put(R.id.ly_thirdvoice3, 10);
        sViewsWithIds.put(R.id.iv_thirdvoiceauthor3, 11);
        sViewsWithIds.put(R.id.tv_thirdvoicename3, 12);
        sViewsWithIds.put(R.id.tv_thirdvoiceauthor3, 13);
        // After the three items come the empty-state layout (14), the divider line (15) and the
        // more layout (16).
        sViewsWithIds.put(R.id.ly_thirdvoiceempty, 14);
        sViewsWithIds.put(R.id.ly_voicemore_line, 15);
        sViewsWithIds.put(R.id.ly_voicemore, 16);
    }

    public VoicebookRecommendBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 is the root plus sixteen id-mapped views, with 16 as the highest slot.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Author images take slot 4k-1 of each item: 3, 7 and 11.
        this.author1 = (ImageView) bindings[3];
        this.author2 = (ImageView) bindings[7];
        this.author3 = (ImageView) bindings[11];
        this.voice = (LinearLayout) bindings[1];
        this.voice1 = (LinearLayout) bindings[2];
        this.voice2 = (LinearLayout) bindings[6];
        this.voice3 = (LinearLayout) bindings[10];
        this.emptyLayout = (RelativeLayout) bindings[14];
        this.moreLayout = (RelativeLayout) bindings[16];
        this.moreLine = (View) bindings[15];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Author names take the last slot of each item, 4k+1: 5, 9 and 13; the voice names below
        // take the slot just before it.
        this.authorName1 = (TextView) bindings[5];
        this.authorName2 = (TextView) bindings[9];
        this.authorName3 = (TextView) bindings[13];
        // Voice names take slot 4k: 4, 8 and 12.
        this.voiceName1 = (TextView) bindings[4];
        this.voiceName2 = (TextView) bindings[8];
        this.voiceName3 = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit and asks for a rebind, which only clears it because
            // nothing is bound.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z = this.mDirtyFlags != 0;
            return z;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected, since this binding has no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag so hasPendingBindings reports false until the next invalidateAll.
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static VoicebookRecommendBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for item_voicebook_recommend; any other view throws with its
        // tag in the message.
        if ("layout/item_voicebook_recommend_0".equals(view.getTag())) {
            return new VoicebookRecommendBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
