/*
 * Static helpers that paint the reader's page chrome onto a Canvas: the theme background (whole
 * page or a clipped rectangle), centred text, the header title line, a battery icon and the
 * current time. Sizes and the theme come from the PageMeasurer singleton, so its measure must have
 * run for the sizes to be non-zero.
 */
package com.hw.sixread.reading.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.hw.sixread.reading.config.ReadingSettings;
import com.hw.sixread.reading.controller.DataToolHolder;
import com.hw.sixread.reading.data.BookSegment;
import com.hw.sixread.reading.data.Line;
import com.hw.sixread.reading.data.source.BookSource;
import com.hw.sixread.reading.data.source.LocalBookSource;
import com.hw.sixread.reading.view.layout.Paragraph;
import com.hw.sixread.reading.view.page.TextPage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DrawUtils {
    /**
     * Shared formatter giving hours and minutes in 24-hour form, for example 09:05.
     */
    public static SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm");

    public static void drawPageBackground(Canvas canvas, Paint mPaint) {
        // Negative bounds mean no clip, so the whole canvas gets the background.
        drawBackground(canvas, mPaint,-1,-1,-1,-1);
    }

    public static void drawBackground(Canvas canvas, Paint mPaint,float left,float top,float right,float bottom) {
        ReadingTheme theme = PageMeasurer.getInstance().getTheme();
        // The bitmap is requested at the canvas size and may be null, in which case the theme's
        // plain back colour is used.
        Bitmap bm = theme.getPageBitmap(canvas.getWidth(), canvas.getHeight());
        // A clip is applied only when a rectangle was given; the matching save and restore keep it
        // from affecting later drawing on the same canvas.
        if (left>=0){
            canvas.save();
            canvas.clipRect(left,top,right,bottom);
        }
        // In debug mode a clipped redraw fills with a flat colour instead of the page bitmap.
        if (left>=0&&TextPage.debugMode) {
            canvas.drawColor(0xff888888);
        }else{
            if (bm != null) {
                canvas.drawBitmap(bm, 0, 0, null);
            } else {
                canvas.drawColor(theme.backColor);
            }
        }
        if (left>=0){
            canvas.restore();
        }
    }

    public static void drawCenteredText(Canvas canvas, String str, float y, Paint paint) {
        float dw = paint.measureText(str);
        // x is truncated to an int; for example, a 1080 px canvas and 300 px of text give x = 390.
        int x = (int) ((canvas.getWidth() - dw) / 2);
        canvas.drawText(str, x, y, paint);
    }

    public static void drawLine(Canvas canvas, Paint paint, Line line) {
        PageMeasurer mt = PageMeasurer.getInstance();

        // Title choice: the block's first paragraph shows the book name once the block is ready;
        // every other line shows the chapter name.
        Paragraph paragraph = line.paragraph;
        TextBlock block = paragraph.getBlock();
        if (block != null) {
            String s = null;
            if (paragraph.getIndexInBlock() == 0 && block.isReady()) {
                s = block.getBookNameShown();
            } else {
                s = block.getChapterNameShown();
            }
            // With no shown title, a non-local source is asked for text at the line's position in
            // the chapter, which is the segment's offset plus the line start, for example 1200 +
            // 35 = 1235.
            if (s == null || s.length() == 0) {
                BookSegment segment = block.segment;
                BookSource parser = DataToolHolder.getInstance().getDataTool().getParser();
                if (parser != null && !(parser instanceof LocalBookSource)) {
                    int index = line.start;
                    int chapterId = segment.getChapterId();
                    int position = segment.m_charIndexInChapter + index;
                    s = parser.getText(chapterId, position);
                }
            }
            if (s != null) {
                // The baseline sits one text size plus the title offset below the top, and x is
                // the page's horizontal margin.
                float y = paint.getTextSize()+mt.getTitleOffset();
                canvas.drawText(s, mt.getPageHorizontalSpacing(), y, paint);
            }
        }
    }

    public static void drawBattery(Canvas canvas, float x, float y, Paint paint) {
        // The icon is 22 dip wide and 11.3 dip high, converted to pixels through dipToPx.
        drawBatteryIcon(canvas, x, y, ReadingSettings.bgType, (int)PageMeasurer.getInstance().dipToPx(22),
                (int)PageMeasurer.getInstance().dipToPx(11.3f),ReadingSettings.brightnessValue, paint);
    }

    /**
     * 绘制电池图标
     * @param canvas
     *            画布
     * @param x
     *            X坐标
     * @param y
     *            Y坐标
     * @param bbm_space
     *            电池边框的粗细
     * @param ib_width
     *            电池的宽度
     * @param ib_height
     *            电池的高度
     * @param precent
     *            电量百分比
     */
    public static void drawBatteryIcon(Canvas canvas, float x, float y,
                                       int bbm_space, int ib_width, int ib_height, int precent,Paint paint) {
        // 获取画笔的尺寸
        paint.getFontMetrics();
        // 电池的边框左上角的坐标
        float start_border_x = x;
        // y is the bottom edge of the icon body, so the top is y minus the height.
        float start_border_y = y - ib_height;

        // Four rectangles, each bbm_space thick, form the outline.
        canvas.drawRect(start_border_x, start_border_y, start_border_x
                + bbm_space, start_border_y + ib_height, paint);// 画左边竖线
        canvas.drawRect(start_border_x, start_border_y, start_border_x
                + ib_width, start_border_y + bbm_space, paint);// 画顶部横线
        canvas.drawRect(start_border_x + ib_width - bbm_space, start_border_y,
                start_border_x + ib_width, start_border_y + ib_height, paint);// 画右边笔直线
        canvas.drawRect(start_border_x, start_border_y + ib_height - bbm_space,
                start_border_x + ib_width, start_border_y + ib_height, paint);// 画底部横线
        // 电池正极帽
        int bb_height = ib_height / 2;// 正极的高度
        // The cap is twice the border thickness wide and half the body high, with integer
        // division; for example, a height of 30 gives bb_height 15 and a top offset of 15 / 2 = 7.
        int bb_width = bbm_space * 2;// 正极帽的宽度
        // 正极帽的左上角坐标
        float bb_y = start_border_y + bb_height / 2;// 正极帽离电池边框上下各有bb_height / 2的距离
        float bb_x = start_border_x + ib_width;
        canvas.drawRect(bb_x, bb_y, bb_x + bb_width, bb_y + bbm_space, paint);// 画顶部横线
        canvas.drawRect(bb_x + bb_width - bbm_space, bb_y, bb_x + bb_width,
                bb_y + bb_height, paint);// 画右边笔直线
        canvas.drawRect(bb_x, bb_y + bb_height - bbm_space, bb_x + bb_width,
                bb_y + bb_height, paint);// 画底部横线
        // 计算电池的格数
        float oneH = (ib_height - bbm_space - bbm_space - bbm_space - bbm_space);// 格子的高度
        float x0 = start_border_x + bbm_space + bbm_space;
        float y0 = start_border_y + bbm_space + bbm_space;
        int cells = ib_width - bbm_space - bbm_space - bbm_space - bbm_space;
        // The width scales with the percentage in integer math, multiplying first so small values
        // survive; for example, an inner width of 50 at 37 percent gives 37 * 50 / 100 = 18.
        cells=precent*cells/100;
        canvas.drawRect(x0, y0, x0 + cells, y0 + oneH, paint);
    }

    public static int drawTime(Canvas canvas, float x, float y, Paint paint) {
        // The text is right-aligned at x by starting it length pixels to the left, and that width
        // is returned to the caller.
        String s = timeFormat.format(new Date());
        int length=(int)paint.measureText(s, 0, s.length());
        canvas.drawText(s, x-length, y, paint);
        return length;
    }
}
