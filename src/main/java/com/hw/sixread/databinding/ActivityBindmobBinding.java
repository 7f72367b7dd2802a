/*
 * Holds direct references to the views of an activity layout with a back icon, three title or save
 * texts, two CleanEditText inputs and a get-code button, so callers reach them through the public
 * fields. The layout declares no variables: setVariable rejects every id and executeBindings only
 * clears the dirty flags, so all content is set by the caller.
 */
package com.hw.sixread.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.ui.CleanEditText;

public class ActivityBindmobBinding extends ViewDataBinding {

	public final Button btnGetCode;
	public final CleanEditText edtCode;
	public final CleanEditText edtMob;
	public final ImageView ivTitleBack;
	private long mDirtyFlags;
	private final LinearLayout rootLayout;
	public final TextView tvSave;
	public final TextView tvTitleNext;
	public final TextView tvTitleText;

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps view ids to slots in the array mapBindings returns; slot 0 is the root, matched by its
	 * binding tag rather than by an id.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.iv_title_back, 1);
		sViewsWithIds.put(R.id.tv_title_text, 2);
		sViewsWithIds.put(R.id.tv_title_next, 3);
		sViewsWithIds.put(R.id.edt_mob, 4);
		sViewsWithIds.put(R.id.edt_code, 5);
		sViewsWithIds.put(R.id.btn_getcode, 6);
		sViewsWithIds.put(R.id.tv_save, 7);
	}
	public ActivityBindmobBinding(android.databinding.DataBindingComponent bindingComponent, View root)
	{ super(bindingComponent, root, 0);
		mDirtyFlags = -1L;
		// Walks the view tree once and fills 8 slots, so each cast below relies on the slot
		// numbers in sViewsWithIds; a view of another type under one of these ids makes the cast
		// throw ClassCastException.
		Object aobj[] = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
		btnGetCode = (Button)aobj[6];
		edtCode = (CleanEditText)aobj[5];
		edtMob = (CleanEditText)aobj[4];
		ivTitleBack = (ImageView)aobj[1];
		rootLayout = (LinearLayout)aobj[0];
		rootLayout.setTag(null);
		tvSave = (TextView)aobj[7];
		tvTitleNext = (TextView)aobj[3];
		tvTitleText = (TextView)aobj[2];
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
		synchronized(this){
			long dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
			return;
		}
	}

	public static ActivityBindmobBinding bind(View view, android.databinding.DataBindingComponent bindingComponent)
	{
		// Only a root carrying this layout's tag string is accepted; an untagged view, for
		// example, throws with the message "view tag isn't correct on view:null".
		if(!"layout/activity_bindmob_0".equals(view.getTag()))
			throw new RuntimeException((new StringBuilder("view tag isn't correct on view:")).append(view.getTag()).toString());
		else
			return new ActivityBindmobBinding(bindingComponent, view);
	}

}
