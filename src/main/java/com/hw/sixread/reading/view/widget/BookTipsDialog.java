/*
 * Shows a full-width confirm dialog with no title bar for one selected book. When one of its two
 * buttons is tapped, it hands the book, a fixed dialog type and the button number to the listener
 * kept by BaseDialog. It then closes the hosting Activity.
 */
package com.hw.sixread.reading.view.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.data.entity.BookData;
import com.hw.sixread.reading.listener.IDialogClickListener;

public class BookTipsDialog extends BaseDialog implements View.OnClickListener {

	private Context context;
	private String sureLabel, cancelLabel;
	private BookData bookData;//选中的图书对象
	private int dialogType;

	public BookTipsDialog(Context context, IDialogClickListener iDialogListener, BookData data) {
		super(context, R.style.dialog_tran, iDialogListener);
		this.context = context;
		// This is always 3 for this dialog and is passed unchanged to the listener with every
		// click.
		dialogType = 3;
		this.bookData = data;
	}

	@Override
	protected void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.layout_book_tips_dialog, null);

		Button btn_sure = (Button) layout.findViewById(R.id.dialog_book_tips_btn1);
		Button btn_cancel = (Button) layout.findViewById(R.id.dialog_book_tips_btn2);
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		// The no-title feature must be requested before setContentView on the next line, because
		// Android rejects window features requested once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		WindowManager.LayoutParams winParams = getWindow().getAttributes();
		winParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		winParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// Stays 0 for any view other than the two buttons; btn1 maps to 1 and btn2 to 2.
			int buttonId = 0;
			int id = v.getId();
			if (id == R.id.dialog_book_tips_btn1) {
				buttonId = 1;
				if (sureLabel != null)
					sureLabel.toString();
			} else if (id == R.id.dialog_book_tips_btn2) {
				buttonId = 2;
				if (cancelLabel != null)
					cancelLabel.toString();
			}
			listener.onClick(this, bookData, dialogType, buttonId);

			// The Activity is closed only after the listener has run, and only when the dialog was
			// built with an Activity context; with no listener, nothing in this method runs.
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		}
	}
}
