package com.hw.sixread.comment.entity;

import java.util.ArrayList;

/**
 * One page of a list answer: the rows of this page and the number of pages.
 */
public class BaseListEntity<T> extends BaseEntity {

    /**
     * Each field keeps its default, 0 or null, when the answer lacks it.
     */
    private int totalpage;

    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }

    public int getTotalpage() {
        return totalpage;
    }
}
