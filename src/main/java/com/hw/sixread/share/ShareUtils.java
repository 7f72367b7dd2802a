package com.hw.sixread.share;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 分享工具
 */
public class ShareUtils {

    /**
     * 判断是否安装了指定包名的应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
