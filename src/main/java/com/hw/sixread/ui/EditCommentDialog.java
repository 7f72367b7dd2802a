/*
 * Bottom-anchored comment input dialog, cached in a static field by getInstance so the same dialog
 * is reused for the same context. onCreate sizes the window to full width, makes it focusable with
 * the keyboard shown, then finds the text field and post area and attaches the stored click
 * listener to the post area. Because that attachment happens only in onCreate, setOnClickListener
 * must be called before the dialog is first shown.
 */
package com.hw.sixread.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.hw.sixread.R;

public class EditCommentDialog extends AlertDialog {

    /**
     * Holds one dialog at a time, replaced whenever a different context is requested.
     */
    private static EditCommentDialog editCommentDialog;
    private Context mContext;
    private EditText mEditText;
    private RelativeLayout mCommentPost;
    private View.OnClickListener onClickListener;

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Takes effect only if called before onCreate runs; later calls do not reach the post area.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Returns the dialog created for this context, creating a new one when the context changes.
     * The theme of later calls with the same context is ignored.
     */
    public static EditCommentDialog getInstance(Context context, int theme) {
        if (editCommentDialog == null || editCommentDialog.mContext != context) {
            synchronized (EditCommentDialog.class) {
                // Rechecked under the lock so two threads entering together do not both build a
                // dialog.
                if (editCommentDialog == null || editCommentDialog.mContext != context) {
                    editCommentDialog = new EditCommentDialog(context, theme);
                }
            }
        }
        return editCommentDialog;
    }

    public EditCommentDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.anim_share_dialog);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full screen width, height following the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(lp);
        // Clearing these flags lets the window take focus and the input method, so the comment
        // field can be typed into.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Opens the soft keyboard as the dialog appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        initPageView();
        initPageViewListener();

    }

    private void initPageView() {
        mEditText = (EditText) findViewById(R.id.edt_comment);
        mCommentPost = (RelativeLayout) findViewById(R.id.edt_comment_post);
    }

    private void initPageViewListener() {

        // A null listener here leaves the post area without a click handler.
        mCommentPost.setOnClickListener(onClickListener);

    }


}
