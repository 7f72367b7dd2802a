package com.hw.sixread.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hw.sixread.TestServer;
import com.xiaomi.stats.StatsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpdatePushTest {

    static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void explore() throws Exception {
        int before = StatsHelper.getInstance().getStatsEvents().size();
        Activity home = TestServer.launchApp();
        System.out.println("EVENTS " + before + " -> " + StatsHelper.getInstance().getStatsEvents().size());
        Dialog consent = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof com.hw.sixread.activity.HhDialog) consent = d;
        long t0 = System.currentTimeMillis();
        System.out.println("CONSENT " + consent);
        button(consent.getWindow().getDecorView(), "同意").performClick();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        final AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("UPDATE " + update + " " + ((TextView) update.findViewById(android.R.id.message)).getText());
        System.setProperty("robolectric.bindRealServices", "true");
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("PROGRESS " + ShadowDialog.getLatestDialog() + ShadowDialog.getLatestDialog().isShowing());
        Application app = RuntimeEnvironment.getApplication();
        Intent svc = shadowOf(home).getNextStartedService();
        System.out.println("SERVICE " + svc + " " + svc.getExtras());
        System.out.println("PROGRESS " + ShadowDialog.getLatestDialog());
        for (int i = 0; i < 30; i++) { TestServer.settle(100); System.out.println("P " + ShadowDialog.getLatestDialog().isShowing() + " " + ((TextView) ShadowDialog.getLatestDialog().findViewById(com.hw.sixread.R.id.tv_progress_text)).getText() ); }
        System.out.println("T " + (System.currentTimeMillis() - t0));
        System.out.println("STARTED " + shadowOf(app).getNextStartedActivity());
    }
}
