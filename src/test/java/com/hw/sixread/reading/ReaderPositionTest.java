package com.hw.sixread.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.bookfragment.BookEventHandler;
import com.hw.sixread.reading.data.entity.BookData;
import com.hw.sixread.reading.data.entity.TextHistory;
import com.hw.sixread.reading.db.BookShelfDao;
import com.hw.sixread.reading.db.TextHistoryDao;
import com.hw.sixread.reading.view.widget.BookTipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderPositionTest {

    /** leaving a book not on the shelf offers to add it; the place is saved and the shelf reopens there, page indicator shown. */
    @Test
    public void leavingOffersShelfAndShelfReopensAtSavedPlace() throws Exception {
        ReaderDriver d = ReaderDriver.openFeatured("雨巷里的旧书店");
        d.tap(0.9f);
        d.at("100202:1/1");
        d.reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.settle(200);
        assertTrue(ReaderDriver.dialog() instanceof BookTipsDialog);
        ReaderDriver.dialog().findViewById(R.id.dialog_book_tips_btn1).performClick();
        assertTrue(d.reader.isFinishing());
        long workers = schedulers();
        d.controller.pause().stop().destroy();
        TestServer.settle(300);
        // the closed reader's page-layout worker ends
        assertTrue(TestServer.idleUntil(() -> schedulers() == workers - 1));

        BookData shelved = new BookShelfDao(d.home).getBook(1002);
        assertNotNull(shelved);
        assertEquals(100202, shelved.getLast_read_chapter_id());
        TextHistory history = new TextHistoryDao(d.home).getTextHistoryInfo("1002");
        assertEquals(100202, history.getLast_read_chapter_id());

        d.home.findViewById(R.id.rbBookshelf).performClick();
        d.tapRow(BookEventHandler.class, "雨巷里的旧书店");
        d.at("100202:1/1");
        d.settle(500);
        assertEquals("1/1", d.indicator());
    }

    private static long schedulers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> "PageScheduler".equals(t.getName()) && t.isAlive()).count();
    }

    /** An hour of reading completes the bookworm task once; the count then starts again from zero. */
    @Test
    public void anHourOfReadingIsReportedOnce() throws Exception {
        ReaderDriver d = ReaderDriver.openFeatured("雨巷里的旧书店");
        int asked = stubserver.StubServer.hits("other/read_task");
        // the reader was opened an hour ago; the user switches away and back twice
        d.reader.getSharedPreferences("CBREAD", 0).edit().putLong("key_last_update_time", System.currentTimeMillis() - 3600000).commit();
        d.controller.pause().resume();
        d.controller.pause().resume();
        d.settle(300);
        assertEquals(asked + 1, stubserver.StubServer.hits("other/read_task"));
    }
}
