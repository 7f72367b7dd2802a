/*
 * List response of BookData entries that also carries a second, nested list response of
 * ReadRecordInfo under read_record, so one object holds two independent lists.
 */
package com.hw.sixread.entity;

import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.reading.data.entity.BookData;

public class BokkshelfCommentInfo extends BaseListEntity<BookData> {
    /**
     * Package-private, unlike the private fields elsewhere, so other classes in
     * com.hw.sixread.entity can read it without the getter.
     */
    BaseListEntity<ReadRecordInfo> read_record;

    public BaseListEntity<ReadRecordInfo> getRead_record() {
        return read_record;
    }

    public void setRead_record(BaseListEntity<ReadRecordInfo> read_record) {
        this.read_record = read_record;
    }
}
