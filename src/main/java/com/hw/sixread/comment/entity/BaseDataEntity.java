package com.hw.sixread.comment.entity;

/**
 * An answer that carries one object under data.
 */
public class BaseDataEntity<T> extends BaseEntity {

    /**
     * Filled by Gson; stays null when the answer has no data field.
     */
    private T data;

    public T getData() {
        return data;
    }
}
