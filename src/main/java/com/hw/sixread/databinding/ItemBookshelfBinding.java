/*
 * Binds one bookshelf row: a BookData supplies the name shown in tvBookName, and a
 * BookEventHandler receives clicks on the two action images. Setters store the value, mark a dirty
 * bit and request a rebind; executeBindings later takes and clears the bits under the lock and
 * applies only the parts whose bits were set. Clicks go through two numbered listeners that call
 * back into _internalCallbackOnClick, which forwards the clicked view and the current book to the
 * handler.
 */
package com.hw.sixread.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.bookfragment.BookEventHandler;
import com.hw.sixread.reading.data.entity.BookData;

public class ItemBookshelfBinding extends ViewDataBinding
	implements android.databinding.generated.callback.OnClickListener.Listener
{

	private BookData mBook;
	private BookEventHandler mEvent;
	public final ImageView ivBookFirstAction;
	public final ImageView ivBookRecommendSign;
	public final ImageView ivBookSecondAction;
	private final View.OnClickListener mFirstClickListener;
	private final View.OnClickListener mSecondClickListener;
	// bit 0: event changed, bit 1: book changed, bit 2: click listeners not yet attached
	private long mDirtyFlags;
	public final RelativeLayout rlItemRoot;
	public final TextView tvBookName;
	public final TextView tvBookStatus;
	public final TextView tvReadProgress;

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.iv_bookrecommendsign, 4);
		sViewsWithIds.put(R.id.tv_bookstatus, 5);
		sViewsWithIds.put(R.id.tv_readprogress, 6);
	}
	public ItemBookshelfBinding(android.databinding.DataBindingComponent bindingComponent, View root)
	{ super(bindingComponent, root, 0);
		mDirtyFlags = -1L;
		Object aobj[] = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		ivBookFirstAction = (ImageView)aobj[1];
		ivBookFirstAction.setTag(null);
		ivBookRecommendSign = (ImageView)aobj[4];
		ivBookSecondAction = (ImageView)aobj[3];
		ivBookSecondAction.setTag(null);
		rlItemRoot = (RelativeLayout)aobj[0];
		rlItemRoot.setTag(null);
		tvBookName = (TextView)aobj[2];
		tvBookName.setTag(null);
		tvBookStatus = (TextView)aobj[5];
		tvReadProgress = (TextView)aobj[6];
		setRootTag(root);
		// The numbers 1 and 2 are the ids passed back to _internalCallbackOnClick; the listeners
		// are attached to the images only in executeBindings, while bit 2 is set.
		mFirstClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
		mSecondClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
		invalidateAll();
	}


	public void invalidateAll()
	{
		synchronized(this){
			// Bit 2 alone gives a full refresh, replacing the -1 set in the constructor: the text
			// branch tests mask 6 and the listener branch mask 4, so both run on the next pass.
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
		// Id 8 routes to setEvent and 2 to setBook; any other id returns false so the caller knows
		// this layout has no such variable. A value of the wrong type throws ClassCastException.
		switch(variableId)
		{
		default:
			return false;

		case 8:
			setEvent((BookEventHandler)variable);
			break;

		case 2:
			setBook((BookData)variable);
			break;
		}
		return true;
	}

	public void setEvent(BookEventHandler BookEventHandler)
	{
		mEvent = BookEventHandler;
		synchronized(this){
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	public void setBook(BookData book)
	{
		mBook = book;
		synchronized(this){
			mDirtyFlags |= 2L;
		}
		notifyPropertyChanged(2);
		super.requestRebind();
	}

	@Override
	protected void executeBindings()
	{
		long dirtyFlags;
		java.lang.String tvBookNameAndroidTextItemViewBookNameGetBook_Name;
		dirtyFlags = 0L;
		synchronized(this){
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		BookEventHandler bookeventhandler;
		BookData bookdata;
		bookeventhandler = mEvent;
		bookdata = mBook;
		tvBookNameAndroidTextItemViewBookNameGetBook_Name = null;
		// Mask 6 covers a book change and a full refresh. Example: after only setBook, dirtyFlags
		// is 2, so 6 & 2 is 2 and the name is read, while 4 & 2 is 0 and the listeners are left
		// alone; after only setEvent, dirtyFlags is 1 and nothing here runs, because the handler
		// is read at click time. A null book leaves the name null, which is passed to setText as
		// is.
		if((6L & dirtyFlags) != 0L && bookdata != null)
			tvBookNameAndroidTextItemViewBookNameGetBook_Name = bookdata.getBook_name();
		if((4L & dirtyFlags) != 0L)
		{
			ivBookFirstAction.setOnClickListener(mFirstClickListener);
			ivBookSecondAction.setOnClickListener(mSecondClickListener);
		}
		if((6L & dirtyFlags) != 0L)
			android.databinding.adapters.TextViewBindingAdapter.setText(tvBookName, tvBookNameAndroidTextItemViewBookNameGetBook_Name);

		return ;
	}

	@Override
	public final void _internalCallbackOnClick(int i, View view)
	{
		BookEventHandler bookeventhandler;
		BookData bookdata;
		boolean flag;
		flag = false;
		switch(i)
		{
		case 1:
			bookeventhandler = mEvent;
			bookdata = mBook;
			flag = false;
			// The handler and book are read at click time, so a click sees the latest setter
			// values even before the rebind runs; with no handler the click is ignored, and a null
			// book is passed on unchanged.
			if(bookeventhandler != null)
				flag = true;
			if(flag)
				bookeventhandler.onItemViewClick(view, bookdata);
			break;

		case 2:
			bookeventhandler = mEvent;
			bookdata = mBook;
			flag = false;
			if(bookeventhandler != null)
				flag = true;
			if(flag)
				bookeventhandler.onItemViewClick(view, bookdata);
			break;
		}
	}

	public static ItemBookshelfBinding bind(View view, android.databinding.DataBindingComponent bindingComponent)
	{
		if(!"layout/item_bookshelf_0".equals(view.getTag()))
			throw new RuntimeException((new StringBuilder("view tag isn't correct on view:")).append(view.getTag()).toString());
		else
			return new ItemBookshelfBinding(bindingComponent, view);
	}
}
