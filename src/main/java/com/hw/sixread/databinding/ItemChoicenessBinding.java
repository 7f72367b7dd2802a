/*
 * Binds one row of a list of ChoicenessData items: the data fills the book name and description
 * texts, and a ChoicenessEventHandler receives clicks on the row container and on the action
 * image. Setters record a dirty bit and request a rebind; executeBindings takes and clears the
 * bits under the lock, then rewrites only what changed. Both click listeners report to
 * _internalCallbackOnClick, which hands the clicked view and the current data to the handler.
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
import com.hw.sixread.bookfragment.ChoicenessEventHandler;
import com.hw.sixread.entity.ChoicenessData;

public class ItemChoicenessBinding extends ViewDataBinding
	implements android.databinding.generated.callback.OnClickListener.Listener
{

	private ChoicenessEventHandler mEvent;
	private ChoicenessData mChoiceness;
	// bit 0: event changed, bit 1: choiceness changed, bit 2: click listeners not yet attached
	private long mDirtyFlags;
	public final ImageView ivBookAction;
	public final ImageView ivBookCover;
	public final LinearLayout llBookItem;
	private final RelativeLayout rootLayout;
	private final android.view.View.OnClickListener mSecondClickListener;
	private final android.view.View.OnClickListener mFirstClickListener;
	public final TextView tvBookName;
	public final TextView tvBookDescription;
	public final TextView tvReadNum;

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static 
	{
		sViewsWithIds.put(R.id.iv_bookcover, 5);
		// Only the cover and read-count views are found by id; slots 1 to 4 come from binding
		// tags, which the constructor clears after mapping.
		sViewsWithIds.put(R.id.tv_read_num, 6);
	}
	public ItemChoicenessBinding(android.databinding.DataBindingComponent bindingComponent, View root)
	{ super(bindingComponent, root, 0);
		mDirtyFlags = -1L;
		Object aobj[] = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		ivBookAction = (ImageView)aobj[4];
		ivBookAction.setTag(null);
		ivBookCover = (ImageView)aobj[5];
		llBookItem = (LinearLayout)aobj[1];
		llBookItem.setTag(null);
		rootLayout = (RelativeLayout)aobj[0];
		rootLayout.setTag(null);
		tvBookName = (TextView)aobj[2];
		tvBookName.setTag(null);
		tvBookDescription = (TextView)aobj[3];
		tvBookDescription.setTag(null);
		tvReadNum = (TextView)aobj[6];
		setRootTag(root);
		// Listener 2 goes on ivBookAction and listener 1 on llBookItem in executeBindings; both
		// ids lead to the same handler call, so the handler tells them apart by the view it
		// receives.
		mSecondClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
		mFirstClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
		invalidateAll();
	}

	public void invalidateAll()
	{
		synchronized(this){
			// Setting only bit 2 still refreshes everything on the next pass, because the text
			// branch tests mask 6 and the listener branch mask 4.
			mDirtyFlags = 4L;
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
		// Id 8 routes to setEvent and 6 to setChoiceness; any other id returns false. A value of
		// the wrong type throws ClassCastException.
		switch(variableId)
		{
		default:
			return false;

		case 8:
			setEvent((ChoicenessEventHandler)variable);
			break;

		case 6:
			setChoiceness((ChoicenessData)variable);
			break;
		}
		return true;
	}

	public void setEvent(ChoicenessEventHandler ChoicenessEventHandler)
	{
		mEvent = ChoicenessEventHandler;
		synchronized(this){
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	public void setChoiceness(ChoicenessData choiceness)
	{
		mChoiceness = choiceness;
		synchronized(this){
			mDirtyFlags |= 2L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	protected void executeBindings()
	{
		long dirtyFlags;
		java.lang.String bookName;
		java.lang.String bookDescription;
		dirtyFlags = 0L;
		synchronized(this){
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		ChoicenessEventHandler choicenesseventhandler;
		ChoicenessData choiceness;
		choicenesseventhandler = mEvent;
		bookName = null;
		choiceness = mChoiceness;
		bookDescription = null;
		// Name and description are read together, so one setChoiceness updates both texts.
		// Example: dirtyFlags of 2 gives 6 & 2 = 2, so both texts are set and the listeners
		// skipped; dirtyFlags of 1 from setEvent alone touches no view. A null choiceness sends
		// null to both texts.
		if((6L & dirtyFlags) != 0L && choiceness != null)
		{
			bookName = choiceness.getBook_name();
			bookDescription = choiceness.getDescription();
		}
		if((4L & dirtyFlags) != 0L)
		{
			ivBookAction.setOnClickListener(mSecondClickListener);
			llBookItem.setOnClickListener(mFirstClickListener);
		}
		if((6L & dirtyFlags) != 0L)
		{
			android.databinding.adapters.TextViewBindingAdapter.setText(tvBookName, bookName);
			android.databinding.adapters.TextViewBindingAdapter.setText(tvBookDescription, bookDescription);
		}
	}

	@Override
	public final void _internalCallbackOnClick(int i, View view)
	{
		ChoicenessEventHandler choicenesseventhandler;
		ChoicenessData choiceness;
		boolean flag;
		flag = false;
		switch(i)
		{
		case 1:
			choicenesseventhandler = mEvent;
			choiceness = mChoiceness;
			flag = false;
			// Handler and data are read when the click happens, not at bind time, so the newest
			// setter values apply; a null handler makes the click a no-op, and a null choiceness
			// is still passed on.
			if(choicenesseventhandler != null)
				flag = true;
			if(flag)
				choicenesseventhandler.onItemClick(view, choiceness);
			break;

		case 2:
			choicenesseventhandler = mEvent;
			choiceness = mChoiceness;
			flag = false;
			if(choicenesseventhandler != null)
				flag = true;
			if(flag)
				choicenesseventhandler.onItemClick(view, choiceness);
			break;
		}
	}

	public static ItemChoicenessBinding bind(View view, android.databinding.DataBindingComponent bindingComponent)
	{
		if(!"layout/item_choiceness_0".equals(view.getTag()))
			throw new RuntimeException((new StringBuilder("view tag isn't correct on view:")).append(view.getTag()).toString());
		else
			return new ItemChoicenessBinding(bindingComponent, view);
	}
}
