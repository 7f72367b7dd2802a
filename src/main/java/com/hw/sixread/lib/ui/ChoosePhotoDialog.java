package com.hw.sixread.lib.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * Picker dialog; the type given to newInstance picks what is chosen. Type 9527 (the one used)
 * picks a date, starting at today, and hands it to the OnDateSetListener.
 */
public class ChoosePhotoDialog extends DialogFragment {

    /**
     * Set this before the dialog is shown, since onCreateDialog reads it once. It is a plain
     * field, so a dialog rebuilt after a configuration change holds null here.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener;

    public static ChoosePhotoDialog newInstance(int type) {
        ChoosePhotoDialog dialog = new ChoosePhotoDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        this.onDateSetListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The picker opens at today's date. Calendar.MONTH is zero-based, so January reaches
        // onDateSet as 0.
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), onDateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
