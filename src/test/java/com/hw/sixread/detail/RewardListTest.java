/*
 * Checks the reward screens reached from a book's detail page: the fan ranking and, from its head
 * bar, the full list of reward records. The fans helper opens the detail page, follows the ranking
 * link and waits 300 ms, yet the list's adapter may still be unset, so callers poll for it. Book
 * 1001 has four ranked fans on the stub server; book 1006 has none, which shows the empty state.
 */
package com.hw.sixread.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.activity.BookRewardDetailActivity;
import com.hw.sixread.activity.CheckBookRewardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardListTest {

    /**
     * Returns after a fixed 300 ms settle; it doesn't wait for the list data itself.
     */
    private static CheckBookRewardActivity fans(String bookId) {
        BookDetailActivity detail = Ui.openDetail(Ui.detailIntent(bookId));
        detail.findViewById(R.id.tv_fansrankdetail).performClick();
        CheckBookRewardActivity fans = Ui.open(Ui.started(), CheckBookRewardActivity.class);
        TestServer.settle(300);
        return fans;
    }

    @Test
    public void fanRankingInThreeRowStylesAndRewardRecords() throws Exception {
        TestServer.launchApp();
        CheckBookRewardActivity fans = fans("1001");
        final RecyclerView list = (RecyclerView) fans.findViewById(R.id.recyclerview);
        // The adapter is attached only once the ranking data arrives, so it is polled before
        // counting.
        assertTrue(TestServer.idleUntil(() -> list.getAdapter() != null));
        assertEquals(4, list.getAdapter().getItemCount());
        View first = Ui.row(list, 0), second = Ui.row(list, 1), third = Ui.row(list, 2), fourth = Ui.row(list, 3);
        // Row layout depends on position: first place carries a crown view, second and third a
        // tv_rank label.
        assertNotNull(first.findViewById(R.id.crown));
        assertTrue(Ui.shows(first, "林间读者") && Ui.shows(first, "共打赏200书币"));
        assertNotNull(second.findViewById(R.id.tv_rank));
        assertTrue(Ui.shows(second, "夜读人") && Ui.shows(second, "共打赏100书币"));
        assertEquals("第三名", Ui.text(third, R.id.tv_rank));
        assertTrue(Ui.shows(third, "沈清歌"));
        // the third-place row's view bound again to second place, as a recycled view is
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(2);
        list.getAdapter().getItemViewType(1);
        // Rebinding the third-place holder to position 1 checks that binding rewrites the rank
        // label instead of keeping the third-place text.
        list.getAdapter().bindViewHolder(reused, 1);
        assertEquals("第二名", Ui.text(reused.itemView, R.id.tv_rank));
        assertNull(fourth.findViewById(R.id.tv_rank));
        // From fourth place on, rows show a plain number with no tv_rank: row index 3 reads 4, its
        // 1-based rank.
        assertEquals("4", Ui.text(fourth, R.id.number));
        assertTrue(Ui.shows(fourth, "晚风") && Ui.shows(fourth, "共打赏20书币"));

        // head bar right: every reward, newest first, under the list header
        fans.findViewById(R.id.tvHeadRight).performClick();
        BookRewardDetailActivity records = Ui.open(Ui.started(), BookRewardDetailActivity.class);
        final RecyclerView rows = (RecyclerView) records.findViewById(R.id.recyclerview);
        assertTrue(TestServer.idleUntil(() -> rows.getAdapter() != null));
        // Five rows: one list header (打赏榜) plus the four reward records, so the records start at
        // index 1 and the last record is at index 4.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertTrue(Ui.shows(Ui.row(rows, 0), "打赏榜"));
        assertTrue(Ui.shows(Ui.row(rows, 1), "林间读者"));
        assertTrue(Ui.shows(Ui.row(rows, 4), "晚风"));
    }

    @Test
    public void bookWithoutRewardsShowsNoData() throws Exception {
        TestServer.launchApp();
        CheckBookRewardActivity fans = fans("1006");
        assertTrue(Ui.shows(fans.getWindow().getDecorView(), "暂无数据"));
    }
}
