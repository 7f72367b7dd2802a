/*
 * Covers the update offered at app start and the record left by push registration.
 * acceptConsentAndAwaitUpdate clicks through the consent dialog and polls until TestServer reports
 * an update dialog. The download test sets the system property robolectric.bindRealServices so the
 * download service really runs, and the @After method clears it so it doesn't reach the next test
 * in the same JVM. The push test compares the StatsHelper event count before and after launch, so
 * events from earlier launches in the same process aren't counted.
 */
package com.hw.sixread.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.comment.widgets.ui.DownloadProgressDialog;
import com.xiaomi.push.thrift.StatsEvent;
import com.xiaomi.push.thrift.StatsType;
import com.xiaomi.stats.StatsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdatePushTest {

    @After
    public void unbindRealServices() {
        System.clearProperty("robolectric.bindRealServices");
    }

    /** From the app's start: accept the consent dialog, which checks for an update. */
    static AlertDialog acceptConsentAndAwaitUpdate(Activity home) {
        TestServer.consent("同意");
        // The update check runs after consent, asynchronously, so the dialog is polled for.
        assertTrue(TestServer.idleUntil(() -> TestServer.updateOffer() != null));
        return TestServer.updateOffer();
    }

    @Test
    public void updateOfferedAtStartDownloadsWithProgressAndOpensTheApk() throws Exception {
        Activity home = TestServer.startApp();
        AlertDialog update = acceptConsentAndAwaitUpdate(home);
        // Only the start of the release notes is compared.
        assertTrue(((TextView) update.findViewById(android.R.id.message)).getText().toString().startsWith("1. 阅读器翻页更流畅"));
        // Robolectric then creates and binds the DownloadService as Android would.
        System.setProperty("robolectric.bindRealServices", "true");
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click's posted work, so the progress dialog and service
        // start can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownloadProgressDialog);
        Intent service = shadowOf(home).getNextStartedService();
        // The service intent carries the APK address under download_url; only its path end is
        // compared.
        assertTrue(service.getStringExtra("download_url").endsWith("/download/sixread-2.1.0.apk"));
        // The progress reaches 96% and closes the dialog; then the downloaded file opens as an APK.
        assertTrue(TestServer.idleUntil(() -> !progress.isShowing()));
        assertEquals("已下载96%", ((TextView) progress.findViewById(R.id.tv_progress_text)).getText().toString());
        // A one-element array lets the lambda store the intent it polls for, since a lambda may
        // capture only effectively final locals.
        final Intent[] install = new Intent[1];
        assertTrue(TestServer.idleUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The opened file must be exactly 64 × 1024 = 65536 bytes long.
        assertEquals(64 * 1024, new File(install[0].getData().getPath()).length());
    }

    @Test
    public void declinedUpdateClosesTheDialog() throws Exception {
        Activity home = TestServer.startApp();
        AlertDialog update = acceptConsentAndAwaitUpdate(home);
        // Declining must close the dialog without starting the download service.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(update.isShowing());
        assertNull(shadowOf(home).getNextStartedService());
    }

    @Test
    public void pushRegistrationBindsAndItsResultReachesStats() throws Exception {
        int before = StatsHelper.getInstance().getStatsEvents().size();
        TestServer.launchApp();
        List<StatsEvent> events = StatsHelper.getInstance().getStatsEvents();
        // Launch adds exactly one event, the push bind's result, taken as the last in the list.
        assertEquals(before + 1, events.size());
        StatsEvent bind = events.get(events.size() - 1);
        // No push server answers here: the bind failed on its connection.
        assertEquals(StatsType.BIND_TCP_ERR.getValue(), bind.type);
        assertEquals("127.0.0.1", bind.host);
        // The bind targeted the loopback host on channel 1, and its annotation starts with the
        // exception's class name.
        assertEquals(1, bind.chid);
        assertTrue(bind.annotation.startsWith("ConnectException"));
        boolean logged = false;
        // Any log line under tag xiaomi that starts with registerPush and the package name counts;
        // the loop ORs over all of them.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("xiaomi")) logged |= item.msg.startsWith("registerPush com.hw.sixread");
        assertTrue(logged);
    }
}
