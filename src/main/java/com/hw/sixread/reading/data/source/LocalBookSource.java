/*
 * Book source for local files that treats chapters as whole units. Continuity is judged only by
 * consecutive chapter ids, the first chapter is id 1, and no book or chapter end is reported. Text
 * comes from a TextRangeProvider, always asked with 0 as its second argument.
 */
package com.hw.sixread.reading.data.source;

import com.hw.sixread.reading.data.BookSegment;
import com.hw.sixread.reading.data.TextRangeProvider;

public class LocalBookSource extends BookSource {

    private TextRangeProvider chapterReader;

    public LocalBookSource(){
        // A null path makes the base constructor skip creating a directory.
        this(0, -1, null);
    }

    public LocalBookSource(int bookId, int bookType, String filePath) {
        super(bookId, bookType, filePath);

    }

    @Override
    public boolean isBookEnd(BookSegment segment) {
        return false;
    }

    @Override
    public boolean isFirstChapter(BookSegment segment) {
        return segment != null && segment.getChapterId() == 1;
    }

    @Override
    public boolean isContinuous(BookSegment s1, BookSegment s2) {
        // Book id and segment ids are not checked; chapter 4 followed by chapter 5 counts as
        // continuous at any segment.
        if (s1 == null || s2 == null) return false;
        return isNextChapter(s1.getChapterId(), s2.getChapterId());
    }

    private boolean isNextChapter(int chapterId, int nextChapterId) {
        return chapterId + 1 == nextChapterId;
    }


    @Override
    public boolean isChapterEnd(BookSegment segment) {
        if (segment == null) return false;
        return false;
    }

    @Override
    public String getText(int chapterId, int chapterType) {
        // chapterType is not passed on; the provider always receives 0.
        return chapterReader.getText(chapterId, 0);
    }
}
