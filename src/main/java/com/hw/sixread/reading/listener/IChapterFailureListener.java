/*
 * Called when a chapter's content cannot be fetched, with the reading state, the chapter and a
 * callback to report back through.
 */
package com.hw.sixread.reading.listener;

import android.content.Context;

import com.hw.sixread.reading.data.entity.ChapterInfo;
import com.hw.sixread.reading.data.entity.ReadInfo;

/**
 * 章节内容获取失败
 */
public interface IChapterFailureListener {

    void onChapterFailure(ISubjectFailureCallBack subjectFailureCallBack, Context context, ReadInfo readInfo, ChapterInfo chapterInfo);
}
