/*
 * Persists reader preferences in the private "SIXLocalSetting" SharedPreferences file and copies
 * them to and from the static fields of ReadingSettings. getInstance creates one instance lazily
 * from ReadingEnv's context. initSettings is the startup entry point: it saves defaults on a first
 * run or loads stored values, then sets the onboarding flags, loads search history and stamps the
 * current spVersion. Each write commits synchronously.
 */
package com.hw.sixread.reading.config;

import android.content.Context;

import com.hw.sixread.reading.ReadingEnv;

public class LocalSettings extends SharedPrefsBase {

    /**
     * Embeds spVersion, so show counts keyed with this prefix start again from nothing when
     * spVersion changes.
     */
    public final static String fullscreenAdKeyPrefix = "fullscreen_ad_showcount_" + ReadingSettings.spVersion + "_";

    private static LocalSettings instance;

    /**
     * Created on first call; ReadingEnv.setContext must have run, because init calls a method on
     * the context.
     */
    public static LocalSettings getInstance() {
        if (instance == null) {
            instance = new LocalSettings();
            instance.init(ReadingEnv.getContext());
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        // super.init stores the application context in the shared static appContext, which the
        // next line uses to open the file.
        super.init(context);
        prefs = appContext.getSharedPreferences("SIXLocalSetting",
                Context.MODE_PRIVATE);
    }

    public void initSettings() {
        // Any stored key, including statebarheight written by ReadingSettings, makes this count
        // non-zero and takes the load path.
        int recordNums = prefs.getAll().size();
        // 本地没有记录时视为新用户
        if (recordNums == 0) {
            ReadingSettings.isNewUser = true;
            ReadingSettings.isFirstRun = true;
            // Writing the defaults here means the next launch finds stored keys and goes through
            // loadSettings.
            saveSettings();
            setAllTeaching(true);
            setCheckForUpdate(false);
        } else {
            loadSettings();
        }
        // 当版本更新后亦要设置引导
        if (ReadingSettings.isVersionChanged) {
            // isVersionChanged is only set in loadSettings, so on the new-user path it keeps its
            // earlier value, false by default.
            setAllTeaching(true);
        }
        // 新用户要设置引导
        if (ReadingSettings.isNewUser) {
            prefs.edit().putInt("issugd", 0).commit();
            ReadingSettings.isSecondLogin = 1;
            prefs.edit().putInt("IsSecondLogin", 1).commit();
            setAllTeaching(true);
        }
        clearLegacyData();
        // 载入搜索记录
        loadSearchRecords();
        // 更新版本号
        prefs.edit().putString("spversion", ReadingSettings.spVersion).commit();
    }

    /**
     * Copies stored values into ReadingSettings, falling back to the field's current value where
     * one is given. isVersionChanged is derived here by comparing the stored spversion with
     * ReadingSettings.spVersion. This must run before initSettings rewrites spversion, or the two
     * would always match. Example: with no stored spversion the default "0" differs from "1.00",
     * so the flag is true.
     */
    private void loadSettings() {
        ReadingSettings.isTipNewUser = prefs.getInt("IsTipNewUser", 0);
        ReadingSettings.movement = prefs.getInt("movement", 1);
        // 预缓存章节数
        int chapterCount = prefs.getInt("PreChapterNum", 3);
        // wifi环境下自动显示图片
        int imgShowStte = prefs.getInt("GetImgInWifi", 1);
        ReadingSettings.imgInWifi = imgShowStte;

        // 自动预加载开关
        ReadingSettings.automaticLoadMore = prefs.getInt("automaticLoadMore", 1);
        ReadingSettings.pageMode = prefs.getString("PageMode", ReadingSettings.pageMode);
        // setPageMode sets pageMode again and also derives pageModeIndex from the text; the plain
        // assignment above does not update the index.
        ReadingSettings.setPageMode(prefs.getString("PageMode", ReadingSettings.pageMode));
        ReadingSettings.keepScreenOn = prefs.getInt("keepScreenOn", 1);
        int savedCanvasMode = prefs.getInt("CanvasMode", 0);
        ReadingSettings.canvasMode = savedCanvasMode;

        ReadingSettings.skinId = prefs.getInt("skinid", 2);
        // A stored 0 is treated as unset and replaced by skin 2.
        if (ReadingSettings.skinId == 0) {
            ReadingSettings.skinId = 2;
        }

        ReadingSettings.bgLightDay = prefs.getInt("BGLight_new", ReadingSettings.bgLightDay);
        ReadingSettings.bgLightNight = prefs.getInt("BGLightNight_new", ReadingSettings.bgLightNight);

        ReadingSettings.isSystemLight = prefs.getBoolean("isSystemLight", ReadingSettings.isSystemLight);

        // setFontSize keeps fontSize and fontSizeSp in step; fontSizeSp is also the fallback when
        // FontSize is absent.
        int value = prefs.getInt("FontSize", ReadingSettings.fontSizeSp);
        ReadingSettings.setFontSize(value);

        ReadingSettings.brightness = prefs.getInt("Light", ReadingSettings.brightness);

        ReadingSettings.dayThemeId = prefs.getInt("dayThemeId", ReadingSettings.dayThemeId);
        ReadingSettings.nightThemeId = prefs.getInt("nightThemeId", ReadingSettings.nightThemeId);

        ReadingSettings.volumeKeySwitch = prefs.getBoolean("volumeSwitch", ReadingSettings.volumeKeySwitch);

        ReadingSettings.bsRecommendText = prefs.getString("bsSuperRecomText", ReadingSettings.bsRecommendText);
        // sp版本更新
        ReadingSettings.isVersionChanged = prefs.getString("spversion", "0").equals(ReadingSettings.spVersion) ? false : true;

        // 系统皮肤ID
        ReadingSettings.systemSkinId = prefs.getInt("local_setting_system_skin_id", ReadingSettings.systemSkinId);
        // localSettingId is stored under the key "1", the same key saveSettings writes.
        ReadingSettings.localSettingId = prefs.getInt("1", ReadingSettings.localSettingId);
    }

    /**
     * Scales the default font by ReadingSettings.scaleWidth before storing, then cuts it by 5
     * percent on screens wider than 480 px. Example: fontSizeSp 24 at scaleWidth 2.25 gives 54,
     * then (int)(54 * .95) = 51. scaleWidth is 0 until ReadingSettings.init runs, and then a font
     * size of 0 would be stored.
     */
    private void saveSettings() {
        ReadingSettings.setFontSize((int) (ReadingSettings.fontSizeSp * ReadingSettings.scaleWidth));
        if (ReadingSettings.scaleWidth > 1) {
            ReadingSettings.setFontSize((int) (ReadingSettings.fontSizeSp * .95));
        }

        // Every key is written in one editor and one commit; these keys must match those read back
        // in loadSettings.
        prefs.edit().putInt("movement", ReadingSettings.movement)
                .putInt("PreChapterNum", ReadingSettings.preChapterNum)
                .putInt("automaticLoadMore",ReadingSettings.automaticLoadMore)
                .putString("PageMode", ReadingSettings.pageMode)
                .putInt("keepScreenOn", ReadingSettings.keepScreenOn)
                .putInt("CanvasMode", ReadingSettings.canvasMode)
                .putInt("skinid", ReadingSettings.skinId)
                .putInt("BGLight_new", ReadingSettings.bgLightDay)
                .putInt("BGLightNight_new", ReadingSettings.bgLightNight)
                .putInt("FontSize", ReadingSettings.fontSizeSp)
                .putInt("dayThemeId", ReadingSettings.dayThemeId)
                .putInt("nightThemeId", ReadingSettings.nightThemeId)
                .putInt("GetImgInWifi", ReadingSettings.imgInWifi)
                .putInt("local_setting_system_skin_id", ReadingSettings.systemSkinId)
                .putInt("Light", ReadingSettings.brightness)
                .putBoolean("volumeSwitch", ReadingSettings.volumeKeySwitch)
                .putBoolean("isSystemLight", ReadingSettings.isSystemLight)         // 是否跟随系统亮度
                .putInt("bs_show_type", ReadingSettings.bsShowType)
                .putString("bsSuperRecomText", ReadingSettings.bsRecommendText)
                .putInt("1", ReadingSettings.localSettingId)
                .commit();
    }

    /**
     * Each setter commits its own edit, so this makes five separate writes.
     */
    public void setAllTeaching(boolean flag) {
        setTeachingIndex(flag);
        setTeachingIntroduction(flag);
        setTeachingReading(flag);
        setTeachingReadingMenu(flag);
        setTeachingCategoryIndex(flag);
    }

    public void setTeachingIndex(boolean flag) {
        prefs.edit().putBoolean("teachingIndex", flag).commit();
    }

    public void setTeachingCategoryIndex(boolean flag) {
        prefs.edit().putBoolean("teachingCategoryIndex", flag).commit();
    }

    public void setTeachingIntroduction(boolean flag) {
        prefs.edit().putBoolean("teachingIntroduction", flag).commit();
    }

    public void setTeachingReading(boolean flag) {
        prefs.edit().putBoolean("teachingReading", flag).commit();
    }

    public void setCheckForUpdate(boolean flag) {
        prefs.edit().putBoolean("checkforupdate", flag).commit();
    }

    public void setTeachingReadingMenu(boolean flag) {
        prefs.edit().putBoolean("teachingReadingMenu", flag).commit();
    }

    private void clearLegacyData() {
    }

    /**
     * Splits the stored string on '§' and copies non-blank entries, in order, into
     * ReadingSettings.searchRecords until its two slots are full. Example: "a§§b§c" yields "a" and
     * "b", and "c" is dropped. An empty or missing value fills nothing and leaves the array's
     * earlier contents.
     */
    private void loadSearchRecords() {
        String exOptions = prefs.getString("SrchRec", "");
        String separator = String.valueOf('§');
        String[] opts = exOptions.split(separator);

        for (int i = 0, j = 0; i < opts.length && j < ReadingSettings.searchRecords.length; i++) {
            String string = opts[i];
            if (string.trim().length() > 0) {
                ReadingSettings.searchRecords[j] = string;
                j++;
            }
        }
        System.gc();
    }
}
