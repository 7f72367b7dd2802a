/*
 * Exposes the views of a recommendation block with three books, each a container holding a cover
 * image and a name text, so callers can fill them through the public fields. No variables are
 * bound: setVariable returns false for every id and executeBindings just resets the dirty flags.
 */
package com.hw.sixread.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.sixread.R;

public class ItemFirstBookrecommendBinding extends ViewDataBinding
{

	public final ImageView ivFirstBookCover1;
	public final ImageView ivFirstBookCover2;
	public final ImageView ivFirstBookCover3;
	public final LinearLayout lyFirstBook1;
	public final LinearLayout lyFirstBook2;
	public final LinearLayout lyFirstBook3;
	private final LinearLayout rootLayout;
	public final TextView tvFirstBookName1;
	public final TextView tvFirstBookName2;
	public final TextView tvFirstBookName3;

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static 
	{
		// Each book takes three consecutive slots, container, cover, then name: book 1 uses 1 to
		// 3, book 2 uses 4 to 6, book 3 uses 7 to 9.
		sViewsWithIds.put(R.id.ly_firstbook1, 1);
		sViewsWithIds.put(R.id.iv_firstbookcover1, 2);
		sViewsWithIds.put(R.id.tv_firstbookname1, 3);
		sViewsWithIds.put(R.id.ly_firstbook2, 4);
		sViewsWithIds.put(R.id.iv_firstbookcover2, 5);
		sViewsWithIds.put(R.id.tv_firstbookname2, 6);
		sViewsWithIds.put(R.id.ly_firstbook3, 7);
		sViewsWithIds.put(R.id.iv_firstbookcover3, 8);
		sViewsWithIds.put(R.id.tv_firstbookname3, 9);
	}
	public ItemFirstBookrecommendBinding(android.databinding.DataBindingComponent bindingComponent, View root)
	{ super(bindingComponent, root, 0);
		mDirtyFlags = -1L;
		// Ten slots: the root at 0, matched by its binding tag and then cleared, plus the nine ids
		// above.
		Object aobj[] = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
		ivFirstBookCover1 = (ImageView)aobj[2];
		ivFirstBookCover2 = (ImageView)aobj[5];
		ivFirstBookCover3 = (ImageView)aobj[8];
		lyFirstBook1 = (LinearLayout)aobj[1];
		lyFirstBook2 = (LinearLayout)aobj[4];
		lyFirstBook3 = (LinearLayout)aobj[7];
		rootLayout = (LinearLayout)aobj[0];
		rootLayout.setTag(null);
		tvFirstBookName1 = (TextView)aobj[3];
		tvFirstBookName2 = (TextView)aobj[6];
		tvFirstBookName3 = (TextView)aobj[9];
		setRootTag(root);
		invalidateAll();
	}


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
		// Taking and clearing the flags under the lock makes hasPendingBindings return false once
		// this pass has run.
		synchronized(this){
			long dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
			return;
		}
	}

	public static ItemFirstBookrecommendBinding bind(View view, android.databinding.DataBindingComponent bindingComponent)
	{
		// Throws unless the view carries this layout's tag, so binding a view inflated from
		// another layout fails here rather than at a cast.
		if(!"layout/item_first_bookrecommend_0".equals(view.getTag()))
			throw new RuntimeException((new StringBuilder("view tag isn't correct on view:")).append(view.getTag()).toString());
		else
			return new ItemFirstBookrecommendBinding(bindingComponent, view);
	}

	private long mDirtyFlags;
}
