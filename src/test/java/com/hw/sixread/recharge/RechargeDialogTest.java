/*
 * Drives a logged-in user from a book's detail page through its chapter directory to a paid
 * chapter, and checks that buying it with no coins leads through the pay-type dialog and the
 * amount dialog into the pay SDK. The test reuses RechargeFlowTest's static helpers to log in,
 * follow started activities, read view texts and tap grid cells. It relies on TestServer to wait
 * for asynchronous loads. Each step waits with idleUntil until the next pager, adapter or dialog
 * is filled before touching it, because those views are populated only after server answers.
 */
package com.hw.sixread.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hw.sixread.TestServer;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.bookfragment.BookDirectoryFragment;
import com.hw.sixread.recharge.widgets.RechargeDetailDialog;
import com.hw.sixread.recharge.widgets.RechargeTypeDialog;
import com.pay.sdk.core.PaySdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeDialogTest {

    /**
     * Depth-first search of a view tree for a ViewPager, testing the view itself before its
     * children in index order; returns null when the tree holds none, which the caller's idleUntil
     * loop reads as not loaded yet.
     */
    static android.support.v4.view.ViewPager find(View v) {
        if (v instanceof android.support.v4.view.ViewPager) return (android.support.v4.view.ViewPager) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.support.v4.view.ViewPager p = find(((android.view.ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void detailPurchaseWithoutCoinsOffersRechargeAndTellsHostThePayType() throws Exception {
        Activity home = RechargeFlowTest.launchAndLogin("13900000003", "qingning88");
        BookDetailActivity.start(home, "1001");
        final AppCompatActivity detail = (AppCompatActivity) RechargeFlowTest.follow(home);
        final RecyclerView[] chapters = new RecyclerView[1];
        final android.support.v4.view.ViewPager[] pager = new android.support.v4.view.ViewPager[1];
        // The lambda both looks the pager up and stores it in the one-element array, because a
        // lambda cannot assign a local; the pager counts as ready only once its adapter is set.
        assertTrue(TestServer.idleUntil(() -> (pager[0] = find(detail.getWindow().getDecorView())) != null && pager[0].getAdapter() != null));
        // Page index 1 is expected to hold the BookDirectoryFragment looked up below.
        pager[0].setCurrentItem(1);
        assertTrue(TestServer.idleUntil(() -> {
            // Scans all attached fragments on every poll, since the directory fragment's view
            // exists only after the pager has created that page; it waits for more than three
            // chapters so that position 3 exists.
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof BookDirectoryFragment && f.getView() != null) {
                    chapters[0] = f.getView().findViewById(com.hw.sixread.R.id.recyclerview);
                }
            }
            return chapters[0] != null && chapters[0].getAdapter() != null && chapters[0].getAdapter().getItemCount() > 3;
        }));
        // findViewByPosition returns null for rows that are not laid out, so the scroll is
        // followed by a short settle before position 3 is read.
        chapters[0].scrollToPosition(3);
        TestServer.settle(100);
        View third = chapters[0].getLayoutManager().findViewByPosition(3);
        // The row's joined texts carry the VIP marker, which makes this the chapter that costs
        // coins.
        assertEquals("第三章 外来客|VIP|", RechargeFlowTest.texts(third));
        third.performClick();
        TestServer.settle(300);
        // Clicking the paid chapter opens a fee dialog; with a zero balance its buy button leads
        // to the recharge type dialog and a toast instead of a purchase.
        Dialog fee = ShadowDialog.getLatestDialog();
        fee.findViewById(com.hw.sixread.R.id.bt_buy_dialog_chapter_buy).performClick();
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RechargeTypeDialog));
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(RechargeFlowTest.texts(types.getWindow().getDecorView()).startsWith("沈清歌|余额：0书币|选择充值方式|支付宝|"));
        // WeChat must look installed before its row is tapped, otherwise the app stops at a
        // not-installed toast, as RechargeFlowTest's month test shows.
        RechargeFlowTest.installWeChat();
        RecyclerView rows = types.findViewById(R.id.ry_recharge);
        // Child 1 is the second pay type row; the amount dialog counts as loaded once its grid
        // shows four children.
        rows.getChildAt(1).performClick();
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RechargeDetailDialog
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview)).getChildCount() == 4));
        Dialog amounts = ShadowDialog.getLatestDialog();
        assertTrue(RechargeFlowTest.texts(amounts.getWindow().getDecorView()).contains("|50元|5000书币|送800|"));
        // The amount grid reads touches rather than clicks, so tap sends a down/up pair at the
        // cell centre; cell 2 is the 50 amount checked above, and PaySdk.money records the amount
        // that reached the SDK.
        RechargeFlowTest.tap((RecyclerView) amounts.findViewById(R.id.recyclerview), 2);
        assertTrue(TestServer.idleUntil(() -> "50".equals(PaySdk.money)));
        // The pay SDK's answer reaches the detail page, which reads it by the pay type the dialog told it.
        assertTrue(RechargeFlowTest.toastIs("支付失败"));
    }
}
