/*
 * Adds totalcount, minpage, maxpage and usermoney to the chapter-list base class. All four are
 * Strings, so callers parse them before comparing or doing arithmetic.
 */
package com.hw.sixread.reading.data.entity;

import com.hw.sixread.comment.entity.BaseListEntity;

public class ChapterList extends BaseListEntity<ChapterInfo> {
    private String totalcount;
    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
    private String minpage;

    public String getMinpage() {
        return minpage;
    }

    public void setMinpage(String minpage) {
        this.minpage = minpage;
    }
    private String maxpage;

    public String getMaxpage() {
        return maxpage;
    }

    public void setMaxpage(String maxpage) {
        this.maxpage = maxpage;
    }
    private String usermoney;

    public String getUsermoney() {
        return usermoney;
    }

    public void setUsermoney(String usermoney) {
        this.usermoney = usermoney;
    }
}
