// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which is not served:
// one page holder of the banner; written from the app's callers.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    /** Creates the view of one page. */
    View createView(Context context);

    /** Fills the page view made by createView with the data at position. */
    void UpdateUI(Context context, int position, T data);
}
