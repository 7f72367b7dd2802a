/*
 * Holds one paragraph as an offset range into shared text, together with its measured lines and
 * layout settings; subclasses do the real line building in onLayout. remeasureIfNeeded runs
 * measure and then onLayout only when the font size, content width or typefaces changed. measure
 * caches those metrics, turns the scale fields into sizes and resolves alignment bounds from
 * paragraphs found through the block. Paragraphs are doubly linked, and getLastLine and
 * adjustLineHeight walk backwards along the links to share rows and push earlier boxes down. The
 * static methods give a group of paragraphs one shared RemainSpace list and pack their lines into
 * TextPages that are appended to a TextBlock.
 */
package com.hw.sixread.reading.view.layout;

import android.graphics.Typeface;
import android.util.Log;

import com.hw.sixread.reading.data.Line;
import com.hw.sixread.reading.data.Phrase;
import com.hw.sixread.reading.data.source.CharClassifier;
import com.hw.sixread.reading.view.PageMeasurer;
import com.hw.sixread.reading.view.TextBlock;
import com.hw.sixread.reading.view.page.TextPage;

import java.util.ArrayList;
import java.util.List;

public class Paragraph {
    protected byte paragraphType = 0;
    protected String text = "";
    private int indexInBlock = 0;
    protected int startOffset = 0;
    protected int endOffset = 0;
    public List<Line> lines = new ArrayList<>();

    /**
     * Indexed by offset minus startOffset; a NaN entry means not yet measured and is filled with
     * defaultCharWidth by measureText.
     */
    float[] charWidths = null;
    protected float defaultCharWidth = 0;
    protected float contentWidth = 0;
    protected float paddingWidth = 0;
    protected Typeface titleTypeface = null;
    protected Typeface bodyTypeface = null;
    protected int textColorType;
    protected int imageType;
    protected Line headLine;  // typically empty line contains the box of the paragraph

    protected int alignMode = 1; // left, right, center
    /**
     * With the default of 1, measureScaled makes the scale fields multiples of the font size.
     */
    protected int measureType = 1; // abs, screen, max
    protected float textSizeScale = 1.0f;
    protected float indentScale = 0;
    protected float spaceBeforeScale = 0;
    protected float spaceAfterScale = 0;
    protected float lineScale = 0;

    protected boolean floating = false;
    private boolean keepTogether = false;
    private boolean firstOnPage = false;
    private float lineHeightScale = 0;
    protected int firstLineIndent = 0;

    private int visibleStart;
    private int visibleEnd;
    private int leftIdStart;
    private int leftIdEnd;
    private int rightIdStart;
    private int rightIdEnd;

    public Paragraph prevParagraph;
    public Paragraph nextParagraph;

    /**
     * A space this paragraph reserved beside itself; adjustLineHeight advances it when earlier
     * rows grow.
     */
    public RemainSpace lastSpace;
    /**
     * The list shared by every paragraph laid out in the same pass, assigned by layoutParagraphs
     * or measureAndGenPage.
     */
    protected List<RemainSpace> spaces;
    protected float pageStartY = 0;

    protected float scaledTextSize = 0;
    protected float scaledIndent = 0;
    protected float scaledSpaceBefore = 0;
    protected float scaledSpaceAfter = 0;
    protected float scaledLineSpacing = 0;

    protected float maxWidth = 0;
    /**
     * -1 means no bound; updateAlignBounds fills these from other paragraphs' last lines.
     */
    protected float alignLeftX = -1;
    protected float alignRightX = -1;

    private int defaultLayoutType = 0;
    private int layoutType = 0;

    /**
     * -1 means unassigned; getLineEndIndex then also reports -1.
     */
    protected int pageIndex = -1;
    protected int lineEndIndex = -1;

    private String tag = null;

    public Paragraph(String text, int startOffset, int endOffset) {
        this.text = text;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    protected void measure() {
        // Clearing first lets onLayout, which runs right after, rebuild the lines from scratch.
        lines.clear();
        PageMeasurer measureContext = PageMeasurer.getInstance();

        // The font size is also the fallback width for unmeasured characters and the value
        // needsRemeasure compares.
        defaultCharWidth = measureContext.getFontSize();
        updateContentWidth();

        // needsRemeasure compares these two fields with the same getters, so the pairings must
        // stay in step or every call will ask to remeasure.
        titleTypeface = measureContext.getContentTypeface();
        bodyTypeface = measureContext.getTitleTypeface();

        scaledTextSize = measureScaled(measureType, textSizeScale);
        scaledIndent = measureScaled(measureType, indentScale);
        scaledSpaceBefore = measureScaled(measureType, spaceBeforeScale);
        scaledSpaceAfter = measureScaled(measureType, spaceAfterScale);
        scaledLineSpacing = measureScaled(measureType, lineScale);
        updateAlignBounds();
    }

    private void updateContentWidth() {
        PageMeasurer measureContext = PageMeasurer.getInstance();
        if (maxWidth > 0)
            contentWidth = Math.min(measureContext.getContentWidth(), maxWidth);
        else
            contentWidth = measureContext.getContentWidth();
    }

    /**
     * block must already be set through setBlockIndex. The left bound is the left edge of the
     * left-id paragraph's last line, and the right bound is the right edge of the right-id
     * paragraph's last line.
     */
    private void updateAlignBounds() {
        String id = getLeftId();
        Paragraph ap = block.getParagraphById(id);
        if (ap != null) {
            Line line = ap.getLastLine();
            if (line != null)
                alignLeftX = line.x;
        }

        id = getRightId();
        ap = block.getParagraphById(id);
        if (ap != null) {
            Line line = ap.getLastLine();
            if (line != null)
                alignRightX = line.x + line.lineWidth;
        }

        // A right bound that is set but not right of the left bound clears both; for example, left
        // 300 with right 200 resets both to -1.
        if (alignRightX == -1 || alignRightX > alignLeftX)
            return;
        alignRightX = -1;
        alignLeftX = -1;
    }

    /**
     * Reports true when the font size, content width (narrowed to maxWidth when one is set) or a
     * typeface has changed since the last measure. A fresh paragraph, with width 0 and null
     * typefaces, usually reports true.
     */
    public synchronized boolean needsRemeasure() {
        PageMeasurer measureContext = PageMeasurer.getInstance();
        return defaultCharWidth != measureContext.getFontSize()
                || contentWidth != (maxWidth > 0 ? Math.min(measureContext.getContentWidth(), maxWidth)
                        : measureContext.getContentWidth())
                || bodyTypeface != measureContext.getTitleTypeface()
                || titleTypeface != measureContext.getContentTypeface();
    }

    protected Line getLastLine() {
        // Paragraphs without lines defer backwards along the chain, so an empty paragraph reports
        // the nearest earlier line, or null at the start.
        int linesSize = lines.size();
        if (linesSize > 0)
            return lines.get(linesSize - 1);

        if (prevParagraph != null)
            return prevParagraph.getLastLine();
        return null;
    }

    protected float measureScaled(int measureType, float scale) {
        float result = 0;
        // A zero scale returns 0 without querying the measurer; otherwise, for example, type 1
        // with font size 40 and scale 1.5 gives 60.
        if (scale != 0) {
            float screenWidth = measureByType(measureType);
            result = screenWidth * scale;
        }
        return result;
    }

    // 1: font size, 2: screen, 3: content area
    protected static float measureByType(int measureType) {
        PageMeasurer measureContext = PageMeasurer.getInstance();

        float length = 0;
        float height = 0;

        if (measureType == 1) {
            length = height = measureContext.getFontSize();
        } else if (measureType == 2) {
            length = measureContext.getScreenWidth();
            height = measureContext.getScreenHeight();
        } else if (measureType == 3) {
            length = measureContext.getContentWidth();
            height = measureContext.getContentHeight();
        }

        // The smaller side is used, so a 1080x1920 screen gives 1080 for type 2; an unknown type
        // gives 0.
        if (length > height)
            length = height;
        return length;
    }

    private void setSpaces(List<RemainSpace> spaces) {
        this.spaces = spaces;
    }

    private void setPageStartY(float pageStartY) {
        this.pageStartY = pageStartY;
    }

    // adjust cur line to ensure the bottoms of cur and pre on same line
    protected void adjustLineHeight(Line cur, Line pre) {
        // A line no taller than pre is bottom-aligned with it: pre at y 100, height 40 and cur
        // height 30 put cur at y 110.
        if (cur.lineHeight <= pre.lineHeight) {
            cur.y = pre.y + pre.lineHeight - cur.lineHeight;
        } else {
            Line maxHeightLine = findMaxHeightLine(pre);
            if (cur.lineHeight <= maxHeightLine.lineHeight) {
                cur.y = pre.y + pre.lineHeight - cur.lineHeight;  // no need to adjust y of preceding lines
                return;
            } else {
                cur.y = maxHeightLine.y;
            }

            // Example: pre at y 100, height 40, is the tallest on the row and cur is 60 high, so
            // cur.y becomes 100 and the row bottom grows by 20. Each earlier paragraph on that row
            // then moves down by the same 20.
            float deltaH = cur.y + cur.lineHeight - pre.y - pre.lineHeight;  // increased height
            Paragraph ap = pre.paragraph;
            Line temp;  // temp refers to the last line of a paragraph
            // line.indexInParagraph == 0 means pre.lines are header of paragraph, so
            // need to check whether the paragraphs before it should apply deltaH
            do {
                temp = ap.getLastLine();
                if (temp != null) {
                    temp.y += deltaH;
                }

                // 7: block paragraph
                if (ap.getParagraphType() == 7)
                    ((BlockParagraph) ap).shiftChildren(0, deltaH);

                RemainSpace rs = ap.lastSpace;
                if (rs != null) {
                    rs.advanceTop(deltaH);
                    // A space that has been used up is removed from the shared list so later
                    // paragraphs are not placed into it.
                    if (rs.isEmpty()) { // rs out of date, clear it to settle next paragraph
                        RemainSpace.removeSpace(spaces, rs);
                    }
                }

                ap = ap.prevParagraph;
            } while (ap != null && temp != null && temp.indexInParagraph == 0);
        }
    }

    /**
     * Walks back while the current line is its paragraph's first line and keeps the tallest
     * earlier last line whose bottom exactly equals the starting line's bottom. The first line
     * found with a non-zero index is still compared, but the walk stops there.
     */
    private Line findMaxHeightLine(Line line) {
        float lineTotalY = line.y + line.lineHeight;
        Paragraph ap = line.paragraph;
        Line maxHeightLine = line;
        do {
            if (line.indexInParagraph != 0)
                break;

            ap = ap.prevParagraph;
            if (ap == null)
                break;
            line = ap.getLastLine();  // getLastLine highly depends on line.indexInParagraph

            if (line == null)
                break;

            float curEnd = line.y + line.lineHeight;
            if (curEnd == lineTotalY && line.lineHeight > maxHeightLine.lineHeight) {
                maxHeightLine = line;
            }
        } while (true);
        return maxHeightLine;
    }

    public int getTextColorType() {
        return textColorType;
    }

    public void setTextSizeScale(float textSizeScale) {
        this.textSizeScale = textSizeScale;
    }

    public void setTextColorType(int textColorType) {
        this.textColorType = textColorType;
    }

    public int getImageType() {
        return imageType;
    }

    public String getLeftId() {
        // Ids are substrings of the paragraph text; an empty or inverted range yields null.
        if (leftIdStart >= leftIdEnd)
            return null;
        return text.substring(leftIdStart, leftIdEnd);
    }

    public String getRightId() {
        if (rightIdStart >= rightIdEnd)
            return null;
        return text.substring(rightIdStart, rightIdEnd);
    }

    public void setPrevParagraph(Paragraph preParagraph) {
        this.prevParagraph = preParagraph;
    }

    public void setNextParagraph(Paragraph nextParagraph) {
        this.nextParagraph = nextParagraph;
    }

    public boolean isKeepTogether() {
        return keepTogether;
    }

    public boolean isFirstOnPage() {
        return firstOnPage;
    }

    public float getLineHeightScale() {
        return lineHeightScale;
    }

    public int getFirstLineIndent() {
        return firstLineIndent;
    }

    public boolean isVisible() {
        return visibleStart < visibleEnd;
    }

    // 0 restores the default layout type, 11 also becomes the new default
    public void setLayoutType(int layoutTag) {
        if (layoutTag == 0) {
            layoutType = defaultLayoutType;
        } else if (layoutTag == 11) {
            defaultLayoutType = layoutTag;
            layoutType = defaultLayoutType;
        } else {
            layoutType = layoutTag;
        }
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getLineEndIndex() {
        if (pageIndex == -1)
            return -1;

        // Derived once when unset: page index 120 over offsets 50 to 80 gives 150. The result is
        // cached, so a later setPageIndex does not change it unless setLineEndIndex resets it.
        if (lineEndIndex == -1)
            lineEndIndex = pageIndex + endOffset - startOffset;
        return lineEndIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setLineEndIndex(int lineEndIndex) {
        this.lineEndIndex = lineEndIndex;
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    public static List<RemainSpace> layoutParagraphs(List<Paragraph> paragraphs, float pageStartY, float maxAlignX) {
        // All given paragraphs share this new list, so each one's reserved spaces constrain the
        // next. maxAlignX becomes every paragraph's maxWidth, which narrows its content width and
        // can itself force a remeasure.
        List<RemainSpace> spaces = new ArrayList<RemainSpace>();
        for (Paragraph ap : paragraphs) {
            ap.setSpaces(spaces);
            ap.setPageStartY(pageStartY);
            ap.setMaxWidth(maxAlignX);
            ap.remeasureIfNeeded();
        }
        return spaces;
    }

    /**
     * One space list is shared across all pending paragraphs, and each paragraph's start y is the
     * top of the page current when it is measured.
     */
    public static void measureAndGenPage(TextBlock bufferBlock, List<Paragraph> pendingParagraphs) {
        Log.d("========","measureAndGenPage");
        List<RemainSpace> spaces = new ArrayList<>();
        TextPage page = new TextPage(bufferBlock);
        for (Paragraph pr : pendingParagraphs) {
            Paragraph htmlPara = pr;
            htmlPara.setSpaces(spaces);
            htmlPara.setPageStartY(page.getTopY());
            htmlPara.remeasureIfNeeded();

            // 7: block paragraph, laid out as a single head line
            if (htmlPara.paragraphType == 7) {
                // A block goes on a page as one line; if it does not fit, the page is closed and
                // the block starts a fresh page. The result of the second add is not checked.
                if (!page.addLine(htmlPara.headLine)) {
                    finishPage(bufferBlock, page);
                    page = new TextPage(bufferBlock);
                    page.addLine(htmlPara.headLine);
                }
            } else {
                List<Line> lines = htmlPara.lines;
                for (Line l : lines) {
                    boolean succ = page.addLine(l);
                    page = nextPage(bufferBlock, page, succ, l);
                }
            }
        }
        // The final partial page is flushed only when it holds lines.
        if (page.lines.size() > 0) {
            finishPage(bufferBlock, page);
        }
    }

    private static void finishPage(TextBlock block, TextPage page) {
        // Plain-text pages are not added to the block; other pages are marked complete and
        // numbered by the block's current page count, so added pages get consecutive indices.
        if (page.isPlainTextPage()) {
            return;
        }
        page.setComplete(true);
        page.setFilled(true);
        page.setPageIndex(block.getPageCount());
        block.addPage(page);
    }


    private static TextPage nextPage(TextBlock block, TextPage page, boolean succ, Line l) {
        // The line that failed to fit becomes the first line of the new page.
        if (!succ) {
            finishPage(block, page);
            page = new TextPage(block);
            page.addLine(l);
        }
        return page;
    }

    public static void linkParagraphs(Paragraph preParagraph, Paragraph nextParagraph) {
        if (preParagraph != null)
            preParagraph.setNextParagraph(nextParagraph);
        if (nextParagraph != null)
            nextParagraph.setPrevParagraph(preParagraph);
    }

    /**
     * Overrides return an array whose element 0 is an image width, which BlockParagraph uses to
     * widen its box.
     */
    protected float[] getImageMeasurement() {
        return null;
    }

    /**
     * Measuring must come before onLayout, because layout relies on the cleared lines and on
     * freshly scaled sizes.
     */
    public synchronized void remeasureIfNeeded() {
        if (needsRemeasure()) {
            measure();
            onLayout();
        }
    }

    protected void onLayout() {
    }

    protected void splitPhrases(List<Line> lines, Line line) {
        // Already-split lines are left alone, so repeated calls are cheap.
        if (line.phrases != null)
            return;
        line.phrases = new ArrayList<Phrase>();

        float usedLength = 0;
        // Every line except the paragraph's last is split into phrases for justification; the last
        // line keeps one phrase of its natural width.
        if (line.indexInParagraph != lines.size() - 1) {  // skip last line
            char ch1 = 0;
            for (int j = line.start; j < line.end; ) {
                // skip spaces
                do {
                    ch1 = text.charAt(j);
                    if (CharClassifier.isSpace(ch1))
                        j++;
                    else
                        break;
                } while (j < line.end);
                if (j >= line.end) {
                    break;
                }
                Phrase phrase = new Phrase();
                phrase.start = j++;
                byte type1 = CharClassifier.getCharType(ch1);

                // A phrase ends at an ASCII space or at a change of character type. An opening
                // bracket, dash or quote still joins what follows, and closing punctuation, a dash
                // or a quote joins what precedes. Two adjacent type-0 characters split unless one
                // of those cases holds.
                for (; j < line.end; j++) {
                    char ch2 = text.charAt(j);
                    if (ch2 == ' ')
                        break;

                    byte type2 = CharClassifier.getCharType(ch2);
                    if (type1 != type2) {
                        boolean isbreak = true;
                        if (type1 == 0 && (CharClassifier.isOpenBracket(ch1) || CharClassifier.isDashOrQuote(ch1)))
                            isbreak = false;
                        else if (type2 == 0 && (CharClassifier.isClosePunctuation(ch2) || CharClassifier.isDashOrQuote(ch2)))
                            isbreak = false;
                        if (isbreak) {
                            break;
                        }
                    } else if (type1 == 0 && !CharClassifier.isOpenBracket(ch1) && !CharClassifier.isClosePunctuation(ch2) && !CharClassifier.isDashOrQuote(ch1))
                        break;
                    ch1 = ch2;
                    type1 = type2;
                }
                phrase.end = j;
                phrase.width = measureRange(phrase.start, phrase.end);
                usedLength += phrase.width;
                line.phrases.add(phrase);
            }
            // The leftover width is spread evenly between phrases: a 500-wide line with 4 phrases
            // totalling 440 gets gaps of 20. A single phrase gets no gap.
            if (line.phrases.size() > 1) {
                line.phraseSpace = (line.lineWidth - usedLength) / (line.phrases.size() - 1);
            }
        } else {
            Phrase phrase = new Phrase();
            phrase.start = line.start;
            phrase.end = line.end;
            phrase.width = line.lineActualWidth;
            line.phrases.add(phrase);
        }
    }

    protected float[] measureText(String text, int start, int end, float remainWidth) {
        float[] ret = new float[2];

        int txtCount = 0;
        float txtLen = 0;
        float actualLen = 0;

        // Offsets are absolute, so they are converted to charWidths indices by subtracting
        // startOffset.
        for (int i = start - startOffset, n = end - startOffset; i < n; i++) {
            // unmeasured characters fall back to the default width
            if (Float.compare(charWidths[i], (float)Float.NaN) == 0) {
                charWidths[i] = defaultCharWidth;
            }
            txtLen += charWidths[i];

            // Stops at the first character that would overflow: widths 10, 10, 10 with 25
            // remaining return [20, 2].
            if ((txtLen) > remainWidth) {
                break;
            }
            actualLen = txtLen;
            txtCount++;
        }
        ret[0] = actualLen;  // actual length of txtCount characters
        ret[1] = txtCount;
        return ret;
    }

    /**
     * Returns the first non-space index at or after index, or endOffset when spaces run to the
     * end; index must be inside the text when called.
     */
    protected int skipSpaces(int index) {
        for (; ; ) {
            char ch0 = text.charAt(index);
            if (CharClassifier.isSpace(ch0)) {
                index++;
                if (index >= endOffset)
                    break;
            } else
                break;
        }
        return index;
    }

    // moves the break back by up to 3 characters so a run of the same character type is not split
    protected int adjustBreak(int startIndex, int index) {
        // index is relative to startIndex; a break at or past the paragraph end is returned
        // unchanged.
        if (startIndex + index >= endOffset)
            return index;

        char curChar;
        boolean isbreak;
        byte type1, type2;
        int newIndex = index;
        curChar = text.charAt(startIndex + newIndex);
        type1 = CharClassifier.getCharType(curChar);
        isbreak = false;

        while (true) {
            if (newIndex <= 0)
                break;
            if (index - newIndex >= 3)
                break;

            // A break character that is not a letter, digit or punctuation ends the search at
            // once.
            if (!CharClassifier.isLetter(curChar)) {
                if (!CharClassifier.isDigit(curChar)) {
                    if (!CharClassifier.isPunctuation(curChar)) {
                        isbreak = true;
                        break;
                    }
                }
            }
            newIndex--;
            curChar = text.charAt(startIndex + newIndex);
            type2 = CharClassifier.getCharType(curChar);
            // Example: break at 10, characters 9 and 8 of the same type as 10 and character 7 of
            // another type gives 8, provided all are letters, digits or punctuation. A run longer
            // than 3, or one reaching 0, keeps the original index.
            if (type2 != type1) {
                newIndex++;
                isbreak = true;
                break;
            }
        }
        if (isbreak)
            return newIndex;
        else
            return index;
    }

    protected float measureRange(int start, int end) {
        float txtLen = 0;
        // Sums the cached widths directly, without the NaN fallback used by measureText.
        for (int i = start - startOffset, n = end - startOffset; i < n; i++) {
            txtLen += charWidths[i];
        }
        return txtLen;
    }

    public String toString() {
        String s = getClass().getSimpleName() + "\n";
        s += "str:\n";
        // Line offsets are absolute positions in the shared text, like the paragraph's own range.
        s += text.substring(startOffset, endOffset);
        s += "\nlines:\n";
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            s += text.substring(line.start, line.end);
            s += "\n";
        }
        return s;
    }

    public List<Line> getLines() {
        return lines;
    }

    public String getText() {
        return text;
    }

    public int getIndexInBlock() {
        return indexInBlock;
    }

    public TextBlock getBlock() {
        return block;
    }

    public void setBlockIndex(TextBlock block, int indexInBlock) {
        // The block is needed later by updateAlignBounds during measure.
        this.block = block;
        this.indexInBlock = indexInBlock;
    }

    public byte getParagraphType() {
        return paragraphType;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    protected TextBlock block = null;
}
