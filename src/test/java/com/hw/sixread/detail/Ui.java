package com.hw.sixread.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hw.sixread.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Small helpers for the detail-area tests: follow started Intents, read and tap what a user sees. */
final class Ui {
    private Ui() {
    }

    /**
     * Starts the app as TestServer does, after dropping the app's process-wide singletons that a
     * previous test in this JVM left behind (a new process on a device starts without them): the
     * database manager would otherwise keep the previous test's database.
     */
    static Activity launchApp() throws Exception {
        dropSingletons();
        return TestServer.launchApp();
    }

    /** Called after each test too, so that a later test class does not find this test's database. */
    static void dropSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{com.hw.sixread.comment.db.DatabaseManager.class,
                com.hw.sixread.reading.manager.ChapterManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The next Intent the app started (from any of its screens), or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the Intent resolves to, as the system would. */
    static <T extends Activity> T open(Intent intent, Class<T> expected) {
        String cls = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        if (!cls.equals(expected.getName())) {
            throw new AssertionError("started " + cls + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean waitText(final View root, final int id) {
        return TestServer.idleUntil(() -> text(root, id).length() > 0);
    }

    /** The TextView under root showing exactly this text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the nearest clickable view holding this text, as a finger on that row would. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestServer.settle(50);
    }

    /** Taps the row at this adapter position of a list (its first clickable view). */
    static void tapRow(android.support.v7.widget.RecyclerView list, int position) {
        clickable(row(list, position)).performClick();
        TestServer.settle(50);
    }

    /** The row view at this adapter position, after laying the list out tall enough to hold it. */
    static View row(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Logs in on the app's login screen that this Intent opens, and waits until it closes. */
    static void login(Intent loginIntent, String account, String password) {
        final Activity login = open(loginIntent, com.hw.sixread.activity.LoginActivity.class);
        ((TextView) login.findViewById(com.hw.sixread.R.id.edt_account)).setText(account);
        ((TextView) login.findViewById(com.hw.sixread.R.id.edt_password)).setText(password);
        login.findViewById(com.hw.sixread.R.id.tv_login).performClick();
        if (!TestServer.idleUntil(login::isFinishing)) {
            throw new AssertionError("login did not finish");
        }
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }
}
