/*
 * Holds the reader's layout metrics and preferences as process-wide static fields. init derives
 * scale factors, density and paddings from the default display once per process. updateScreenSize
 * recomputes the content area from the screen size, margins and header and footer heights.
 * LocalSettings loads and saves most preference fields. Status and navigation bar heights are
 * measured from an Activity, cached here and persisted through LocalSettings, so later processes
 * can read them without an Activity.
 */
package com.hw.sixread.reading.config;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class ReadingSettings {

    // Scaling factors for resolution
    public static float scaleWidth;
    public static float scaleHeight;

    // Screen dimensions
    public static float pixelHeight;
    public static float pixelWidth;

    // Content padding
    public static int topOffset;
    public static int bottomOffset;

    // Reading settings
    public static int skinId = 2;        // 皮肤ID
    public static int canvasMode = 0;   // 画布模式
    public static int keepScreenOn = 1;            // 保持屏幕常亮 0:关, 1:开
    public static String pageMode = "水平滑屏";     // 翻页模式
    public static int footerHeight = 60;        // 脚部区域高度
    public static int headerHeight = 49;        // 头部区域高度

    public static int leftMargin = 28;          // 左边距
    public static int rightMargin = 28;         // 右边距
    /**
     * These defaults assume a 320x480 screen: 320 - 28 - 28 = 264 wide and 480 - 60 - 49 = 371
     * high, until updateScreenSize replaces them.
     */
    public static int contentWidth = 320 - ReadingSettings.leftMargin - ReadingSettings.rightMargin; // 内容区宽度
    public static int contentHeight = 480 - ReadingSettings.footerHeight - ReadingSettings.headerHeight; // 内容区高度

    public static int pageOffsetX = 0;          // 阅读视图左上角位置
    public static int pageOffsetY = 0;

    // fontsize scaling
    public static float scaledDensity = 1;
    public static float density = 1;
    public static float fontScale = 1;

    public static boolean isSystemLight = true;        // 是否跟随系统亮度
    public static int readMode = 1;             // 阅读模式
    public static int fontSize = 18;            // 字体大小

    public static int touchOffset = -38;

    // 音量键换页
    public static boolean volumeKeySwitch = true;
    // 阅读界面亮度
    public static int brightness = 1;
    // 阅读背景类型
    public static int bgType = 2;

    //阅读界面亮度值
    public static int brightnessValue = 100;
    //日间模式主题
    public static int dayThemeId = 1;
    //夜间模式主题
    public static int nightThemeId = 1;
    // 翻页模式的整型值 仿真0 上下1 其他2
    public static int pageModeIndex = 0;
    public static String spVersion = "1.00";   // 记录当前的版本，用新用户教程判断弹出的版本
    public static int pageAnim = 1;

    public static boolean isNightMode = false;

    public static int titlePadding = 10;
    public static int headerPadding = 45;

    /**
     * Stored as a byte, so setFontSize truncates values outside -128..127; for example, 200
     * becomes -56.
     */
    public static byte fontSizeSp = 24;         //字体sp大小

    public static int systemSkinId = 1;        //系统皮肤id

    private static String reservedText = null;

    public static int bsShowType;

    public static String bsRecommendText;// 智能推荐内容

    public static int bgLightDay = 40;         //白天亮度

    public static int bgLightNight = 23;       //夜间亮度

    public static int movement = 1;             // 翻页类型

    public static int preChapterNum = 3;        // 预缓存章节数

    public static int automaticLoadMore = 1;    // 自动预加载

    public static int imgInWifi = 1;            // wifi下显示图片

    public static int isTipNewUser = 0;         // 新用户的引导

    public static boolean isNewUser = false;             // 是否是新用户

    public static boolean isVersionChanged = false;      //当前版本是否更新了

    public static boolean isFirstRun = false;  // 是否为第一次运行

    public static int isSecondLogin = 0;       // 是否为二次登陆

    public static String[] searchRecords = {"", ""}; // 缺省两个记录

    public static int localSettingId = 1;
    /**
     * Makes init run only once per process; later size changes need a direct call to
     * updateScreenSizeFrom.
     */
    private static boolean initialized = false;
    /**
     * 初始化布局参数计算等
     *
     */
    public static void init(Activity context) {
        if (initialized) {
            return;
        }
        initialized = true;
        WindowManager wm = context.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Scales are relative to a 480x800 reference; a 1080x1920 display gives scaleWidth 2.25
        // and scaleHeight 2.4.
        ReadingSettings.scaleWidth = display.getWidth() / (float) 480;
        ReadingSettings.scaleHeight = display.getHeight() / (float) 800;
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        // This density also feeds fontScale below: density 3 gives 1 + 2/3.5 ≈ 1.57, and density 1
        // leaves it at 1.
        ReadingSettings.density = metric.density;
        ReadingSettings.scaledDensity = metric.scaledDensity;

        ReadingSettings.pixelHeight = metric.heightPixels;
        ReadingSettings.pixelWidth = metric.widthPixels;
        // 由屏幕密度估算字体缩放比例
        ReadingSettings.fontScale = 1f + (metric.density - 1f) / 3.5f;

        // Reads the same display again to fill ScreenSize and the content area.
        updateScreenSizeFrom(context);

        // Example at scaleWidth 2.25: titlePadding is (int) 22.5 = 22, then 5 percent less gives
        // 20; headerPadding goes from 101 to 95.
        ReadingSettings.titlePadding = (int) (10 * scaleWidth);
        ReadingSettings.headerPadding = (int) (45 * scaleWidth);
        if (ReadingSettings.scaleWidth > 1) {
            ReadingSettings.titlePadding = (int) (ReadingSettings.titlePadding * .95f);
            ReadingSettings.headerPadding = (int) (ReadingSettings.headerPadding * .95f);
        }
    }


    public static void setFontSize(int size) {
        fontSize = size;
        fontSizeSp = (byte) size;
    }


    /**
     * The content area is the screen size minus margins and header and footer heights, so a
     * 1080x1920 screen gives 1024 by 1811. Top and bottom offsets are reset to -1 on each call.
     */
    public static void updateScreenSize(Display display) {
        setScreenWidth(display.getWidth());
        setScreenHeight(display.getHeight());

        updateScaledWidth();
        updateScaledHeight();

        setTopOffset(-1);
        setBottomOffset(-1);
    }

    public static void updateScreenSizeFrom(Activity context) {
        WindowManager wm = context.getWindowManager();
        Display display = wm.getDefaultDisplay();
        updateScreenSize(display);
    }

    public static void setScreenWidth(int screenWidth) {
        ScreenSize.screenWidth = screenWidth;
    }

    public static void setScreenHeight(int screenHeight) {
        ScreenSize.screenHeight = screenHeight;
    }

    public static void updateScaledWidth() {
        contentWidth = ScreenSize.screenWidth - leftMargin - rightMargin;
    }

    public static void updateScaledHeight() {
        contentHeight = ScreenSize.screenHeight - footerHeight - headerHeight;
    }

    public static void setTopOffset(int topOffset) {
        ReadingSettings.topOffset = topOffset;
    }

    public static void setBottomOffset(int bottomOffset) {
        ReadingSettings.bottomOffset = bottomOffset;
    }

    /**
     * Maps the mode name to pageModeIndex; any other text, including the default pageMode and
     * null, yields 2.
     */
    public static void setPageMode(String value) {
        ReadingSettings.pageMode = value;
        if ("仿真翻页".equals(pageMode)) {
            pageModeIndex = 0;
        } else if ("上下滑屏".equals(pageMode)) {
            pageModeIndex = 1;
        } else {
            pageModeIndex = 2;
        }
    }
    private static int statusBarHeight = 0;
    /**
     * Tries three sources in order until one is non-zero: the top of the window's visible frame,
     * StatusBarHelper's config, then the system status_bar_height dimension. It runs only while no
     * height is cached, and saves a positive result under statebarheight.
     */
    public static void initStatusBarHeight(Activity activity) {
        if (statusBarHeight == 0) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;

            if (statusBarHeight == 0) {
                StatusBarHelper tintManager = new StatusBarHelper(activity);
                statusBarHeight = tintManager.getConfig().getStatusBarHeight(false);
                if (statusBarHeight == 0) {
                    int resourceId = 0;
                    resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
                    }
                }
            }
            if (statusBarHeight > 0) {
                LocalSettings.getInstance().putInt2("statebarheight", statusBarHeight);
            }
        }
    }

    public static int getStatusBarHeight() {
        // Falls back to the value saved by an earlier initStatusBarHeight, and returns 0 if none
        // was ever stored.
        if (statusBarHeight == 0) {
            statusBarHeight = LocalSettings.getInstance().getIntSafe("statebarheight", 0);
        }
        return statusBarHeight;
    }

    private static int navBarHeight = 0;

    /**
     * Measures only on devices with neither a permanent menu key nor a hardware back key; on other
     * devices navBarHeight keeps its value. Once it is non-zero it is never measured again.
     */
    public static void initNavBarHeight(Activity activity) {
        boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasMenuKey && !hasBackKey) {
            if (navBarHeight == 0) {
                Resources resources = activity.getResources();
                int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                navBarHeight = resources.getDimensionPixelSize(resourceId);

                if (navBarHeight > 0) {
                    LocalSettings.getInstance().putInt2("navigationbarheight", navBarHeight);
                }
            }
        }
    }

    public static int getNavBarHeight() {
        // Reads the height saved by an earlier initNavBarHeight, and returns 0 if none was stored.
        if (navBarHeight == 0) {
            navBarHeight = LocalSettings.getInstance().getIntSafe("navigationbarheight", 0);
        }
        return navBarHeight;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
