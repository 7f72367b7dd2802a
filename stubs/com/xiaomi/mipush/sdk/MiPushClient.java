/*
 * Stand-in for the MiPush SDK client (com.xiaomi.mipush.sdk), which no registry serves. There is
 * no push service here: registering only records the app id and reports it to the installed logger.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush " + context.getPackageName() + " app " + appId);
    }
}
