package com.hw.sixread.comment.http;

/**
 * Envelope of every server answer, read by Gson: flag tells success, content carries the payload,
 * msg and code describe a failure (code 602 means the balance is too low).
 */
public class HttpResult<T> {

    /**
     * False when the answer lacks the field, since Gson leaves a boolean at its default.
     */
    private boolean flag;

    private int code;

    private String msg;

    private T content;

    public boolean isFlag() {
        return flag;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }
}
