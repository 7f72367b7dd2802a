// Stand-in for the Android data binding adapters (android.databinding:adapters), which no registry
// serves: the TextView text setter and two-way text watcher that the app's bindings call.
package android.databinding.adapters;

import android.databinding.InverseBindingListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public class TextViewBindingAdapter {

    private static final int WATCHER_TAG_KEY = 0x7f7f0002;

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Compares by string even for styled text, so text that differs only in spans is not set;
        // the library compares Spanned text with equals.
        if (text != null && text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }

    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    public static void setTextWatcher(TextView view, final BeforeTextChanged before, final OnTextChanged on,
                                      final AfterTextChanged after, final InverseBindingListener textAttrChanged) {
        // A watcher is added even when all four callbacks are null; in that case the library only
        // removes the old watcher.
        TextWatcher newWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int afterCount) {
                if (before != null) {
                    before.beforeTextChanged(s, start, count, afterCount);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int beforeCount, int count) {
                if (on != null) {
                    on.onTextChanged(s, start, beforeCount, count);
                }
                if (textAttrChanged != null) {
                    textAttrChanged.onChange();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (after != null) {
                    after.afterTextChanged(s);
                }
            }
        };
        TextWatcher oldWatcher = (TextWatcher) view.getTag(WATCHER_TAG_KEY);
        if (oldWatcher != null) {
            view.removeTextChangedListener(oldWatcher);
        }
        view.setTag(WATCHER_TAG_KEY, newWatcher);
        view.addTextChangedListener(newWatcher);
    }

    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }
}
