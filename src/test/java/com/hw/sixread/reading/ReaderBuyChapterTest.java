/*
 * Drives the reader through ReaderDriver as a logged-in user buying chapters with coins. A first
 * purchase succeeds and moves the reader into the bought chapter. A paid chapter of a second book
 * then fails for lack of balance and leaves a recharge dialog instead.
 */
package com.hw.sixread.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.reading.view.widget.FeeDialog;
import com.hw.sixread.recharge.widgets.RechargeTypeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderBuyChapterTest {

    /** a reader with 30 coins buys a paid chapter (the server deducts), then lacks the coins for another book's paid chapter. */
    @Test
    public void buysPaidChapterThenBalanceTooLowOffersRecharge() throws Exception {
        ReaderDriver d = ReaderDriver.openFeatured("星河剑鸣", "13900000007", "yehang77");
        // Each tap at 0.9 of the width moves on a page. Two taps reach chapter 100102, which at
        // confirms as 1/1, and a third reaches the paid chapter and raises FeeDialog.
        d.tap(0.9f);
        d.tap(0.9f);
        d.at("100102:1/1");
        d.tap(0.9f);
        FeeDialog fee = (FeeDialog) ReaderDriver.dialog();
        assertEquals("第三章 外来客", ((TextView) fee.findViewById(R.id.tv_buy_dialog_chapter_name)).getText().toString());
        fee.findViewById(R.id.bt_buy_dialog_chapter_buy).performClick();
        // Buying is asynchronous, so until polls until the reader has moved into chapter 100103.
        assertTrue(d.until(() -> d.readView().getCurrentChapter() == 100103));
        assertEquals("第三章 外来客", d.page().getLines().get(0).getString());

        // 30 - 12 leaves 18; auto-buy (on by default in the dialog) bought the next chapter (15) ahead: 3 left.
        d.controller.pause().stop().destroy();
        d.tapFeatured("月下清歌");
        d.tap(0.9f);
        d.tap(0.9f);
        d.tap(0.9f);
        fee = (FeeDialog) ReaderDriver.dialog();
        fee.findViewById(R.id.bt_buy_dialog_chapter_buy).performClick();
        // The idleUntil result is not asserted itself. The checks below do that, and the reader
        // must not have advanced to chapter 101003.
        TestServer.idleUntil(() -> ReaderDriver.dialog() instanceof RechargeTypeDialog);
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertTrue(ReaderDriver.dialog() instanceof RechargeTypeDialog);
        assertTrue(d.readView().getCurrentChapter() != 101003);
    }
}
