/*
 * Dialog click callback that also carries an arbitrary object and a list position.
 */
package com.hw.sixread.reading.listener;

import android.content.DialogInterface;

public interface IDialogClickListener {
    void onClick(DialogInterface dialog, Object object, int which, int position);
}
