/*
 * Opens a featured book through ReaderDriver and checks where the reader stands after each turn,
 * written as "chapter:page/count". Taps at nine tenths of the width go forward and at one tenth go
 * back. A swipe from left to right goes back and one from right to left goes forward. Volume down
 * and up turn forward and back. Each at() waits for layout to finish before it asserts, so a turn
 * across chapters has time to load.
 */
package com.hw.sixread.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.hw.sixread.reading.view.page.PagingView;
import com.hw.sixread.reading.view.page.TextPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderPagingTest {

    /** Jobs 1 and 2: a featured book opens in the reader, laid out in pages; taps, swipes and volume keys turn them. */
    @Test
    public void opensFeaturedBookAndTurnsPagesAcrossChapters() throws Exception {
        ReaderDriver d = ReaderDriver.openFeatured("星河剑鸣");
        assertTrue(d.pageView() instanceof PagingView);
        TextPage p = d.page();
        assertEquals("第一章 坠星之夜", p.getLines().get(0).getString());
        assertTrue(p.getLines().get(1).getString().startsWith("北荒的冬夜"));
        // Chapter 100101 fills two pages here, so the next two forward taps reach its second page
        // and then chapter 100102.
        d.at("100101:1/2");
        d.until(() -> "1/2".equals(d.indicator()));
        assertEquals("1/2", d.indicator());

        d.tap(0.9f);
        d.at("100101:2/2");
        d.tap(0.9f);
        d.at("100102:1/1");
        d.tap(0.1f);
        d.at("100101:2/2");
        d.touch(0.2f, 0.5f, 0.8f);
        d.at("100101:1/2");
        d.touch(0.8f, 0.5f, 0.2f);
        d.at("100101:2/2");

        d.key(KeyEvent.KEYCODE_VOLUME_DOWN);
        d.at("100102:1/1");
        d.key(KeyEvent.KEYCODE_VOLUME_UP);
        d.at("100101:2/2");
        d.tap(0.1f);
        d.at("100101:1/2");
        d.tap(0.1f);
        // On the first page of the first chapter a back tap has nowhere to go and only shows a
        // toast.
        assertEquals("已经是第一章了", ShadowToast.getTextOfLatestToast());
    }

    /** At the last chapter of a book with no paid chapters, a turn forward only says so. */
    @Test
    public void lastPageOfBookSaysSo() throws Exception {
        ReaderDriver d = ReaderDriver.openFeatured("雨巷里的旧书店");
        d.tap(0.9f);
        d.tap(0.9f);
        d.at("100203:1/1");
        d.tap(0.9f);
        d.at("100203:1/1");
        assertEquals("已经是最后一章了", ShadowToast.getTextOfLatestToast());
    }
}
