/*
 * Opens the in-app web view with the banner's link under "linkurl", which WebViewActivity.loadLink
 * reads back.
 */
package com.hw.sixread.banner.command;

import android.content.Context;
import android.content.Intent;

import com.hw.sixread.banner.BannerInfo;

public class WebViewCommand implements BannerCommand {
    @Override
    public void execute(Context ctx, BannerInfo data) {
        Intent intent = new Intent("android.intent.action.sixread_webview");
        intent.putExtra("linkurl", data.getLink_url());
        ctx.startActivity(intent);
    }
}
