/*
 * Process-wide user state kept in static fields and mirrored to preferences through
 * PreferenceUtils. init must run first: it stores the application context that every setter uses
 * to write, creates a UserInfo and loads the saved values. Setters update the field and persist it
 * at once, and getters read the fields, several of them replacing a null with "0". getSignToken
 * hashes userId and signKey together, and isLoggedIn goes by userFlag.
 */
package com.hw.sixread.lib;

import android.content.Context;

import com.hw.sixread.lib.entity.UserInfo;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.PreferenceUtils;

public class UserSession {
    /**
     * Holds the application context rather than the caller's context, so a static reference does
     * not keep a screen alive. It is null until init runs.
     */
    public static Context appContext;
    private static UserInfo userInfo;

    private static String userId;
    /**
     * loadPreferences does not read this back. After init it stays null, and getLoginStatus
     * returns "0" until setLoginStatus runs, even if an earlier run persisted "loginstatus".
     */
    private static String loginStatus; // 0没有登陆
    private static String signKey;

    private static String userFlag;


    public static void init(Context context) {
        appContext = context.getApplicationContext();
        userInfo = new UserInfo();
        loadPreferences();
    }

    /**
     * The defaults decide the state on a fresh install: userId and userFlag become "0" and signKey
     * becomes "". As a result isLoggedIn is false and the sign token is the MD5 of "0".
     */
    private static void loadPreferences() {
        userId = PreferenceUtils.getValue(appContext, "userId", "0");
        signKey = PreferenceUtils.getValue(appContext, "userSignKey", "");
        userFlag = PreferenceUtils.getValue(appContext, "userFlag", "0");
        userInfo.setUser_name(PreferenceUtils.getValue(appContext, "username", ""));
        userInfo.setVip_type(PreferenceUtils.getValue(appContext, "userviptype", ""));
        userInfo.setVip_time(PreferenceUtils.getValue(appContext, "userviptime", ""));
        userInfo.setMobile(PreferenceUtils.getValue(appContext, "usermobile", ""));
        userInfo.setMoney(PreferenceUtils.getValue(appContext, "usermoney", 0));
        userInfo.setUser_image(PreferenceUtils.getValue(appContext, "userportrait", ""));
        userInfo.setZhuozhe(PreferenceUtils.getValue(appContext, "useridentity", false));
        userInfo.setAuthor_name(PreferenceUtils.getValue(appContext, "authorname", ""));

    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Keeps the caller's object itself as the session UserInfo, so later edits to it show through
     * getUserInfo. It writes seven of its fields under the keys loadPreferences reads; userId,
     * signKey and userFlag are saved by their own setters.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        UserSession.userInfo = userInfo;
        PreferenceUtils.putValue(appContext, "userviptype", userInfo.getVip_type());
        PreferenceUtils.putValue(appContext, "userviptime", userInfo.getVip_time());
        PreferenceUtils.putValue(appContext, "username", userInfo.getUser_name());
        PreferenceUtils.putValue(appContext, "usermobile", userInfo.getMobile());
        PreferenceUtils.putValue(appContext, "usermoney", userInfo.getMoney());
        PreferenceUtils.putValue(appContext, "userportrait", userInfo.getUser_image());
        PreferenceUtils.putValue(appContext, "useridentity", userInfo.isZhuozhe());
    }

    public static UserInfo getUserInfo() {
        // This lazy default covers calls made before init; the empty UserInfo it creates is not
        // saved to preferences.
        if (userInfo == null) userInfo = new UserInfo();
        return userInfo;
    }

    public static String getUserId() {
        if (userId == null) userId = "0";
        return userId;
    }

    /**
     * Every setter needs init to have run first, because PreferenceUtils is handed appContext.
     */
    public static void setUserId(String strUserId) {
        userId = strUserId;
        PreferenceUtils.putValue(appContext, "userId", userId);
    }

    public static String getLoginStatus() {
        if (loginStatus == null) loginStatus = "0";
        return loginStatus;
    }

    public static void setLoginStatus(String StruserStatus) {
        loginStatus = StruserStatus;
        PreferenceUtils.putValue(appContext, "loginstatus", loginStatus);
    }

    public static String getSignKey() {
        return signKey;
    }

    public static void setSignKey(String strUserSignKey) {
        signKey = strUserSignKey;
        PreferenceUtils.putValue(appContext, "userSignKey", signKey);
    }

    // 由用户ID和签名密钥生成的签名
    public static String getSignToken() {
        // Reads the fields directly, not the null-guarding getters. For example, userId "12" and
        // signKey "ab" hash the string "12ab"; before init both are null and the input becomes
        // "nullnull".
        return CommonUtils.md5(userId + signKey);
    }

    public static String getUserFlag() {
        if (userFlag == null) {
            userFlag = "0";
        }
        return userFlag;
    }

    public static void setUserFlag(String userFlagString) {
        userFlag = userFlagString;
        PreferenceUtils.putValue(appContext, "userFlag", userFlag);
    }

    /**
     * Changes the balance in memory only and writes nothing to preferences. For example, 300 minus
     * 100 gives 200 now, while the stored usermoney keeps 300 until saveUserInfo runs. No lower
     * bound is checked, so 50 minus 100 gives -50, and before init a null userInfo throws
     * NullPointerException.
     */
    public static void changeMoney(int money, boolean isadd) {
        if (isadd) {
            userInfo.setMoney(userInfo.getMoney() + money);
        } else {
            userInfo.setMoney(userInfo.getMoney() - money);
        }
    }

    /**
     * Login is judged by userFlag, not loginStatus; only "0" (also the default before the server
     * has answered) means out.
     */
    public static boolean isLoggedIn() {
        return !getUserFlag().equals("0");
    }
}
