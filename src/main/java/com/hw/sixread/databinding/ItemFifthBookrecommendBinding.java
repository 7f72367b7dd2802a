/*
 * Gives direct access to the views of a recommendation block showing three books, each with a
 * container, cover image, description panel and name, description and author texts. The layout
 * declares no variables, so setVariable refuses every id and executeBindings has nothing to apply
 * beyond clearing mDirtyFlags; callers fill the views themselves through the public fields.
 */
package com.hw.sixread.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.R;

public class ItemFifthBookrecommendBinding extends ViewDataBinding
{

	public final ImageView ivFifthBookCover1;
	public final ImageView ivFifthBookCover2;
	public final ImageView ivFifthBookCover3;
	public final RelativeLayout lyFifthBook1;
	public final RelativeLayout lyFifthBook2;
	public final RelativeLayout lyFifthBook3;
	public final LinearLayout lyFifthBookDescription1;
	public final LinearLayout lyFifthBookDescription2;
	public final LinearLayout lyFifthBookDescription3;
	private final LinearLayout rootLayout;
	public final TextView tvFifthBookAuthor1;
	public final TextView tvFifthBookAuthor2;
	public final TextView tvFifthBookAuthor3;
	public final TextView tvFifthBookDescription1;
	public final TextView tvFifthBookDescription2;
	public final TextView tvFifthBookDescription3;
	public final TextView tvFifthBookName1;
	public final TextView tvFifthBookName2;
	public final TextView tvFifthBookName3;

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static 
	{
		// Slots run in groups of six per book, in the order container, cover, description panel,
		// name, description, author: book 1 uses 1 to 6, book 2 uses 7 to 12 and book 3 uses 13 to
		// 18.
		sViewsWithIds.put(R.id.ly_fifthbook1, 1);
		sViewsWithIds.put(R.id.iv_fifthbookcover1, 2);
		sViewsWithIds.put(R.id.ly_fifthbookdescription1, 3);
		sViewsWithIds.put(R.id.tv_fifthbookname1, 4);
		sViewsWithIds.put(R.id.tv_fifthbookdescription1, 5);
		sViewsWithIds.put(R.id.tv_fifthbookauthor1, 6);
		sViewsWithIds.put(R.id.ly_fifthbook2, 7);
		sViewsWithIds.put(R.id.iv_fifthbookcover2, 8);
		sViewsWithIds.put(R.id.ly_fifthbookdescription2, 9);
		sViewsWithIds.put(R.id.tv_fifthbookname2, 10);
		sViewsWithIds.put(R.id.tv_fifthbookdescription2, 11);
		sViewsWithIds.put(R.id.tv_fifthbookauthor2, 12);
		sViewsWithIds.put(R.id.ly_fifthbook3, 13);
		sViewsWithIds.put(R.id.iv_fifthbookcover3, 14);
		sViewsWithIds.put(R.id.ly_fifthbookdescription3, 15);
		sViewsWithIds.put(R.id.tv_fifthbookname3, 16);
		sViewsWithIds.put(R.id.tv_fifthbookdescription3, 17);
		sViewsWithIds.put(R.id.tv_fifthbookauthor3, 18);
	}
	public ItemFifthBookrecommendBinding(android.databinding.DataBindingComponent bindingComponent, View root)
	{ super(bindingComponent, root, 0);
		mDirtyFlags = -1L;
		// The 19 slots are the root at 0 plus the 18 ids above; a slot number that disagrees with
		// the casts below puts the wrong view in a field or throws ClassCastException.
		Object aobj[] = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
		ivFifthBookCover1 = (ImageView)aobj[2];
		ivFifthBookCover2 = (ImageView)aobj[8];
		ivFifthBookCover3 = (ImageView)aobj[14];
		lyFifthBook1 = (RelativeLayout)aobj[1];
		lyFifthBook2 = (RelativeLayout)aobj[7];
		lyFifthBook3 = (RelativeLayout)aobj[13];
		lyFifthBookDescription1 = (LinearLayout)aobj[3];
		lyFifthBookDescription2 = (LinearLayout)aobj[9];
		lyFifthBookDescription3 = (LinearLayout)aobj[15];
		rootLayout = (LinearLayout)aobj[0];
		rootLayout.setTag(null);
		tvFifthBookAuthor1 = (TextView)aobj[6];
		tvFifthBookAuthor2 = (TextView)aobj[12];
		tvFifthBookAuthor3 = (TextView)aobj[18];
		tvFifthBookDescription1 = (TextView)aobj[5];
		tvFifthBookDescription2 = (TextView)aobj[11];
		tvFifthBookDescription3 = (TextView)aobj[17];
		tvFifthBookName1 = (TextView)aobj[4];
		tvFifthBookName2 = (TextView)aobj[10];
		tvFifthBookName3 = (TextView)aobj[16];
		setRootTag(root);
		invalidateAll();
	}


	/**
	 * Sets the single flag bit and requests a rebind; with nothing bound, the pass it triggers
	 * only clears the flag, so hasPendingBindings reports true until then.
	 */
	public void invalidateAll()
	{
		synchronized(this){
			mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized(this){
			return mDirtyFlags != 0L;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable)
	{
		return false;
	}

	@Override
	protected void executeBindings()
	{
		synchronized(this){
			long dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
			return;
		}
	}

	public static ItemFifthBookrecommendBinding bind(View view, android.databinding.DataBindingComponent bindingComponent)
	{
		// Accepts only a root whose tag is this layout's tag string; otherwise it throws, for
		// example "view tag isn't correct on view:null" for an untagged view.
		if(!"layout/item_fifth_bookrecommend_0".equals(view.getTag()))
			throw new RuntimeException((new StringBuilder("view tag isn't correct on view:")).append(view.getTag()).toString());
		else
			return new ItemFifthBookrecommendBinding(bindingComponent, view);
	}

	/**
	 * Set to -1 in the constructor and replaced with 1 by invalidateAll; it is read and written
	 * only while holding the lock on this binding.
	 */
	private long mDirtyFlags;
}
