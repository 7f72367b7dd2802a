/*
 * Holds one off-screen page bitmap sized to the screen reported by PageMeasurer, plus a canvas
 * bound to it and a paint. The bitmap is made lazily on the first getBitmap call. refresh drops it
 * when the screen size no longer matches, so the next getBitmap rebuilds it at the new size, and
 * recycle frees it. getPaint returns null until refresh has run once.
 */
package com.hw.sixread.reading.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class PageBuffer {
	private Bitmap bitmap = null;
	private Canvas canvas = null;

	private Paint paint = null;

	public Bitmap getBitmap() {
		if (bitmap == null) {
			PageMeasurer mt = PageMeasurer.getInstance();
			int height = mt.getScreenHeight();
			int width = mt.getScreenWidth();

			try {
				// RGB_565 stores two bytes per pixel and no alpha.
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

			} catch (Throwable ex) {
				// retry once after asking for a collection
				System.gc();
				try {
					bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
				} catch (Throwable ex2) {
					// If the second attempt also fails, getBitmap returns null and getCanvas falls
					// back to a Canvas with no bitmap.
					System.gc();
				}
			}

		}
		return bitmap;

	}
	public Canvas getCanvas() {
		// refresh and recycle clear this cache together with the bitmap, so the next call binds a
		// new canvas to the rebuilt bitmap.
		if (canvas == null) {
            if(getBitmap()!=null){
                canvas = new Canvas(bitmap);
            }else{
                canvas=new Canvas();
            }
		}
		return canvas;
	}

	public Paint getPaint() {
		return paint;
	}
	public void refresh() {
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);// 设置是否抗锯齿
		}
		PageMeasurer mt = PageMeasurer.getInstance();
		int height = mt.getScreenHeight();
		int width = mt.getScreenWidth();

		// Only a size mismatch releases the bitmap; an unchanged size keeps both the bitmap and
		// its canvas.
		if (bitmap != null
				&& (bitmap.getHeight() != height || bitmap.getWidth() != width)) {
			if (bitmap != null) {
				canvas = null;
				bitmap.recycle();
				bitmap = null;
			}
		}
	}
	public void recycle() {
		if (bitmap != null) {
			
			canvas = null;
			bitmap.recycle();
			bitmap = null;
		}
	}
}
