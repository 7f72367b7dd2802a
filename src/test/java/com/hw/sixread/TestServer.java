package com.hw.sixread;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.hw.sixread.activity.HhDialog;
import com.hw.sixread.activity.LoginActivity;

import com.hw.sixread.comment.db.DatabaseManager;
import com.hw.sixread.reading.manager.ChapterManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * Starts the server replacement once and points the app's base URLs at it; runs the paused main
 * looper while the app waits for an answer.
 */
public final class TestServer {

    static {
        // As on a device, Retrofit then hands its answers to the main looper.
        System.setProperty("java.vm.name", "Dalvik");
    }

    public interface Condition {
        boolean holds();
    }

    /**
     * Each Robolectric sandbox loads the app, and so the server replacement, anew: the base URLs
     * (system properties, shared by the JVM) are pointed at this sandbox's server on each start.
     */
    public static void start() {
        String url = StubServer.start();
        System.setProperty("sixread.api.url", url);
        System.setProperty("sixread.other.url", url + "Other/");
    }

    /**
     * Each test has an application and data folder of its own, as a new process would; the app's
     * database, chapter-manager and Glide singletons are forgotten so they open that test's files.
     */
    private static void newProcess() throws Exception {
        forget(DatabaseManager.class, null, "instance");
        forget(ChapterManager.class, null, "instance");
        // Glide too: a load the last test left running would otherwise hold this test's same request.
        forget(Glide.class, null, "glide");
        forget(RequestManagerRetriever.class, RequestManagerRetriever.get(), "applicationManager");
    }

    private static void forget(Class<?> c, Object owner, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, null);
    }

    /**
     * Starts the app as the manifest's launcher activity; as a user does, accepts the consent dialog
     * and keeps the installed version when an update is offered, then waits for the shelf tab.
     */
    public static Activity launchApp() throws Exception {
        final Activity activity = startApp();
        consent("同意");
        idleUntil(() -> ((RadioButton) activity.findViewById(R.id.rbBookshelf)).isChecked() && updateOffer() != null);
        AlertDialog offer = updateOffer();
        if (offer != null) {
            offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        return activity;
    }

    /** The update offer that is showing, if any. */
    public static AlertDialog updateOffer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) return (AlertDialog) d;
        }
        return null;
    }

    /** Taps a button ("同意" or "退出") of the consent dialog that is showing. */
    public static void consent(String button) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof HhDialog && d.isShowing()) {
                for (View v : d.getWindow().getDecorView().getTouchables()) {
                    if (v instanceof Button && button.contentEquals(((Button) v).getText())) v.performClick();
                }
            }
        }
    }

    /** Starts the app as the manifest's launcher activity, a new process on a new device: the consent dialog shows. */
    public static Activity startApp() throws Exception {
        start();
        newProcess();
        // Each test runs on a device of its own, so the server registers a new user for it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "device" + System.nanoTime());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, main).setup().get();
    }

    /** Logs in on the login screen the app started with this Intent, and waits for it to close. */
    public static void login(Intent toLogin, String account, String password) {
        final Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.edt_account)).setText(account);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        if (!idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return login.isFinishing();
            }
        })) {
            throw new AssertionError("login did not finish");
        }
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static boolean idleUntil(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Lets pending requests finish: idles the main looper for the given time. */
    public static void settle(long millis) {
        final long end = System.currentTimeMillis() + millis;
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return System.currentTimeMillis() >= end;
            }
        });
    }
}
