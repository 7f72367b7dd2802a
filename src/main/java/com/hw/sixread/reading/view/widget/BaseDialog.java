/*
 * Base for dialogs anchored to the bottom of the screen that close on an outside touch. Each
 * constructor passes the theme to Dialog and stores the chapter and click listener when they are
 * given. It then sets bottom gravity and outside-touch cancel, and calls the subclass's initView
 * last.
 */
package com.hw.sixread.reading.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.hw.sixread.reading.data.entity.ChapterInfo;
import com.hw.sixread.reading.listener.IDialogClickListener;

public abstract class BaseDialog extends Dialog {
	protected IDialogClickListener listener = null;
	protected ChapterInfo chapterInfo = null;
	
	public BaseDialog(Context context, int themeResId,ChapterInfo chapterInfo,IDialogClickListener iDialogListener) {
		super(context, themeResId);
		this.chapterInfo = chapterInfo;
		setListener(iDialogListener);
		getWindow().setGravity(Gravity.BOTTOM);
		setCanceledOnTouchOutside(true);
		
		initView(context);
		
	}
	public BaseDialog(Context context, int themeResId,IDialogClickListener iDialogListener) {
		super(context, themeResId);
		setListener(iDialogListener);
		getWindow().setGravity(Gravity.BOTTOM);
		setCanceledOnTouchOutside(true);
		
		initView(context);
		
	}	
	public BaseDialog(Context context, int themeResId) {
		super(context, themeResId);
		getWindow().setGravity(Gravity.BOTTOM);
		setCanceledOnTouchOutside(true);
		
		initView(context);
		
	}	
	
    /**
     * Runs inside the base constructor, so only the fields BaseDialog sets before it (listener,
     * chapterInfo) are ready; a subclass's own field initializers have not run yet.
     */
    protected abstract void initView(Context context);
    
    public void setListener(IDialogClickListener iDialogListener) {
        this.listener = iDialogListener;
    }
    
}
