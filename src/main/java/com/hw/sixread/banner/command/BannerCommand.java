/*
 * Contract for a banner click action: execute opens a screen using the banner's data.
 */
package com.hw.sixread.banner.command;

import android.content.Context;

import com.hw.sixread.banner.BannerInfo;

public interface BannerCommand {
    void execute(Context ctx,BannerInfo data);
}
