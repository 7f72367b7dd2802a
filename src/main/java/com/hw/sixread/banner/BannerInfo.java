/*
 * Holds the data for one banner item: its link type and ids, title, image URL, link URL and
 * recommendation id, all as strings. It is Parcelable so a list of these can travel in fragment
 * arguments. writeToParcel and the Parcel constructor must keep the same field order, because the
 * values are read back by position.
 */
package com.hw.sixread.banner;

import android.os.Parcel;
import android.os.Parcelable;

import com.hw.sixread.comment.entity.BaseEntity;

public class BannerInfo extends BaseEntity implements Parcelable {

    /**
     * Numeric text that BannerFragment parses into the dispatch type for a tap.
     */
    private String link_type;
    private String type_id;
    private String book_id;
    private String brid;
    private String title;
    private String img_url;
    private String link_url;
    private String recommend_id;

    public BannerInfo() {
    }
    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getBrid() {
        return brid;
    }

    public void setBrid(String brid) {
        this.brid = brid;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(String recommend_id) {
        this.recommend_id = recommend_id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are flattened.
        return 0;
    }

    /**
     * Writes the eight fields in a fixed order, and nulls are allowed by writeString. Adding a
     * field here needs the same read at the same spot in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link_type);
        dest.writeString(type_id);
        dest.writeString(book_id);
        dest.writeString(brid);
        dest.writeString(title);
        dest.writeString(img_url);
        dest.writeString(link_url);
        dest.writeString(recommend_id);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Swapping two lines would
     * silently put one field's value into another field.
     */
    protected BannerInfo(Parcel in) {
        link_type = in.readString();
        type_id = in.readString();
        book_id = in.readString();
        brid = in.readString();
        title = in.readString();
        img_url = in.readString();
        link_url = in.readString();
        recommend_id = in.readString();
    }

    /**
     * Parcelable requires this static field to rebuild instances and arrays, for example when the
     * argument list is unparcelled.
     */
    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel source) {
            return new BannerInfo(source);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };
}
