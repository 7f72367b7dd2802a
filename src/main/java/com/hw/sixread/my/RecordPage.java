package com.hw.sixread.my;

/**
 * 记录页面的标记接口
 */
public interface RecordPage {
}
