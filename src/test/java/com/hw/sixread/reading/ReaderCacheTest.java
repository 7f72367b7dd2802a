/*
 * Checks offline caching from the reader menu. An option in BookCacheDialog downloads chapters
 * 100201 to 100203 of book 1002 into ChapterCache and shows a start toast. Opening a cached
 * chapter from the chapter list afterwards must add no chapterinfo request, as counted by the stub
 * server.
 */
package com.hw.sixread.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.hw.sixread.R;
import com.hw.sixread.reading.config.ChapterCache;
import com.hw.sixread.reading.view.screen.ChapterListView;
import com.hw.sixread.reading.view.widget.BookCacheDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderCacheTest {

    /** the cache dialog downloads the book's chapters with progress toasts; a cached chapter then opens with no server call. */
    @Test
    public void cacheDialogDownloadsChaptersThatOpenOffline() throws Exception {
        ReaderDriver d = ReaderDriver.openFeatured("雨巷里的旧书店");
        d.menu();
        d.click(R.id.tv_reading_menu_download);
        assertTrue(ReaderDriver.dialog() instanceof BookCacheDialog);
        // This option must cover all three chapters, since each one is asserted cached below.
        ReaderDriver.dialog().findViewById(R.id.tv_readdownload_item3).performClick();
        // Waits for the last chapter first, then confirms every chapter in the range.
        assertTrue(d.until(() -> ChapterCache.isCached(d.reader, 1002, 100203)));
        assertTrue(ShadowToast.showedToast("开始缓存《雨巷里的旧书店》"));
        for (int c = 100201; c <= 100203; c++) assertTrue(ChapterCache.isCached(d.reader, 1002, c));

        // The hit count is taken before navigating, so only requests made by opening the chapter
        // would change it.
        int asked = StubServer.hits("client/chapterinfo");
        d.menu();
        d.click(R.id.tv_reading_menu_list);
        final ListView chapters = ReaderDriver.find(ReaderDriver.find(d.reader.getWindow().getDecorView(), ChapterListView.class), ListView.class);
        // The adapter fills asynchronously. Once it has 3 rows, position 2 is the third chapter,
        // 100203.
        d.until(() -> chapters.getAdapter() != null && chapters.getAdapter().getCount() == 3);
        chapters.performItemClick(null, 2, 0);
        // The wait ends once the reader reports screen 1 and chapter 100203.
        assertTrue(d.until(() -> d.reader.getCurrentScreen() == 1 && d.readView().getCurrentChapter() == 100203));
        assertEquals(asked, StubServer.hits("client/chapterinfo"));
    }
}
