/*
 * One block of laid-out text: its paragraphs, the pages cut from them, the segment it came from
 * and the titles shown in the page header. The constructor links each paragraph back to this block
 * with its index, which DrawUtils.drawLine reads to choose between the book name and the chapter
 * name. Pages are appended with addPage, and the navigation methods rely on that list order
 * through indexOf. computeTitles must run for the shown titles to be non-null.
 */
package com.hw.sixread.reading.view;

import com.hw.sixread.reading.data.BookSegment;
import com.hw.sixread.reading.view.layout.Paragraph;
import com.hw.sixread.reading.view.page.TextPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TextBlock {
    private List<TextPage> pages = new ArrayList<TextPage>();
    /**
     * May stay null, in which case getParagraphById returns null for every id.
     */
    private HashMap<String, Paragraph> paragraphMap = null;
    public BookSegment segment = null;
    private List<Paragraph> paragraphs = new ArrayList<Paragraph>();
    private String subtitle = "";
    private String chapterName = "";
    private String bookName = "";

    private boolean ready = true;
    private String chapterNameShown = null;
    private String bookNameShown = null;

    public TextBlock(List<Paragraph> paragraphs, HashMap<String, Paragraph> paragraphMap) {
        // A null list keeps the empty default list and leaves the map null.
        if (paragraphs != null) {
            this.paragraphs = paragraphs;
            int size = paragraphs.size();
            for (int i = 0; i < size; i++) {
                Paragraph p = paragraphs.get(i);
                p.setBlockIndex(this, i);
            }
            this.paragraphMap = paragraphMap;
        }
    }

    public void addPage(TextPage page) {
        pages.add(page);
    }

    public int getPageCount() {
        return pages.size();
    }

    public TextPage getPage(int i) {
        // Only an empty list is guarded; an index outside a non-empty list throws
        // IndexOutOfBoundsException.
        return (pages.size() == 0 ? null : (TextPage) pages.get(i));
    }

    public void clearPages() {
        pages.clear();
    }

    public TextPage getLastPage() {
        int cnt = pages.size();
        return cnt > 0 ? (TextPage) pages.get(cnt - 1) : null;
    }

    public boolean isFirstPage(TextPage page) {
        int cnt = pages.size();

        if (cnt >= 0) {
            // A page not in this block gives -1, so the result is false.
            int i = pages.indexOf(page);
            return i == 0;
        } else
            return false;
    }

    public boolean isLastPage(TextPage page) {
        int cnt = pages.size();

        if (cnt >= 0) {
            // On an empty list, any page gives -1 == -1, so this returns true.
            int i = pages.indexOf(page);
            return i == cnt - 1;
        } else
            return false;
    }

    public TextPage getPrevPage(TextPage page) {
        // Both a page not in the block (-1) and the first page give null.
        int i = pages.indexOf(page);
        if (i > 0)
            return pages.get(i - 1);
        else
            return null;
    }

    public TextPage getNextPage(TextPage page) {
        int i = pages.indexOf(page);
        int cnt = pages.size();

        // A page not in the block gives -1; with three pages, -1 < 2 holds, so the first page is
        // returned.
        if (i < cnt - 1)
            return pages.get(i + 1);
        else
            return null;
    }

    public int indexOfPage(TextPage page) {
        return pages.indexOf(page);
    }

    public TextPage findPageAt(int charIndex) {
        // Scans pages in list order; the first page containing the index wins, and null is
        // returned when none does.
        for (TextPage page : pages) {
            if (page.containsWordIndex(charIndex)) {
                return page;
            }
        }
        return null;
    }

    public Paragraph getParagraphById(String id) {
        return paragraphMap == null ? null : paragraphMap.get(id);
    }

    public boolean isNextChapter(TextBlock block) {
        boolean result = false;
        BookSegment nSegment = block.segment;
        // Both this block and the given block need a non-null segment.
        if (this.segment.getNext_chapter_id() == nSegment.getChapterId()) {
            result = true;
        }
        return result;
    }

    public boolean isPrevChapter(TextBlock block) {
        boolean result = false;
        BookSegment pSegment = block.segment;
        if (this.segment.getPrev_chapter_id() == pSegment.getChapterId()) {
            result = true;
        }
        return result;
    }

    public void setChapterName(String mChapterName) {
        this.chapterName = mChapterName;
    }

    public static boolean isBreakChar(char tmp) {
        // True for exactly these four character codes and false for every other char.
        if (tmp == 0xa7 || tmp == 0xa || tmp == 0xd || tmp == 0x9)
            return true;
        return false;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean isc) {
        this.ready = isc;

    }

    public int getParagraphCount() {
        return paragraphs == null ? 0 : paragraphs.size();
    }

    public Paragraph getParagraph(int index) {
        // Negative or out-of-range indexes return null instead of throwing.
        return paragraphs != null && index >= 0 && index < paragraphs.size() ? paragraphs.get(index) : null;
    }

    public List<Paragraph> getParagraphs() {
        return paragraphs;
    }

    public void setBookName(String mBookName) {
        // Stored wrapped in 《 》 marks, which count toward the length limit in computeTitles.
        this.bookName = "《" + mBookName + "》";
    }

    public void computeTitles() {
        // The shown titles are snapshots, so later name changes or a new measure show up only
        // after another computeTitles call.
        chapterNameShown = PageMeasurer.getInstance().ellipsizeTitle(chapterName);
        bookNameShown = PageMeasurer.getInstance().ellipsizeTitle(bookName);
    }

    public String getBookNameShown() {
        return bookNameShown;
    }

    public String getChapterNameShown() {
        return chapterNameShown;
    }
}
