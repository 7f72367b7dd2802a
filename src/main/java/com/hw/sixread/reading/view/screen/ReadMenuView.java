/*
 * Builds the overlay menu shown over the reading page: it inflates the menu layout into itself,
 * looks up its views, pads them for the status and navigation bars, and wires every control.
 * Clicks either go out through the IReadMenuCallback (hide, exit, catalog, download, settings
 * reload) or are handled here: day/night theme, brightness, font size, screen orientation and the
 * settings screen. The state it reads and changes lives in static ReadingSettings fields, and each
 * change is saved through LocalSettings, so other code sees it at once. setMenuItems must run
 * before any theme change, because applying a theme walks the item list.
 */
package com.hw.sixread.reading.view.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hw.sixread.reading.R;
import com.hw.sixread.reading.config.ChapterCache;
import com.hw.sixread.reading.config.LocalSettings;
import com.hw.sixread.reading.config.ReadingSettings;
import com.hw.sixread.reading.config.ViewAnimator;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.listener.IReadMenuCallback;
import com.hw.sixread.reading.listener.IReadMenuItem;
import com.hw.sixread.reading.view.ReadingTheme;
import com.hw.sixread.reading.view.ThemeLoader;
import com.hw.sixread.reading.view.TypefaceManager;
import com.hw.sixread.reading.view.activity.BookReadActivity;
import com.hw.sixread.reading.view.activity.ReadSettingActivity;

import java.util.ArrayList;

/**
 * 阅读界面顶部，底部，设置界面等
 */
public class ReadMenuView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TypefaceManager.TypefaceCallback {
    /**
     * Set to false by setFontSize after a successful size change and back to true by
     * resetFontChanged.
     */
    private boolean fontChanged = true;        // 没有改变
    /**
     * Lowest brightness actually applied; smaller seek bar values are raised to this in
     * setLightProgress.
     */
    private static int minLightProgress = 10;  // 最小调节值
    /**
     * Static, so shared by all instances: the raw seek value the user last chose below the
     * minimum, used by syncLightProgress to restore the bar's position.
     */
    private static int lastLightProgress = 0;  // 上次的亮度
    private View.OnClickListener preChapterListener;
    /**
     * Hides the percentage/size tip; showTip reposts it each time so the tip stays up until one
     * second after the last change.
     */
    protected Runnable hideTipTask = new Runnable() {

        @Override
        public void run() {
            progressTip.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Shared by the five theme buttons; each button's tag is the ReadingTheme that bindThemeTags
     * bound to it, which happens whenever the main menu or button menu is shown.
     */
    protected OnClickListener themeClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            ReadingTheme theme = (ReadingTheme) view.getTag();
            ReadingSettings.dayThemeId = theme.themeId;

            // skinId 1 is night mode, so choosing a day theme while in night mode switches back to
            // day; in day mode only the status colour is reset to white.
            if (ReadingSettings.skinId == 1) {
                toggleDayNight();
            } else
                notifyStatusColor(Color.WHITE);
        }
    };
    private BookReadActivity readActivity;
    private IReadMenuCallback menuListener;
    private ArrayList<IReadMenuItem> menuItems;
    View topViewDivider;
    RelativeLayout topView;
    LinearLayout menuItemsContainer;
    ImageView dayNightButton;
    ImageView backButton;
    LinearLayout buttonMenuLayout;
    ImageView menuListButton;
    ImageView seekButton;
    ImageView downloadButton;
    TextView progressTip;
    SeekBar lightSeekBar;
    ImageView menuButton;
    View mainMenuDivider;
    LinearLayout mainMenuLayout;
    ImageView orientationButton;
    LinearLayout otherSettingLayout;
    ImageView otherSettingButton;
    ImageView fontMinButton;
    ImageView fontMaxButton;
    CheckBox followSystemCheckBox;
    View bottomMenuDivider;
    ImageView lightMinButton;
    ImageView lightMaxButton;
    View lightDivider;
    LinearLayout lightSeekLayout;
    private ReadInfo readInfo;
    ImageView themeButton1;
    ImageView themeButton2;
    ImageView themeButton3;
    ImageView themeButton4;
    ImageView themeButton5;

    View emptyView; // 空的视图

    /**
     * The context must be a BookReadActivity, since it is cast directly; a different context
     * throws ClassCastException here.
     */
    public ReadMenuView(ReadInfo readInfo, Context context, IReadMenuCallback menuListener) {
        super(context);
        this.readActivity = (BookReadActivity) context;

        // 绑定到view中
        LayoutInflater.from(context).inflate(R.layout.layout_reading_menu, this, true);
        this.readInfo = readInfo;
        this.menuListener = menuListener;
        // Runs after the layout is attached, because findViews looks children up in this view and
        // then installs padding and listeners.
        findViews();
    }


    public void setPreChapterListener(View.OnClickListener listener) {
        preChapterListener = listener;
    }

    /**
     * Views are added without clearing the container, so a second call adds a second set; the
     * menuItems field is also what applyNightTheme iterates.
     */
    public void setMenuItems(ArrayList<IReadMenuItem> menuItems) {
        this.menuItems = menuItems;
        int length = menuItems.size();
        for (int i = 0; i < length; i++) {
            final IReadMenuItem item = menuItems.get(i);
            View view = item.menuItemView(readActivity);
            // Inserting at index 0 puts each item in front of the ones before it, so a list [A, B,
            // C] shows as C, B, A.
            menuItemsContainer.addView(view, 0);

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click hands the item the activity, the book info and the menu callback,
                    // so the item can act without holding this view.
                    item.onMenuItemClick(readActivity, readInfo, menuListener);
                }
            });
        }
    }

    private void findViews() {
        this.topView = findViewById(R.id.ly_main_topview);
        this.menuItemsContainer = findViewById(R.id.loBookMenus);
        this.dayNightButton = findViewById(R.id.iv_daynightmode);
        this.backButton = findViewById(R.id.iv_category_back);
        this.buttonMenuLayout = findViewById(R.id.lyButtonMenu);
        this.menuListButton = findViewById(R.id.tv_reading_menu_list);
        this.seekButton = findViewById(R.id.tv_reading_menu_seek);
        this.downloadButton = findViewById(R.id.tv_reading_menu_download);
        this.progressTip = findViewById(R.id.progressTip);
        this.lightSeekBar = findViewById(R.id.seek_light);
        this.menuButton = findViewById(R.id.tv_reading_menu);
        this.mainMenuLayout = findViewById(R.id.ly_mainmenu);
        this.orientationButton = findViewById(R.id.iv_change_orientation);
        this.otherSettingLayout = findViewById(R.id.ly_other_setting);
        this.otherSettingButton = findViewById(R.id.iv_other_setting);
        this.fontMinButton = findViewById(R.id.iv_font_min);
        this.fontMaxButton = findViewById(R.id.iv_font_max);
        this.followSystemCheckBox = findViewById(R.id.cb_followsystem);
        this.lightMinButton = findViewById(R.id.iv_light_min);
        this.lightMaxButton = findViewById(R.id.iv_light_max);
        this.lightSeekLayout = findViewById(R.id.ly_light_seek);
        this.themeButton1 = findViewById(R.id.iv_reading_theme1);
        this.themeButton2 = findViewById(R.id.iv_reading_theme2);
        this.themeButton3 = findViewById(R.id.iv_reading_theme3);
        this.themeButton4 = findViewById(R.id.iv_reading_theme4);
        this.themeButton5 = findViewById(R.id.iv_reading_theme5);
        this.topViewDivider = findViewById(R.id.topview_divider1);
        this.mainMenuDivider = findViewById(R.id.mainmenu_divider1);
        this.bottomMenuDivider = findViewById(R.id.bottommenu_divider1);
        this.lightDivider = findViewById(R.id.view_light_divider1);
        this.emptyView = findViewById(R.id.ly_reading_menu_empty);
        // setupViews needs every field above to be non-null, so it only runs after all lookups.
        setupViews();
    }

    // 系统初始化
    void setupViews() {
        applyPadding();
        setListeners();
    }

    /**
     * 设置边距
     */
    private void applyPadding() {
        // Top padding keeps the top bar below the status bar; the bottom menu is padded by the
        // navigation bar height so its buttons stay above it.
        setPadding(0, ReadingSettings.getStatusBarHeight(), 0, 0);
        buttonMenuLayout.setPadding(0, 0, 0, ReadingSettings.getNavBarHeight());
    }

    // 添加点击事件的监听
    private void setListeners() {
        emptyView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        dayNightButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        seekButton.setOnClickListener(this);
        menuListButton.setOnClickListener(this);
        orientationButton.setOnClickListener(this);
        otherSettingLayout.setOnClickListener(this);
        fontMinButton.setOnClickListener(this);
        fontMaxButton.setOnClickListener(this);
        followSystemCheckBox.setOnClickListener(this);
        lightMinButton.setOnClickListener(this);
        lightMaxButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        themeButton1.setOnClickListener(themeClickListener);
        themeButton2.setOnClickListener(themeClickListener);
        themeButton3.setOnClickListener(themeClickListener);
        themeButton4.setOnClickListener(themeClickListener);
        themeButton5.setOnClickListener(themeClickListener);
        lightSeekBar.setOnSeekBarChangeListener(this);

        // Returning true consumes touches that reach this view itself, so taps on areas no child
        // handles do not pass through to the page beneath the overlay.
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 控制菜单点击事件
     */
    @Override
    public void onClick(View view) {
        if (view == emptyView) {
            menuListener.onMenuHide();
        } else if (view == backButton) {
            menuListener.onReadingExit();
        } else if (view == dayNightButton) {
            // The menu is hidden before the theme flips, so the switch is seen on the page itself.
            menuListener.onMenuHide();
            toggleDayNight();
        } else if (view == downloadButton) {
            menuListener.onDownloadBook();
        } else if (view == seekButton) {
            // The brightness panel and the main menu are kept exclusive: opening one always closes
            // the other.
            toggleMainMenu(false);
            toggleLightLayout(lightSeekLayout.getVisibility() == View.VISIBLE ? false : true);
        } else if (view == menuListButton) {
            menuListener.onCatalogOpen();
        } else if (view == menuButton) {
            toggleMainMenu(mainMenuLayout.getVisibility() == View.VISIBLE ? false : true);
            toggleLightLayout(false);
        } else if (view == orientationButton) {
            menuListener.onMenuHide();
            changeScreenOrientation(readActivity);
        } else if (view == otherSettingLayout) {
            menuListener.onMenuHide();
            Intent intent = new Intent(readActivity, ReadSettingActivity.class);
            // The whole ReadInfo travels as Gson JSON next to the book id, so the settings screen
            // gets the book without another lookup.
            intent.putExtra("BOOK_ID", readInfo.getBook_id());
            intent.putExtra("BOOK_INFO_JSON", new Gson().toJson(readInfo));
            readActivity.startActivity(intent);
        } else if (view == fontMinButton) {
            // 设置字体大小
            setFontSize(0);
        } else if (view == fontMaxButton) {
            setFontSize(1);
        } else if (view == followSystemCheckBox) {
            // By the time this runs the CheckBox has already flipped its own check state;
            // toggleSystemLight flips the flag and then sets the box from the flag, so the two
            // stay in step.
            toggleSystemLight();
        } else if (view == lightMinButton) {
            adjustLight(0);
        } else if (view == lightMaxButton) {
            adjustLight(1);
        }
    }

    /**
     * 更改屏幕的方向
     */
    public synchronized void changeScreenOrientation(Activity activity) {
        Log.d("========", "ReadMenuViewEx.changeScreenOrientation");
        // Flips between the two modes: 1 becomes 0, and any other value becomes 1.
        ReadingSettings.canvasMode = (ReadingSettings.canvasMode == 1 ? 0 : 1);
        ChapterCache.setCanvasMode(activity, ReadingSettings.canvasMode);
        // Screen size is recomputed from the activity after the mode is stored, then
        // onSettingsOpen lets the reader lay out again, and the mode is saved last.
        ReadingSettings.updateScreenSizeFrom(activity);
        menuListener.onSettingsOpen();
        LocalSettings.getInstance().putInt2("CanvasMode", ReadingSettings.canvasMode);
    }

    /**
     * 更新样式的刷新
     */
    public void refreshTheme() {
        // Rebuilds the menu's look each time it is shown: theme colours first, then the brightness
        // bar for the current mode, then every panel collapsed, then the slide-in animations.
        if (ReadingSettings.skinId == 1) {
            dayNightButton.setBackgroundResource(R.mipmap.nightmode_night);
            applyNightTheme(true);
        } else {
            dayNightButton.setBackgroundResource(R.mipmap.nightmode_day);
            applyNightTheme(false);
        }

        syncLightProgress();
        updateSystemLight(false);
        // With false this only makes the button menu visible if the main menu is still showing, so
        // it has to run before toggleMainMenu(false) hides it.
        toggleButtonMenu(false);
        toggleMainMenu(false);
        toggleLightLayout(false);

        registerThemeListener();

        // The top bar is animated through the day/night button's parent, which holds the top
        // controls.
        ViewAnimator.slideDownIn((View) dayNightButton.getParent());
        ViewAnimator.slideUpIn(buttonMenuLayout);
    }

    protected void toggleDayNight() {
        Log.d("========", "ReadMenuViewEx.switchDayOrNight");
        // Toggles between night (1) and day (2); any value other than 1 counts as day and becomes
        // night.
        if (ReadingSettings.skinId == 1) {
            ReadingSettings.skinId = 2;
            LocalSettings.getInstance().putInt2("skinid", ReadingSettings.skinId);
            applyNightTheme(false);
        } else {
            ReadingSettings.skinId = 1;
            LocalSettings.getInstance().putInt2("skinid", ReadingSettings.skinId);
            applyNightTheme(true);
        }

        // Each mode keeps its own brightness, so after the switch the bar and the screen are moved
        // to the stored value of the new mode.
        syncLightProgress();
        applyBrightness();
    }

    /**
     * 根据不同的主题设置不同的主题色
     */
    private void applyNightTheme(boolean isNight) {
        if (isNight) {
            topView.setBackgroundColor(getNightColor());
            buttonMenuLayout.setBackgroundColor(getNightColor());
            mainMenuLayout.setBackgroundColor(getNightColor());
            menuListButton.setImageDrawable(ContextCompat.getDrawable(readActivity, R.mipmap.reading_menu_directory_night));
            seekButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.reading_menu_seek_night));
            downloadButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.reading_menu_download_night));
            menuButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.reading_menu_menu_night));
            backButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.reading_menu_back_night));
            fontMinButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.font_min_night));
            fontMaxButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.font_max_night));
            orientationButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.change_orientation_night));
            lightMinButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.read_light_min_night));
            lightMaxButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.read_light_max_night));


            otherSettingButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.reading_other_setting_night));

            // In night mode the dividers take the background colour, while in day mode they use a
            // separate light grey.
            topViewDivider.setBackgroundColor(getNightColor());
            mainMenuDivider.setBackgroundColor(getNightColor());
            bottomMenuDivider.setBackgroundColor(getNightColor());
            lightDivider.setBackgroundColor(getNightColor());

            dayNightButton.setBackgroundResource(R.mipmap.nightmode_night);
            lightSeekLayout.setBackgroundColor(getNightColor());

            notifyStatusColor(Color.parseColor("#101418"));
        } else {
            topView.setBackgroundColor(getDayColor());
            buttonMenuLayout.setBackgroundColor(getDayColor());
            mainMenuLayout.setBackgroundColor(getDayColor());
            menuListButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.reading_menu_directory_day));
            seekButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.reading_menu_seek_day));
            downloadButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.reading_menu_download_day));
            menuButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.reading_menu_menu_day));
            backButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.reading_menu_back_day));
            fontMinButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.font_min_day));
            fontMaxButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.font_max_day));
            orientationButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.change_orientation_day));
            lightMinButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.read_light_min_day));
            lightMaxButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.read_light_max_day));

            otherSettingButton.setImageDrawable(ContextCompat.getDrawable(readActivity,R.mipmap.reading_other_setting_day));

            topViewDivider.setBackgroundColor(Color.parseColor("#e2e2e2"));
            mainMenuDivider.setBackgroundColor(Color.parseColor("#e2e2e2"));
            bottomMenuDivider.setBackgroundColor(Color.parseColor("#e2e2e2"));
            lightDivider.setBackgroundColor(Color.parseColor("#e2e2e2"));

            dayNightButton.setBackgroundResource(R.mipmap.nightmode_day);
            lightSeekLayout.setBackgroundColor(getDayColor());

            notifyStatusColor(Color.parseColor("#959595"));
        }
        // Needs menuItems to be set; each item gets 2 for night and 1 for day, the reverse of
        // skinId's numbering.
        int length = menuItems.size();
        for (int i = 0; i < length; i++) {
            IReadMenuItem item = menuItems.get(i);
            item.onSwitchDayOrNight(isNight ? 2 : 1);
        }
    }

    private int getNightColor() {
        return Color.parseColor("#101418");
    }

    private int getDayColor() {
        return Color.parseColor("#f9f9f9");
    }

    // dir 为 0 时减少亮度，否则增加亮度
    private void adjustLight(int dir) {
        // Leaves system-brightness mode first so the manual value below takes effect.
        if (ReadingSettings.isSystemLight) {
            toggleSystemLight();
        }

        int progress = lightSeekBar.getProgress();
        if (dir == 0)
            progress--;
        else
            progress++;
        // Steps outside 0 to 100 are ignored: at 0, the minus button gives -1 and nothing changes.
        // setProgress here is not from the user, so onProgressChanged skips it and
        // setLightProgress is called directly.
        if (progress >= 0 && progress <= 100) {
            lightSeekBar.setProgress(progress);
            setLightProgress(progress);
        }
    }

    protected void toggleSystemLight() {
        ReadingSettings.isSystemLight = !ReadingSettings.isSystemLight;
        LocalSettings.getInstance().putBool("isSystemLight", ReadingSettings.isSystemLight);

        // -1 is passed to ChapterCache.setBrightness when following the system setting; otherwise
        // the stored value of the current mode is applied.
        if (ReadingSettings.isSystemLight)
            ChapterCache.setBrightness(readActivity, -1f);
        else if (ReadingSettings.skinId == 1)
            ChapterCache.setBrightness(readActivity, (float) ReadingSettings.bgLightNight);
        else
            ChapterCache.setBrightness(readActivity, (float) ReadingSettings.bgLightDay);

        updateSystemCheckBox();
    }

    protected void setLightProgress(int progress) {
        // Example: a drag to 4 stores 4 in lastLightProgress, shows "10%" and saves and applies
        // 10.
        if (progress < minLightProgress) {
            lastLightProgress = progress;
            progress = minLightProgress;
        }
        showTip(progress + "%");
        saveLightValue(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags on the brightness bar count; programmatic setProgress calls from
        // adjustLight and syncLightProgress are skipped here.
        if (fromUser && seekBar == lightSeekBar) {
            if (ReadingSettings.isSystemLight) {
                toggleSystemLight();
            }
            setLightProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * dir 1 grows the size by 2 and any other value shrinks it by 2; a step above headerPadding or
     * below titlePadding returns early with no tip, no save and no reload.
     */
    protected void setFontSize(int dir) {
        int fontsize = ReadingSettings.fontSizeSp;
        if (dir == 1) {
            // Max

            fontsize += 2;
            if (fontsize > ReadingSettings.headerPadding)
                return;
        } else {
            // Min

            fontsize -= 2;
            if (fontsize < ReadingSettings.titlePadding)
                return;
        }
        // Example: from 20 with dir 1 the tip shows "22P", 22 is applied and saved under
        // "FontSize", and onSettingsOpen lets the page lay out again.
        showTip(fontsize + "P");
        ReadingSettings.setFontSize(fontsize);
        LocalSettings.getInstance().putInt2("FontSize", fontsize);
        menuListener.onSettingsOpen();
        fontChanged = false;
    }

    /**
     * Same rule as in toggleSystemLight, but it applies the current state without flipping it,
     * which is needed after a day/night switch.
     */
    private void applyBrightness() {
        if (ReadingSettings.isSystemLight)
            ChapterCache.setBrightness(readActivity, -1f);
        else if (ReadingSettings.skinId == 1)
            ChapterCache.setBrightness(readActivity, (float) ReadingSettings.bgLightNight);
        else
            ChapterCache.setBrightness(readActivity, (float) ReadingSettings.bgLightDay);
    }

    /**
     * Writes the value only to the current mode's field and storage key, so day and night
     * brightness are kept apart.
     */
    private void saveLightValue(int light) {
        if (ReadingSettings.skinId == 1) {
            ReadingSettings.bgLightNight = light;
            ChapterCache.setBrightness(readActivity, (float) ReadingSettings.bgLightNight);
            LocalSettings.getInstance().putInt2("BGLightNight_new", ReadingSettings.bgLightNight);
        } else {
            ReadingSettings.bgLightDay = light;
            LocalSettings.getInstance().putInt2("BGLight_new", ReadingSettings.bgLightDay);
            ChapterCache.setBrightness(readActivity, (float) ReadingSettings.bgLightDay);
        }
    }

    public void resetFontChanged() {
        if (!fontChanged)
            fontChanged = true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    protected void syncLightProgress() {
        int progressLight;
        if (ReadingSettings.skinId == 1)
            progressLight = ReadingSettings.bgLightNight;
        else
            progressLight = ReadingSettings.bgLightDay;
        // A stored value at or below the minimum means the user chose lower than 10, so the bar
        // shows the remembered raw value (for example 4) while 10 stays applied; before any such
        // choice this is 0.
        if (progressLight <= minLightProgress)
            progressLight = lastLightProgress;

        lightSeekBar.setProgress(progressLight);
    }

    protected void toggleButtonMenu(boolean isShow) {
        // Showing hides the button layout and rebinds the theme tags; hiding only restores the
        // button layout when the main menu is visible.
        if (isShow) {
            updateSystemLight(false);
            this.buttonMenuLayout.setVisibility(View.GONE);
            bindThemeTags();
        } else if (this.mainMenuLayout.getVisibility() == View.VISIBLE) {
            this.buttonMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void updateSystemLight(boolean isShow) {
        // Only a true argument refreshes the check box from the system-brightness flag; false
        // leaves it unchanged.
        if (isShow) {
            updateSystemCheckBox();
        }
    }

    protected void showTip(String tip) {
        progressTip.setText(tip);
        progressTip.setVisibility(View.VISIBLE);

        // Removing the pending hide before reposting restarts the one-second timer on every call.
        progressTip.removeCallbacks(hideTipTask);
        progressTip.postDelayed(hideTipTask, 1000);
    }

    protected void updateSystemCheckBox() {
        followSystemCheckBox.setChecked(ReadingSettings.isSystemLight);
    }

    protected void registerThemeListener() {
        TypefaceManager.getInstance().setCallback(this);
    }

    protected void bindThemeTags() {
        // dayThemes needs at least seven entries, because the buttons take the themes at indexes
        // 0, 5, 2, 3 and 6, in that order.
        ArrayList<ReadingTheme> themeList = ThemeLoader.getInstance((Activity) getContext()).dayThemes;
        themeButton1.setTag(themeList.get(0));
        themeButton2.setTag(themeList.get(5));
        themeButton3.setTag(themeList.get(2));
        themeButton4.setTag(themeList.get(3));
        themeButton5.setTag(themeList.get(6));
    }

    private void toggleMainMenu(boolean isShow) {
        // XOR means it only acts when the current visibility differs from the requested one; each
        // showing rebinds the theme tags so the theme buttons always carry a tag.
        if ((mainMenuLayout.getVisibility() == View.VISIBLE) ^ isShow) {
            if (isShow) {
                mainMenuLayout.setVisibility(View.VISIBLE);
                bindThemeTags();
            } else {
                mainMenuLayout.setVisibility(View.GONE);
            }
        }
    }

    private void toggleLightLayout(boolean isShow) {
        // Same XOR check as toggleMainMenu, without rebinding tags.
        if ((lightSeekLayout.getVisibility() == View.VISIBLE) ^ isShow) {
            if (isShow) {
                lightSeekLayout.setVisibility(View.VISIBLE);
            } else {
                lightSeekLayout.setVisibility(View.GONE);
            }
        }
    }

    private void notifyStatusColor(int color) {
        // The status bar colour is passed to the host through the callback's onFontSizeChanged
        // method.
        menuListener.onFontSizeChanged(color);
    }
}
