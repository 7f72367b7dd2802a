package com.hw.sixread.share;

import android.content.Context;

import com.hw.sixread.recharge.util.PackageChecker;

/**
 * 分享工具
 */
public class ShareUtils {

    /**
     * 判断是否安装了指定包名的应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageChecker.isAppInstalled(context, packageName);
    }
}
