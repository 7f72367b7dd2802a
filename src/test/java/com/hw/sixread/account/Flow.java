package com.hw.sixread.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Steps the account tests share: follow the screen an activity started, log in from the mine tab. */
final class Flow {
    private Flow() {
    }

    /** The activity the next started Intent of {@code from} resolves to, created as the system would. */
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing started from " + from);
        }
        return open(next);
    }

    static Activity open(Intent intent) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new AssertionError("no activity for " + intent);
            }
            name = info.activityInfo.name;
        }
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a view and idles until the activity finishes. */
    static boolean clickUntilFinished(Activity a, int id) {
        a.findViewById(id).performClick();
        return waitFinished(a);
    }

    static boolean waitFinished(final Activity a) {
        return TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return a.isFinishing();
            }
        });
    }

    /** Starts the app, opens the mine tab, taps the profile row and logs in on the screen it opens. */
    static Activity startLoggedIn(String account, String password) throws Exception {
        Activity home = TestServer.launchApp();
        showMine(home);
        home.findViewById(R.id.loUser1).performClick();
        Activity login = follow(home);
        type(login, R.id.edt_account, account);
        type(login, R.id.edt_password, password);
        if (!clickUntilFinished(login, R.id.tv_login)) {
            throw new AssertionError("login did not finish");
        }
        // Back on the home screen: the tab shown again asks the server for the user.
        home.findViewById(R.id.rbBookshelf).performClick();
        showMine(home);
        return home;
    }

    /**
     * Starts the app and binds a new mobile number to its guest user through login, register and the
     * SMS code, so the user counts as logged in without touching the seed users; returns the home screen.
     */
    static Activity startWithNewMobile() throws Exception {
        Activity home = TestServer.launchApp();
        showMine(home);
        home.findViewById(R.id.loUser1).performClick();
        Activity login = follow(home);
        login.findViewById(R.id.tv_title_register).performClick();
        Activity bind = follow(login);
        final String mobile = "137" + String.valueOf(System.nanoTime()).substring(0, 8);
        type(bind, R.id.edt_mob, mobile);
        bind.findViewById(R.id.btn_getcode).performClick();
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return StubServer.smsCode(mobile) != null;
            }
        });
        type(bind, R.id.edt_code, StubServer.smsCode(mobile));
        if (!clickUntilFinished(bind, R.id.tv_title_next)) {
            throw new AssertionError("binding did not finish");
        }
        login.finish();
        showMine(home);
        return home;
    }

    static void showMine(Activity home) {
        home.findViewById(R.id.rbMine).performClick();
        TestServer.settle(300);
    }
}
