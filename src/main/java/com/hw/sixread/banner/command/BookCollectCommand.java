/*
 * Opens the book-collection detail screen through an implicit intent action, passing the banner's
 * brid as the collection id and its title as the collection name.
 */
package com.hw.sixread.banner.command;

import android.content.Context;
import android.content.Intent;

import com.hw.sixread.banner.BannerInfo;

public class BookCollectCommand implements BannerCommand {
    @Override
    public void execute(Context ctx, BannerInfo data) {
        Intent intent = new Intent("android.intent.action.book_collect_detail");
        intent.putExtra("bookcollectid", data.getBrid());
        intent.putExtra("bookcollectname", data.getTitle());
        ctx.startActivity(intent);
    }
}
