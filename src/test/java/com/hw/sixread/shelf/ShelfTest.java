/*
 * Covers the bookshelf tab of the home screen: how the local shelf and the server shelf fill it,
 * switching between grid and list layout, edit-mode deletion, and behaviour without network. All
 * steps go through ShelfSteps, which logs in, adds books from detail pages, taps the shelf menu
 * and fires a refresh. ShelfSteps also lays the list out at a fixed size so that its rows can be
 * read. The add-book tile appears as the last row, with an empty title. StubServer's offline
 * switch is reset in a finally block because it is static and would otherwise affect later steps.
 */
package com.hw.sixread.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

    @Test
    public void serverShelfFillsEmptyShelfInGridAndListAndTheChoiceIsKept() throws Exception {
        Activity home = TestServer.launchApp();
        TestServer.settle(500);
        // a new guest: empty local and server shelf, only the add-book tile, no banner
        assertEquals(Arrays.asList(""), ShelfSteps.titles(home));
        // A guest with nothing on the shelf sees no second banner.
        assertEquals(View.GONE, home.findViewById(R.id.second_banner).getVisibility());

        ShelfSteps.login(home, "13800000001", "123456");
        // Logging in with an empty local shelf takes in the server shelf's books, shown in the
        // default grid layout.
        assertEquals(Arrays.asList("星河剑鸣", "雨巷里的旧书店", ""), ShelfSteps.titles(home));
        assertTrue(ShelfSteps.list(home).getLayoutManager() instanceof GridLayoutManager);

        // The menu's list row switches to a non-grid layout whose rows show author and read
        // progress.
        ShelfSteps.menu(home, R.id.ly_list_bookshelf);
        RecyclerView rv = ShelfSteps.list(home);
        assertTrue(!(rv.getLayoutManager() instanceof GridLayoutManager));
        assertEquals("墨川", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_bookauthor)).getText().toString());
        assertEquals("已读75.0%", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_readprogress)).getText().toString());
        assertEquals(3, rv.getChildCount());

        // the next start shows the local shelf in list mode
        Activity again = TestServer.launchApp();
        TestServer.settle(500);
        assertTrue(!(ShelfSteps.list(again).getLayoutManager() instanceof GridLayoutManager));
        ShelfSteps.assertLocalShelf(again, "星河剑鸣", "雨巷里的旧书店");
        ShelfSteps.menu(again, R.id.ly_grid_bookshelf);
        assertTrue(ShelfSteps.list(again).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void pullToRefreshBringsTheServerShelfIntoTheLocalOne() throws Exception {
        Activity home = TestServer.launchApp();
        ShelfSteps.addFromDetail(home, "1005");
        assertEquals(Arrays.asList("凤栖梧桐", ""), ShelfSteps.titles(home));

        // a seed user's shelf is on the server only; the local shelf keeps its book until a refresh
        ShelfSteps.login(home, "13800000001", "123456");
        // A non-empty local shelf is not replaced on login; only the refresh adds the server books
        // ahead of the local one.
        assertEquals(Arrays.asList("凤栖梧桐", ""), ShelfSteps.titles(home));
        ShelfSteps.pullToRefresh(home);
        ShelfSteps.assertLocalShelf(home, "星河剑鸣", "雨巷里的旧书店", "凤栖梧桐");
        // The refresh indicator is off again once the answer has been handled.
        assertTrue(!((SwipeRefreshLayout) home.findViewById(R.id.loSwipeRefresh)).isRefreshing());

        // a refresh the server fails leaves the tile; the next one that succeeds shows the books again
        StubServer.setOffline(true);
        try {
            ShelfSteps.pullToRefresh(home);
        } finally {
            StubServer.setOffline(false);
        }
        // After a failed refresh the adapter holds only the add-book tile, yet the stored books
        // are kept: the next successful refresh shows all three again.
        assertEquals(1, ShelfSteps.list(home).getAdapter().getItemCount());
        ShelfSteps.pullToRefresh(home);
        ShelfSteps.assertLocalShelf(home, "星河剑鸣", "雨巷里的旧书店", "凤栖梧桐");
    }

    @Test
    public void editModeDeletesABookOnTheServerAndLocally() throws Exception {
        Activity home = TestServer.launchApp();
        ShelfSteps.addFromDetail(home, "1005");
        ShelfSteps.addFromDetail(home, "1003");
        // The pack row enters edit mode, showing a confirm button and a delete icon on each book.
        ShelfSteps.menu(home, R.id.ly_pack_bookshelf);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_title_certain).getVisibility());
        RecyclerView rv = ShelfSteps.list(home);
        // Found by title, since the row order depends on when each book was added.
        int at = ShelfSteps.titles(home).indexOf("青锋问道");
        View delete = rv.getChildAt(at).findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // in edit mode a tap on a cover opens nothing
        rv.getChildAt(at).findViewById(R.id.iv_shelfcover).performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        delete.performClick();
        TestServer.settle(500);
        // Confirm leaves edit mode and brings the menu icon back.
        home.findViewById(R.id.tv_title_certain).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_bookshelf_menu).getVisibility());
        assertEquals(Arrays.asList("凤栖梧桐", ""), ShelfSteps.titles(home));
        // the server shelf lost it too: a refresh does not bring it back
        ShelfSteps.pullToRefresh(home);
        // Still one book plus the tile after the refresh.
        assertEquals(Arrays.asList("凤栖梧桐", ""), ShelfSteps.titles(home));
    }

    @Test
    public void offlineTheShelfShowsItsLocalBooksWithoutBannerAndNoMenu() throws Exception {
        Activity home = TestServer.launchApp();
        ShelfSteps.login(home, "13800000001", "123456");
        assertEquals(View.VISIBLE, home.findViewById(R.id.second_banner).getVisibility());
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        // Switching tabs away and back reloads the shelf under the new network state.
        home.findViewById(R.id.rbMine).performClick();
        home.findViewById(R.id.rbBookshelf).performClick();
        TestServer.settle(300);
        ShelfSteps.assertLocalShelf(home, "星河剑鸣", "雨巷里的旧书店");
        assertEquals(View.GONE, home.findViewById(R.id.second_banner).getVisibility());
        home.findViewById(R.id.iv_bookshelf_menu).performClick();
        // Offline, the menu button shows a network toast instead of opening its popup.
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
