package com.hw.sixread.entity;

import com.hw.sixread.comment.entity.BaseEntity;

import java.util.ArrayList;

/**
 * One rank category (type id and name) with its books.
 */
public class RankInfo extends BaseEntity {

    /**
     * An int, so a category read without a type id reads as 0.
     */
    private int type_id;
    private String type_name;
    /**
     * No initializer, so this is null until set; check it before iterating.
     */
    private ArrayList<RankBookInfo> book_list;

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public ArrayList<RankBookInfo> getBook_list() {
        return book_list;
    }

    public void setBook_list(ArrayList<RankBookInfo> book_list) {
        this.book_list = book_list;
    }
}
