/*
 * Caches at most MAX_SEGMENT_COUNT chapter segments in reading order and keeps a short list of
 * delayed task codes. A segment is identified by its book id and chapter id only, so the cache
 * holds at most one segment per chapter. Adding at the front evicts the last entry, and appending
 * evicts the first. The start, end and continuity checks ask m_parser, which starts null, so a
 * parser must be assigned before they run. They also compare book ids with m_control.bookId.
 */
package com.hw.sixread.reading.data;

import com.hw.sixread.comment.entity.BaseEntity;
import com.hw.sixread.reading.controller.DataToolHolder;
import com.hw.sixread.reading.data.source.BookSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DataTool extends BaseEntity {
	/**
	 * Task codes for delayTask; delayTask ignores any other value.
	 */
	public static final byte DELAY_TASK_BOOKMARK_SAVE = 1;
	public static final byte DELAY_TASK_RETYPESET = 2;

	/**
	 * Cache size limit; with 5 segments cached, adding a sixth at either end evicts one at the
	 * other end.
	 */
	static final int MAX_SEGMENT_COUNT = 5;
	// 缓存管理者
	DataToolHolder m_control = null;
	// 解释器
	BookSource m_parser = null;
	// 缓存的章节段落缓存
	protected List<BookSegment> m_segments = new LinkedList<BookSegment>();
	// 是否正在刷新段落
	protected boolean m_isRetypeseting = false;
	// 延迟任务列表
	protected ArrayList<Byte> todoList = new ArrayList<Byte>();

	/**
	 * @todo 构造函数
	 * @param control操作者
	 */
	public DataTool(DataToolHolder control) {
		m_control = control;
	}

	public BookSource getParser() {
		return m_parser;
	}

	/**
	 * @todo 清空缓存
	 */
	public void clear() {
		// 关闭排版
		m_isRetypeseting = false;
		// 清空段数据
		m_segments.clear();
	}

	/**
	 * @todo 根据某一段,获取缓存中的前一段数据
	 * @param curSegment当前段
	 * @return 返回前一段,不存在时返回null
	 */
	public BookSegment getPreSegmentInCache(BookSegment curSegment) {
		// A match at index 0 or no match (-1) both give null.
		int index = getSegmentIndex(curSegment);
		return index >= 1 ? m_segments.get(index - 1) : null;
	}

	/**
	 * @todo 根据某一段,获取缓存中的后一段数据
	 * @param curSegment当前段
	 * @return 返回后一段,不存在时返回null
	 */
	public BookSegment getNextSegmentInCache(BookSegment curSegment) {
		int index = getSegmentIndex(curSegment);
		// With 3 segments cached, indexes 0 and 1 return the next segment, while index 2 and -1
		// return null.
		return -1 != index && index <= m_segments.size() - 2 ? m_segments
				.get(index + 1) : null;
	}

	/**
	 * @todo 获取段数据在缓存中的索引(按书籍id和章节id比较)
	 * @param curSegment段数据
	 * @return 存在时返回所在索引,不存在时返回-1
	 */
	int getSegmentIndex(BookSegment curSegment) {
		// The segment id is ignored, so any segment of the same chapter matches the cached entry.
		for (int i = 0; i < m_segments.size(); i++) {
			BookSegment item = m_segments.get(i);
			if (item.getBookId() == curSegment.getBookId()
					&& item.getChapterId() == curSegment.getChapterId()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * @todo 检测缓存是否为空
	 * @return 缓存为空时返回true,不为空时返回false
	 */
	private boolean isCacheEmpty() {
		return m_segments.size() == 0;
	}

	/**
	 * @todo 检测该段是否紧接在缓存第一段之前
	 * @param segment当前段数据
	 * @return 缓存第一段的章节id等于该段章节id加1时返回true,否则返回false
	 */
	boolean isFrontSegment(BookSegment segment) {
		boolean bret = false;
		if (null != segment && !isCacheEmpty()) {
			BookSegment s = m_segments.get(0);
			// Relies on chapter ids being consecutive numbers: cached first chapter 8 and a
			// segment in chapter 7 give true.
			if (s.getChapterId() == segment.getChapterId() + 1) {
				bret = true;
			}
		}
		return bret;
	}

	/**
	 * @todo 是否书籍的第一段
	 * @return 第一段是返回true
	 */
	boolean isBookStart() {
		// An empty cache counts as the book start.
		boolean bret = true;
		if (m_segments.size() > 0) {
			BookSegment firstSegment = m_segments.get(0);
			if (null == firstSegment || !m_parser.isFirstChapter(firstSegment)) {
				bret = false;
			}
		}
		return bret;
	}

	/**
	 * @todo 是否书籍的第一段
	 * @return 第一段是返回true
	 */
	boolean isBookStart(BookSegment seg) {
		// Null gives false here, while the cache-based version above gives true when the cache is
		// empty.
		return seg != null && m_parser.isFirstChapter(seg);
	}

	/**
	 * @todo 检测章是否已经是最后一章
	 * @param seg段落数据
	 * @return 是最后一章时返回true,不是时返回false
	 */
	boolean isBookEnd(BookSegment seg) {
		if (seg == null) {
			return false;
		}
		return m_parser.isBookEnd(seg);
	}

	/**
	 * @todo 是否书籍的最后一段
	 * @return 是最后一段时返回true,不是时返回false
	 */
	boolean isBookEnd() {
		// An empty cache also counts as the book end.
		boolean bret = true;
		if (m_segments.size() > 0) {
			BookSegment lastSegment = m_segments.get(m_segments.size() - 1);
			if (null == lastSegment || !m_parser.isBookEnd(lastSegment)) {
				bret = false;
			}
		}
		return bret;
	}

	/**
	 * @todo 根据段落数据,计算该段是否是缓存中最后一段的后面一段
	 * @param segment段落信息
	 * @return 是后一段时返回true,不是时返回false
	 */
	synchronized boolean isNextSegment(BookSegment segment) {
		boolean bret = false;
		// A segment from another book gives false. Any segment of the current book is accepted
		// when the cache is empty.
		if (segment != null && segment.getBookId() == m_control.bookId) {
			if (m_segments.size() <= 0) {
				bret = true;
			} else {
				BookSegment lastSegment = m_segments.get(m_segments.size() - 1);
				bret = m_parser.isContinuous(lastSegment, segment);
			}
		}
		return bret;
	}

	/**
	 * @todo 根据段落数据,计算该段是否是缓存中第一段的前面一段
	 * @param segment段落信息
	 * @return 是前一段时返回true,不是时返回false
	 */
	synchronized boolean isPreSegment(BookSegment segment) {
		boolean bret = false;
		if (segment != null && segment.getBookId() == m_control.bookId) {
			if (m_segments.size() <= 0) {
				bret = true;
			} else {
				BookSegment firstSegment = m_segments.get(0);
				bret = m_parser.isContinuous(segment, firstSegment);
			}
		}
		return bret;
	}

	/**
	 * @todo 把段落数据加入缓存
	 * @param index数据索引
	 * @param segment段落数据
	 * @return 加入时返回true,已存在时返回false
	 */
	public synchronized boolean addSegmentData(int index, BookSegment segment) {
		boolean bret = false;
		// A segment whose chapter is already cached is not inserted, and false is returned.
		int pos = getSegmentIndex(segment);
		if (pos == -1) {// 段不存在
			// 加入段
			m_segments.add(index, segment);
			// Only a front insert evicts, and it drops the tail segment. A LinkedList add with
			// index greater than size throws IndexOutOfBoundsException.
			if (m_segments.size() > MAX_SEGMENT_COUNT) {
				if (index == 0) {
					m_segments.remove(m_segments.size() - 1);
				}
			}
			bret = true;
		}
		return bret;
	}

	/**
	 * @todo 把段落数据加入缓存
	 * @param segment段数据
	 * @return 加入时返回true,已存在时返回false
	 */
	public synchronized boolean addSegmentData(BookSegment segment) {
		boolean bret = false;
		int pos = getSegmentIndex(segment);
		if (pos == -1) {// 段不存在
			// 加入段
			m_segments.add(segment);
			// Appending beyond the limit drops the oldest segment at the head.
			if (m_segments.size() > MAX_SEGMENT_COUNT) {
				m_segments.remove(0);
			}
			bret = true;
		}
		return bret;
	}

	/**
	 * @todo 获取段
	 * @param chapterId章节id
	 * @param seqid段id
	 * @return 找到返回数据,找不到返回null
	 */
	BookSegment findSegment(int chapterId, int seqid) {
		// Matches chapter id and segment id but not book id.
		for (int i = 0; i < m_segments.size(); i++) {
			BookSegment segment = m_segments.get(i);
			if (segment.getChapterId() == chapterId
					&& segment.getSegmentId() == seqid) {
				return segment;
			}
		}
		return null;
	}

	/**
	 * @todo 检测是否存在某一延迟任务
	 * @param taskType任务类型
	 * @return 存在时返回true,不存在时返回false
	 */
	public boolean hasDelayTask(byte taskType) {
		boolean bret = false;
		for (Byte b : todoList) {
			if (b.byteValue() == taskType) {
				bret = true;
				break;
			}
		}
		return bret;
	}

	/**
	 * @todo 添加延迟任务
	 * @param taskType任务类型
	 */
	public void delayTask(byte taskType) {
		// A code that is already queued is not added again, so each task type appears at most
		// once.
		if (taskType == DataTool.DELAY_TASK_BOOKMARK_SAVE
				|| taskType == DataTool.DELAY_TASK_RETYPESET) {
			Iterator<Byte> iterator = todoList.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().byteValue() == taskType) {
					return;
				}
			}
			todoList.add(taskType);
		}
	}
}
