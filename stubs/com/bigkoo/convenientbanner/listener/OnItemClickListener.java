// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which is not served:
// tap on a banner page; written from the app's callers.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** position indexes the list given to setPages. */
    void onItemClick(int position);
}
