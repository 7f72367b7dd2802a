/*
 * Runs the book reader screen on a two-screen horizontal layout: screen 0 holds the help view that
 * shows reading info, and screen 1 is an overlay frame stacking the page indicator, the reading
 * menu and, on first use, the guide tips. onCreate loads the settings and builds the layout, and
 * onResume creates the page controller from the ReadInfo JSON in the intent when none exists.
 * onNewIntent recycles that controller, so the next onResume loads the new position. The reading
 * position is saved to local history, reported to the bookshelf service and passed to the reading
 * callback on pause, on saved state and on phone-state broadcasts. Menu visibility, system bars
 * and full-screen mode are switched together through showReadMenu and hideMenu.
 */
package com.hw.sixread.reading.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.lib.utils.DensityUtils;
import com.hw.sixread.reading.R;
import com.hw.sixread.reading.ReadingEnv;
import com.hw.sixread.reading.config.ChapterCache;
import com.hw.sixread.reading.config.LocalSettings;
import com.hw.sixread.reading.config.PermissionUtil;
import com.hw.sixread.reading.config.ReadTimeTracker;
import com.hw.sixread.reading.config.ReadingSettings;
import com.hw.sixread.reading.config.StatusBarHelper;
import com.hw.sixread.reading.controller.NetReadingPageController;
import com.hw.sixread.reading.data.BookSegment;
import com.hw.sixread.reading.data.entity.BookData;
import com.hw.sixread.reading.data.entity.BookInfo;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.db.TextHistoryDao;
import com.hw.sixread.reading.listener.IBookReading;
import com.hw.sixread.reading.listener.IReadMenuItem;
import com.hw.sixread.reading.listener.IReadMenuCallback;
import com.hw.sixread.reading.view.PageMeasurer;
import com.hw.sixread.reading.view.ReadingTheme;
import com.hw.sixread.reading.view.ThemeLoader;
import com.hw.sixread.reading.view.TypefaceManager;
import com.hw.sixread.reading.view.api.ReadingApi;
import com.hw.sixread.reading.view.page.TextPage;
import com.hw.sixread.reading.view.screen.HorizonScrollLayout;
import com.hw.sixread.reading.view.screen.ReadHelpView;
import com.hw.sixread.reading.view.screen.ReadMenuView;
import com.hw.sixread.reading.view.screen.ReadPageView;
import com.hw.sixread.recharge.callback.ResultCallback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 看书的Activity类，用于看书界面的显示
 */
public class BookReadActivity extends Activity implements View.OnClickListener,
        IReadMenuCallback, HorizonScrollLayout.OnScreenChangedListener, HorizonScrollLayout.OnScrollPositionListener,
        ResultCallback {
    /**
     * Set at the end of initReadView and cleared by finishActivity; onDestroy recycles the
     * controller only when this is null or this activity.
     */
    private static BookReadActivity currentInstance;

    /**
     * Returns null before any instance has finished initReadView, and after finishActivity.
     */
    public static BookReadActivity getInstance() {
        return currentInstance;
    }

    /**
     * 水平scroll布局
     */
    private HorizonScrollLayout scrollLayout = null;

    /**
     * Parsed from the "ReadInfo" intent extra; its chapter id is updated from the page on screen
     * by updateReadInfo and onReadPageShown.
     */
    private ReadInfo readInfo;
    private StatusBarHelper statusBarHelper;
    /**
     * A single receiver for five broadcast filters, created once by registerReceivers and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;
    private Context appContext;
    /**
     * Set through onResult and read by onActivityResult to choose which result extra to read.
     */
    private String payType;
    /**
     * 浮动层容器
     */
    protected ViewGroup overlayContainer = null;

    /**
     * 阅读菜单视图
     */
    private ReadMenuView readMenuView = null;
    /**
     * 阅读佐助视图（帮助空白页面）
     */
    private ReadHelpView pageLayout = null;
    /**
     * Null until the first onResume calls loadPage, and set back to null by onNewIntent and
     * onDestroy after recycling.
     */
    public NetReadingPageController pageController = null;
    private View guideFirstView;
    private View guideSecondView;
    private TextView pageIndicator;
    /**
     * The page mode the indicator layout was last built for; updateIndicatorLayout compares it
     * with the current setting.
     */
    private String scrollMode;
    private IBookReading readingCallback;
    private boolean exitRequested = false;
    /**
     * The system screen-off timeout read in each onResume before this screen applies its own, and
     * restored in onPause; stays -1 if it was never read.
     */
    private int originalTimeout = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BookReadActivity", "------------onCreate");
        appContext = this;
        // Screen measures first (a new user's saved font size is scaled by them), then the saved
        // reading settings and fonts, before the theme and page mode below are read. The system
        // bars' heights, which the menu keeps clear of, are kept after the settings (a first
        // entry would make a new user look known).
        ReadingSettings.init(this);
        LocalSettings.getInstance().initSettings();
        ReadingSettings.initStatusBarHeight(this);
        ReadingSettings.initNavBarHeight(this);
        TypefaceManager.getInstance().init(this);
        // The saved orientation and brightness (of the saved skin) hold from the screen's start.
        ChapterCache.setCanvasMode(this, ReadingSettings.canvasMode);
        ChapterCache.setBrightness(this, ReadingSettings.isSystemLight ? -1f
                : (ReadingSettings.skinId == 1 ? ReadingSettings.bgLightNight : ReadingSettings.bgLightDay));
        // applyTheme runs while pageLayout is still null, so at this point only the layout
        // background takes the theme.
        scrollLayout = new HorizonScrollLayout(this);//初始化水平滑动layout
        applyTheme();
        setContentView(scrollLayout);//设置view

        //创建添加阅读页面，读取内容的core
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pageLayout = new ReadHelpView(this);
        pageLayout.setLayoutParams(lp);

        overlayContainer = new FrameLayout(this);
        overlayContainer.setLayoutParams(lp);
        // The order of these adds gives the help view screen index 0 and the overlay index 1,
        // which setCurScreenIndex, setCurrentScreen and onScreenChanged rely on.
        scrollLayout.addView(pageLayout);//第一页放该Screen
        scrollLayout.addView(overlayContainer);//第二页放该Screen

        scrollLayout.setShadow(getResources().getDrawable(R.drawable.mb_slide_shadow_left));
        scrollLayout.setShadowWidth(getResources().getDimensionPixelSize(R.dimen.shadow_width));
        scrollLayout.setIsShadowRight(false);
        scrollLayout.setBounceScroll(false);
        scrollLayout.setTouchScroll(false);
        scrollLayout.setOnScrollListener(this);
        scrollLayout.setOnScrollPositionListenser(this);
        scrollLayout.setDoubleTouchForse2Scroll(true);
        scrollLayout.setCurScreenIndex(1);//默认显示第二页，阅读core
        // Must run after overlayContainer and pageLayout exist, since it adds children to the one
        // and shows help on the other.
        initReadView();

    }

    /**
     * Reads the intent extras, sets up the window and system bars, then stacks the indicator and
     * menu in the overlay; children added later are drawn above earlier ones.
     */
    private void initReadView() {
        scrollMode = ReadingSettings.pageMode;

        Intent intent = getIntent();
        parseReadInfo(intent);
        // The callback that decides what happens when reading ends or is interrupted; it may be
        // null, and each use checks it.
        this.readingCallback = (IBookReading) intent.getSerializableExtra("READING");
        ArrayList<IReadMenuItem> menuItems = (ArrayList<IReadMenuItem>) intent.getSerializableExtra("MENU_LIST");
        ThemeLoader.getInstance(this);//主题加载
        initStatusBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//清除透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);//布局占满整个屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);//允许布局超出屏幕
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Immersive mode with the navigation bar hidden keeps the reading page full screen until
        // the menu brings the bars back.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // In the vertical scroll mode the indicator sits centred at the bottom with a 3dp margin;
        // every other mode puts it bottom-right with 20dp and 12dp margins, the same choice
        // updateIndicatorLayout remakes.
        if (scrollMode.equals("上下滑屏")) {
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // 左右居中
            lp.setMargins(0, 0, 0, DensityUtils.dipToPx(BookReadActivity.this, 3));
        } else {
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT; // 右下角
            lp.setMargins(0, 0, DensityUtils.dipToPx(BookReadActivity.this, 20), DensityUtils.dipToPx(BookReadActivity.this, 12));
        }
        pageIndicator = new TextView(this);
        pageIndicator.setLayoutParams(lp);
        // Initial text, replaced by showPageIndicator once a page is shown.
        pageIndicator.setText("1/4");
        pageIndicator.setLayoutParams(lp);
        overlayContainer.addView(pageIndicator);
        readMenuView = new ReadMenuView(readInfo, this, this);
        readMenuView.setPreChapterListener(this);
        readMenuView.setMenuItems(menuItems);
        overlayContainer.addView(readMenuView);

        // hideMenu below needs readMenuView to exist, so the menu is built first; publishing
        // currentInstance last means getInstance never returns a half-built screen.
        pageLayout.showHelp(readInfo);
        hideMenu();
        currentInstance = this;
        showGuideIfFirstUse();
    }

    /**
     * The guide appears while the "first_use_bookread" flag is unset (false by default) and is
     * added last, so it covers the menu.
     */
    private void showGuideIfFirstUse() {
        boolean display = getSharedPreferences("CBREAD",
                MODE_PRIVATE).getBoolean("first_use_bookread", false);
        if (!display) {
            View mGuideView = LayoutInflater.from(appContext).inflate(R.layout.vw_bookread_guide, null, false);

            guideFirstView = mGuideView.findViewById(R.id.ly_first_guidetips);
            guideSecondView = mGuideView.findViewById(R.id.ly_second_guidetips);
            // Bottom padding of the navigation bar height plus 48dp keeps the second tip clear of
            // the bottom bar area.
            guideSecondView.setPadding(0, 0, 0, ReadingSettings.getNavBarHeight() +
                    ReadingSettings.dipToPx(appContext, 48));

            guideFirstView.setOnClickListener(this);
            guideSecondView.setOnClickListener(this);
            overlayContainer.addView(mGuideView);
        }
    }

    /**
     * Android calls this before onResume when the running screen gets a new launch intent;
     * recycling and clearing the controller here makes that onResume call loadPage with the new
     * readInfo.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("BookReadActivity", "------------onNewIntent");
        this.setIntent(intent);
        parseReadInfo(intent);

        if (pageController != null) {
            pageLayout.refreshHelp(readInfo);
            scrollLayout.scrollToScreen(1);
            pageController.recycle();
            pageController = null;
        }
    }

    /**
     * An empty extra leaves the previous readInfo in place.
     */
    private void parseReadInfo(Intent intent) {
        String readinfostr = intent.getStringExtra("ReadInfo");
        Log.d("========", "ReadActivity getReadInfo=" + readinfostr);
        if (!readinfostr.isEmpty()) {
            Gson gson = new Gson();
            this.readInfo = gson.fromJson(readinfostr, ReadInfo.class);
        }
    }

    public StatusBarHelper getStatusBarHelper() {
        return statusBarHelper;
    }

    /**
     * Saves the segment on screen, then gives back the screen timeout read in onResume and records
     * the reading time.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (pageController != null) {
            ReadPageView readingView = pageController.getReadingView();
            if (readingView != null) {
                BookSegment bs = readingView.getBookSegment();
                if (bs != null)
                    saveSegmentHistory(bs);
            }
        }
        PermissionUtil.restoreScreenTimeout(this, originalTimeout);
        ReadTimeTracker.addReadTime(this);
    }

    /**
     * Receivers register only on the first resume; the system bars follow the menu state so
     * returning to the screen keeps the same look.
     */
    @Override
    protected void onResume() {
        Log.d("========", "ReadActivity onResume");
        super.onResume();
        registerReceivers();
        if (isMenuShowing()) {
            setStatusBarVisible(true);
            PermissionUtil.setFullScreen(this, false);
        } else {
            setStatusBarVisible(false);
            PermissionUtil.setFullScreen(this, true);
        }

        // With an existing controller the page is refreshed and readInfo synced; otherwise this is
        // the first resume, or one after onNewIntent, and the position is loaded.
        if (pageController != null) {
            ReadPageView readExView = pageController.getReadingView();
            if (readExView != null) {
                readExView.onDataRefresh(this, null);
                this.updateReadInfo();
            }
        } else
            loadPage(readInfo);
        // Catches a page mode changed elsewhere, such as on a settings screen, while this screen
        // was paused.
        updateIndicatorLayout();
        try {
            // Read before applyScreenTimeout so onPause can restore the user's own value.
            originalTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        PermissionUtil.applyScreenTimeout(this);
        ReadTimeTracker.checkReadingTime(this);
    }

    /**
     * Rebuilds the indicator's layout params only when the page mode differs from the one last
     * applied, then stores the new mode.
     */
    private void updateIndicatorLayout() {
        if (!ReadingSettings.pageMode.equals(scrollMode)) {
            scrollMode = ReadingSettings.pageMode;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            if (scrollMode.equals("上下滑屏")) {
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // 左右居中
                lp.setMargins(0, 0, 0, DensityUtils.dipToPx(BookReadActivity.this, 3));
            } else {
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT; // 右下角
                lp.setMargins(0, 0, DensityUtils.dipToPx(BookReadActivity.this, 20), DensityUtils.dipToPx(BookReadActivity.this, 12));
            }
            pageIndicator.setLayoutParams(lp);
        }
    }


    /**
     * Posts to the UI thread so callers may run on other threads; pageIndex is zero-based, so
     * index 2 in a block of 5 pages shows "3/5", and a null page hides the indicator.
     */
    public void showPageIndicator(final TextPage page) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (page != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(page.pageIndex + 1).append("/").append(page.getBlock().getPageCount());
                    pageIndicator.setText(sb.toString());
                    pageIndicator.setVisibility(View.VISIBLE);
                } else
                    pageIndicator.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called on the UI thread once the pages of an opened position are ready: readInfo follows the
     * chapter on screen (when a page is already laid out), so the menu, the settings screen and a
     * saved state name the chapter being read. No request is made here.
     */
    public void onReadPageShown() {
        if (pageController != null) {
            ReadPageView readingView = pageController.getReadingView();
            // A chapter of zero or below is not copied, so the id that was requested stays in
            // readInfo.
            if (readingView != null && readingView.getCurrentChapter() > 0) {
                readInfo.setChapter_id(readingView.getCurrentChapter());
            }
        }
    }

    /**
     * Recycles the controller only when no other instance has since become currentInstance; one
     * unregisterReceiver call removes all five filters of the shared receiver.
     */
    @Override
    protected void onDestroy() {
        if (pageController != null
                && (currentInstance == null || this == currentInstance)) {
            pageController.recycle();
        }
        ThemeLoader.getInstance(this).releaseThemes();
        pageController = null;
        if (receiver != null)
            unregisterReceiver(receiver);
        PermissionUtil.setFullScreen(this, false);
        super.onDestroy();
    }

    /**
     * 启动阅读界面
     */
    public static void launch(Context context, ReadInfo readInfo) {
        Log.d("========", "BookReadActivity start");
        Intent intent = new Intent();
        intent.setClass(context, BookReadActivity.class);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Gson gson = new Gson();
        String data = gson.toJson(readInfo);
        intent.putExtra("ReadInfo", data);
        context.startActivity(intent);
    }

    /**
     * Expects pageController to exist, as it is used without a check; always returns true.
     */
    public boolean startReading(final ReadInfo readInfo) {
        pageController.start(readInfo);
        return true;
    }

    /**
     * The reading callback is attached before start so the controller has it from the first page.
     */
    private void loadPage(ReadInfo readInfo) {
        Log.d("========", "BookReadActivity loadPage");
        pageController = new NetReadingPageController(this, this, readInfo);
        pageController.setiBookReading(readingCallback);
        if (pageController != null) {
            pageController.start(readInfo);
            pageController.initBookMark(readInfo);
        }
    }

    /**
     * Returns -1 before the layout exists.
     */
    public int getCurrentScreen() {
        if (scrollLayout == null)
            return -1;
        return scrollLayout.getCurScreen();
    }

    /**
     * Returns false when there is no layout or it is already on that screen; handleBackKey uses
     * that false to tell that the reader is already showing.
     */
    public boolean setCurrentScreen(int screen) {
        if (scrollLayout == null || scrollLayout.getCurScreen() == screen)
            return false;
        scrollLayout.setCurScreen(screen);
        return true;
    }

    public ViewGroup getOverlayContainer() {
        return overlayContainer;
    }

    /**
     * The background changes only when the theme has a drawable; the help view takes the theme
     * only once it exists.
     */
    public void applyTheme() {
        ReadingTheme theme = ThemeLoader.initCurrentTheme(this);
        Drawable bgd = theme.getDrawable();
        if (bgd != null) {
            if (scrollLayout != null)
                scrollLayout.setBackgroundDrawable(bgd);
        }

        if (pageLayout != null)
            pageLayout.applyTheme(theme);
    }


    /**
     * Needs readMenuView, which exists only after initReadView.
     */
    public boolean isMenuShowing() {

        return readMenuView.getVisibility() == View.VISIBLE;
    }

    public void refreshReadMenu() {

        if (readMenuView != null) {
            readMenuView.resetFontChanged();
        }
    }

    /**
     * 显示看书的菜单
     */
    public void showReadMenu(boolean adjust) {
        // The menu opens only on the reading screen (index 1) or before the layout exists; its
        // theme refreshes only once a controller is loaded.
        if (scrollLayout == null || scrollLayout.getCurScreen() == 1) {
            Log.d("========", "BookReadActivity.showReadMenu");
            setStatusBarVisible(true);
            PermissionUtil.setFullScreen(this, false);
            readMenuView.setVisibility(View.VISIBLE);
            if (this.getPageController() != null) {
                readMenuView.refreshTheme();
            }
        }
    }


    /**
     * 隐藏阅读菜单，同时隐藏系统栏
     *
     * @return boolean
     */
    public boolean hideMenu() {
        // Bars are hidden and full screen set even when the menu was already hidden; the return
        // value is always false.
        if (readMenuView.getVisibility() == View.VISIBLE) {
            readMenuView.setVisibility(View.GONE);
        }
        setStatusBarVisible(false);
        PermissionUtil.setFullScreen(this, true);
        return false;
    }

    public NetReadingPageController getPageController() {
        return this.pageController;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A handled back press sets exitRequested; an unhandled one closes the reader when the
            // menu is hidden.
            if (this.handleBackKey(true))
                exitRequested = true;
            else if (!isMenuShowing()) {
                finishActivity();
            } else {
                hideMenu();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP/*24*/
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN/*25*/
                || keyCode == KeyEvent.KEYCODE_DPAD_UP /*19*/
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN/*20*/) {
            // Volume up flips back and volume down flips forward only with the menu hidden, a
            // controller loaded and the volume-key setting on; D-pad up and down are consumed
            // there without turning a page.
            if (!isMenuShowing() && pageController != null && ReadingSettings.volumeKeySwitch) {
                if (ReadPageView.getInstance() != null && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    ReadPageView.getInstance().flipPrev();
                } else {
                    if (ReadPageView.getInstance() != null
                            && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                        ReadPageView.getInstance().flipNext();
                }
            } else
                result = super.onKeyDown(keyCode, event);
        } else
            result = super.onKeyDown(keyCode, event);

        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        // The menu key toggles the menu, but hides it only when a reading page instance exists.
        if (keyCode == KeyEvent.KEYCODE_MENU) {

            if (ReadPageView.getInstance() != null && isMenuShowing())
                hideMenu();
            else {
                showReadMenu(true);
            }
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            hideMenu();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP/*24*/
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN/*25*/
                || keyCode == KeyEvent.KEYCODE_DPAD_UP/*19*/
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN/*20*/) {
            if (isMenuShowing())
                result = super.onKeyDown(keyCode, event);
            else if (pageController != null && ReadingSettings.volumeKeySwitch) {
                // The page turned on key-down; the release is only consumed (one page per press).
                result = true;
            } else
                result = super.onKeyUp(keyCode, event);

        } else
            result = super.onKeyUp(keyCode, event);
        return result;
    }

    /**
     * 处理回退按键
     *
     * @return boolean 是否已处理该按键
     */
    public boolean handleBackKey(boolean isSystem) {
        // Steps, in order: a showing menu is hidden; otherwise, off the reading screen, the reader
        // goes back to screen 1; only when already on screen 1 does the callback decide. Each of
        // the first two returns true, and the last returns false with no callback or page view,
        // which makes onKeyDown close the reader. pageController is used without a check in the
        // last step.
        boolean ret = true;
        if (this.isMenuShowing()) {
            this.hideMenu();
        } else if (!setCurrentScreen(1)) {

            ReadPageView readExView = pageController.getReadingView();
            if (readingCallback != null && readExView != null) {
                BookData bookData = readExView.getBookData();
                BookInfo bookInfo = pageController.getBookInfo();
                // The book data from the page gets its name and cover from the controller's book
                // info before it is handed to the callback.
                bookData.setBook_name(bookInfo.getBook_name());
                bookData.setCover_url(bookInfo.getCover_url());
                int readChapter = readExView.getRead_chapter_count();
                ret = readingCallback.onReadActFinish(this, readChapter, bookData);
            } else ret = false;
        }
        return ret;
    }


    @Override
    public void onScrollPosition(int x, int y, int oldl, int l, int oldt, int t) {
        // Any horizontal scroll change closes an open menu.
        if (oldl != l && isMenuShowing())
            hideMenu();
    }


    /**
     * 该方法当一个新的Screen显示出来时回调
     *
     * @param to   int
     * @param from int
     */
    @Override
    public void onScreenChanged(int to, int from) {
        // Only a move to screen 0, the help view, with a controller loaded syncs readInfo there.
        if (to != from && pageController != null && to == 0) {
            this.updateReadInfo();
        }
    }

    /**
     * Copies the current chapter id whatever its value, unlike onReadPageShown, then passes
     * readInfo to the help view.
     */
    private void updateReadInfo() {
        if (pageController != null) {
            ReadPageView readingView = pageController.getReadingView();
            if (readingView != null) {
                readInfo.setChapter_id(readingView.getCurrentChapter());
            }
        }
        if (pageLayout != null)
            pageLayout.onReadInfoLoaded(this, readInfo);
    }
    //如果有可能Activity随时会被系统杀死，就需要复写onSaveInstanceState()和
    // onRestoreInstanceState()方法。
    //onSaveInstanceState()会在除了back键退出的时候被调用，
    // 横竖屏切换的时候先调用onSaveInstanceState再调用onRestoreInstanceState()

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("BookReadActivity", "------------onSaveInstanceState");
        // State is saved only with a positive chapter id and a page view; it saves the segment on
        // screen and stores readInfo as JSON under the same "ReadInfo" key as the launch intent.
        if (readInfo != null && readInfo.getChapter_id() > 0 && pageController != null && pageController.getReadingView() != null) {
            ReadPageView readingView = pageController.getReadingView();
            BookSegment bs = readingView.getBookSegment();
            if (bs != null)
                saveSegmentHistory(bs);
            Gson gson = new Gson();
            String data = gson.toJson(readInfo);
            outState.putString("ReadInfo", data);
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("BookReadActivity", "------------onConfigurationChanged");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d("BookReadActivity", "------------onRestoreInstanceState");
    }

    /**
     * Sends one position to three places in turn: the bookshelf service (asynchronous), the local
     * text history table and, when set, the reading callback's onInterrupt.
     */
    private void saveSegmentHistory(BookSegment bs) {
        reportSegment(bs);
        TextHistoryDao textHistoryDao = new TextHistoryDao(this);
        textHistoryDao.updateTextHistory(bs.getBookId(), bs.getLineText(), bs.getChapterId(),
                bs.getChapterIndex(), bs.getIndex(), 0, bs.getSegmentId(), bs.m_chapterName);
        if (readingCallback != null) {
            readingCallback.onInterrupt(this, bs.getBookId(), bs.getChapterId(),
                    bs.getChapterIndex(), bs.getIndex(), bs.getLineText(), 0, bs.getSegmentId(), bs.m_chapterName);
        }
    }

    private void reportSegment(BookSegment bs) {
        // The bookshelf update carries the user id and signature with the book, chapter id,
        // chapter name and chapter index as strings.
        Call<HttpResult<Object>> httpResultCall = ApiFactory.create(ReadingApi.class).
                updateBookshelf(ReadingEnv.getUserId(), ReadingEnv.getUserSign(), String.valueOf(bs.getBookId()), String.valueOf(bs.getChapterId()),
                        bs.m_chapterName, String.valueOf(bs.getChapterIndex()), "1");
        // Both responses are ignored, so a failed report does not stop the local history save that
        // follows.
        httpResultCall.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {

            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

            }
        });
    }

    /**
     * Creates one receiver and registers it for five filters; the null check keeps later resumes
     * from registering it again.
     */
    private void registerReceivers() {
        if (receiver == null) {
            IntentFilter intentFilter2 = null;
            IntentFilter intentFilter3 = null;
            IntentFilter intentFilter4 = null;
            IntentFilter intentFilter5 = null;
            intentFilter2 = new IntentFilter();
            intentFilter2.addAction(Intent.ACTION_TIME_TICK);
            intentFilter3 = new IntentFilter();
            intentFilter3.addAction(Intent.ACTION_BATTERY_CHANGED);
            intentFilter4 = new IntentFilter();
            intentFilter4.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            intentFilter5 = new IntentFilter();
            intentFilter5.addAction("broadcast_pagemode_change");
            IntentFilter intentFilter6 = new IntentFilter();
            intentFilter6.addAction("broadcast_read_data_chg");

            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // A page mode change refreshes the page data, while a read data change only
                    // refreshes the first page.
                    if ("broadcast_pagemode_change".equals(action)) {
                        if (pageController != null) {
                            ReadPageView readExView = pageController.getReadingView();
                            if (readExView != null)
                                readExView.onDataRefresh(BookReadActivity.this, null);
                        }

                    } else if ("broadcast_read_data_chg".equals(action)) {
                        if (pageController != null) {
                            ReadPageView readExView = pageController.getReadingView();
                            if (readExView != null)
                                readExView.refreshFirstPage();
                        }
                    } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED
                            .equals(action)) {
                        // A phone state change saves the position on screen, as onPause does.
                        if (pageController != null
                                && pageController.getReadingView() != null) {
                            ReadPageView readingView = pageController.getReadingView();
                            BookSegment bs = readingView.getBookSegment();
                            if (bs != null)
                                saveSegmentHistory(bs);
                        }

                    } else {
                        boolean updateFlag = false;

                        if (Intent.ACTION_BATTERY_CHANGED
                                .equals(action)) {
                            // The battery percentage is stored in ReadingSettings.brightnessValue
                            // with integer division, e.g. level 45 of scale 50 gives 90; a missing
                            // extra (-1) or zero scale skips the update.
                            final int rawlevel = intent.getIntExtra("level", -1);
                            final int scale = intent.getIntExtra("scale", -1);
                            if (rawlevel >= 0 && scale > 0) {
                                ReadingSettings.brightnessValue = rawlevel * 100 / scale;
                                updateFlag = true;
                            }

                        } else if (Intent.ACTION_TIME_TICK
                                .equals(action)) {
                            // The minute tick only asks for a redraw.
                            updateFlag = true;
                        }

                        if (updateFlag) {
                            // Battery and minute changes both end in a controller redraw.
                            if (pageController != null)
                                pageController.postInvalidate();
                        }
                    }
                }
            };
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the
            // current battery state at once.
            this.registerReceiver(receiver, intentFilter2);
            this.registerReceiver(receiver, intentFilter3);
            this.registerReceiver(receiver, intentFilter4);
            this.registerReceiver(receiver, intentFilter5);
            this.registerReceiver(receiver, intentFilter6);
        }
    }


    /**
     * 初始化系统栏
     */
    private void initStatusBar() {
        // The translucent status flag exists from KitKat on; the helper then tints the bars a
        // fixed gray.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setTintColor(Color.parseColor("#959595"));
    }

    /*
     * 设置系统栏是否可见
     */
    private void setStatusBarVisible(boolean isshow) {
        // Status and navigation bar tints are switched together, both with the menu.
        this.statusBarHelper.setStatusBarTintEnabled(isshow);
        this.statusBarHelper.setNavigationBarTintEnabled(isshow);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit, keeping the other window flags.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Clearing currentInstance before finish makes onDestroy recycle this screen's controller.
     */
    public void finishActivity() {
        currentInstance = null;
        finish();
    }

    @Override
    public void onClick(View v) {

        // The first tip's tap shows the second tip and the menu, and stores the flag with a
        // synchronous commit so the guide is not shown again; the second tip's tap removes it and
        // closes the menu.
        if (v == guideFirstView) {
            guideFirstView.setVisibility(View.GONE);
            guideSecondView.setVisibility(View.VISIBLE);

            this.showReadMenu(true);

            SharedPreferences settings = getSharedPreferences("CBREAD",
                    MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("first_use_bookread", true);
            editor.commit();
        } else if (v == guideSecondView) {
            guideSecondView.setVisibility(View.GONE);
            this.hideMenu();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored; payType must have been set by onResult before a result
        // arrives.
        if (data == null) {
            return;
        }
        if (payType.equals("17")) {
            String msg = "";
            String str = data.getExtras().getString("pay_result");
            // The "pay_result" extra maps success, fail and cancel, ignoring case, to their
            // messages; any other value shows an empty message.
            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功";
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "支付取消";
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

        } else if (payType.equals("19")) {
            String respCode = data.getExtras().getString("respCode");
            String msg = new String();
            // The "respCode" extra maps "00" to success, "02" to cancel, and "01" or "03" to
            // failure.
            if (respCode.equals("00")) {
                msg = "支付成功";
            } else if (respCode.equals("02")) {
                msg = "支付取消";
            } else if (respCode.equals("01")) {
                msg = "支付失败";
            } else if (respCode.equals("03")) {
                msg = "支付失败";
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onFontSizeChanged(int bgColor) {
        // A colour of -1 keeps the current bar tint; the page colours and the help view are
        // restyled in either case.
        if (bgColor != -1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
            }
            this.getStatusBarHelper().setTintColor(bgColor);
        }
        notifyBackgroundChanged();
        refreshPageLayout();
    }

    @Override
    public void onMenuHide() {
        this.hideMenu();
    }

    @Override
    public void onReadingExit() {
        // Unlike handleBackKey, this fills the latest chapter id and name as well as the name and
        // cover before the callback; pageController and its page view are used without a check.
        this.onMenuHide();
        ReadPageView readExView = pageController.getReadingView();
        BookData bookData = readExView.getBookData();
        BookInfo bookInfo = pageController.getBookInfo();
        bookData.setBook_name(bookInfo.getBook_name());
        bookData.setCover_url(bookInfo.getCover_url());
        bookData.setLast_update_chapter_id(bookInfo.getLast_update_chapter_id());
        bookData.setLast_update_chapter_name(bookInfo.getLast_update_chapter_name());
        int readChapter = readExView.getRead_chapter_count();
        boolean flag = readingCallback != null && readingCallback.onReadActFinish(this, readChapter, bookData);
        // The callback is only used when set. A false result, or no callback, closes the reader.
        if (!flag) {
            this.finish();
        }
    }

    @Override
    public void onAddBookmark() {
        // The menu closes whether or not a bookmark could be added.
        if (pageController != null)
            pageController.addBookMark();
        this.hideMenu();
    }

    @Override
    public void onDownloadBook() {
        if (pageController != null) {
            pageController.DownloadBook();
        }
    }

    @Override
    public void onCatalogOpen() {
        // The catalog switches to screen 0 only once a controller is loaded; onScreenChanged then
        // syncs readInfo to that view.
        this.hideMenu();
        if (pageController != null)
            this.setCurrentScreen(0);
    }

    @Override
    public void onSettingsOpen() {
        Log.d("========", "ReadMenuViewEx.notifyAllReadingPageLayout");
        if (pageController != null) {
            ReadPageView readView = pageController.getReadingView();
            if (readView != null) {
                // The page view is only asked to lay out again; nothing is redrawn here directly.
                readView.scheduleRelayout();
            }
        }
    }

    @Override
    public BookInfo getBookInfo() {
        // Returns null until a controller is loaded.
        return pageController != null ? pageController.getBookInfo() : null;
    }

    protected void notifyBackgroundChanged() {

        if (pageController != null) {
            // The theme comes from PageMeasurer's shared instance, not from ThemeLoader.
            ReadingTheme theme = PageMeasurer.getInstance().getTheme();
            pageController.onReadingBackgroupChangedNotify(theme);
        }
    }

    protected void refreshPageLayout() {
        if (pageLayout != null) {
            // Restyles the help view to match the current colour style.
            pageLayout.applyColorStyle();
        }
    }

    @Override
    public void onResult(String pay_type) {
        // Stored for onActivityResult, which chooses how to read the payment result from it.
        payType = pay_type;
    }


}
