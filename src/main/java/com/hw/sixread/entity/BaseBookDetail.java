/*
 * Book-detail payload: BaseDataEntity carries the BookInfo, and this class adds fan reward
 * entries, a labelled list of similar books and a comment block. The comment block has a count and
 * a list of NewBookCommentInfo. It has only getters and setters, and every field stays null until
 * it is set.
 */
package com.hw.sixread.entity;

import com.hw.sixread.comment.entity.BaseDataEntity;
import com.hw.sixread.lib.entity.CommonBookInfo;
import com.hw.sixread.reading.data.entity.BookInfo;

import java.util.ArrayList;

public class BaseBookDetail extends BaseDataEntity<BookInfo> {
    /**
     * Kept in insertion order, since it is an ArrayList of NewBookRewardInfo.
     */
    private ArrayList<NewBookRewardInfo> bookfans;
    private SimilarBooks similar_books;
    private Comment comment;


    public ArrayList<NewBookRewardInfo> getBookfans() {
        return bookfans;
    }

    public void setBookfans(ArrayList<NewBookRewardInfo> bookfans) {
        this.bookfans = bookfans;
    }

    public SimilarBooks getSimilar_books() {
        return similar_books;
    }

    public void setSimilar_books(SimilarBooks similar_books) {
        this.similar_books = similar_books;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    /**
     * This is a non-static inner class, so creating one in code needs an enclosing BaseBookDetail
     * instance. type_name is the label that goes with list.
     */
    public class SimilarBooks {
        private String type_name;
        private ArrayList<CommonBookInfo> list;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public ArrayList<CommonBookInfo> getList() {
            return list;
        }

        public void setList(ArrayList<CommonBookInfo> list) {
            this.list = list;
        }
    }

    public class Comment {
        /**
         * The total is kept as text and is separate from list, so the two can differ. Parse it
         * before doing any arithmetic.
         */
        private String count;
        private ArrayList<NewBookCommentInfo> list;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public ArrayList<NewBookCommentInfo> getList() {
            return list;
        }

        public void setList(ArrayList<NewBookCommentInfo> list) {
            this.list = list;
        }
    }
}
