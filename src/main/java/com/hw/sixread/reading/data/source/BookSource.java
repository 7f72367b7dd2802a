/*
 * Base for sources that supply chapter text for one book, identified by id, type and file path.
 * Constructing one with a path creates that book's directory under the storage root when it is
 * absent. isContinuous decides whether one segment directly follows another, relying on the
 * subclass's isChapterEnd at chapter boundaries.
 */
package com.hw.sixread.reading.data.source;

import com.hw.sixread.reading.config.AppStorage;
import com.hw.sixread.reading.data.BookSegment;

import java.io.File;

public abstract class BookSource {

    public int bookId;
    public int bookType;
    public String filePath;
    /**
     * Computed once when the class loads, from the storage path at that moment.
     */
    protected static final String BOOK_ROOT_DIR = AppStorage.getStoragePath() + "/books";


    public BookSource(int bookId, int bookType, String filePath) {
        this.bookId = bookId;
        this.bookType = bookType;
        this.filePath = filePath;

        //确保书籍根目录
        if(filePath != null){
            File dir = new File(getBookDir(bookId, filePath));
            if(!dir.exists() || !dir.isDirectory()){
                if(!dir.mkdirs()){
                    //创建失败
                }
            }
        }
    }

    /**
     * 获取章节文本
     */
    public abstract String getText(int chapterId, int chapterType);

    /**
     * 是否是全书尾
     */
    public boolean isBookEnd(BookSegment segment){
        return false;
    }

    /**
     * 是否为章节尾
     */
    public abstract boolean isChapterEnd(BookSegment segment);

    public boolean isFirstChapter(BookSegment segment){
        return false;
    }

    /**
     * Derives the directory from the file name without its extension plus the book id. For
     * /sdcard/novel.txt and id 7 it returns BOOK_ROOT_DIR/novel_7/. The name must contain a dot,
     * otherwise substring(0, -1) throws.
     */
    public static String getBookDir(int bookId, String filePath){
        if(filePath == null) return null;

        String tmp = new File(filePath).getName();
        return BOOK_ROOT_DIR + File.separator + tmp.substring(0, tmp.lastIndexOf('.')) + "_" + bookId + File.separator;
    }


    /**
     * s2 是否为 s1 的后续段落
     */
    public boolean isContinuous(BookSegment s1, BookSegment s2){
        // Both segments must belong to this source's book.
        if(s1 == null || s2 == null) return false;
        if(s1.getBookId() != bookId || s2.getBookId() != bookId)
            return false;

        // Next segment in the same chapter, e.g. chapter 3 segment 2 followed by chapter 3 segment
        // 3.
        if(s1.getChapterId() == s2.getChapterId() &&
                s1.getSegmentId() + 1 == s2.getSegmentId())
            return true;

        // Crossing a chapter counts only when s2 opens the next chapter at segment 0 and s1 is
        // that chapter's last segment.
        if(s2.getSegmentId() == 0 &&
                s1.getChapterId() + 1 == s2.getChapterId() &&
                isChapterEnd(s1))
            return true;

        return false;
    }
}
