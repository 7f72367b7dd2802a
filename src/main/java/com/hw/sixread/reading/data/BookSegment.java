/*
 * Represents one displayable piece of a chapter. It holds locating data (book, chapter and segment
 * ids, chapter index, names and an offset in the chapter), a type code with an untyped payload in
 * m_data, and layout data (line text, neighbouring chapter ids and m_showStart). It also keeps the
 * bookmarks that fall in it. The ids and offsets start at -1 until they are set. isImage and
 * isText sort the four type codes into two groups.
 */
package com.hw.sixread.reading.data;

import com.hw.sixread.comment.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @todo 显示的段
 */
public class BookSegment extends BaseEntity {
	/**************************定位***********************************/
	// 以下是缓存定位
	// 书籍id
	private int m_bookId = -1;
	// 章节id
	private int m_chapterId = -1;
	// 段id
	private int m_segmentId = -1;
	// 章节下标
	private int m_chapterIndex = 0;
	// 书名
	public String m_bookName = null;
	// 章节名
	public String m_chapterName = null;
	// 某章节内偏移
	public int m_charIndexInChapter = -1;
	// 索引
	private int index;
	/**************************定位***********************************/

	/**************************接口数据***********************************/
	// 类型
	public int m_type;
	// 内容
	public Object m_data;
	/**************************接口数据***********************************/

	/**************************排版数据***********************************/
	//一行数据
	private String lineText;
	//下一章id
	private int next_chapter_id;
	//前一章id
	private int prev_chapter_id;
	//适合显示的开始偏移
	public int m_showStart = -1; //显示的偏移,排版后的偏移,不是lineText中的偏移,而是章节内整体的偏移
	/**************************排版数据***********************************/

	/**************************书签数据***********************************/
	private List<BookMarkItem> mBookMarkList = new ArrayList<BookMarkItem>();
	/**************************书签数据***********************************/

	public static final int TYPE_TEXT = 1; // 文本类型
	/**
	 * Image and image-description segments both count as images in isImage.
	 */
	public static final int TYPE_IMG = 2; // 图片类型
	public static final int TYPE_TITLE = 3; // 标题类型
	public static final int TYPE_IMG_INFO = 4; // 图片描述

	/**
	 * Null items are ignored. Duplicates are not checked, so the same mark can be added twice.
	 */
	public void addBookMarkItem(BookMarkItem item) {
		if (item != null)
			mBookMarkList.add(item);
	}

	/**
	 * Returns the live list, not a copy, so changes made by callers change this segment's
	 * bookmarks.
	 */
	public List<BookMarkItem> getBookMarkList() {
		return mBookMarkList;
	}

	/**
	 * A type code outside 1 to 4 makes both isImage and isText return false.
	 */
	public boolean isImage() {
		return TYPE_IMG == m_type || TYPE_IMG_INFO == m_type;
	}

	/**
	 * Title segments count as text, so layout treats them like body text.
	 */
	public boolean isText() {
		return TYPE_TEXT == m_type || TYPE_TITLE == m_type;
	}

	public int getBookId() {
		return m_bookId;
	}

	public void setBookId(int m_bookId) {
		this.m_bookId = m_bookId;
	}

	public int getChapterId() {
		return m_chapterId;
	}

	public void setChapterId(int m_chapterId) {
		this.m_chapterId = m_chapterId;
	}

	public int getSegmentId() {
		return m_segmentId;
	}

	public void setSegmentId(int m_segmentId) {
		this.m_segmentId = m_segmentId;
	}

	/**
	 * Unlike the ids above, the neighbouring chapter ids have no -1 default and read 0 until they
	 * are set.
	 */
	public int getPrev_chapter_id() {
		return prev_chapter_id;
	}

	public void setPrev_chapter_id(int prev_chapter_id) {
		this.prev_chapter_id = prev_chapter_id;
	}

	public int getNext_chapter_id() {
		return next_chapter_id;
	}

	public void setNext_chapter_id(int next_chapter_id) {
		this.next_chapter_id = next_chapter_id;
	}

	public int getChapterIndex() {
		return m_chapterIndex;
	}

	public void setChapterIndex(int m_chapterIndex) {
		this.m_chapterIndex = m_chapterIndex;
	}

	public String getLineText() {
		return lineText;
	}

	public void setLineText(String lineText) {
		this.lineText = lineText;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * @todo 构造函数
	 */
	public BookSegment() {
	}

	/**
	 * @todo 构造函数
	 * @param bookId书籍id
	 * @param chapterId章节id
	 * @param segmentId段id
	 * @param type类型
	 * @param data内容
	 */
	public BookSegment(int bookId, int chapterId, int segmentId, int type,
			Object data) {
		// Only ids, type and payload are set; chapter index, names, line text and m_showStart keep
		// their defaults.
		setBookId(bookId);
		setChapterId(chapterId);
		setSegmentId(segmentId);
		m_type = type;
		m_data = data;
	}
}
