/*
 * Holds one bookmark's position in a book: chapter id, offset within the chapter, segment id,
 * reading progress, an excerpt and a creation time. The shorter constructors delegate to the
 * seven-argument one, which never sets bk_id, so it stays 0 unless the eight-argument constructor
 * is used. clone copies every field except bk_id.
 */
package com.hw.sixread.reading.data;

import com.hw.sixread.comment.entity.BaseEntity;

import java.util.Date;

public class BookMarkItem extends BaseEntity {
	/**************************接口数据********************************/
	// 书籍id
	public int bk_id;
	// 书签id
	public long bm_id;
	// 阅读进度
	public float rd_progress;

	// 段落id
	public int rd_segmentId;

	// 章节内偏移
	public int rd_charIndex;

	// 章节id
	public int rd_chapterId;

	// 文本内容
	public String rd_text;

	// 建立时间
	public Date estab_time;

	/*************************** end *************************/
	public BookMarkItem(long bmid, String text, int svrChapterid,
			int svrCharIndex, int segmentId) {
		// No creation time and zero progress; bk_id is left at 0.
		this(bmid, text, null, svrChapterid, svrCharIndex, 0f, segmentId);
	}

	public BookMarkItem(int svrChapterid, int svrCharIndex) {
		// Position-only mark: id 0, no text or time, and segment id -1 to mean no segment.
		this(0, null, null, svrChapterid, svrCharIndex, 0, -1);
	}

	public BookMarkItem(long bmid, int bookid, String text, Date estabTime,
			int svrChapterid, int svrCharIndex, float progress, int segmentId) {
		bk_id = bookid;
		bm_id = bmid;
		rd_text = text;
		estab_time = estabTime;
		rd_chapterId = svrChapterid;
		rd_charIndex = svrCharIndex;
		rd_progress = progress;
		rd_segmentId = segmentId;
	}

	public BookMarkItem(long bmid, String text, Date estabTime,
			int svrChapterid, int svrCharIndex, float progress, int segmentId) {
		bm_id = bmid;
		rd_text = text;
		estab_time = estabTime;
		rd_chapterId = svrChapterid;
		rd_charIndex = svrCharIndex;
		rd_progress = progress;
		rd_segmentId = segmentId;
	}

	@Override
	public BookMarkItem clone() {
		// Starts from a blank item, so the clone's bk_id is 0 whatever this item's bk_id is;
		// estab_time refers to the same Date object, not a copy.
		BookMarkItem newitem = new BookMarkItem(0, 0);
		newitem.bm_id = this.bm_id;
		newitem.rd_text = this.rd_text;
		newitem.estab_time = this.estab_time;
		newitem.rd_chapterId = this.rd_chapterId;
		newitem.rd_charIndex = this.rd_charIndex;
		newitem.rd_progress = this.rd_progress;
		newitem.rd_segmentId = this.rd_segmentId;
		return newitem;
	}

	@Override
	public String toString() {
		// Leaves out bk_id and estab_time, so two marks from different books can print the same.
		String ret = "id=" + bm_id + " rd_chapterId=" + rd_chapterId
				+ " rd_segmentId=" + rd_segmentId + " rd_charIndex="
				+ rd_charIndex + " rd_progress=" + rd_progress + " rd_text="
				+ rd_text;
		return ret;
	}
}
