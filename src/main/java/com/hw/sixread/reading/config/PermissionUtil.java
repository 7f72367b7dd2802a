package com.hw.sixread.reading.config;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

/**
 * Storage checks and the window flags of the reading screen.
 */
public class PermissionUtil {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Whether the app may write external storage (where chapters, themes and fonts are kept).
     * requestCode is the code a permission request of this screen would carry; nothing is asked
     * here.
     */
    public static boolean checkPermission(Activity activity, int requestCode) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * true hides the system status bar (reading), false shows it again (menu open, leaving).
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Keeps the screen on while reading when ReadingSettings.keepScreenOn is 1. Only this window's
     * flag is set; the system screen-off timeout is left as it is.
     */
    public static void applyScreenTimeout(Activity activity) {
        if (ReadingSettings.keepScreenOn == 1) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Ends what applyScreenTimeout started, so the system timeout (originalTimeout, read before
     * applyScreenTimeout, -1 when unknown) governs the screen again. The system value itself was
     * never changed, so it is not written back.
     */
    public static void restoreScreenTimeout(Activity activity, int originalTimeout) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
