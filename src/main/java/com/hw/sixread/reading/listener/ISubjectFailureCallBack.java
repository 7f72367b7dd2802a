package com.hw.sixread.reading.listener;

import com.hw.sixread.reading.data.entity.ReadInfo;

import java.io.Serializable;

/**
 * 获取不到书籍内容时回调
 */
public interface ISubjectFailureCallBack extends Serializable {
    /**
     * subject failure callback
     */
    void onCallBack(ReadInfo readInfo);
}
