package com.hw.sixread.reading.listener;

/**
 * 书签标签接口
 */
public interface IReadingMarker {
}
