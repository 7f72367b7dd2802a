/*
 * Walks the entries of the reader's share popup, plus the comment menu entry, as a logged-in
 * reader, checking the intent or dialog each produces. popupItem reaches the PopupWindow by
 * reflection, lays out its RecyclerView by hand so rows exist, and clicks the row whose text
 * matches. The reward checks depend on the balance carried between steps.
 */
package com.hw.sixread.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.reading.view.widget.RewardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderShareMenuTest {

    /**
     * Opens the reader menu and taps its third child. It then finds the popup through the
     * MENU_LIST extra on the reader's intent, reading the private popupMenu field of the
     * BookShareMenuItem and that object's popupWindow field. Renaming either field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    private static void popupItem(ReaderDriver d, String text) throws Exception {
        d.menu();
        ((ViewGroup) d.reader.findViewById(R.id.loBookMenus)).getChildAt(2).performClick();
        d.settle(100);
        Object item = d.reader.getIntent().getSerializableExtra("MENU_LIST");
        PopupWindow popup = null;
        // If the list holds several BookShareMenuItem entries, the last one wins.
        for (Object i : (java.util.List<?>) item) {
            if (i instanceof com.hw.sixread.reading.view.menu.BookShareMenuItem) {
                java.lang.reflect.Field f = i.getClass().getDeclaredField("popupMenu");
                f.setAccessible(true);
                Object menu = f.get(i);
                java.lang.reflect.Field w = menu.getClass().getDeclaredField("popupWindow");
                w.setAccessible(true);
                popup = (PopupWindow) w.get(menu);
            }
        }
        assertTrue(popup.isShowing());
        RecyclerView list = (RecyclerView) popup.getContentView();
        // The list is measured at exactly 320 wide and at most 800 tall, then laid out, so its
        // child rows exist to be searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, list.getMeasuredHeight());
        // The first row showing the text is clicked and given time to act. If no row matches, the
        // AssertionError names the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ReaderDriver.hasText(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                d.settle(200);
                return;
            }
        }
        throw new AssertionError("no popup item " + text);
    }

    /** the share popup's detail, reward, shelf and share items, and the comment item, as a logged-in reader with 500 coins. */
    @Test
    public void shareMenuItemsAndComments() throws Exception {
        ReaderDriver d = ReaderDriver.openFeatured("雨巷里的旧书店", "13900000006", "shuxiang66");

        popupItem(d, "作品详情");
        // getNextStartedActivity consumes the queued intent, so each check reads the intent its
        // own step started.
        Intent detail = shadowOf(d.reader).getNextStartedActivity();
        assertEquals("android.intent.action.sixread_bookdetail", detail.getAction());
        assertEquals("1002", detail.getStringExtra("bookid"));

        popupItem(d, "打赏");
        RewardDialog reward = (RewardDialog) ReaderDriver.dialog();
        EditText custom = (EditText) reward.findViewById(R.id.dialog_book_reward_item6);
        // A custom amount of 50 is below the minimum, so paying only produces the minimum-amount
        // toast.
        custom.performClick();
        custom.setText("50");
        reward.findViewById(R.id.dialog_book_reward_btn).performClick();
        assertEquals("打赏数额不能少于100书币", ShadowToast.getTextOfLatestToast());
        // Item1 is paid, and the test waits until the toast is no longer the minimum error. With
        // 500 coins, 500 minus 100 leaves the 400 that the next step relies on.
        reward.findViewById(R.id.dialog_book_reward_item1).performClick();
        reward.findViewById(R.id.dialog_book_reward_btn).performClick();
        TestServer.idleUntil(() -> !"打赏数额不能少于100书币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("打赏成功，感谢您的支持", ShadowToast.getTextOfLatestToast());
        // 1000 is more than the 400 left: the button offers recharging instead.
        popupItem(d, "打赏");
        reward = (RewardDialog) ReaderDriver.dialog();
        reward.findViewById(R.id.dialog_book_reward_item3).performClick();
        reward.findViewById(R.id.dialog_book_reward_btn).performClick();
        assertEquals("android.intent.action.sixread_recharge_way", shadowOf(d.reader).getNextStartedActivity().getAction());

        // Shelving is given time to finish before the share popup is opened.
        popupItem(d, "加入书架");
        TestServer.settle(300);
        popupItem(d, "分享");
        assertTrue(ReaderDriver.dialog().isShowing());
        assertTrue(ReaderDriver.dialog() instanceof com.hw.sixread.share.ShareDialog);

        d.menu();
        ((ViewGroup) d.reader.findViewById(R.id.loBookMenus)).getChildAt(1).performClick();
        assertEquals("android.intent.action.sixread_book_comment", shadowOf(d.reader).getNextStartedActivity().getAction());
    }
}
