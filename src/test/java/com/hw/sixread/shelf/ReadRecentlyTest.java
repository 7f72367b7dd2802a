/*
 * Checks the recent-reading screen of the mine tab for a freshly registered user: which books it
 * lists, what a row opens, and how edit mode deletes records both on screen and on the server.
 * Reading is produced by opening book detail pages through ShelfSteps.addFromDetail. register then
 * binds a new mobile number, so the records belong to that user. openRecords is called again after
 * each deletion so that each check reads a fresh server answer, not the old screen. Fixed settle
 * delays give the stub server's answers time to arrive.
 */
package com.hw.sixread.shelf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.BindMobActivity;
import com.hw.sixread.activity.CompleteDataActivity;
import com.hw.sixread.activity.LoginActivity;
import com.hw.sixread.activity.ReadRecentlyActivity;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.manager.ReadingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReadRecentlyTest {

    /** Mine tab, "reading record": the recent-reading screen the app starts. */
    private static Activity openRecords(Activity home) {
        // The mine tab must be shown first so tv_read_record exists; for a logged-in user the
        // click starts ReadRecentlyActivity, which is asserted before it is built.
        home.findViewById(R.id.rbMine).performClick();
        TestServer.settle(200);
        home.findViewById(R.id.tv_read_record).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ReadRecentlyActivity.class.getName(), intent.getComponent().getClassName());
        Activity records = Robolectric.buildActivity(ReadRecentlyActivity.class, intent).setup().get();
        TestServer.settle(500);
        return records;
    }

    /** From the login screen: register, i.e. bind a new mobile number to this device's user. */
    private static void register(Activity home) {
        home.findViewById(R.id.loUser1).performClick();
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.tv_title_register).performClick();
        final Activity bind = Robolectric.buildActivity(BindMobActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // A number unique to this run: 135 followed by the last eight decimal digits of nanoTime,
        // zero-padded, so nanoTime 1234567890123 gives 13567890123.
        String mobile = String.format("135%08d", System.nanoTime() % 100000000L);
        ((EditText) bind.findViewById(R.id.edt_mob)).setText(mobile);
        bind.findViewById(R.id.btn_getcode).performClick();
        TestServer.settle(300);
        ((EditText) bind.findViewById(R.id.edt_code)).setText(StubServer.smsCode(mobile));
        bind.findViewById(R.id.tv_title_next).performClick();
        // On success the bind screen finishes and starts CompleteDataActivity, which is asserted
        // as its next started screen.
        TestServer.idleUntil(bind::isFinishing);
        assertEquals(CompleteDataActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recentReadingListsOpensAndDeletesTheUsersRecords() throws Exception {
        Activity home = TestServer.launchApp();
        // a guest is sent to the login screen first
        home.findViewById(R.id.rbMine).performClick();
        TestServer.settle(200);
        home.findViewById(R.id.tv_read_record).performClick();
        // As a guest, the record entry starts the login screen by action instead of the record
        // screen.
        assertEquals("android.intent.action.sixread_login", shadowOf(home).getNextStartedActivity().getAction());

        // the shelf's detail page loads a book's first chapter: that is read
        ShelfSteps.addFromDetail(home, "1002");
        ShelfSteps.addFromDetail(home, "1007");
        home.findViewById(R.id.rbMine).performClick();
        TestServer.settle(200);
        register(home);
        Activity records = openRecords(home);
        // The book read last is listed first: row 1 is book 1002's record, as the chapter id
        // checked below shows.
        assertEquals(Arrays.asList("云端上的咖啡馆", "雨巷里的旧书店"), ShelfSteps.titles(records));
        RecyclerView rv = ShelfSteps.list(records);
        assertEquals("读至第一章 梅雨季", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_chaptername)).getText().toString());
        rv.getChildAt(1).performClick();
        Intent reader = shadowOf(records).getNextStartedActivity();
        // The reader's Intent carries a ReadInfo serialized with Gson under READ_INFO; its chapter
        // id ties the row to book 1002's first chapter.
        assertEquals(100201, new Gson().fromJson(reader.getStringExtra(ReadingManager.READ_INFO), ReadInfo.class).getChapter_id());

        TextView edit = (TextView) records.findViewById(R.id.tvHeadRight);
        assertEquals("编辑", edit.getText().toString());
        // The header's right text toggles between the edit label and the confirm label.
        edit.performClick();
        assertEquals("确定", edit.getText().toString());
        // The list is laid out again before use, because edit mode rebinds its rows.
        rv = ShelfSteps.list(records);
        rv.getChildAt(0).performClick();
        // In edit mode a row tap starts nothing, so no Intent is recorded.
        assertEquals(null, shadowOf(records).getNextStartedActivity());
        rv.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        TestServer.settle(500);
        assertEquals(Arrays.asList("雨巷里的旧书店"), ShelfSteps.titles(records));

        // the server forgot it too: the screen opened again lists one record
        records = openRecords(home);
        assertEquals(Arrays.asList("雨巷里的旧书店"), ShelfSteps.titles(records));
        records.findViewById(R.id.tvHeadRight).performClick();
        ShelfSteps.list(records).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        TestServer.settle(500);
        assertEquals(0, ShelfSteps.titles(records).size());
        // With the last record gone, the edit entry hides.
        assertEquals(View.GONE, records.findViewById(R.id.tvHeadRight).getVisibility());

        // nothing left: the screen says so and offers no edit
        records = openRecords(home);
        // An empty server answer shows a toast and keeps the edit entry hidden.
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, records.findViewById(R.id.tvHeadRight).getVisibility());
    }
}
