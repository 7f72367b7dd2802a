/*
 * Opens the voice detail screen through an implicit intent action, passing the banner's book id
 * under the "bookid" extra.
 */
package com.hw.sixread.banner.command;

import android.content.Context;
import android.content.Intent;

import com.hw.sixread.banner.BannerInfo;

public class VoiceDetailCommand implements BannerCommand {
    @Override
    public void execute(Context ctx, BannerInfo data) {
        Intent intent = new Intent("android.intent.action.sixread_voice_datail");
        intent.putExtra("bookid", data.getBook_id());
        ctx.startActivity(intent);
    }
}
