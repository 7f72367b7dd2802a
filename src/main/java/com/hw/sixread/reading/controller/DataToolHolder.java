package com.hw.sixread.reading.controller;

import com.hw.sixread.reading.data.DataTool;
import com.hw.sixread.reading.data.Line;
import com.hw.sixread.reading.view.page.TextPage;

/**
 * Lazily created singleton without synchronization; meant to be called from one thread.
 */
public class DataToolHolder extends ReadPosition{

    private static DataToolHolder instance;
    public static DataToolHolder getInstance(){
        if(instance==null) instance=new DataToolHolder();
        return instance;
    }

    public DataTool getDataTool() {
        return dataTool;
    }

    /**
     * Book of the page last shown; DataTool only takes segments of this book.
     */
    public int bookId;

    /**
     * Records where the page just shown starts: its book, paragraph, line and first word, and how
     * far the page is filled. A missing page (nothing laid out yet) leaves the last position.
     */
    public static void updateReadPosition(TextPage page) {
        if (page == null || page.getLines().size() == 0) {
            return;
        }
        DataToolHolder holder = getInstance();
        Line line = page.getLines().get(0);
        holder.bookId = line.paragraph.getBlock().segment.getBookId();
        holder.anchorIndex = page.pageIndex;
        holder.paragraphIndex = line.paragraph.getIndexInBlock();
        holder.lineIndex = line.indexInParagraph;
        holder.charIndex = page.getStartWordIndex();
        holder.ratio = page.getFillRatio();
    }

}
