package com.hw.sixread.reading.view.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 绘制当前页、下一页以及页面阴影的 View。
 */
public class ShadowPageView extends PagingView {
    public ShadowPageView(Context context) {
        super(context);
    }

    /**
     * When there are no pages, only the tip is drawn. With scheduler state 3 the next page is
     * drawn first, then the current page at its x offset, then the shadow on top. Any other state
     * flushes the pages queue.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        System.currentTimeMillis();
        if (pages.size() == 0) {
            drawTip(canvas);
        } else if (scheduler.getState() == 3) {
            // draw next page
            if (pages.size() > 1) {
                // The second entry is the page underneath, uncovered as the current page moves
                // aside.
                PageEntry pw = pages.get(1);
                Bitmap bm = pw.getPage().getBitmap();
                if (bm == null) {
                    bm = pw.getPage().getBitmap();
                }
                if (bm != null) {
                    canvas.drawBitmap(pw.getPage().getBitmap(), 0, 0, paint);
                }
            }
            if (pages.size() > 0) {
                PageEntry pw = pages.getFirst();
                if (pw.getPage().getBitmap() != null) {
                    // draw page
                    canvas.drawBitmap(pw.getPage().getBitmap(), pw.getPageX(), 0, paint);
                }
            }
            // draw shadow
            if (pages.size() > 1 && pageShadow != null) {
                PageEntry pw = pages.getFirst();
                // copyBounds returns a copy of the drawable's Rect, so editing it and calling
                // setBounds moves the shadow to the edge given by getShadowX. Its width is the
                // drawable's intrinsic width and its height is the page height.
                Rect shadowRec = pageShadow.copyBounds();
                shadowRec.left = (int) pw.getShadowX();
                shadowRec.right = shadowRec.left + pageShadow.getIntrinsicWidth();
                shadowRec.top = 0;
                shadowRec.bottom = (int) pw.getPageHeight();
                pageShadow.setBounds(shadowRec);
                pageShadow.draw(canvas);
            }
        }else if(scheduler.getState() != 3){
            // Any state other than 3 releases every queued page through message 4 and redraws.
            // After that, pages is empty and only the tip shows.
            flushPendingPages();
        }
    }

    protected Drawable pageShadow = null;

    public void setPageShadow(Drawable shadow) {
        this.pageShadow = shadow;
    }

}
