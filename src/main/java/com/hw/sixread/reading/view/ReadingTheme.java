/*
 * Holds one reading color theme: text, header and panel colors, resource ids for icons, two color
 * lookup tables, and an optional background image. A loader fills in the public fields, then
 * loadBackground turns the background resource into a tiled or stretched BitmapDrawable.
 * getDrawable returns that drawable or, when there is none, a ColorDrawable of backColor.
 * getPageBitmap renders the image into one cached bitmap per orientation so page views can reuse
 * it. recycle frees those cached bitmaps, and the next getPageBitmap call rebuilds them.
 */
package com.hw.sixread.reading.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import java.util.HashMap;

public class ReadingTheme {
	public int type;
	public int themeId;
	public String name = null;
	public boolean useCustom = false;
	public String author = "";
	public String description = "";
	public String thumbnail = null;
	public int backgroundResId = 0;
	private BitmapDrawable backgroundDrawable = null;
	private ColorDrawable cd = null;
	public int backgroundMode = 0;
	public int textColor = 0xff4e4644;
	public int backColor = 0xffc9d7da;
	public int titleColor = 0xff4e4644;
	public int headerColor = 0xff4e4644;
	public int lineColor = 0xff4e4644;
	public int batteryColor = 0xff4e4644;
	public int timeColor = 0xff4e4644;
	public int lessPageTextColor = 0xff4e4644;
	public int cuspColor = 0xc8d1dde0;
	public int shadowColor = 0x96242427;
	public int transparentColor = 0x00000000;
	/**
	 * These copies are taken at construction from the defaults above, so they stay 0xff4e4644
	 * unless a DAM_ entry sets them; later changes to titleColor, lineColor or textColor do not
	 * reach them.
	 */
	public int damTitleColor = titleColor;
	public int damLineColor = lineColor;
	public int damTextColor = textColor;
	public int damTextUncachedColor = textColor;
	public int damSelectColor = titleColor;
	public int damSliderResId = 0;
	public int damNodataResId = 0;
	public int damBackResId = 0;
	public int damItemSelectorResId = 0;
	public int damMarkSelResId = 0;
	public int damMarkUnselResId = 0;
	public int noteDateColor = 0xffbcc7c6;
	public int noteContentColor = 0xff002029;
	public int noteTextSelColor = 0xff416077;
	public int noteIconResId = 0;
	public int noteEditIconResId = 0;
	/**
	 * Keys have the form "c_" plus a number; getColor reads ids above 100 from generalColorMap and
	 * ids 1 to 100 from themeColorMap.
	 */
	public HashMap<String, Integer> generalColorMap = new HashMap<String, Integer>();
	public HashMap<String, Integer> themeColorMap = new HashMap<String, Integer>();

	public ReadingTheme(int type) {
		this.type = type;
	}

	/**
	 * Does nothing once a bitmap or color drawable is cached, or when backgroundResId is 0, so
	 * repeat calls are cheap; the resource must decode to a BitmapDrawable or the cast fails. Mode
	 * 1 stretches the image over the bounds, and every other mode tiles it in both directions.
	 */
	public void loadBackground(Context context) {
		Resources res = context.getResources();

		if (backgroundDrawable == null && cd == null
				&& backgroundResId != 0) {

			backgroundDrawable = (BitmapDrawable) res
					.getDrawable(backgroundResId);

			if (backgroundMode == 0) {
				backgroundDrawable.setTileModeXY(Shader.TileMode.REPEAT,
						Shader.TileMode.REPEAT);
			} else if (backgroundMode == 1) {
				backgroundDrawable.setGravity(Gravity.FILL_VERTICAL
						| Gravity.FILL_HORIZONTAL);
			} else {
				backgroundDrawable.setTileModeXY(Shader.TileMode.REPEAT,
						Shader.TileMode.REPEAT);
			}
		}
	}

	public void setGeneralColorMap(HashMap<String, Integer> m) {

		generalColorMap = m;
	}

	public void setThemeColorMap(HashMap<String, Integer> m) {

		themeColorMap = m;
	}

	/**
	 * Prefers the loaded background image; without one it caches a ColorDrawable of backColor,
	 * after which loadBackground no longer loads an image for this theme.
	 */
	public Drawable getDrawable() {
		if (backgroundDrawable != null) {
			return backgroundDrawable;
		} else if (cd != null) {
			return cd;
		} else {
			cd = new ColorDrawable(backColor);
			ColorDrawable cd2 = new ColorDrawable(backColor);
			cd = cd2;
			return cd2;
		}
	}

	/**
	 * Stretches the drawable over the whole canvas before drawing; a null canvas, as when bitmap
	 * allocation failed, makes this a no-op.
	 */
	private void drawTo(Drawable drawable, Canvas canvas) {
		if (canvas == null || drawable == null)
			return;
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

		drawable.draw(canvas);
	}

	/**
	 * Worked case: getColor(5) returns themeColorMap "c_5" if present, getColor(150) returns
	 * generalColorMap "c_150" if present, and getColor(-1) returns titleColor. Every other miss,
	 * including 0, returns textColor.
	 */
	public int getColor(int color_id) {
		int color = textColor;
		if (color_id > 0 && color_id < 101 && themeColorMap != null
				&& !themeColorMap.isEmpty()
				&& themeColorMap.containsKey("c_" + color_id)) {

			color = themeColorMap.get("c_" + color_id);
		} else if (color_id > 100 && generalColorMap != null
				&& !generalColorMap.isEmpty()
				&& generalColorMap.containsKey("c_" + color_id)) {

			color = generalColorMap.get("c_" + color_id);
		} else if (color_id == -1) {
			color = titleColor;
		}
		return color;
	}

	/**
	 * One cached page background per orientation, each with a canvas that draws into it; recycle
	 * clears all four.
	 */
	private Bitmap landscapeBitmap = null;
	private Bitmap portraitBitmap = null;
	private Canvas landscapeCanvas = null;
	private Canvas portraitCanvas = null;
	private Paint paint = null;

	/**
	 * Returns null when the theme has no background image. A width less than the height selects
	 * the portrait bitmap, and anything else, a square page included, selects the landscape one. A
	 * cached bitmap is reused only if its pixel at (100, 100) is nonzero; otherwise the background
	 * is drawn again and checked again, and null comes back if allocation failed.
	 */
	public Bitmap getPageBitmap(final int pageWidth, final int pageHeight) {
		Bitmap bm = null;
		if (backgroundDrawable != null) {
			// 判断使用哪一张Bitmap
			if (pageWidth < pageHeight && portraitBitmap != null
					&& portraitBitmap.getPixel(100, 100) != 0) {
				bm = portraitBitmap;
			} else if (pageHeight <= pageWidth && landscapeBitmap != null
					&& landscapeBitmap.getPixel(100, 100) != 0) {
				bm = landscapeBitmap;
			} else { // 重新渲染缓存的Bitmap
				renderBackground(backgroundDrawable, pageWidth, pageHeight);
				if (pageWidth < pageHeight && portraitBitmap != null
						&& portraitBitmap.getPixel(100, 100) != 0) {
					bm = portraitBitmap;

				} else if (pageHeight <= pageWidth && landscapeBitmap != null
						&& landscapeBitmap.getPixel(100, 100) != 0) {
					bm = landscapeBitmap;
				}
			}
		}
		return bm;
	}

	private void renderBackground(BitmapDrawable background, int pageWidth,
			int pageHeight) {
		prepareBuffers(pageWidth, pageHeight);

		if (pageWidth >= pageHeight) {
			drawTo(background, landscapeCanvas);
		} else {
			drawTo(background, portraitCanvas);
		}
	}

	/**
	 * Allocates a bitmap only for an orientation that has none yet; an existing buffer is kept
	 * whatever its size, so a new page size needs recycle first.
	 */
	private void prepareBuffers(final int pageWidth, final int pageHeight) {
		if (paint != null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}

		if (pageWidth < pageHeight && portraitBitmap == null) {
			portraitBitmap = newBitmap(pageWidth, pageHeight);
			if (portraitBitmap != null) {
				portraitCanvas = new Canvas(portraitBitmap);
			}

		} else if (landscapeBitmap == null) {
			landscapeBitmap = newBitmap(pageWidth, pageHeight);
			if (landscapeBitmap != null) {
				landscapeCanvas = new Canvas(landscapeBitmap);
			}
		}
	}

	/**
	 * RGB_565 uses two bytes per pixel and has no alpha. On any failure, such as running out of
	 * memory, it requests garbage collection and tries once more, returning null if that also
	 * fails.
	 */
	private Bitmap newBitmap(int width, int height) {
		Bitmap result = null;
		try {
			result = Bitmap.createBitmap(width, height,
					Bitmap.Config.RGB_565);
		} catch (Throwable t) {
			System.gc();
			try {
				result = Bitmap.createBitmap(width, height,
						Bitmap.Config.RGB_565);
			} catch (Throwable tt) {
				System.gc();
			}
		}
		return result;
	}

	/**
	 * Leaves the theme usable, since the next getPageBitmap call allocates and renders fresh
	 * buffers.
	 */
	public void recycle() {
		if (portraitBitmap != null)
			portraitBitmap.recycle();
		if (landscapeBitmap != null)
			landscapeBitmap.recycle();
		landscapeCanvas = null;
		portraitCanvas = null;
		portraitBitmap = null;
		landscapeBitmap = null;
	}
}
