/*
 * Lays out a container paragraph whose children are measured as a small nested page and then moved
 * inside one box, the head line. onLayout builds a fresh head line over the whole offset range,
 * starts it below the previous paragraph and any reserved space, and fixes its width. It then lays
 * the children out in their own new space list, sizes the box from their content and the screen,
 * and places it by align mode. A floating box can reserve the space beside it, and every child
 * line is then shifted into the box. getLastLine returns the head line, so neighbours treat the
 * block as one line.
 */
package com.hw.sixread.reading.view.layout;

import com.hw.sixread.reading.data.Line;
import com.hw.sixread.reading.view.PageMeasurer;
import com.hw.sixread.reading.view.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class BlockParagraph extends Paragraph {
    protected List<Paragraph> children;
    protected int gravity; // bottom/center
    /**
     * -1 selects the full screen width in computeHeadWidth; any other value is scaled with measure
     * type 2 (the smaller screen side).
     */
    private float fixedWidth;
    /**
     * -1 makes the box at least screen height and subtracts the title bottom in gravityOffset; any
     * other value sets the minimum height to screen width times this ratio and allows float space
     * to be reserved.
     */
    private float fixedHeightRatio;

    protected BlockParagraph() {
        super(null, 0, 0);
    }

    @Override
    public void setBlockIndex(TextBlock block, int indexInBlock) {
        super.setBlockIndex(block, indexInBlock);
        // Each child is registered with the same block at index 0, so block lookups such as
        // updateAlignBounds work inside the children.
        for (Paragraph ap : children)
            ap.setBlockIndex(block, 0);
    }

    @Override
    protected void onLayout() {
        // A new head line is built on every layout; measure() has already cleared lines, so it
        // becomes the only entry.
        headLine = new Line();
        headLine.lines = new ArrayList<>();
        headLine.paragraph = this;
        headLine.indexInParagraph = 0;
        headLine.start = startOffset;
        headLine.end = endOffset;

        // The start y comes from this paragraph's outer space list and the previous paragraph, not
        // from the children.
        headLine.y = computeStartY();
        lines.add(headLine);

        computeHeadWidth();

        // The children share a new space list, start at this block's pageStartY, and have their
        // content width capped at the head width.
        List<RemainSpace> spaces = layoutParagraphs(children, pageStartY, headLine.lineWidth);

        // The children's own content height is needed both to size the box and to apply gravity.
        float actualContentHeight = maxChildHeight();
        computeHeight(spaces, actualContentHeight);

        // Placement uses the outer spaces again: the bottom of the first space is the lowest y
        // used when no space fits the box.
        float curMaxY = RemainSpace.getFirstBottom(spaces);
        RemainSpace rs = RemainSpace.findBySize(spaces, headLine.lineWidth, headLine.lineHeight);
        placeLine(rs, curMaxY);

        reserveFloatSpace(rs);

        // Children were laid out from the page's horizontal spacing at the top of the box. For
        // example, a head at x 120 with spacing 20 moves them by 100 in x, and by the head's y
        // plus the gravity offset in y.
        PageMeasurer measureContext = PageMeasurer.getInstance();
        float deltaX = headLine.x - measureContext.getPageHorizontalSpacing();
        float deltaY = headLine.y;
        float gravityDeltaY = gravityOffset(actualContentHeight);
        deltaY += gravityDeltaY;
        shiftChildren(deltaX, deltaY);
    }

    // gravity 3: center, 2: bottom
    private float gravityOffset(float actualContentHeight) {
        float deltaY = 0;
        if (headLine.lineHeight > actualContentHeight) {
            if (gravity == 3) {
                deltaY = (headLine.lineHeight - actualContentHeight) / 2;
            }
            else if(gravity == 2) {
                deltaY = headLine.lineHeight - actualContentHeight;
            }
        }
        if(fixedHeightRatio == -1) {
            deltaY -= PageMeasurer.getInstance().getTitleBottom();
        }
        return deltaY;
    }

    /**
     * Moves each child line and its nested lines (one level deep) by the given amounts;
     * adjustLineHeight also calls it with deltaX 0 when a row grows.
     */
    public void shiftChildren(float deltaX, float deltaY) {
        for (Paragraph ap : children) {
            List<Line> lines = ap.lines;
            for(Line line : lines) {
                line.x += deltaX;
                line.y += deltaY;
                if(line.lines == null)
                    continue;
                for(Line l : line.lines) {
                    l.x += deltaX;
                    l.y += deltaY;
                }
            }

        }
    }

    private void computeHeadWidth() {
        PageMeasurer measureContext = PageMeasurer.getInstance();
        // The screen-width case skips both clamps below.
        if (fixedWidth == -1)
            headLine.lineWidth = measureContext.getScreenWidth();
        else {
            // With a 1080x1920 screen and fixedWidth 0.5 this gives 540; a 600-wide child image
            // widens it to 600, and contentWidth 1000 leaves it at 600.
            headLine.lineWidth = measureScaled(2, fixedWidth);
            float maxImageW = maxImageWidth();
            if (headLine.lineWidth < maxImageW)
                headLine.lineWidth = maxImageW;

            // The content-width cap is applied last, so it wins over a wider image.
            if (headLine.lineWidth > contentWidth)
                headLine.lineWidth = contentWidth;
        }
    }

    private float maxImageWidth() {
        float maxWidth = 0;
        for (Paragraph ap : children) {
            // A non-null measurement's element 0 is read as the image width.
            float[] imgMeasurement = ap.getImageMeasurement();
            if (imgMeasurement != null) {
                if (maxWidth < imgMeasurement[0])
                    maxWidth = imgMeasurement[0];
            }
        }
        return maxWidth;
    }

    /**
     * Returns the largest bottom (getTotalY) among the children's last lines, or 0 with no
     * children.
     */
    private float maxChildHeight() {
        float result = 0;
        float measured = 0;
        for (Paragraph ap : children) {
            Line line = ap.getLastLine();
            if (line != null)
                measured = line.getTotalY();
            if (measured > result)
                result = measured;
        }
        return result;
    }

    private void computeHeight(List<RemainSpace> spaces, float actualContentHeight) {
        PageMeasurer measureContext = PageMeasurer.getInstance();
        // Without child spaces the content height is the base; otherwise it is the bottom of the
        // first child space.
        if (spaces.size() == 0) {
            headLine.lineHeight = actualContentHeight;
        } else {
            RemainSpace rs = spaces.get(0);
            headLine.lineHeight = rs.rect.bottom;
        }
        float h;
        // With ratio -1 the minimum is the full screen height, so together with the cap below the
        // box is exactly screen height.
        if (fixedHeightRatio == -1) {
            h = measureContext.getScreenHeight();
        }
        else {
            h = measureContext.getScreenWidth() * fixedHeightRatio;
        }
        // Example: ratio 0.75 on a 1080-wide screen gives 810, so 600 of content still yields an
        // 810-high box; the result never exceeds screen height.
        headLine.lineHeight = Math.max(headLine.lineHeight, h);
        if (headLine.lineHeight > measureContext.getScreenHeight())
            headLine.lineHeight = measureContext.getScreenHeight();
    }

    // alignMode 1: left, 2: right, 3: center
    private void placeLine(RemainSpace rs, float maxY) {
        Line pre = null;
        if (prevParagraph != null)
            pre = prevParagraph.getLastLine();

        // Any other align mode leaves x untouched and y at the value from computeStartY.
        if (alignMode == 1)
            placeLeftAligned(rs, maxY, pre);
        else if (alignMode == 2)
            placeRightAligned(rs, maxY, pre);
        else if (alignMode == 3)
            placeCentered(rs, maxY, pre);
    }

    private void placeRightAligned(RemainSpace rs, float maxY, Line pre) {
        if (rs != null) {
            // The box ends at the space's right edge: a space at left 20 and 1000 wide with a
            // 400-wide box gives x 620. advanceTop then uses up the box height in that space.
            headLine.x = rs.rect.left + rs.rect.width() - headLine.lineWidth;
            headLine.y = rs.rect.top;
            rs.advanceTop(headLine.lineHeight);
        } else {
            float phs = PageMeasurer.getInstance().getPageHorizontalSpacing();
            // Without a fitting space, y drops below both maxY and the previous paragraph's last
            // line; with no previous line it keeps the computeStartY value.
            headLine.x = contentWidth + phs - headLine.lineWidth;
            if (pre != null)
                headLine.y = maxY > pre.getTotalY() ? maxY : pre.getTotalY();
        }
    }

    private void placeCentered(RemainSpace rs, float maxY, Line pre) {
        if (rs != null) {
            headLine.x = rs.rect.left + (rs.rect.width() - headLine.lineWidth) / 2;
            headLine.y = rs.rect.top;
            rs.advanceTop(headLine.lineHeight);
        } else {
            float phs = PageMeasurer.getInstance().getPageHorizontalSpacing();
            // With contentWidth 1000, a 400-wide box and spacing 20, x is 320.
            headLine.x = (contentWidth  - headLine.lineWidth) / 2 + phs;
            if (pre != null)
                headLine.y = maxY > pre.getTotalY() ? maxY : pre.getTotalY();
        }
    }

    private void placeLeftAligned(RemainSpace rs, float maxY, Line pre) {
        if (rs != null) {
            headLine.x = rs.rect.left;
            headLine.y = rs.rect.top;
            rs.advanceTop(headLine.lineHeight);
        } else {
            headLine.x = PageMeasurer.getInstance().getPageHorizontalSpacing();
            if (pre != null)
                headLine.y = maxY > pre.getTotalY() ? maxY : pre.getTotalY();
        }
    }

    private void reserveFloatSpace(RemainSpace rs) {
        // Space is reserved only for a floating, fixed-ratio box aligned left or right: a left box
        // leaves room on its right, and a right box leaves room on its left.
        if (floating && alignMode != 3 && fixedHeightRatio != -1) {
            if (alignMode == 1)
                addRightSpace(rs);
            else if (alignMode == 2)
                addLeftSpace(rs);
        }
    }


    private void addLeftSpace(RemainSpace rs) {
        PageMeasurer measureContext = PageMeasurer.getInstance();
        // The reserved space runs from the box top to its bottom and stops one paragraph spacing
        // short of the box.
        float bottom = headLine.getTotalY();
        float right = headLine.x - measureContext.getParagraphSpacing();
        float top = headLine.y;
        float left;
        if (rs == null)
            left = measureContext.getPageHorizontalSpacing();
        else
            left = rs.rect.left;
        RemainSpace newRs = new RemainSpace(this, 2, left, top, right, bottom);
        // Storing it as lastSpace lets adjustLineHeight advance it if this row is pushed down
        // later.
        this.lastSpace = newRs;
        spaces.add(newRs);
    }

    private void addRightSpace(RemainSpace rs) {
        PageMeasurer measureContext = PageMeasurer.getInstance();
        float bottom = headLine.getTotalY();
        // It starts one paragraph spacing after the box's right edge and ends at the space's right
        // edge, or at the right edge of the content area.
        float left = headLine.x + headLine.lineWidth + measureContext.getParagraphSpacing();
        float right;
        if (rs == null)
            right = contentWidth + measureContext.getPageHorizontalSpacing();
        else
            right = rs.rect.right;
        RemainSpace newRs = new RemainSpace(this, 2, left, headLine.y, right, bottom);
        this.lastSpace = newRs;
        spaces.add(newRs);
    }

    /**
     * Returns the larger of the first space's bottom and the previous paragraph's last-line
     * bottom; on a tie, the previous line's bottom is used.
     */
    private float computeStartY() {
        float curMaxY = RemainSpace.getFirstBottom(spaces);
        Line preLine = null;
        if (prevParagraph != null)
            preLine = prevParagraph.getLastLine();

        if (preLine != null) {
            if (!(curMaxY > preLine.getTotalY()))
                curMaxY = preLine.getTotalY();
        }
        return curMaxY;
    }

    @Override
    protected Line getLastLine() {
        return headLine;
    }

    public List<Paragraph> getChildren() {
        return children;
    }

    @Override
    public boolean isVisible() {
        // A block that has not been laid out yet, or that has no visible child, counts as
        // invisible.
        if (headLine != null) {
            for(Paragraph bp : children) {
                if(bp.isVisible())
                    return true;
            }
        }
        return false;
    }

    public String toString() {
        String s = getClass().getSimpleName() + "\n";
        for (Paragraph ap : children) {
            s += ap.toString();
        }
        return s;
    }
}
