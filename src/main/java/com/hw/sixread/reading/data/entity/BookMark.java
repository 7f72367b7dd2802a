/*
 * Collects the bookmarks of one book in a SparseArray keyed by mark id and answers whether a
 * position is already marked. A mark matches by chapter id and start word, and only for the same
 * book id.
 */
package com.hw.sixread.reading.data.entity;

import android.util.SparseArray;

public class BookMark {

    //书籍ID
    private int book_id;
    //书籍名称
    private String book_name;
    //保存书签列表
    public SparseArray<ReadInfo> markItems;

    /**
     * Accepts null. hasMark tolerates a null array, but add, delete and clear dereference it
     * directly and would throw NullPointerException.
     */
    public void setMarkItems(SparseArray<ReadInfo> markItems) {
        this.markItems = markItems;
    }


    public BookMark() {
        markItems = new SparseArray<>();
    }

    public BookMark(int book_id, String book_name) {
        this.book_id = book_id;
        this.book_name = book_name;
        markItems = new SparseArray<>();
    }

    /**
     * 是否已存在该位置的书签
     */
    public boolean hasMark(ReadInfo readInfo) {
        // A ReadInfo from another book is never a match. readInfo may be null only when the array
        // is null or empty, because otherwise its getBook_id is called.
        if (markItems == null || markItems.size() == 0 || book_id != readInfo.getBook_id()) {
            return false;
        }

        int key;
        for (int i = 0; i < markItems.size(); i++) {
            key = markItems.keyAt(i);
            // get(keyAt(i)) returns the i-th stored value, so every entry is visited once in key
            // order.
            ReadInfo dreadInfo = markItems.get(key);
            // A match needs both the same chapter and the same start word: chapter 12 at word 340
            // matches a stored mark at chapter 12 word 340, but not chapter 12 word 341.
            if (dreadInfo.getChapter_id() == readInfo.getChapter_id() && dreadInfo.getStart_word() == readInfo.getStart_word()) {
                return true;
            }
        }
        return false;
    }

    public SparseArray<ReadInfo> getMarkItems() {
        return markItems;
    }

    /**
     * 添加书签到SparseArray中
     */
    public void add(int mark_id, ReadInfo readInfo) {
        // put replaces any entry already stored under the same mark_id.
        markItems.put(mark_id, readInfo);
    }

    /**
     * 根据书签ID删除书签
     */
    public void delete(int mark_id) {
        markItems.delete(mark_id);
    }

    /**
     * 清空SparseArray
     */
    public void clear() {
        markItems.clear();
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }
}
