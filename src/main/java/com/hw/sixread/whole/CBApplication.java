/*
 * Sets up app-wide services when the process starts: push registration in the main process only,
 * banner commands, the user session and reading paths, and keeps the application context in a
 * static field. The static user methods forward to UserSession, so callers read and change login,
 * sign key, flag and balance state through this class without holding a session. The plugin flag
 * is a plain static value held only in memory.
 */
package com.hw.sixread.whole;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.hw.sixread.banner.command.BannerCommandDispatcher;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.entity.UserInfo;
import com.hw.sixread.reading.ReadingEnv;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class CBApplication extends Application {

    public static Context mContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private static boolean pluginStatue = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Push set-up runs first; registration is skipped outside the main process, but the logger
        // below is installed in every process that runs onCreate.
        initXiaoMiPush();
        BannerCommandDispatcher.init();
        UserSession.init(this);
        ReadingEnv.setBookCachePath("/SIXBook");
        ReadingEnv.setContext(getApplicationContext());
    }

    private void initXiaoMiPush() {
        if (shouldInit()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
//将小米推送的日志输出到 Logcat
        LoggerInterface newLogger = new LoggerInterface() {
            // Logs the tag itself at debug level; the tag is not stored, and later messages still
            // go out under the xiaomi tag.
            public void setTag(String tag) {
                Log.d("xiaomi", tag);
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d("xiaomi", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("xiaomi", content);
            }
        };
        Logger.setLogger(this, newLogger);
    }


    /**
     * 保存当前访客的用户信息
     */
    public static void setmUserInfo(final UserInfo userInfo) {
        UserSession.saveUserInfo(userInfo);
    }

    /**
     * 获得当前访客的用户信息
     */
    public static UserInfo getmUserInfo() {
        return UserSession.getUserInfo();
    }

    /**
     * 获得当前访客的用户id
     */
    public static String getUserId_2() {
        return UserSession.getUserId();
    }

    /**
     * 设置当前访客的用户id
     */
    public static void setUserId(final String strUserId) {
        UserSession.setUserId(strUserId);
    }

    /**
     * 获得当前访客的用户签名校验值
     */
    public static String getUserSignKey() {
        return UserSession.getSignKey();
    }

    /**
     * 设置当前访客的用户签名校验值
     */
    public static void setUserSignKey(final String strUserSignKey) {
        UserSession.setSignKey(strUserSignKey);
    }

    /**
     * 获得当前访客的用户签名校验值
     */
    public static String getMd5UserSignKey() {
        // Returns the session's sign token, a value separate from the one getUserSignKey returns.
        return UserSession.getSignToken();
    }

    /**
     * 获得当前访客的用户状态
     */
    public static String getUserFlag() {
        return UserSession.getUserFlag();
    }

    /**
     * 设置当前访客的用户状态
     */
    public static void setUserFlag(final String userFlagString) {
        UserSession.setUserFlag(userFlagString);
    }

    /**
     * 改变用户的余额
     *
     * @param add_money      新获得的余额
     * @param addOrSubstract 增加或减少
     */
    public static void changeUserMoney(final int add_money, final boolean addOrSubstract) {
        // addOrSubstract picks the direction; the amount is passed to UserSession as given.
        UserSession.changeMoney(add_money, addOrSubstract);
    }


    /**
     * Plain static flag with no persistence; it is false again whenever the process restarts.
     */
    public static boolean isPluginStatue() {
        return pluginStatue;
    }

    public static void setPluginStatue(boolean pluginStatue) {
        CBApplication.pluginStatue = pluginStatue;
    }

    /**
     * Only a flag exactly equal to "0" counts as logged out; any other flag value, the empty
     * string included, counts as logged in.
     */
    public static boolean isLogin() {
        if (getUserFlag().equals("0"))
            return false;
        else
            return true;
    }


    /**
     * Returns true only when a running process has this pid and is named exactly like the package,
     * i.e. the main process; processes named differently, such as package:suffix ones, get false,
     * so push registers only from the main process.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
