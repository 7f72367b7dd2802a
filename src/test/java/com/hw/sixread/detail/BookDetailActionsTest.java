/*
 * Drives the book detail screen under Robolectric against the stub server: each test calls
 * TestServer.launchApp, opens a detail page through the Ui helpers, clicks its buttons, then
 * checks the dialogs, toasts, started intents, local shelf database and session that follow. Book
 * 1006 covers the read, cache, share and shelf buttons. Book 1008 covers the reward flow, where a
 * guest is sent to log in first and that login stays in UserSession for the later reward clicks.
 * The last test turns the stub server offline and restores it in finally, so later tests see a
 * working server.
 */
package com.hw.sixread.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.activity.LoginActivity;
import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.reading.data.entity.BookData;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.db.BookShelfDao;
import com.hw.sixread.reading.view.api.ReadingApi;
import com.hw.sixread.reading.view.widget.BookCacheDialog;
import com.hw.sixread.reading.view.widget.RewardDialog;
import com.hw.sixread.share.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookDetailActionsTest {

    /**
     * Each call opens a fresh page for the id, which lets the shelf check read the saved state
     * back on a second page.
     */
    private static BookDetailActivity detail(String bookId) {
        return Ui.openDetail(Ui.detailIntent(bookId));
    }

    @Test
    public void readCacheShareAndAddToShelf() throws Exception {
        TestServer.launchApp();
        BookDetailActivity detail = detail("1006");
        View v = detail.getWindow().getDecorView();

        v.findViewById(R.id.rb_read).performClick();
        // The read button starts an activity whose intent carries a ReadInfo; it must name book
        // 1006 and chapter 100601.
        ReadInfo info = Ui.readInfo(Ui.awaitStarted());
        assertEquals(1006, info.getBook_id());
        assertEquals(100601, info.getChapter_id());

        v.findViewById(R.id.rb_offlinedown).performClick();
        Dialog cache = ShadowDialog.getLatestDialog();
        assertTrue(cache instanceof BookCacheDialog && cache.isShowing());
        // Dismissed before the share click, so the next getLatestDialog can only be the share
        // sheet.
        cache.dismiss();

        // the share sheet; this build has no share service, so the app tells the user it failed
        v.findViewById(R.id.tvHeadRight).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        share.findViewById(R.id.tv_share_qq).performClick();
        // Gives the share attempt 100 ms to run its failure path before the sheet and toast are
        // checked.
        TestServer.settle(100);
        assertFalse(share.isShowing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        v.findViewById(R.id.rb_addbookshelf).performClick();
        // The add goes through the server asynchronously, so the label change is polled rather
        // than read at once; after it the button must stay disabled.
        assertTrue(TestServer.idleUntil(() -> "已在书架".equals(Ui.text(v, R.id.rb_addbookshelf))));
        assertFalse(v.findViewById(R.id.rb_addbookshelf).isEnabled());
        // ORs over every row queryBooks returns, so neither the order nor the number of shelf rows
        // matters, only that book 1006 is among them.
        boolean local = false;
        for (BookData b : new BookShelfDao(detail).queryBooks("")) {
            local |= b.getBook_id() == 1006;
        }
        assertTrue(local);
        // the server keeps it too: the page opened again finds the book on the shelf
        View again = detail("1006").getWindow().getDecorView();
        assertEquals("已在书架", Ui.text(again, R.id.rb_addbookshelf));
        assertFalse(again.findViewById(R.id.rb_addbookshelf).isEnabled());
    }

    @Test
    public void rewardAsksGuestToLogInThenOpensRewardDialog() throws Exception {
        TestServer.launchApp();
        BookDetailActivity detail = detail("1008");
        View v = detail.getWindow().getDecorView();
        // As a guest the reward click shows the login prompt toast and starts LoginActivity
        // instead of opening a dialog.
        v.findViewById(R.id.tv_reward).performClick();
        assertEquals("请先登录再打赏", ShadowToast.getTextOfLatestToast());
        Intent login = Ui.started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Completes the started login with these credentials; the session is then logged in, so
        // the second reward click opens the dialog.
        TestServer.login(login, "13900000005", "shanke55");

        v.findViewById(R.id.tv_reward).performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof RewardDialog && reward.isShowing());
        assertEquals("铁骑北望", Ui.text(reward.getWindow().getDecorView(), R.id.tv_reward_dialog_book_name));
        // Sends the reward; settle(300) lets the request finish before the ranking page is opened.
        reward.findViewById(R.id.dialog_book_reward_btn).performClick();
        TestServer.settle(300);
        // the fan ranking now lists this user
        v.findViewById(R.id.tv_fansrankdetail).performClick();
        View fans = Ui.open(Ui.started(), com.hw.sixread.activity.CheckBookRewardActivity.class).getWindow().getDecorView();
        // The ranking loads asynchronously, so the user's name is polled for.
        assertTrue(TestServer.idleUntil(() -> Ui.shows(fans, "山间书客")));

        // the balance spent on another phone meanwhile: the server refuses this reward, so no
        // success shows and the balance here stays
        int money = UserSession.getUserInfo().getMoney();
        // Spends the whole balance through ReadingApi directly and synchronously with execute(),
        // outside this screen, so the session still holds the old amount when the next reward is
        // tried.
        ApiFactory.create(ReadingApi.class).doReward(UserSession.getUserId(), UserSession.getSignToken(), "山间书客", "1008",
                String.valueOf(money), "1").execute();
        // A fresh detail page; its reward dialog is then the latest one shown.
        detail("1008").findViewById(R.id.tv_reward).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_book_reward_btn).performClick();
        assertTrue(TestServer.idleUntil(() -> "打赏失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        // The refused reward must leave the session balance at the value read before the direct
        // spend.
        assertEquals(money, UserSession.getUserInfo().getMoney());
    }

    /** Add to shelf tapped before the book's details have arrived waits for them, and the page stays open. */
    @Test
    public void addToShelfBeforeDetailsArriveDoesNothingYet() throws Exception {
        TestServer.launchApp();
        // Offline before opening, so the detail request doesn't return and the add tap happens
        // with no details loaded; finally turns the server back on for later tests.
        stubserver.StubServer.setOffline(true);
        try {
            BookDetailActivity detail = Ui.open(Ui.detailIntent("1006"), BookDetailActivity.class);
            detail.findViewById(R.id.rb_addbookshelf).performClick();
            TestServer.settle(200);
            // While waiting, the page must neither close nor disable the add button.
            assertFalse(detail.isFinishing());
            assertTrue(detail.findViewById(R.id.rb_addbookshelf).isEnabled());
        } finally {
            stubserver.StubServer.setOffline(false);
        }
    }
}
