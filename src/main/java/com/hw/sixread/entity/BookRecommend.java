package com.hw.sixread.entity;

import com.hw.sixread.banner.BannerInfo;
import com.hw.sixread.comment.entity.BaseEntity;
import com.hw.sixread.recomment.lib.BookRecommendData;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookstore recommend page: the ad banners and the recommend lists, in page order.
 */
public class BookRecommend extends BaseEntity {

    /**
     * Neither list has a setter or initializer here, so both stay null until something fills them.
     */
    private ArrayList<BannerInfo> banner;
    private List<BookRecommendData> list;

    public ArrayList<BannerInfo> getBanner() {
        return banner;
    }

    public List<BookRecommendData> getList() {
        return list;
    }
}
