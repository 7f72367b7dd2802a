package com.hw.sixread.reading.listener;

import android.content.Context;

import com.hw.sixread.reading.data.entity.BookData;
import com.hw.sixread.reading.data.entity.ChapterInfo;
import com.hw.sixread.reading.data.entity.ReadInfo;

import java.io.Serializable;

/**
 * 阅读接口
 */
public interface IBookReading extends Serializable {
    /**
     * 结束阅读
     */
    boolean onReadActFinish(Context context, int updataTime, BookData book);

    /**
     * 阅读中断
     */
    void onInterrupt(Context context, int updateTime, int chapter_id, int chapterIndex, int start_word, String line_text, float progress, int rd_segment_id, String lastUpdateChapter);

    /**
     * 在线书籍，获取不到内容
     */
    void onSubjectFailure(ISubjectFailureCallBack callBack, Context context, ReadInfo readInfo, ChapterInfo chapterInfo);
}
