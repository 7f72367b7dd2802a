/*
 * Opens the posts screen through an implicit intent action, passing the banner's recommend id as
 * "postid".
 */
package com.hw.sixread.banner.command;

import android.content.Context;
import android.content.Intent;

import com.hw.sixread.banner.BannerInfo;

public class PostsCommand implements BannerCommand {
    @Override
    public void execute(Context ctx, BannerInfo data) {
        Intent intent = new Intent("android.intent.action.sixread_posts_host");
        intent.putExtra("postid", data.getRecommend_id());
        ctx.startActivity(intent);
    }
}
