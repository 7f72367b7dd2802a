/*
 * Lays out a run of text as lines, flowing each line into the free rectangles left by earlier
 * content, or placing it below the previous line when no rectangle remains. measure must run
 * first: it turns dp paddings and spacings into pixels and picks the typeface that onLayout sets
 * on the measurer's paint. onLayout measures character widths once; then, for each line, it picks
 * a space, fits as many characters as the width allows, and lets positionLine place the line and
 * use up space. adjustLines then shifts the last line for right or centre alignment and passes
 * each line to splitPhrases. It then either adds a free space to the right of a floating
 * left-aligned paragraph or widens the last line's bottom gap to the paragraph spacing.
 */
package com.hw.sixread.reading.view.layout;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.hw.sixread.reading.data.Line;
import com.hw.sixread.reading.view.PageMeasurer;
import com.hw.sixread.reading.view.TypefaceManager;

/**
 * 文字段落
 */
public class TextParagraph extends Paragraph {
    /**
     * Ratio for the first line's left padding; getScaledPadding resolves -2 to twice
     * textSizeScale.
     */
    protected float scale = 0;
    protected float paddingRightDp = 0;
    protected float paddingTopDp = 0;
    protected float paddingBottomDp = 0;
    /**
     * -1 tells measure to take this spacing from PageMeasurer instead of converting it.
     */
    protected float lineSpaceDp = -1;
    protected float paraSpaceDp = -1;
    /**
     * 段落文本在父段落文本内的位置
     */
    protected int textStart = -1;
    /**
     * Exclusive end; when textStart is not below textEnd, updateContentWidth returns null.
     */
    protected int textEnd = -1;

    /**
     * 换算后的内边距与间距，单位px
     */
    protected float paddingLeft = 0;
    protected float paddingRight = 0;
    protected float paddingTop = 0;
    protected float paddingBottom = 0;
    protected float lineSpace = 0;
    protected float paraSpace = 0;

    protected Typeface typeface = null;
    public boolean title = false;

    public TextParagraph(String text, int start, int end) {
        super(text, start, end);
        paragraphType = 3;
    }

    @Override
    protected void measure() {
        super.measure();
        // Each dp value is scaled according to measureType; the left padding goes through
        // getScaledPadding, so a -2 scale is resolved first.
        paddingLeft = measureScaled(measureType, getScaledPadding());
        paddingRight = measureScaled(measureType, paddingRightDp);
        paddingTop = measureScaled(measureType, paddingTopDp);
        paddingBottom = measureScaled(measureType, paddingBottomDp);

        PageMeasurer measurer = PageMeasurer.getInstance();
        if (lineSpaceDp == -1) {
            lineSpace = measurer.computeParagraphSpacing(scaledTextSize);
        } else {
            lineSpace = measureScaled(measureType, lineSpaceDp);
        }
        if (paraSpaceDp == -1) {
            paraSpace = measurer.scaleTextSize(scaledTextSize, title ? measurer.getLineSpacingRatio() : -1);
        } else {
            paraSpace = measureScaled(measureType, paraSpaceDp);
        }
        // The font is looked up by the textStart..textEnd substring, or by null when that range is
        // empty.
        typeface = TypefaceManager.getInstance().getTypeface(updateContentWidth());
    }

    /**
     * 产生段落的行，将行分配到规定的剩余空间上
     * 实现文字在不规则的剩余空间上自动绕流，当迫不得已，才使用非绕流的方式分布文字
     */
    @Override
    protected void onLayout() {
        if (text == null || text.length() == 0) return;

        // 初始化
        PageMeasurer measurer = PageMeasurer.getInstance();
        Paint paint = measurer.getPaint();
        paint.setTypeface(typeface);
        paint.setTextSize(scaledTextSize);
        float lineSpace = this.lineSpace;
        float paraSpace = this.paraSpace;
        float remarkLineSpace = measurer.computeParagraphSpacing(scaledTextSize);
        int index = startOffset;
        charWidths = new float[endOffset - startOffset];
        paint.getTextWidths(text, startOffset, endOffset, charWidths);

        // Lower limit for a first line's y when that line gets no space; 0 when there are no
        // spaces.
        float curMaxY = RemainSpace.getFirstBottom(spaces);//当前最大高度
        Line preParaLine = null;
        if (prevParagraph != null) {
            preParaLine = prevParagraph.getLastLine();
        }
        Line line;

        // 遍历整段落文字
        while(index < endOffset) {
            boolean isFirstLine = lines.size() == 0 ? true : false;
            Line preLine = null;
            if (!isFirstLine) {
                preLine = lines.get(lines.size()-1);
            } else {
                preLine = preParaLine;
            }

            RemainSpace rs = RemainSpace.peekLast(spaces);
            // Only a type 2 last space is searched again; a line needs one text size of width and
            // text size plus line spacing of height. Otherwise rs stays the last space as it is,
            // or null.
            if (rs != null && rs.type == 2) {
                float needH = scaledTextSize + lineSpace;
                float needW = scaledTextSize;
                rs = RemainSpace.findForLine(spaces, alignLeftX, alignRightX, needW, needH, isFirstLine);
            }

            float remainWidth = getRemainWidth(rs);

            float lineLeftSpace = 0, lineRightSpace = 0;
            // Example: remainWidth 400, indent 32, spaceBefore 0 and paddings of 10 on each side
            // of the first line leave 348px for text.
            float remainWidthFormat = remainWidth - scaledIndent - scaledSpaceBefore; //缩进,前空格
            if (lines.size() == 0) {
                lineLeftSpace = paddingLeft;
                lineRightSpace = paddingRight;
                remainWidthFormat = remainWidthFormat - paddingLeft - paddingRight;
            }
            //避免宽度不够
            if (remainWidthFormat < scaledTextSize) {
                remainWidthFormat = maxWidth > 0 ? scaledTextSize : remainWidth;
                lineLeftSpace = 0;
                scaledSpaceBefore = 0;
                scaledIndent = 0;
                paddingRight = 0;
                paddingLeft = 0;
            }

            index = skipSpaces(index);
            float[] ret = measureText(text, index, endOffset, remainWidthFormat);
            int count = (int) ret[1];

            count = adjustBreak(index, count); //调整断行位置
            float lineHeight = scaledTextSize;
            float paddingBottom = lineSpace;

            // Nothing fit on this line, so the space is advanced by one line height and the loop
            // retries at the same index; with no space, one character is placed on the line.
            if (count == 0) {
                if (rs != null) {
                    advanceSpace(rs, lineHeight + paddingBottom);
                    continue;
                }
                if (index >= endOffset) break;
                count = 1;
                ret[0] = charWidths[index - startOffset];
            }

            line = new Line();
            // The first line's top gap is the paragraph spacing; later lines use the line spacing.
            line.paddingTop = lines.size() == 0 ? paraSpace : paddingBottom;
            line.lineHeight = lineHeight;
            line.paddingBottom = paddingBottom;
            line.remarkPaddingBottom = remarkLineSpace;
            line.paragraph = this;
            line.start = index;
            line.end = index + count;
            line.indexInParagraph = lines.size();
            line.lineWidth = remainWidthFormat;
            line.lineActualWidth = ret[0];
            line.paddingLeft = lineLeftSpace;
            line.paddingRight = lineRightSpace;
            lines.add(line);

            positionLine(line, preLine, curMaxY, rs);

            index += count;
        }

        adjustLines();
    }

    /**
     * 处理段落行
     */
    private void adjustLines() {
        PageMeasurer.getInstance();
        int lsize = lines.size();
        if (lsize <= 0) return;

        //根据对齐方式调整行的水平位置
        if (lsize > 1) {
            // Both branches pick the last line, since with one line it is also the first, so only
            // the last line is shifted.
            findMaxHeightLine(lines.get(lsize-1));
        } else {
            findMaxHeightLine(lines.get(0));
        }
        for (Line line : lines) {
            splitPhrases(lines, line);
        }

        //更新剩余空间
        updateRemainSpace();

        // With no new space added, the last line's bottom gap becomes paraSpace, and the last
        // space's top moves by the difference; e.g. paraSpace 24 over a bottom gap of 8 moves it
        // 16px down.
        if (lastSpace == null) {
            Line lastLine = lines.get(lines.size() - 1);
            RemainSpace rs = RemainSpace.peekLast(spaces);
            float paraSpace = this.paraSpace;
            if (rs != null) {
                float moved = paraSpace - lastLine.paddingBottom;
                rs.advanceTop(moved);
            }
            lastLine.paddingBottom = paraSpace;
        }
    }

    /**
     * Width comes from the space if there is one, else the content width, else the span between
     * the alignment bounds, where -1 means the page margin or the margin plus content width. For
     * example, left -1, right 500 and margin 40 give 460; a span of zero or less falls back to the
     * content width.
     */
    private float getRemainWidth(RemainSpace rs) {
        float preParaRemainWidth;
        if (rs != null) { //剩余空间
            preParaRemainWidth = rs.rect.width();
        } else if (alignLeftX == -1 && alignRightX == -1){
            preParaRemainWidth = contentWidth;
        } else {
            PageMeasurer measurer = PageMeasurer.getInstance();
            float tempAlignLeft = alignLeftX;
            float tempAlignRight = alignRightX;
            if (tempAlignLeft == -1) tempAlignLeft = measurer.getPageHorizontalSpacing();
            if (tempAlignRight == -1) tempAlignRight = measurer.getPageHorizontalSpacing() + contentWidth;
            preParaRemainWidth = tempAlignRight - tempAlignLeft;
            if (preParaRemainWidth <= 0) {
                preParaRemainWidth = contentWidth;
            }
        }
        return preParaRemainWidth;
    }

    /**
     * Once its height or width reaches zero, rs is removed from the list, which also unlinks its
     * paragraph.
     */
    private void advanceSpace(RemainSpace rs, float totalH) {
        if (rs != null) {
            rs.advanceTop(totalH);
            if (rs.isEmpty()) {
                RemainSpace.removeSpace(spaces, rs);
            }
        }
    }

    /**
     * alignMode 2 moves the line right by its unused width less the right padding and space
     * before; mode 3 centres it, e.g. lineWidth 300 and actual width 240 add 30 to x.
     */
    private void findMaxHeightLine(Line line) {
        if (alignMode == 2) {
            line.x = line.x + line.lineWidth - line.lineActualWidth - line.paddingRight - scaledSpaceBefore;
        } else if (alignMode == 3) {
            line.x = line.x + (line.lineWidth - line.lineActualWidth) / 2;
        }
    }

    /**
     * 对文字所在的行进行定位，为文字的绘制做准备
     */
    private void positionLine(Line line, Line preLine, float curMaxY, RemainSpace rs) {
        // The line has already been added, so a size of 1 marks the first line.
        boolean isFirstLine = (lines.size() == 1);
        if (rs != null) { //有剩余空间
            // Inside a space, x starts at its left edge and y at its top, and afterwards the space
            // gives up the line's total height.
            line.x = rs.rect.left;
            line.x = line.x + (isFirstLine ? line.paddingLeft : 0);
            line.x += scaledIndent;
            line.y = rs.rect.top;
            if (isFirstLine && rs.type != 2) {
                adjustLineHeight(line, preLine);
            }
            advanceSpace(rs, line.getTotalH());
        } else {// 没有剩余空间
            PageMeasurer measurer = PageMeasurer.getInstance();
            //位置
            if (alignLeftX != -1) {
                line.x = alignLeftX;
            } else {
                line.x = measurer.getPageHorizontalSpacing();
            }
            line.x = line.x + (isFirstLine ? line.paddingLeft : 0);
            line.x += scaledIndent;

            // Without a space, a later line sits at the previous line's bottom, and a first line
            // at the lower of curMaxY and the previous paragraph's last line; with no previous
            // line, y is not set here.
            if (preLine != null) {
                if (!isFirstLine) {
                    line.y = preLine.getTotalY();
                } else {
                    line.y = curMaxY > preLine.getTotalY() ? curMaxY : preLine.getTotalY();
                }
            }
        }
    }

    private void updateRemainSpace() {
        // A floating left-aligned paragraph leaves a type 1 space from the end of its last line's
        // text to the right edge, which is the last space's right or the content's right edge,
        // spanning that line's height. It is kept as lastSpace and appended, so the next search
        // finds it first.
        if (floating && alignMode == 1) {
            Line lastLine = lines.get(lines.size() - 1);
            float left = lastLine.x + lastLine.lineActualWidth;
            float bottom = lastLine.getTotalY();
            PageMeasurer pageMeasurer = PageMeasurer.getInstance();
            float right;
            RemainSpace rs = RemainSpace.peekLast(spaces);
            if (rs == null) {
                right = contentWidth + pageMeasurer.getPageHorizontalSpacing();
            } else {
                right = rs.rect.right;
            }
            RemainSpace newRs = new RemainSpace(this, 1, left, lastLine.y, right, bottom);
            lastSpace = newRs;
            spaces.add(newRs);
        } else {
            lastSpace = null;
        }
    }

    /**
     * 设置首行左侧内边距的比例，-2表示取字号比例的两倍
     */
    public void setPageStartY(float scale) {
        this.scale = scale;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    @Override
    public float[] getImageMeasurement() {
        float textSizeWidth = 0;
        if (endOffset > startOffset) {
            textSizeWidth = measureScaled(measureType, textSizeScale);
        }
        float paddingLeftWidth = measureScaled(measureType, getScaledPadding());
        float paddingRightWidth = measureScaled(measureType, paddingRightDp);
        float indentWidth = measureScaled(measureType, indentScale);
        float spaceBeforeWidth = measureScaled(measureType, spaceBeforeScale);
        float[] ret = {textSizeWidth + paddingLeftWidth + paddingRightWidth + indentWidth + spaceBeforeWidth, 0};
        return ret;
    }

    /**
     * A -2 scale is replaced by twice textSizeScale and stored, so later calls return the resolved
     * value.
     */
    private float getScaledPadding() {
        if (scale == -2f) {
            scale = textSizeScale * 2f;
        }
        return scale;
    }

    public String updateContentWidth() {
        return textStart >= textEnd ? null : text.substring(textStart, textEnd);
    }

    public Typeface updateAlignBounds() {
        return typeface == null ? Typeface.DEFAULT : typeface;
    }
}
