/*
 * Turns each ReadRecordInfo into one page of a convenientbanner banner: cover, book name, a
 * completed-or-serialized label, read count and the chapter reached. The banner library calls
 * createView to inflate the page and keep its child views in fields, then UpdateUI writes one
 * record into those kept views. Because the fields hold a single set of views, one holder instance
 * serves one page view.
 */
package com.hw.sixread.bookfragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.entity.ReadRecordInfo;
import com.hw.sixread.lib.utils.ImageLoader;

/**
 * Binds ReadRecordInfo entries to pages of a convenientbanner banner; createView creates the
 * page view and UpdateUI fills it, so views must exist before binding.
 */
public class FreeReadBannerHolder implements com.bigkoo.convenientbanner.holder.Holder<ReadRecordInfo> {

    ImageView coverImage;//封面图片
    TextView bookName;//书名
    TextView finishStatus;//是否完结 状态
    TextView readCount;//已读
    TextView chapterName;//章节名称
    /**
     * Root of the inflated page; the image and text fields all point into this tree.
     */
    private View itemView;

    private int bookId;

    @Override
    public View createView(Context context) {


        // Passing a null parent means the layout_ attributes on the root element of the XML are
        // not applied at inflation time.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_first_freeread, null);
        coverImage = (ImageView) itemView.findViewById(R.id.iv_firstrecommendbookcover);
        bookName = (TextView) itemView.findViewById(R.id.tv_firstrecommendbookname);
        finishStatus = (TextView) itemView.findViewById(R.id.tv_is_finish);
        readCount = (TextView) itemView.findViewById(R.id.tv_read);
        chapterName = (TextView) itemView.findViewById(R.id.tv_chaptername);
        return itemView;
    }

    @Override
    public void UpdateUI(Context context, int position, ReadRecordInfo readRecordInfo) {

        ImageLoader.loadImage(readRecordInfo.getCover_url(), coverImage);
        // The String id goes through String.valueOf and then parseInt. A null id becomes the text
        // "null" and, like any non-numeric id, throws NumberFormatException after the cover load
        // starts but before any text is set.
        bookId = Integer.parseInt(String.valueOf(readRecordInfo.getBook_id()));
        bookName.setText(readRecordInfo.getBook_name());
        // Plain concatenation with no separator: a read value of "35" shows as 已读35.
        readCount.setText("已读" + readRecordInfo.getRead());
        chapterName.setText("读至: " + readRecordInfo.getChapter_name());
        // Only the exact string "Y" gives 完结; "y", "N" or an empty string all give 连载, and a null
        // is_finish throws NullPointerException.
        if (readRecordInfo.getIs_finish().equals("Y")) {
            finishStatus.setText("完结");
        } else {
            finishStatus.setText("连载");
        }
    }
}
