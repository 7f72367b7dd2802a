/*
 * Process-wide pool of PageBuffer objects, with every method locked on the single instance.
 * acquireCanvas reuses a pooled buffer or makes a new one and refreshes it either way.
 * releaseCanvas puts a buffer back, fillPool refreshes what is pooled and tops the pool up to
 * three, and drainPool recycles and removes every pooled buffer.
 */
package com.hw.sixread.reading.view.page;

import com.hw.sixread.reading.view.PageBuffer;

import java.util.LinkedList;

public class PageCanvasPool {

    private static PageCanvasPool instance = null;
    private LinkedList<PageBuffer> canvasPool = new LinkedList<PageBuffer>();

    private PageCanvasPool() {
    }

    /**
     * Lazy creation; the static lock stops two threads from each making an instance.
     */
    public synchronized static PageCanvasPool getInstance() {
        if(instance == null){
            instance = new PageCanvasPool();
        }
        return instance;
    }

    /**
     * fill pool
     */
    public synchronized void fillPool() {
        // refresh pooled canvas
        for(int i=0; i<canvasPool.size(); i++){
            PageBuffer canvas = canvasPool.get(i);
            canvas.refresh();
        }
        // fill pool
        while (canvasPool.size() < 3) {
            PageBuffer canvas = new PageBuffer();
            canvas.refresh();
            canvasPool.offer(canvas);
        }
    }

    public synchronized void drainPool() {
        while (canvasPool.size() > 0) {
            PageBuffer canvas = canvasPool.poll();
            canvas.recycle();
        }
    }

    public synchronized void releaseCanvas(PageBuffer canvas) {
        // There is no cap here, so buffers released while the pool already holds three stay in it.
        canvasPool.offer(canvas);
    }

    public synchronized PageBuffer acquireCanvas() {
        // poll returns null on an empty pool, which is the case that makes a fresh buffer.
        PageBuffer canvas = canvasPool.poll();
        if (canvas == null) {
            canvas = new PageBuffer();
        }
        canvas.refresh();
        return canvas;
    }

}
