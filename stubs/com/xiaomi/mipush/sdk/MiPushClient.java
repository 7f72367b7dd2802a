// Stand-in for the MiPush SDK client (com.xiaomi.mipush.sdk), which no registry serves. There is
// no push server here: registering records the app id, and, as the SDK does its work after the
// caller returns, the app's client then binds through the XMPushService stand-in (a bind that
// fails, since no push server answers); com.xiaomi.stats reports that bind's result to StatsHelper.
// Each step is told to the installed logger.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.push.service.ClientManager;
import com.xiaomi.push.service.XMPushService;

public class MiPushClient {
    /** The push channel an app's client binds on. */
    private static final String CHANNEL_ID = "1";

    /**
     * This stub ignores appKey, unlike MiPush, which registers with the app id and key.
     */
    public static void registerPush(final Context context, final String appId, String appKey) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Logger.log("registerPush " + context.getPackageName() + " app " + appId);
                ClientManager.ClientLoginInfo client = new ClientManager.ClientLoginInfo();
                client.userId = appId;
                client.chid = CHANNEL_ID;
                new XMPushService().bind(client);
                Logger.log("bind app " + appId + " channel " + CHANNEL_ID + ": no push server");
            }
        });
    }
}
