package com.hw.sixread.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Steps the account tests share. */
final class Flow {
    private Flow() {
    }

    /** Creates the activity the next Intent started by {@code from} resolves to. */
    static Activity follow(Activity from) throws Exception {
        // Robolectric removes the Intent from its queue, so each call returns the next one; null
        // when nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("nothing started from " + from);
        return open(next);
    }

    static Activity open(Intent intent) throws Exception {
        // Explicit Intents name their class; the app's own actions are resolved through the
        // manifest.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) throw new AssertionError("no activity for " + intent);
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

    static boolean toast(final String text) {
        // Any toast already showing this text ends the wait at once, so callers reset ShadowToast
        // first when the text can repeat.
        return TestServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static boolean clickUntilFinished(Activity a, int id) {
        a.findViewById(id).performClick();
        return waitFinished(a);
    }

    static boolean waitFinished(final Activity a) {
        return TestServer.idleUntil(a::isFinishing);
    }

    /** The first TextView (or Button) under root showing exactly this text. */
    static TextView find(View root, String text) {
        // Depth-first with the root before its children, so the first exact match in child order
        // wins; text that only contains the string does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        // Views that are not a ViewGroup skip the loop and yield null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    static void showMine(Activity home) {
        home.findViewById(R.id.rbMine).performClick();
        // 300 ms lets the tab's user request answer before its views are read.
        TestServer.settle(300);
    }

    /** Shows the mine tab again, as coming back to the home screen does. */
    static void reshowMine(Activity home) {
        // Switching to the shelf first makes the mine tab show again and read the user anew.
        home.findViewById(R.id.rbBookshelf).performClick();
        showMine(home);
    }

    /** Logs in on a login screen opened by its action; true when it closed (the server took the password). */
    static boolean login(String account, String password) throws Exception {
        // The custom action resolves to the login activity through the manifest.
        final Activity login = open(new Intent("android.intent.action.sixread_login"));
        type(login, R.id.edt_account, account);
        type(login, R.id.edt_password, password);
        // Without the reset, a toast left by an earlier step would end the wait at once.
        ShadowToast.reset();
        login.findViewById(R.id.tv_login).performClick();
        // A refused login shows a toast and stays open; the result is read from isFinishing alone.
        TestServer.idleUntil(() -> login.isFinishing() || ShadowToast.shownToastCount() > 0);
        return login.isFinishing();
    }

    /** Starts the app, logs in and shows the mine tab again. */
    static Activity startLoggedIn(String account, String password) throws Exception {
        Activity home = TestServer.launchApp();
        assertTrue(login(account, password));
        showMine(home);
        return home;
    }

    /** Starts the app and binds a new mobile to its guest (login, register, SMS code); seed users stay as they are. */
    static Activity startWithNewMobile() throws Exception {
        Activity home = TestServer.launchApp();
        showMine(home);
        home.findViewById(R.id.loUser1).performClick();
        Activity login = follow(home);
        login.findViewById(R.id.tv_title_register).performClick();
        Activity bind = follow(login);
        // "137" plus the first 8 digits of nanoTime gives 11 digits (e.g. "13712345678"); that
        // prefix never matches the 138 seed accounts.
        final String mobile = "137" + String.valueOf(System.nanoTime()).substring(0, 8);
        type(bind, R.id.edt_mob, mobile);
        bind.findViewById(R.id.btn_getcode).performClick();
        // The server keeps the code it would text; wait until it holds one for this mobile.
        TestServer.idleUntil(() -> StubServer.smsCode(mobile) != null);
        type(bind, R.id.edt_code, StubServer.smsCode(mobile));
        assertTrue(clickUntilFinished(bind, R.id.tv_title_next));
        // The bind screen finished by itself; the login screen behind it is closed here so the
        // home screen is on top.
        login.finish();
        showMine(home);
        return home;
    }

    /** A made-up photo: a 200 x 120 two-colour PNG. */
    static File photo(File dir) throws Exception {
        // Columns 0 to 99 take the first colour and 100 to 199 the second.
        BufferedImage img = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 120; y++) img.setRGB(x, y, x < 100 ? 0xcc3333 : 0x3333cc);
        }
        File file = new File(dir, "photo.png");
        // ImageIO writes to the host file system, and Uri.fromFile later points the picker at this
        // file.
        ImageIO.write(img, "png", file);
        return file;
    }

    /**
     * Taps the avatar view, picks the photo in SelectImageActivity's gallery path, clips it in
     * ClipPictureActivity and hands the picker's result back to the screen.
     */
    static void pickAvatar(Activity screen, int avatarId, File photo) throws Exception {
        screen.findViewById(avatarId).performClick();
        Intent selectIntent = shadowOf(screen).getNextStartedActivity();
        Activity select = open(selectIntent);
        select.findViewById(R.id.tvPick).performClick();
        Intent pick = shadowOf(select).getNextStartedActivity();
        // The gallery path sends ACTION_GET_CONTENT; receiveResult answers as the gallery would,
        // with the photo's file Uri.
        assertTrue(Intent.ACTION_GET_CONTENT.equals(pick.getAction()));
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Activity clip = follow(select);
        find(clip.getWindow().getDecorView(), "确定").performClick();
        // Confirming the clip finishes both the clip screen and the picker.
        assertTrue(clip.isFinishing() && select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        // The picker hands back the clipped file's path under the extra "absouble"; it must not be
        // empty.
        assertTrue(new File(result.getStringExtra("absouble")).length() > 0);
        // The original request Intent is passed so the screen's onActivityResult sees its own
        // request.
        shadowOf(screen).receiveResult(selectIntent, shadowOf(select).getResultCode(), result);
    }
}
