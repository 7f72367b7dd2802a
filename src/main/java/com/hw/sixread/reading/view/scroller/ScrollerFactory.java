/*
 * Hands out one scroller per mode, a FlingScroller for 2 and an InterpolatedScroller for 1,
 * creating each on its first request.
 */
package com.hw.sixread.reading.view.scroller;

import android.content.Context;
import android.util.SparseArray;

public class ScrollerFactory {
    private SparseArray<Scroller2> cache = new SparseArray<>();
    private Context context;

    public ScrollerFactory(Context context) {
        this.context = context;
    }

    /**
     * Later requests for the same mode return the same instance, so its scroll state is shared by
     * every caller; any other mode returns null.
     */
    public Scroller2 getScroller(int mode) {
        Scroller2 scroller = null;
        switch (mode) {
            case 2:
                scroller = cache.get(2);
                if (scroller == null) {
                    scroller = new FlingScroller(context);
                    cache.put(2, scroller);
                }
                break;
            case 1:
                scroller = cache.get(1);
                if (scroller == null) {
                    scroller = new InterpolatedScroller(context);
                    cache.put(1, scroller);
                }
                break;
        }
        return scroller;
    }
}
