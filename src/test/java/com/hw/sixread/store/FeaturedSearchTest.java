/*
 * Robolectric tests that launch the app against TestServer and drive the bookstore's featured tab
 * and the search screens through clicks. They check the intents each click starts and the titles
 * the lists show once server data has arrived. Every wait goes through TestServer.idleUntil with a
 * condition on the views, because rows fill in only after the server answers. Started activities
 * are taken one at a time from the previous activity's shadow, and follow builds the next activity
 * from that same intent so it reads the same extras.
 */
package com.hw.sixread.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.activity.SearchContentActivity;
import com.hw.sixread.activity.SearchHomeActivity;
import com.hw.sixread.reading.view.activity.BookReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeaturedSearchTest {

    /**
     * Titles of a list's rows, read from each row's tv_firstbookname through
     * BookstoreTabTest.texts.
     */
    private static List<String> names(View list) {
        return BookstoreTabTest.texts(list, R.id.tv_firstbookname);
    }

    /**
     * Takes the next activity started from the given one, which also removes it from the shadow's
     * queue. It asserts that activity's class and runs a full setup of that class on the same
     * intent.
     */
    private static Activity follow(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void featuredTabListsServerBooksRefreshesOpensReaderAndSearch() throws Exception {
        final Activity home = TestServer.launchApp();
        home.findViewById(R.id.rbChoiceness).performClick();
        // Rows exist only after the featured data has come back, so the test waits for a
        // read-count view to appear.
        TestServer.idleUntil(() -> home.findViewById(R.id.tv_read_num) != null);
        // Climbs four parents from a row's read-count text to the RecyclerView, so any change in
        // how deeply the row layout nests breaks this line.
        final RecyclerView list = (RecyclerView) ((View) home.findViewById(R.id.tv_read_num).getParent().getParent().getParent().getParent());
        assertEquals(5, list.getAdapter().getItemCount());
        // Other tests' detail views add clicks on the shared server, so only the form is fixed.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_read_num)).getText().toString().matches("88\\d\\d人在看"));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        BookstoreTabTest.pullToRefresh(swipe);
        // The parent is looked up again inside the condition. Refreshing ends once the reload has
        // come back, and five rows again means the reload replaced the rows rather than adding to
        // them.
        assertTrue(TestServer.idleUntil(() -> !((SwipeRefreshLayout) list.getParent()).isRefreshing()));
        assertEquals(5, list.getAdapter().getItemCount());

        ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        // Clicking the first view inside the first row opens the reader for that book.
        Intent read = shadowOf(home).getNextStartedActivity();
        assertEquals(BookReadActivity.class.getName(), read.getComponent().getClassName());
        // Falls back to the text of the whole extras bundle when READ_INFO is not a string extra,
        // so the check finds book 1001 opened at position 0 either way.
        String info = read.getStringExtra("READ_INFO") != null ? read.getStringExtra("READ_INFO") : read.getExtras().toString();
        assertTrue(info, info.contains("\"book_id\":1001") && info.contains("\"open_pos\":0"));

        // On this tab the header's right button is the search entry.
        home.findViewById(R.id.tvHeadRight).performClick();
        assertEquals(SearchHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchHomeShowsHotWordsAndGuessesAndOpensResults() throws Exception {
        Activity home = TestServer.launchApp();
        home.findViewById(R.id.iv_title_search).performClick();
        final Activity search = follow(home, SearchHomeActivity.class);
        // Waits for both the sixth hot word and at least two guess titles, since both come from
        // the server.
        assertTrue(TestServer.idleUntil(() -> ((TextView) search.findViewById(R.id.tv_hotword6)).length() > 0
                && names(search.findViewById(R.id.recyclerview)).size() > 1));
        assertEquals("星河剑鸣", ((TextView) search.findViewById(R.id.tv_hotword1)).getText().toString());
        assertEquals("苏晚", ((TextView) search.findViewById(R.id.tv_hotword2)).getText().toString());
        assertEquals("长安夜行录", names(search.findViewById(R.id.recyclerview)).get(0));

        search.findViewById(R.id.tv_hotword2).performClick();
        Intent hot = shadowOf(search).getNextStartedActivity();
        // A hot word is handed on as the searchcontent extra, the same key the last test builds
        // SearchContentActivity with.
        assertEquals("苏晚", hot.getStringExtra("searchcontent"));

        // An empty keyword is refused with a tip and opens nothing.
        search.findViewById(R.id.iv_search).performClick();
        assertEquals(search.getString(R.string.booksearch_tips1), ShadowToast.getTextOfLatestToast());
        // Null here also relies on the hot-word intent having been taken off the queue just above.
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.edt_search)).setText("顾北辰");
        search.findViewById(R.id.iv_search).performClick();
        final Activity results = follow(search, SearchContentActivity.class);
        // The two results come back in server order, as the list's string form shows.
        assertTrue(TestServer.idleUntil(() -> names(results.findViewById(R.id.recyclerview)).size() == 2));
        assertEquals("[长安夜行录, 铁骑北望]", names(results.findViewById(R.id.recyclerview)).toString());
    }

    @Test
    public void searchResultsMatchNameOrAuthorAndNoMatchShowsGuesses() throws Exception {
        // Only the server and app setup are needed here; the results screen is then built straight
        // from an intent.
        TestServer.launchApp();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchContentActivity.class)
                .putExtra("searchcontent", "言秋");
        final Activity results = Robolectric.buildActivity(SearchContentActivity.class, intent).setup().get();
        final View list = results.findViewById(R.id.recyclerview);
        assertTrue(TestServer.idleUntil(() -> names(list).size() == 2));
        assertEquals("[雾港来信, 旧城守夜人]", names(list).toString());
        // findViewById returns the first title in depth-first order, so two parents up is the
        // first row, book 1011, whose id travels as a string.
        View row = (View) list.findViewById(R.id.tv_firstbookname).getParent().getParent();
        row.performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1011", detail.getStringExtra("bookid"));

        ((EditText) results.findViewById(R.id.edt_search)).setText("无此书名");
        // A keyword with no match hides the results list and shows the guess list instead.
        results.findViewById(R.id.iv_search).performClick();
        final View guesses = results.findViewById(R.id.rv_guessbook);
        assertTrue(TestServer.idleUntil(() -> guesses.getVisibility() == View.VISIBLE && names(guesses).size() > 1));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("长安夜行录", names(guesses).get(0));
        ((View) guesses.findViewById(R.id.tv_firstbookname).getParent().getParent()).performClick();
        assertEquals("1004", shadowOf(results).getNextStartedActivity().getStringExtra("bookid"));
    }
}
