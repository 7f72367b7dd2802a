// Stand-in for the MiPush SDK's Logger (com.xiaomi.mipush.sdk), which no registry serves: keeps the
// logger the app installs and hands the push stand-in's messages to it.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    private static LoggerInterface sLogger;

    public static void setLogger(Context context, LoggerInterface logger) {
        sLogger = logger;
        logger.setTag(context.getPackageName());
    }

    static void log(String content) {
        if (sLogger != null) {
            sLogger.log(content);
        }
    }
}
