/*
 * Exposes the views of a recommendation block with four books and an extra lyFourthChange
 * container: the first book shows a cover, name, author and description, while books 2 to 4 show a
 * classify text, name and description. Callers fill these through the public fields; the layout
 * declares no variables, so setVariable rejects every id and executeBindings only clears the dirty
 * flags.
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

public class ItemFourthBookrecommendBinding extends ViewDataBinding
{

	public final ImageView ivFourthBookCover1;
	public final RelativeLayout lyFourthBook1;
	public final RelativeLayout lyFourthBook2;
	public final RelativeLayout lyFourthBook3;
	public final RelativeLayout lyFourthBook4;
	public final RelativeLayout lyFourthChange;
	private final LinearLayout rootLayout;
	public final TextView tvFourthBookAuthor1;
	public final TextView tvFourthBookClassify2;
	public final TextView tvFourthBookClassify3;
	public final TextView tvFourthBookClassify4;
	public final TextView tvFourthBookDescription1;
	public final TextView tvFourthBookDescription2;
	public final TextView tvFourthBookDescription3;
	public final TextView tvFourthBookDescription4;
	public final TextView tvFourthBookName1;
	public final TextView tvFourthBookName2;
	public final TextView tvFourthBookName3;
	public final TextView tvFourthBookName4;

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static 
	{
		// Book 1 takes slots 1 to 5 (container, cover, name, author, description); books 2 to 4
		// take four slots each (container, classify, name, description) at 6 to 9, 10 to 13 and 14
		// to 17; lyFourthChange takes 18.
		sViewsWithIds.put(R.id.ly_fourthbook1, 1);
		sViewsWithIds.put(R.id.iv_fourthbookcover1, 2);
		sViewsWithIds.put(R.id.tv_fourthbookname1, 3);
		sViewsWithIds.put(R.id.tv_fourthbookauthor1, 4);
		sViewsWithIds.put(R.id.tv_fourthbookdescription1, 5);
		sViewsWithIds.put(R.id.ly_fourthbook2, 6);
		sViewsWithIds.put(R.id.tv_fourthbookclassify2, 7);
		sViewsWithIds.put(R.id.tv_fourthbookname2, 8);
		sViewsWithIds.put(R.id.tv_fourthbookdescription2, 9);
		sViewsWithIds.put(R.id.ly_fourthbook3, 10);
		sViewsWithIds.put(R.id.tv_fourthbookclassify3, 11);
		sViewsWithIds.put(R.id.tv_fourthbookname3, 12);
		sViewsWithIds.put(R.id.tv_fourthbookdescription3, 13);
		sViewsWithIds.put(R.id.ly_fourthbook4, 14);
		sViewsWithIds.put(R.id.tv_fourthbookclassify4, 15);
		sViewsWithIds.put(R.id.tv_fourthbookname4, 16);
		sViewsWithIds.put(R.id.tv_fourthbookdescription4, 17);
		sViewsWithIds.put(R.id.ly_fourthchange, 18);
	}
	public ItemFourthBookrecommendBinding(android.databinding.DataBindingComponent bindingComponent, View root)
	{ super(bindingComponent, root, 0);
		mDirtyFlags = -1L;
		// 19 slots cover the root at 0 and ids 1 to 18; the root is matched by its binding tag,
		// which is cleared right after, and slot 2 is the only ImageView because books 2 to 4 have
		// no cover field.
		Object aobj[] = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
		ivFourthBookCover1 = (ImageView)aobj[2];
		lyFourthBook1 = (RelativeLayout)aobj[1];
		lyFourthBook2 = (RelativeLayout)aobj[6];
		lyFourthBook3 = (RelativeLayout)aobj[10];
		lyFourthBook4 = (RelativeLayout)aobj[14];
		lyFourthChange = (RelativeLayout)aobj[18];
		rootLayout = (LinearLayout)aobj[0];
		rootLayout.setTag(null);
		tvFourthBookAuthor1 = (TextView)aobj[4];
		tvFourthBookClassify2 = (TextView)aobj[7];
		tvFourthBookClassify3 = (TextView)aobj[11];
		tvFourthBookClassify4 = (TextView)aobj[15];
		tvFourthBookDescription1 = (TextView)aobj[5];
		tvFourthBookDescription2 = (TextView)aobj[9];
		tvFourthBookDescription3 = (TextView)aobj[13];
		tvFourthBookDescription4 = (TextView)aobj[17];
		tvFourthBookName1 = (TextView)aobj[3];
		tvFourthBookName2 = (TextView)aobj[8];
		tvFourthBookName3 = (TextView)aobj[12];
		tvFourthBookName4 = (TextView)aobj[16];
		setRootTag(root);
		invalidateAll();
	}


	public void invalidateAll()
	{
		synchronized(this){
			// Resets the flags to bit 1 and schedules a rebind; since executeBindings binds
			// nothing, the effect is that hasPendingBindings reports true until that pass clears
			// the flag.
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

	public static ItemFourthBookrecommendBinding bind(View view, android.databinding.DataBindingComponent bindingComponent)
	{
		// A view whose tag differs from this layout's tag string, including an untagged one, makes
		// bind throw a RuntimeException naming the tag it found.
		if(!"layout/item_fourth_bookrecommend_0".equals(view.getTag()))
			throw new RuntimeException((new StringBuilder("view tag isn't correct on view:")).append(view.getTag()).toString());
		else
			return new ItemFourthBookrecommendBinding(bindingComponent, view);
	}

	private long mDirtyFlags;
}
