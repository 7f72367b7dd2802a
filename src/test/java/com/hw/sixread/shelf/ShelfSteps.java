package com.hw.sixread.shelf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.BookDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** Steps the shelf tests share: log in from the mine tab, read the shelf, use its menu and pull to refresh. */
final class ShelfSteps {

    /** Mine tab, user header (opens login), account and password, login; then back to the shelf tab. */
    static void login(Activity home, String account, String password) {
        home.findViewById(R.id.rbMine).performClick();
        TestServer.settle(200);
        home.findViewById(R.id.loUser1).performClick();
        // The header tap only records the login screen's intent; TestServer.login drives that
        // screen from it.
        TestServer.login(shadowOf(home).getNextStartedActivity(), account, password);
        home.findViewById(R.id.rbBookshelf).performClick();
        TestServer.settle(800);
    }

    /** A book's detail page (as BookDetailActivity.start builds it), "add to shelf"; then the shelf tab again. */
    static void addFromDetail(Activity home, String bookId) {
        BookDetailActivity.start(home, bookId);
        // Robolectric starts no activity by itself, so the intent BookDetailActivity.start queued
        // is taken back and built here.
        final Activity detail = Robolectric.buildActivity(BookDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The add button is only tapped once it shows, after the detail page has its data.
        TestServer.idleUntil(() -> detail.findViewById(R.id.rb_addbookshelf).isShown());
        detail.findViewById(R.id.rb_addbookshelf).performClick();
        TestServer.settle(300);
        // A trip through the mine tab brings the shelf tab back to the front, so the next reads
        // see the book just added.
        home.findViewById(R.id.rbMine).performClick();
        home.findViewById(R.id.rbBookshelf).performClick();
        TestServer.settle(300);
    }

    /**
     * Robolectric lays nothing out on its own. An exact 1080×2400 measure and layout makes the
     * list bind its rows, so only rows that fit in 2400 px become children.
     */
    static RecyclerView list(Activity activity) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2400);
        return rv;
    }

    /** The first visible text of each shown row ("" for the add-book tile). */
    static List<String> titles(Activity activity) {
        RecyclerView rv = list(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(firstText(rv.getChildAt(i)));
        }
        return names;
    }

    /** The shelf read from the local database (newest rd_time first) shows these books in this order, then the add-book tile. */
    static void assertLocalShelf(Activity activity, String... books) {
        List<String> expected = new ArrayList<>(Arrays.asList(books));
        expected.add("");
        assertEquals(expected, titles(activity));
    }

    /**
     * Depth first, in child order: the first TextView found wins, even with empty text. Null comes
     * back only when the view holds no TextView at all.
     */
    static String firstText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Opens the shelf menu and taps one of its rows (ly_pack_bookshelf, ly_grid_bookshelf, ly_list_bookshelf). */
    static void menu(Activity home, int row) {
        home.findViewById(R.id.iv_bookshelf_menu).performClick();
        // The menu is a PopupWindow, not part of the activity's views, so its row is looked up in
        // the last popup Robolectric recorded.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
        TestServer.settle(200);
    }

    /** The pull-down gesture's end: the refresh layout calls its listener. */
    static void pullToRefresh(Activity activity) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(R.id.loSwipeRefresh);
        // The support library keeps the listener in a private field. Calling it directly stands in
        // for the touch gesture; if the field is renamed this throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Time for the server round trip and the shelf to redraw.
        TestServer.settle(800);
    }
}
