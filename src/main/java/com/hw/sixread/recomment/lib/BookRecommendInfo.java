/*
 * Holds one recommended book or author entry as plain fields with getters and setters, and lets it
 * move between Android components as a Parcelable. writeToParcel writes twenty fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR links the two for
 * the platform.
 */
package com.hw.sixread.recomment.lib;

import android.os.Parcel;
import android.os.Parcelable;

import com.hw.sixread.comment.entity.BaseEntity;

/**
 * RecommendAdapter reads cover_url for most rows, book_cover for voice rows and user_image for
 * author rows; RecommendFragment sends book_id, or name and user_id for authors, to the detail
 * screens.
 */
public class BookRecommendInfo extends BaseEntity implements Parcelable {

    private int book_id;
    private int type_id;
    private String book_name;
    private String cover_url;
    private String c2;
    private String author_name;
    private String description;
    private String status;
    private String view_book_name;
    private int rank_type;
    private String rank_name;
    private String rank_img;
    private String category_name;
    private int author_id ;
    private String user_image;
    private String name;
    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }



    public void setRank_type(int rank_type) {
        this.rank_type = rank_type;
    }

    public int getRank_type() {
        return rank_type;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public String getRank_name() {
        return rank_name;
    }

    public void setRank_img(String rank_img) {
        this.rank_img = rank_img;
    }

    public String getRank_img() {
        return rank_img;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setC2(String c2) {
        this.c2 = c2;
    }

    public String getC2() {
        return c2;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setView_book_name(String view_book_name) {
        this.view_book_name = view_book_name;
    }

    public String getView_book_name() {
        return view_book_name;
    }

    /**
     * Leaves every int field at 0 and every String field null until the setters fill them.
     */
    public BookRecommendInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A Parcel carries no field names, so adding,
     * removing or moving a line on only one side shifts every later value, for example an int read
     * where a String was written.
     */
    public BookRecommendInfo(Parcel in) {
        book_id = in.readInt();
        type_id = in.readInt();
        book_name = in.readString();
        cover_url = in.readString();
        c2 = in.readString();
        author_name = in.readString();
        description = in.readString();
        status = in.readString();
        view_book_name = in.readString();
        rank_type = in.readInt();
        rank_name = in.readString();
        rank_img = in.readString();
        category_name = in.readString();
        author_id = in.readInt();
        user_image = in.readString();
        name = in.readString();
        // user_id, month_vip, author_cover and book_cover are declared further down, but they are
        // still instance fields, so they can be assigned here.
        user_id = in.readInt();
        month_vip = in.readString();
        author_cover = in.readString();
        book_cover = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so text fields that were never set come back as null after the
        // round trip.
        dest.writeInt(book_id);
        dest.writeInt(type_id);
        dest.writeString(book_name);
        dest.writeString(cover_url);
        dest.writeString(c2);
        dest.writeString(author_name);
        dest.writeString(description);
        dest.writeString(status);
        dest.writeString(view_book_name);
        dest.writeInt(rank_type);
        dest.writeString(rank_name);
        dest.writeString(rank_img);
        dest.writeString(category_name);
        dest.writeInt(author_id);
        dest.writeString(user_image);
        dest.writeString(name);
        dest.writeInt(user_id);
        dest.writeString(month_vip);
        dest.writeString(author_cover);
        dest.writeString(book_cover);

    }

    /**
     * The platform looks up this public static CREATOR field to rebuild instances; newArray sizes
     * arrays when a whole list, such as the one put into the arguments by RecommendFragment, is
     * restored.
     */
    public static final Creator<BookRecommendInfo> CREATOR = new Creator<BookRecommendInfo>() {
        @Override
        public BookRecommendInfo createFromParcel(Parcel in) {
            return new BookRecommendInfo(in);
        }

        @Override
        public BookRecommendInfo[] newArray(int size) {
            return new BookRecommendInfo[size];
        }
    };

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * Declared after its accessors, but it sits in the Parcel order right after name.
     */
    private int user_id;

    public String getBook_cover() {
        return book_cover;
    }

    public void setBook_cover(String book_cover) {
        this.book_cover = book_cover;
    }

    private String book_cover;

    public String getMonth_vip() {
        return month_vip;
    }

    public void setMonth_vip(String month_vip) {
        this.month_vip = month_vip;
    }

    private String month_vip;

    public String getAuthor_cover() {
        return author_cover;
    }

    public void setAuthor_cover(String author_cover) {
        this.author_cover = author_cover;
    }

    private String author_cover;

    public String getFree_type() {
        return free_type;
    }

    public void setFree_type(String free_type) {
        this.free_type = free_type;
    }

    /**
     * Kept only in memory: neither writeToParcel nor the Parcel constructor touches it, so a copy
     * rebuilt from a Parcel has it null.
     */
    private String free_type;
}
