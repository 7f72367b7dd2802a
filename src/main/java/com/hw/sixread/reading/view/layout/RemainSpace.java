/*
 * Keeps the free rectangles that later lines can still be placed into, in a list used like a
 * stack: each search starts from the last entry and removes every entry too small for the request,
 * unlinking it from its paragraph, before trying the next. Lines take up a space by moving its top
 * down, and a type 1 space is used up whole. Searches may also narrow or grow the rectangle they
 * return, so callers get a space already shaped for the line.
 */
package com.hw.sixread.reading.view.layout;

import android.graphics.RectF;

import java.util.List;

/**
 * 段落之间可使用空余空间
 */
public class RemainSpace {
    public RectF rect;
    /**
     * Type 1 is used up whole by advanceTop; any other type loses only the distance given.
     */
    public int    type;
    public Paragraph paragraph;

    public RemainSpace(Paragraph paragraph, int type, float left, float top, float right, float bottom) {
        this.paragraph = paragraph;
        rect = new RectF(left, top, right, bottom);
        this.type = type;
    }

    /**
     * For example, a 40px-high type 1 space is empty after any call, while another type advanced
     * by 15 keeps 25px.
     */
    public void advanceTop(float distance) {
        if (type == 1) {
            rect.top = rect.bottom;
        } else {
            rect.top += distance;
        }
    }

    public boolean hasHeight(float height) {
        return rect.height() >= height;
    }

    public boolean hasSpace(float height, float width) {
        return rect.height() >= height && rect.width() >= width;
    }

    public boolean isEmpty() {
        return rect.height() <= 0 || rect.width() <= 0;
    }

    @Override
    public String toString() {
        String s = "remainSpace:";
        s += "type(" + type + "), " + rect.toString();
        return s + "\n";
    }

    /**
     * Returns null when the list is null or empty; the list's end is where every search starts.
     */
    public static RemainSpace peekLast(List<RemainSpace> spaces) {
        RemainSpace rs = null;
        if (spaces != null && spaces.size() != 0) {
            rs = spaces.get(spaces.size() - 1);
        }
        return rs;
    }

    /**
     * Removes short spaces from the end until the last one is at least height tall; a null result
     * means every entry has been removed.
     */
    public static RemainSpace findByHeight(List<RemainSpace> spaces, float height) {
        RemainSpace rs = peekLast(spaces);
        boolean hasFound = false;
        while(rs != null && !hasFound) {
            if (rs.hasHeight(height)) {
                hasFound = true;
                break;
            } else {
                removeSpace(spaces, rs);
            }
            rs = peekLast(spaces);
        }
        if (!hasFound) {
            rs = null;
        }
        return rs;
    }

    /**
     * With both bounds -1 the search goes by size. Otherwise it wants a space tall enough whose
     * horizontal range overlaps the bounds, with -1 meaning that side takes the space's own edge,
     * and narrows the found rectangle to that overlap.
     */
    public static RemainSpace findForLine(List<RemainSpace> spaces, float alignLeft, float alignRight,
                                          float width, float height, boolean isFirstLine) {
        RemainSpace rs;
        if (alignLeft == -1 && alignRight == -1) {
            rs = findAvailable(spaces, width, height, isFirstLine);
        } else {
            boolean hasFound = false;
            rs = findByHeight(spaces, height);
            while (rs != null && !hasFound) {
                float rsLeft = rs.rect.left;
                float rsRight = rs.rect.right;
                float tempAlignLeft = alignLeft;
                float tempAlignRight = alignRight;
                if (tempAlignLeft == -1) tempAlignLeft = rsLeft;
                if (tempAlignRight == -1) tempAlignRight = rsRight;
                // Bounds 100..300 against a space 250..500 overlap, so the space is narrowed to
                // 250..300; bounds 100..200 do not overlap it, and that space is removed.
                if (tempAlignRight > rsLeft && tempAlignLeft < rsRight) {
                    if (tempAlignLeft > rsLeft) {
                        rs.rect.left = tempAlignLeft;
                    }
                    if (tempAlignRight < rsRight) {
                        rs.rect.right = tempAlignRight;
                    }
                    hasFound = true;
                } else {
                    removeSpace(spaces, rs);
                    rs = findByHeight(spaces, height);
                }
            }
            if (!hasFound) {
                rs = null;
            }
        }
        return rs;
    }

    public static RemainSpace findAvailable(List<RemainSpace> spaces, float width, float height, boolean isFirstLine) {
        RemainSpace rs = peekLast(spaces);
        boolean hasFound = false;
        while (rs != null && !hasFound) {
            float rsH = rs.rect.height();
            float rsW = rs.rect.width();
            // A line that is not a paragraph's first may take a space that is wide enough but too
            // short: the space grows downward by the shortfall, e.g. rsH 20 and height 30 add 10
            // to its bottom.
            if (!isFirstLine && rsH > 0 && rsH <= height && rsW >= width) {
                float expandH = height - rsH;
                // When rsH equals height, nothing is added, so that space keeps its height.
                offsetSpaces(spaces, rs, 0, 0, 0, expandH);
                hasFound = true;
            } else if (rs.hasSpace(height, width)) {
                hasFound = true;
            } else {
                removeSpace(spaces, rs);
                rs = peekLast(spaces);
            }
        }
        if (!hasFound) {
            rs = null;
        }
        return rs;
    }

    public static RemainSpace findBySize(List<RemainSpace> spaces, float width, float height) {
        boolean hasFound = false;
        RemainSpace rs = peekLast(spaces);
        while (rs != null && !hasFound) {
            if (rs.hasSpace(height, width)) {
                hasFound = true;
                break;
            } else {
                removeSpace(spaces, rs);
            }
            rs = peekLast(spaces);
        }
        if (!hasFound) {
            rs = null;
        }
        return rs;
    }

    /**
     * Acts only on a non-empty list; removal goes by equals, so an rs that is not in the list
     * still loses its paragraph link.
     */
    public static void removeSpace(List<RemainSpace> spaces, RemainSpace rs) {
        if (spaces != null && spaces.size() != 0) {
            if (rs.paragraph != null) {
                rs.paragraph.lastSpace = null;
                rs.paragraph = null;
            }
            spaces.remove(rs);
        }
    }

    /**
     * The layout uses this as the lowest y at which a first line may start when it has no space.
     */
    public static float getFirstBottom(List<RemainSpace> spaces) {
        float maxY = 0;
        if (spaces != null && spaces.size() > 0) {
            RemainSpace rs = spaces.get(0);
            maxY = rs.rect.bottom;
        }
        return maxY;
    }

    private void offsetRect(float dl, float dt, float dr, float db) {
        rect.left += dl;
        rect.top += dt;
        rect.right += dr;
        rect.bottom += db;
    }

    /**
     * 改变剩余空间的位置
     */
    public static void offsetSpaces(List<RemainSpace> spaces, RemainSpace rs,
                                     float dl, float dt, float dr, float db) {
        // Every entry except the last has its top advanced by db. When rs is the last entry, as in
        // findAvailable, the spaces before it move down with it, and type 1 ones are used up.
        rs.offsetRect(dl, dt, dr, db);
        int size = spaces.size();
        for (int i = 0; i < size - 1; i++) {
            spaces.get(i).advanceTop(db);
        }
    }
}
