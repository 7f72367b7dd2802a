/*
 * Response holder that pairs a list of CommonBookInfo, inherited from BaseListEntity, with one
 * BookCollectInfo summary.
 */
package com.hw.sixread.entity;

import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.lib.entity.CommonBookInfo;

public class BaseBookCollectData extends BaseListEntity<CommonBookInfo> {
    /**
     * Stays null until setInfo is called.
     */
    private BookCollectInfo info;

    public BookCollectInfo getInfo() {
        return info;
    }

    public void setInfo(BookCollectInfo info) {
        this.info = info;
    }
}
