package com.hw.sixread.reading.config;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the strips behind the system status bar and navigation bar of a translucent window.
 * The two tint views are added to the window's decor view the first time they are coloured or
 * switched on, so a helper made only for getConfig() leaves the window alone. The navigation strip
 * has the height that ReadingSettings found (none on a device with a menu or back key).
 */
public class StatusBarHelper {

    private final Activity activity;
    private final Config config;
    private View statusBarTintView;
    private View navigationBarTintView;
    private int tintColor = 0xFF959595;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
        this.config = new Config(activity.getResources());
    }

    public Config getConfig() {
        return config;
    }

    public void setTintColor(int color) {
        tintColor = color;
        if (statusBarTintView != null) {
            statusBarTintView.setBackgroundColor(color);
        }
        if (navigationBarTintView != null) {
            navigationBarTintView.setBackgroundColor(color);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (enabled && statusBarTintView == null) {
            statusBarTintView = addTintView(config.getStatusBarHeight(false), Gravity.TOP);
        }
        if (statusBarTintView != null) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        if (enabled && navigationBarTintView == null && ReadingSettings.getNavBarHeight() > 0) {
            navigationBarTintView = addTintView(ReadingSettings.getNavBarHeight(), Gravity.BOTTOM);
        }
        if (navigationBarTintView != null) {
            navigationBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    private View addTintView(int height, int gravity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View view = new View(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height);
        lp.gravity = gravity;
        view.setLayoutParams(lp);
        view.setBackgroundColor(tintColor);
        decor.addView(view);
        return view;
    }

    /**
     * Size of the status bar, from the framework's dimension.
     */
    public static class Config {
        private final Resources resources;

        Config(Resources resources) {
            this.resources = resources;
        }

        /**
         * Height of the status bar in pixels (0 when the framework has no such dimension).
         */
        public int getStatusBarHeight(boolean landscape) {
            int id = resources.getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? resources.getDimensionPixelSize(id) : 0;
        }
    }
}
