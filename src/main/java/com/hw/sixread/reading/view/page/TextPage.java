/*
 * One laid-out page of lines taken from a TextBlock. Lines are fed in order to addLine, which
 * checks each one against the content area and tracks the page's height, bottom edge and
 * word-index range. drawPage paints the header, every line and a bookmark mark. resumePage borrows
 * a buffer from PageCanvasPool and draws into it, and recyclePage returns that buffer.
 * getPageContent reports the page's start position and text, searching nearby paragraphs when no
 * line on the page carries indexed content.
 */
package com.hw.sixread.reading.view.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.data.BookSegment;
import com.hw.sixread.reading.data.Line;
import com.hw.sixread.reading.data.Phrase;
import com.hw.sixread.reading.data.entity.BookMark;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.view.DrawUtils;
import com.hw.sixread.reading.view.PageBuffer;
import com.hw.sixread.reading.view.PageMeasurer;
import com.hw.sixread.reading.view.ReadingTheme;
import com.hw.sixread.reading.view.TextBlock;
import com.hw.sixread.reading.view.activity.BookReadActivity;
import com.hw.sixread.reading.view.layout.BlockParagraph;
import com.hw.sixread.reading.view.layout.Paragraph;
import com.hw.sixread.reading.view.layout.TextParagraph;
import com.hw.sixread.reading.view.screen.ReadPageView;

import java.util.ArrayList;
import java.util.List;

public class TextPage {

    public int pageIndex;
        public static boolean debugMode = false;
        public static boolean debugEnabled = false;
        public TextBlock block;
        /**
         * -1 means not yet loaded; getCachedLineHeight reads the dimension resource once and keeps
         * it.
         */
        private int cachedLineHeight = -1; // cached height of content font line
        /**
         * y of the first line added; toPageY and toLineY shift by it so that the first line sits
         * just below the title area.
         */
        private float topY = 0;
        /**
         * Half-open range [startWordIndex, endWordIndex) used by containsWordIndex and
         * hasBookmarkIn; both stay -1 until addLine stores a line whose paragraph has a page index
         * other than -1.
         */
        private int startWordIndex = -1;
        private int endWordIndex = -1;

        /**
         * Position in lines of the line that set startWordIndex; -1 sends getPageContent to
         * findFallbackLine.
         */
        private int startLineIndex = -1;

        /**
         * Set to true by addLine when any stored line's paragraph reports isVisible; nothing in
         * this class sets it back to false.
         */
        private boolean endsParagraph = false;

        private Drawable leftMarkDrawable = null;
        private Drawable rightMarkDrawable = null;

        private int pageNumber = -1;

        protected float bottomLimit = -1;
        protected float lineLimit = -1;
        public List<Line> lines = new ArrayList<Line>();

        /**
         * Largest line bottom seen so far, measured from topY and counting line height and bottom
         * padding.
         */
        protected float contentHeight = 0.0f;
        protected float contentBottom = 0.0f; // Bottom of the last line of text, without line height and padding.

        /**
         * Pooled drawing buffer, non-null only between resumePage and recyclePage; the lock on
         * this guards the swaps.
         */
        private PageBuffer pageHandle = null;

        protected boolean isFilled = false;
        protected boolean isComplete = false;
        /**
         * Sum of end minus start over stored lines; getLineCount returns this value.
         */
        protected int charCount = 0;

        private boolean isAvailable = true;

        /**
         * Paragraph spacing read once at construction and reserved below the content area in
         * addLine and getBottomLimit.
         */
        public float configHeight = PageMeasurer.getInstance().getParagraphSpacing();

        public TextPage(TextBlock b) {
            this.block = b;
        }

        /**
         * 标记当前页是否一个段落的结束
         * @return
         */
        public boolean isEndOfParagraph() {
            return this.endsParagraph;
        }

        public void setPageIndex(int idx) {
            this.pageIndex = idx;
            Log.d("========", "HtmlPage.setPageIndex="+idx);
        }

        public TextBlock getBlock() {
            return block;
        }

        public float getTopY() {
            return topY;
        }

        /**
         * 这个页面第一个元素 可以搜索到的 word索引值
         * @return
         */
        public int getStartWordIndex() {
            return startWordIndex;
        }

        public boolean containsWordIndex(int idx) {
            // Example: with a range of 100 to 250, index 100 and index 249 are inside and 250 is
            // not; a page with no indexed line contains nothing.
            return (startWordIndex != -1 && idx >= startWordIndex && idx < endWordIndex);
        }

        /**
         * 取得当前页面所包含的文本
         */
        public Object[] getPageContent() {
            // Returns null when the page has no lines or no line is found; otherwise a two-item
            // array holding the start position (an Integer) and the text.
            Object[] ret = null;
            int size = lines.size();
            if (size != 0) {
                Line line = null;
                boolean hasNoContent = (startLineIndex == -1);
                if (hasNoContent) { // page does not contain any content
                    // find fallback line
                    line = findFallbackLine(line);

                }
                else {
                    line = lines.get(startLineIndex);
                    // Type 7 lines stand for block paragraphs, whose position comes from the first
                    // child line instead.
                    if (line.paragraph.getParagraphType() == 7) { // the first line is actually a block paragraph
                        line = findFirstLine((BlockParagraph) line.paragraph);
                    }
                }
                if (line != null) {
                    ret = new Object[2];
                    Paragraph p = line.paragraph;
                    // Paragraph page index plus the line's offset into it. Example: page index
                    // 500, paragraph start 20 and line start 35 give 515.
                    ret[0] = p.getPageIndex() + line.start - p.getStartOffset();
                    // The fallback case reports only that one borrowed line's text, because the
                    // page itself has none with an index.
                    if (hasNoContent)
                        ret[1] = line.getString();
                    else
                        ret[1] = buildPageText();   // 取当前页面所有Paragraph内容
                }

            }
            return ret;
        }

        /**
         * Joins the text of every stored line whose paragraph has a page index; an empty page
         * gives an empty string.
         */
        private String buildPageText() {
            String ret = null;

            int size = lines.size();
            if (size == 0) {
                ret = "";
            }
            else {
                StringBuilder text = new StringBuilder();
                Paragraph lastP = null;
                for(Line line : lines) {
                    Paragraph p = line.paragraph;
                    if(p.getPageIndex() == -1){
                        continue;
                    }
                    int type = p.getParagraphType();
                    // Add newline to separate two adjacent paragraphs of text
                    if(lastP != null && !lastP.equals(p) && type != 7) {
                        text.append("\n");
                    }
                    if (type == 7 ) {
                        BlockParagraph bp = (BlockParagraph) p;
                        List<Paragraph> hbps = bp.getChildren();
                        // Each child range is cut from the block's own text by the child's offsets
                        // and ends with a newline; children with no page index and type 4 children
                        // are left out.
                        for(Paragraph hbp : hbps) {
                            if(hbp.getPageIndex() != -1  //跳过未分页的段落
                                    && hbp.getParagraphType() != 4 //跳过图片段落
                                    ){
                                text.append(p.getText().substring(hbp.getStartOffset(), hbp.getEndOffset()));
                                text.append("\n");
                            }
                        }
                    }else{
                        text.append(p.getText().substring(line.start, line.end));
                    }
                    lastP = p;
                }
                ret = text.toString();
            }
            return ret;
        }

        /**
         * Searches forward from the paragraph after the last line's paragraph for the first one
         * with a page index and at least one line, taking its first line. Failing that, it
         * searches backward from the first line's paragraph and takes a line from the end. If both
         * fail it returns the line passed in.
         */
        private Line findFallbackLine(Line line) {
            int size = this.lines.size();
            // first moving forward
            Paragraph nxtP = this.lines.get(size - 1).paragraph;
            Paragraph lastP = nxtP;
            boolean hasFound = false;
            while (true) {
                nxtP = lastP.nextParagraph;
                if (nxtP == null) break;
                int conStart = nxtP.getPageIndex();
                if (conStart != -1  // 如果包含 word ==> page
                        && nxtP.getLines().size() > 0) {  // 并且解析成了line
                    hasFound = true;
                    int type = nxtP.getParagraphType();
                    if (type == 7) {
                        // A block paragraph gives its first child line through findFirstLine,
                        // which never returns null.
                        line = findFirstLine((BlockParagraph) nxtP);
                    } else {  // 只取一个段落里面的第一行
                        line = nxtP.getLines().get(0);
                    }
                    break;
                }
                lastP = nxtP;
            }
            if (!hasFound) {
                // then moving backward
                Paragraph frstP = this.lines.get(0).paragraph;
                while (true) {
                    nxtP = frstP.prevParagraph;
                    if (nxtP == null) break;
                    int conStart = nxtP.getPageIndex();
                    if (conStart != -1  // 如果包含 word ==> page
                            && nxtP.getLines().size() > 0) {
                        int type = nxtP.getParagraphType();
                        if (type == 7) {
                            line = findLastLine((BlockParagraph) nxtP);
                        } else {  // 只取一个段落里面的最后一行
                            line = nxtP.getLines().get(nxtP.getLines().size() - 1);
                        }
                        break;
                    }
                    frstP = nxtP;
                }
            }
            return line;
        }

        /**
         * Takes the first line of the first child that has a page index and lines.
         */
        private Line findFirstLine(BlockParagraph p) {
            Line line = null;
            List<Paragraph> aps = p.getChildren();
            for(Paragraph ap : aps) {
                if(ap.getPageIndex() != -1  // 以及解析了 WordSource ==> page
                        && ap.getLines().size() > 0  // 并且解析成了line
                        ){
                    line = ap.getLines().get(0);
                    break;
                }
            }
            // With no such child, a Line is made at the block's start offset so callers still get
            // a position.
            if (line == null) {
                line = new Line();
                line.paragraph = p;
                line.start = p.getStartOffset();
            }
            return line;
        }

        /**
         * Scans children from the first one and stops at the first child with a page index and
         * lines, returning that child's final line; null if no child qualifies.
         */
        private Line findLastLine(BlockParagraph p) {
            Line line = null;

            List<Paragraph> aps = p.getChildren();
            for(Paragraph hbp : aps) {
                if(hbp.getPageIndex() != -1   // 以及解析了 WordSource ==> page
                        && hbp.getLines().size() > 0  // 并且解析成了line
                        ){
                    line = hbp.getLines().get(hbp.getLines().size()-1);
                    break;
                }
            }

            return line;
        }

        public float getBottomLimit() {
            // A complete page ends at the bottom of its text; an incomplete one may use the whole
            // content height minus the paragraph spacing.
            return isComplete ? contentBottom : PageMeasurer.getInstance().getContentHeight() - configHeight;
        }

        public void setComplete(boolean isComplete) {
            this.isComplete = isComplete;
        }

        private boolean isNewlineType(byte type) {
            // True for paragraph types 5 and 10, the two that drawLine does not paint.
            return (type == 5 || type == 10);
        }

        public boolean isPlainTextPage() {
            // Returns false at the first line with a paragraph whose type is not 5 or 10; lines
            // without a paragraph are skipped, and a page with no lines gives true.
            boolean ret = false;
            for (Line line : lines) {
                if (line.paragraph == null)
                    continue;
                Paragraph p = line.paragraph;
                byte type = p.getParagraphType();
                if (type != 7 && isNewlineType(type)) {
                    continue;
                }
                return ret;
            }
            ret = true;
            return ret;
        }

        public boolean addLine(Line line) {
            PageMeasurer mt = PageMeasurer.getInstance();
            boolean isAdd = false;  //当前行是否添加进Page
            if (lines.size() == 0) {
                // Set before the fit test, so a rejected first line still moves topY.
                topY = line.y;
            }
            Paragraph para = line.paragraph;
            int type = para.getParagraphType();
            float lineHeight = line.lineHeight;
            float lineBottomSpace = line.paddingBottom;

            float deltaY = line.y - topY;
            float curLineTotalH = deltaY + lineHeight + lineBottomSpace;

            // A line fits if its bottom is inside the height already used, or if the used height
            // plus its line height stays below the area minus spacing. Example: area 1000 and
            // spacing 20 give 980; used height 950 with a 40 line gives 990, so the line is
            // refused unless it sits within 950.
            if (curLineTotalH <= contentHeight  // 当前行总高度 <= 内容高度
                    || contentHeight + lineHeight < mt.getContentHeight() - this.configHeight) { // 加上当前行后不超出内容区域高度
                lines.add(line);
                charCount += line.end - line.start;
                isAdd = true;
            } else if (type == 4 && lines.size() == 0) {
                lines.add(line);
                charCount += line.end - line.start;
                isAdd = true;
            } else if (type == 7 && lines.size() == 0) {
                lines.add(line);
                charCount += line.end - line.start;
                isAdd = true;
            }
            // contentBottom leaves out the bottom padding, or the line height for type 10.
            // Example: total 300 with padding 8 gives 292; a type 10 line of height 30 gives 270.
            if ( isAdd && curLineTotalH > contentHeight ) {
                contentHeight = curLineTotalH;
                float paddingBottom = line.paddingBottom;
                if ( type == 10 ) {
                    paddingBottom = line.lineHeight;
                }
                contentBottom = contentHeight - paddingBottom;
            }
            if (isAdd) {
                if (para.isVisible()) {
                    this.endsParagraph = true;
                }
                int contentStart = para.getPageIndex();
                int textStart = para.getStartOffset();
                if(contentStart != -1) {
                    // 段落已经解析出 WordSource。contentStart为段落内容的开始下标、textStart为段落在文本内的开始下标
                    // startWordIndex记录的是：第1个行有显示文字的段落 在 最后需要分页的数据内的开始下标
                    if ( startWordIndex == -1 ) {
                        // Maps the line start from text offsets to content indexes. Example:
                        // content start 1000, text start 40 and line start 52 give 1012.
                        startWordIndex = contentStart + (line.start - textStart);
                        // The first indexed line takes the paragraph's line end index; later lines
                        // move the end forward.
                        endWordIndex = para.getLineEndIndex();
                        startLineIndex = lines.size() - 1;
                    } else {
                        if(type == 7) {
                            endWordIndex = para.getLineEndIndex();
                        }else{
                            // Non-block lines end at their own end offset, mapped the same way as
                            // the start.
                            endWordIndex = contentStart + (line.end - textStart);
                        }
                    }
                }
            }
            // When false the line is not stored, and only topY may have changed.
            return isAdd;
        }

        public List<Line> getLines() {
            return lines;
        }

        public boolean isFilled() {
            return isFilled;
        }

        public void setFilled(boolean isFill) {
            this.isFilled = isFill;
        }

        /**
         * 根据TextBlock中line和段落内容绘制Page
         * @param cv
         * @param paint
         */
        public void drawPage(Canvas cv, Paint paint) {
            Log.d("========", "HtmlPage.drawPage");
            DrawUtils.drawPageBackground(cv, paint);
            PageMeasurer mt = PageMeasurer.getInstance();
            // Header text, clock and battery appear only when the chapter name is shown, and
            // drawHeader leaves the paint in body-text settings.
            if(mt.isShowChapterName()) {
                paint.setTextSize(mt.getHeaderFontSize());
                paint.setColor(mt.getTheme().headerColor);
                drawTitle(cv, paint);
                drawHeader(cv, paint, mt);
            }
            boolean need2FindBookmark = false;
            this.bookmarkShown = false;
            // Bookmarks come from the activity's page controller; the per-line search runs only
            // when there is at least one mark item.
            BookMark bookMark = BookReadActivity.getInstance().pageController.getBookMark();
            if(bookMark != null && bookMark.markItems != null && bookMark.markItems.size() > 0){
                need2FindBookmark = true;
            }
            Log.d("========", "HtmlPage.drawPage mLines.size()="+this.lines.size());
            for (int i = 0; i < this.lines.size(); i++) {
                Line line = lines.get(i);
                drawLine(cv, line, paint);
                if (need2FindBookmark && !this.bookmarkShown) {
                    // Checked line by line until one matches, using the page's word range and the
                    // chapter of that line's segment; after a match the later lines skip the
                    // check.
                    this.bookmarkShown = hasBookmarkIn(bookMark, line, this.lines.get(0),this.lines.get(this.lines.size()-1));
                }
            }
            drawBookmark(cv, paint, this.bookmarkShown);
        }

        public void redrawPage() {
            Log.d("========", "HtmlPage.ReDrawPage");
            // Only pages that still hold a buffer are redrawn; a recycled page waits for
            // resumePage.
            if (pageHandle != null) {
                resumePage();
            }
        }

        public void resumePage() {
            Log.d("========", "HtmlPage.ResumePage");
            // Shares the lock with recyclePage so that a buffer is not handed back to the pool
            // while it is being drawn into.
            synchronized (this) {
                if (pageHandle == null) { // page has been recycled
                    pageHandle = PageCanvasPool.getInstance().acquireCanvas();
                }
                // Resets the paint to body-text colour, size and typeface before drawing.
                applyTextPaint(pageHandle.getPaint());
                drawPage(pageHandle.getCanvas(), pageHandle.getPaint());
            }
        }

        public void recyclePage() {
            synchronized (this) {
                if (pageHandle != null) {
                    PageBuffer tmp = pageHandle;
                    pageHandle = null;
                    PageCanvasPool.getInstance().releaseCanvas(tmp);
                }
            }
        }

        public void onRecycle() {
        }

        public void clearLines() {
            // Only the height, the bottom and the lines are reset; topY, the word range,
            // startLineIndex and charCount keep their values.
            contentHeight = 0.0f;
            contentBottom = 0.0f;
            lines.clear();
        }

        protected boolean bookmarkShown;
        protected boolean hasBookmarkIn(BookMark bookMark, Line line, Line startLine, Line endLine) {
            boolean ret = false;
            int bookmarkSize = bookMark.markItems.size();
            BookSegment seg = line.paragraph.getBlock().segment;
            int pid = seg.getChapterId();
            for(int j=0; j<bookmarkSize; j++){
                int key = bookMark.markItems.keyAt(j);
                ReadInfo readInfo = bookMark.markItems.get(key);
                // A bookmark matches when its chapter equals this line's chapter and its start
                // word lies in [startWordIndex, endWordIndex).
                if(pid == readInfo.getChapter_id() && readInfo.getStart_word() >= startWordIndex && readInfo.getStart_word() < endWordIndex){
                    ret = true;
                    break;
                }
            }
            return ret;
        }

        protected void drawBookmark(Canvas cv, Paint mPaint, boolean mHasBookmark) {
            PageMeasurer mt = PageMeasurer.getInstance();
            if(mt.isShowChapterName()) {
                // The mark bitmap is drawn at the bookmark x at the top edge, only when the header
                // is shown and a bookmark was found.
                if (mHasBookmark) {
                    cv.drawBitmap(mt.getTipsBitmap(), mt.getBookmarkX(), 0, mPaint);
                }
            }
        }

        public void markBookmark() {
            // Paints the mark straight onto the current buffer without redrawing the page; does
            // nothing if the page has been recycled.
            if (pageHandle != null) {
                this.bookmarkShown = true;
                drawBookmark(pageHandle.getCanvas(), pageHandle.getPaint(), this.bookmarkShown);
            }
        }

        protected void drawHeader(Canvas cv, Paint mPaint, PageMeasurer mt) {
            mPaint.setTextSize(mt.getHeaderFontSize());
            mPaint.setColor(mt.getTheme().headerColor);
            drawTitle(cv, mPaint);
            // draw clock
            mPaint.setTextSize(mt.getHeaderFontSize());
            mPaint.setColor(mt.getTheme().headerColor);
            // The clock baseline sits 11.3dp below the title offset, and drawTime draws it against
            // the right margin, returning its width.
            float y = mt.getTitleOffset()+(int)PageMeasurer.getInstance().dipToPx((float)11.3);
            int tw = DrawUtils.drawTime(cv, (mt.getScreenWidth() - mt.getPageHorizontalSpacing()), y, mPaint);
            // draw battery
            int bw = (int)PageMeasurer.getInstance().dipToPx(32);
            y += (int)PageMeasurer.getInstance().dipToPx((float) 1.5);
            // The 32dp battery is placed just left of the clock, using the width drawTime
            // returned, and 1.5dp lower.
            DrawUtils.drawBattery(cv, mt.getScreenWidth() - mt.getPageHorizontalSpacing() - tw - bw, y, mPaint);
            // restore paint settings
            applyTextPaint(mPaint);
        }

        /**
         * 绘制标题..
         * @param cv
         * @param paint
         */
        public void drawTitle(Canvas cv, Paint paint) {
            if(lines.size() > 0){
                DrawUtils.drawLine(cv, paint, lines.get(0));
            }
        }

        protected void applyTextPaint(Paint mPaint) {
            mPaint.setColor(PageMeasurer.getInstance().getTheme().textColor);
            mPaint.setTextSize(PageMeasurer.getInstance().getFontSize());
            mPaint.setTypeface(PageMeasurer.getInstance().getContentTypeface());
        }

        /**
         * 按照当前paint样式，将行文字绘制入Canvas。
         * 绘制之前先设置Paint（加粗，字体倾斜，下划线，删除线），绘制之后再恢复。
         * @param cv
         * @param line
         * @param paint
         */
        private void drawLine(Canvas cv, Line line, Paint paint) {
            // Paint changes are made only for this line and undone at the end when chgPaint is
            // set.
            boolean chgPaint = false;
            Paragraph paragraph = line.paragraph;
            if (paragraph.isKeepTogether()) {
                chgPaint = true;
                // Adds bit 0x20 to the paint flags for keep-together paragraphs, without changing
                // the others.
                paint.setFlags(paint.getFlags() | 0x20);
            }
            if (paragraph.isFirstOnPage()) {
                chgPaint = true;
                paint.setTextSkewX(paragraph.getLineHeightScale());
            }
            if (paragraph.getFirstLineIndent() == 1) {
                chgPaint = true;
                paint.setUnderlineText(true);
            } else if (paragraph.getFirstLineIndent() == 2) {
                chgPaint = true;
                paint.setStrikeThruText(true);
            }
            int paraType = paragraph.getParagraphType();
            // Types 4, 7 and 9 draw nothing here, and types 5 and 10 only compute a page y that is
            // then discarded. Type 6 draws a rule, type 8 vertical text, and any other type styled
            // text.
            switch (paraType) {
                case 4:
                    break;
                case 5:
                    toPageY(line.y);
                    break;
                case 10:
                    toPageY(line.y);
                    break;
                case 6:
                    applyParagraphColor(paragraph, paint);
                    float y = toPageY(line.y);
                    // The rule starts half a line height below the line's page y and runs across
                    // the line width.
                    drawRule(cv, line.x, y + (line.lineHeight / 2), line.x + line.lineWidth,
                            paragraph.isKeepTogether(), paint);
                    break;
                case 9:
                    break;

                case 7:
                    BlockParagraph blockParagraph = (BlockParagraph) paragraph;
                    break;
                case 8:
                    drawBlockLine(cv, (TextParagraph)paragraph, line, paint);
                    break;
                default:
                    drawStyledLine(cv, (TextParagraph)paragraph, line, paint);
                    break;
            }
            if (chgPaint) {
                // revert paint to default settings
                paint.setFlags(256);
                paint.setAntiAlias(true);
                paint.setTextSkewX(0);
                paint.setUnderlineText(false);
                paint.setStrikeThruText(false);
            }
        }

        /**
         * 绘制文字内容。
         * @param cv
         * @param p
         * @param line
         * @param paint
         */
        protected void drawStyledLine(Canvas cv, TextParagraph p, Line line, Paint paint) {
            float relativeY = toPageY(line.y);
            // The baseline is the line's page y plus its height, and the text size equals the line
            // height.
            float y = relativeY + line.lineHeight;
            float x = line.x;

            float bgx = x - line.paddingLeft;
            PageMeasurer mt = PageMeasurer.getInstance();
            int bgColorType = p.getImageType();
            ReadingTheme theme = mt.getTheme();
            // 绘制背景
            if (bgColorType != 0) {
                paint.setColor(theme.getColor(bgColorType));
                cv.drawRect(bgx, relativeY - 1, x + line.lineWidth, y + line.paddingBottom, paint);
            }

            // 绘制前景
            if(!p.updateAlignBounds().isBold() && p.title){
                paint.setFakeBoldText(true);
            }else if(!p.updateAlignBounds().isBold()){
                paint.setFakeBoldText(false);
            }
            paint.setTypeface(p.updateAlignBounds());
            paint.setTextSize(line.lineHeight);
            applyParagraphColor(p, paint);
            List<Phrase> phrases = line.phrases;
            // Phrases are drawn left to right, each moving x on by its width plus the line's
            // phrase spacing.
            for (int i = 0; i < phrases.size(); ++i) {
                Phrase phrase = phrases.get(i);
                cv.drawText(line.paragraph.getText(), phrase.start, phrase.end, x, y, paint);
                x += phrase.width;
                x += line.phraseSpace;
            }
        }

        /**
         * 绘制水平线。
         * @param cv
         * @param startX
         * @param startY
         * @param endX
         * @param isBold
         * @param mPaint
         */
        private void drawRule(Canvas cv, float startX, float startY, float endX, boolean isBold, Paint mPaint) {
            int lineHeight = getCachedLineHeight();
            // Thickness comes from the cached dimension and is doubled when isBold is set, which
            // drawLine passes from isKeepTogether.
            if (isBold)
                lineHeight *= 2;
            cv.drawRect(startX, startY, endX, startY + lineHeight, mPaint);
        }

        // 逐字纵向绘制一行文字
        protected void drawBlockLine(Canvas cv, TextParagraph p, Line line, Paint mPaint) {
            // Characters are stacked top to bottom using the line width as the text size. Example:
            // page y 100 with width 30 puts the baselines at 130, 160 and 190.
            float relativeY = toPageY(line.y);
            float textSize = line.lineWidth;
            float x = line.x;
            float y = relativeY + textSize;
            float bgx = x - line.paddingLeft;
            float bgy = relativeY - line.paddingTop;

            PageMeasurer mt = PageMeasurer.getInstance();
            int bgColorType = p.getImageType();
            ReadingTheme theme = mt.getTheme();
            // 绘制背景
            if (bgColorType != 0) {
                mPaint.setColor(theme.getColor(bgColorType));
                cv.drawRect(bgx - 1, bgy, x + textSize, relativeY + line.lineHeight, mPaint);
            }

            mPaint.setTypeface(p.updateAlignBounds());
            mPaint.setTextSize(textSize);
            applyParagraphColor(p, mPaint);
            for (int i = line.start; i < line.end; i++) {
                cv.drawText(line.paragraph.getText(), i, i + 1, x, y, mPaint);
                y += textSize;
            }
        }

        /**
         * 设置文字颜色：由皮肤决定的前景色（字体颜色）
         * @param p
         * @param mPaint
         */
        private void applyParagraphColor(Paragraph p, Paint mPaint) {
            // Colour order: layout type if non-zero, then text colour type if non-zero, otherwise
            // the theme's text colour.
            PageMeasurer mt = PageMeasurer.getInstance();
            int colorType = p.getTextColorType();
            int showColorType = p.getLayoutType();
            ReadingTheme theme = mt.getTheme();
            if (showColorType != 0) {
                mPaint.setColor(theme.getColor(showColorType));
            } else {
                if (colorType != 0) {
                    mPaint.setColor(theme.getColor(colorType));
                } else {
                    mPaint.setColor(theme.textColor);
                }
            }
        }

        public float toPageY(float y) {
            PageMeasurer mt = PageMeasurer.getInstance();
            // Example: topY 500 and title bottom 60 map line y 540 to page y 100; toLineY maps it
            // back.
            return y - topY + mt.getTitleBottom();
        }

        /**
         * 翻译 TextPage坐标Y值 到 Line坐标Y值。
         * @param y
         * @return
         */
        public float toLineY(float y) {
            PageMeasurer mt = PageMeasurer.getInstance();
            return topY + y - mt.getTitleBottom();
        }

        private int getCachedLineHeight() {
            if (cachedLineHeight < 0) {
                cachedLineHeight = ReadPageView.getInstance().getResources()
                        .getDimensionPixelSize(R.dimen.readlib_line_heith);
            }
            return cachedLineHeight;
        }

        public Bitmap getBitmap() {
            // Needs a buffer, so it may only be called between resumePage and recyclePage.
            return pageHandle.getBitmap();
        }

        public float getFillRatio() {
            return bottomLimit;
        }

        public int getLineCount() {
            return this.charCount;
        }

        public boolean isAvailable() {
            return this.isAvailable;
        }

        public void setAvailable(boolean isAvaliable) {
            this.isAvailable = isAvaliable;
        }

        @Override
        public String toString() {
            // Debug dump of contentHeight followed by one row per line, with the first line of
            // each paragraph indented two spaces.
            String s = "Page:"+contentHeight;
            s += "\n";
            for (int i=0; i<lines.size(); i++) {
                Line l = lines.get(i);
                if (l.indexInParagraph == 0) s += "  ";
                s += l.getString();
                s += "\n";
            }
            return s;
        }
    }
