/*
 * Drives the reader through ReaderDriver on the featured book 星河剑鸣, book 1001, to test bookmarks
 * and the chapter list. Marks are added with the first entry of the loBookMenus bar after
 * page-turning taps, read back through ReadInfoDao, opened from the marks panel and then deleted
 * together, and finally a chapter row is opened. NATIVE graphics mode runs real Android graphics,
 * so pages are laid out by actual text measurement.
 */
package com.hw.sixread.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.db.ReadInfoDao;
import com.hw.sixread.reading.view.listview.BookMarkEditableListView;
import com.hw.sixread.reading.view.screen.ChapterListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderMarksAndChaptersTest {

    /** Jobs 5 and 6: marks added on two pages are listed, one opens its page, selected marks are deleted; the chapter list opens a chapter. */
    @Test
    public void bookmarksAndChapterList() throws Exception {
        ReaderDriver d = ReaderDriver.openFeatured("星河剑鸣");
        // A tap at 0.9 of the width moves forward a page; the first mark goes on the page reached.
        d.tap(0.9f);
        d.menu();
        ((ViewGroup) d.reader.findViewById(R.id.loBookMenus)).getChildAt(0).performClick();
        d.settle(200);
        d.tap(0.9f);
        d.at("100102:1/1");
        d.menu();
        ((ViewGroup) d.reader.findViewById(R.id.loBookMenus)).getChildAt(0).performClick();
        d.settle(200);
        ReadInfoDao marks = new ReadInfoDao(d.reader);
        assertEquals(2, marks.queryMarks(1001).size());
        // the mark on chapter two's one page keeps its text, each paragraph starting a line
        SparseArray<ReadInfo> saved = marks.queryMarks(1001);
        // Which of the two entries is the chapter 100102 mark is decided from the first entry's
        // chapter id, so the result doesn't depend on how the marks are keyed.
        String text = saved.valueAt(saved.valueAt(0).getChapter_id() == 100102 ? 0 : 1).getLine_text();
        // The text is the failure message, so a miss prints the stored line text.
        assertTrue(text, text.contains("\n他浮出水面时"));

        d.menu();
        d.click(R.id.tv_reading_menu_list);
        // Screen 0 is the list panel and screen 1 the page view; until polls for the switch.
        d.until(() -> d.reader.getCurrentScreen() == 0);
        assertEquals(0, d.reader.getCurrentScreen());
        final ListView chapters = ReaderDriver.find(ReaderDriver.find(d.reader.getWindow().getDecorView(), ChapterListView.class), ListView.class);
        final BookMarkEditableListView markView = ReaderDriver.find(d.reader.getWindow().getDecorView(), BookMarkEditableListView.class);
        final ListView markList = ReaderDriver.find(markView, ListView.class);
        // The chapter list fills asynchronously; all four chapters must load before the counts are
        // compared.
        d.until(() -> chapters.getAdapter() != null && chapters.getAdapter().getCount() == 4);
        assertEquals(4, chapters.getAdapter().getCount());
        assertEquals(2, markList.getAdapter().getCount());

        // Row 1 is the mark made in chapter 100101, so the reader returns to that chapter's second
        // page.
        markList.performItemClick(null, 1, 0);
        d.until(() -> d.reader.getCurrentScreen() == 1 && d.readView().getCurrentChapter() == 100101);
        assertEquals(1, d.reader.getCurrentScreen());
        d.at("100101:2/2");

        d.menu();
        d.click(R.id.tv_reading_menu_list);
        d.until(() -> d.reader.getCurrentScreen() == 0);
        d.settle(300);
        // groupone then groupthree empty the marks; the checks cover the adapter, the database and
        // the controller's in-memory mark list, which must all agree.
        markView.findViewById(R.id.groupone).performClick();
        markView.findViewById(R.id.groupthree).performClick();
        assertEquals(0, markList.getAdapter().getCount());
        assertEquals(0, marks.queryMarks(1001).size());
        assertEquals(0, d.reader.pageController.getBookMark().markItems.size());

        // Chapter row 1 is the second chapter, 100102, which has a single page.
        chapters.performItemClick(null, 1, 0);
        d.until(() -> d.reader.getCurrentScreen() == 1 && d.readView().getCurrentChapter() == 100102);
        assertEquals(1, d.reader.getCurrentScreen());
        d.at("100102:1/1");
    }
}
