package com.hw.sixread.reading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.reading.view.activity.BookReadActivity;
import com.hw.sixread.reading.view.page.BasePageView;
import com.hw.sixread.reading.view.page.TextPage;
import com.hw.sixread.reading.view.screen.ReadPageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the reader for the reader's tests: opens it from the featured tab and turns pages as a user's fingers would. */
final class ReaderDriver {
    Activity home;
    ActivityController<BookReadActivity> controller;
    BookReadActivity reader;

    /** Starts the app, opens the featured tab and taps the book at that row; follows the Intent into the reader. */
    static ReaderDriver openFeatured(String name) throws Exception {
        return openFeatured(name, null, null);
    }

    /**
     * Snapshot of the non-final static fields of the listed classes, keyed by field.
     */
    private static java.util.Map<java.lang.reflect.Field, Object> fresh;

    /**
     * Each test stands for a new app process: the reader's static settings and singletons (which
     * outlive a test in the shared JVM) go back to the values they had before any reader ran.
     */
    private static void freshProcess() throws Exception {
        Class<?>[] classes = {com.hw.sixread.reading.config.ReadingSettings.class, com.hw.sixread.reading.config.LocalSettings.class,
                com.hw.sixread.reading.view.ThemeLoader.class, com.hw.sixread.reading.view.PageMeasurer.class,
                com.hw.sixread.reading.view.TypefaceManager.class, com.hw.sixread.reading.manager.ChapterManager.class,
                com.hw.sixread.reading.config.SharedPrefsBase.class, com.hw.sixread.reading.config.ScreenSize.class,
                com.hw.sixread.reading.view.page.PageCanvasPool.class, BookReadActivity.class, ReadPageView.class,
                com.hw.sixread.reading.view.screen.ReadMenuView.class, com.hw.sixread.reading.controller.DataToolHolder.class,
                com.hw.sixread.reading.controller.NetReadingPageController.class};
        // The snapshot is taken only on the first call, which comes before this driver opens any
        // reader. Later calls only restore it.
        if (fresh == null) {
            fresh = new java.util.HashMap<>();
            for (Class<?> c : classes) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    // Static final fields are skipped, because Field.set throws on them.
                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        fresh.put(f, f.get(null));
                    }
                }
            }
        }
        // Every recorded value is restored, nulls included, so lazily created singletons are
        // created again.
        for (java.util.Map.Entry<java.lang.reflect.Field, Object> e : fresh.entrySet()) e.getKey().set(null, e.getValue());
    }

    /** As openFeatured, logged in first with that mobile and password. */
    static ReaderDriver openFeatured(String name, String mobile, String password) throws Exception {
        freshProcess();
        // commit() writes synchronously, so the value is stored before the reader starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("CBREAD", 0).edit().putBoolean("first_use_bookread", true).commit();
        ReaderDriver d = new ReaderDriver();
        d.home = TestServer.launchApp();
        // Logging in before opening the tab makes the reader open under that account.
        if (mobile != null) TestServer.login(new Intent("android.intent.action.sixread_login"), mobile, password);
        d.tapFeatured(name);
        return d;
    }

    /** On the home screen: the featured tab, then the row of that book; follows the started Intent into a new reader. */
    void tapFeatured(String name) {
        home.findViewById(R.id.rbChoiceness).performClick();
        tapRow(com.hw.sixread.bookfragment.ChoicenessEventHandler.class, name);
    }

    /** In the home tab of that fragment class, taps the row showing the name and follows the Intent into a new reader. */
    void tapRow(Class<?> tab, String name) {
        TestServer.settle(100);
        android.support.v4.app.Fragment shown = null;
        for (android.support.v4.app.Fragment f : ((android.support.v7.app.AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            // The last matching fragment wins. If none matches, shown stays null and the next line
            // throws a NullPointerException.
            if (tab.isInstance(f)) shown = f;
        }
        final RecyclerView list = (RecyclerView) shown.getView().findViewById(R.id.recyclerview);
        TestServer.idleUntil(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only rows near the visible range. Scrolling to each position
            // makes its view holder exist before it is read.
            list.scrollToPosition(i);
            TestServer.settle(50);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (hasText(row, name)) {
                // If the row has no click listener of its own, its first child gets the click
                // instead.
                View target = row instanceof ViewGroup && !row.hasOnClickListeners() ? ((ViewGroup) row).getChildAt(0) : row;
                target.performClick();
                break;
            }
        }
        // Robolectric only records the started intent; open() builds the reader from it.
        open(shadowOf(home).getNextStartedActivity());
    }

    static boolean hasText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    void open(Intent intent) {
        controller = Robolectric.buildActivity(BookReadActivity.class, intent).setup();
        reader = controller.get();
        waitPages();
    }

    ReadPageView readView() {
        return reader.pageController.getReadingView();
    }

    BasePageView pageView() {
        ViewGroup v = readView();
        for (int i = 0; i < v.getChildCount(); i++) {
            if (v.getChildAt(i) instanceof BasePageView) return (BasePageView) v.getChildAt(i);
        }
        return null;
    }

    TextPage page() {
        return pageView().getFirstPage();
    }

    void waitPages() {
        TestServer.idleUntil(() -> reader.pageController != null && readView() != null && pageView() != null && page() != null);
        settle(150);
    }

    /** Runs the looper and draws frames so animated turns finish. */
    void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // One 480x800 off-screen bitmap is reused for every frame drawn in this call.
        Bitmap bm = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        while (System.currentTimeMillis() < end) {
            // Advancing the main looper 20 ms per pass lets scheduled callbacks run. computeScroll
            // and draw then move animated page turns forward.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            View decor = reader.getWindow().getDecorView();
            // Drawing is skipped until layout has given the decor a width.
            if (decor.getWidth() > 0) {
                decor.computeScroll();
                ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0).computeScroll();
                decor.draw(new Canvas(bm));
            }
            BasePageView pv = pageView();
            if (pv != null) {
                pv.computeScroll();
                pv.draw(new Canvas(bm));
            }
            try {
                // The short real sleep gives background threads time to progress. If interrupted,
                // settling ends early.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Settles (drawing frames) until the condition holds, ten seconds at most. */
    boolean until(TestServer.Condition c) {
        // Returns false after 10,000 ms instead of throwing. A condition that already holds
        // returns true with no settling.
        long end = System.currentTimeMillis() + 10000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) return false;
            settle(50);
        }
        return true;
    }

    /** The reader's pages are laid out and nothing is being laid out now. */
    boolean ready() {
        try {
            // scheduler is private, so it is read through reflection. A renamed field fails the
            // test with an AssertionError.
            java.lang.reflect.Field f = ReadPageView.class.getDeclaredField("scheduler");
            f.setAccessible(true);
            return reader.pageController != null && readView() != null && pageView() != null && page() != null
                    && ((com.hw.sixread.reading.controller.PageScheduler) f.get(readView())).isReadyToShow();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits (drawing frames) until the reader shows that place, then asserts it. */
    void at(String where) {
        // The wait's result is ignored. If it timed out, the assertion below reports the place
        // actually shown.
        until(() -> ready() && where.equals(where()));
        org.junit.Assert.assertEquals(where, where());
    }

    private boolean nextLaidOut() {
        try {
            java.lang.reflect.Field f = ReadPageView.class.getDeclaredField("scheduler");
            f.setAccessible(true);
            return ((com.hw.sixread.reading.controller.PageScheduler) f.get(readView())).hasNextPage(page());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    void touch(float fx, float fy, float toFx) {
        until(this::ready);
        // A turn forward inside a chapter waits (a second at most) for the next page's layout, as a reader's eye would.
        long end = System.currentTimeMillis() + 1000;
        while (toFx >= 0.5f && !nextLaidOut() && System.currentTimeMillis() < end) settle(50);
        settle(100);
        View v = pageView();
        // Fractions become pixels: on a 480-pixel-wide page, fx = 0.9 hits x = 432.
        float w = v.getWidth(), h = v.getHeight();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fx * w, fy * h, 0));
        // A tap (toFx == fx) sends only down and up. A swipe adds five moves, 10 ms apart, evenly
        // spaced from fx to toFx.
        if (toFx != fx) {
            for (int i = 1; i <= 5; i++) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, (fx + (toFx - fx) * i / 5) * w, fy * h, 0));
            }
        }
        // The up event comes at t + 60, after the last move at t + 50.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toFx * w, fy * h, 0));
        settle(500);
    }

    /** The chapter on screen, its page number and page count, as "chapter:page/count". */
    String where() {
        TextPage p = page();
        // pageIndex is zero-based and is shown one-based. For example, "100101:2/2" is the second
        // of two pages.
        return readView().getCurrentChapter() + ":" + (p.pageIndex + 1) + "/" + p.getBlock().getPageCount();
    }

    /** The page indicator (the first text of the reader's overlay screen), or "hidden". */
    String indicator() {
        ViewGroup scroll = (ViewGroup) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup overlay = (ViewGroup) scroll.getChildAt(1);
        // Only the first TextView child of the overlay is read; any later TextView is never
        // reached.
        for (int i = 0; ; i++) {
            View v = overlay.getChildAt(i);
            if (v instanceof android.widget.TextView) return v.isShown() ? ((android.widget.TextView) v).getText().toString() : "hidden";
        }
    }

    void key(int code) {
        // Down then up, as a hardware key press, followed by a settle so the result is drawn.
        reader.onKeyDown(code, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
        reader.onKeyUp(code, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
        settle(500);
    }

    /** Opens the reading menu with a tap on the page's centre. */
    void menu() {
        tap(0.5f);
    }

    /** The menu's top bar and button row lie clear of the strips drawn over the window (status and navigation). */
    void assertMenuClearOfStrips() {
        ViewGroup decor = (ViewGroup) reader.getWindow().getDecorView();
        for (int id : new int[]{R.id.ly_main_topview, R.id.lyButtonMenu}) {
            android.graphics.Rect menu = new android.graphics.Rect(), strip = new android.graphics.Rect();
            reader.findViewById(id).getGlobalVisibleRect(menu);
            // Child 0 of the decor is skipped; children from index 1 on are treated as strips, and
            // only those visible on screen are compared.
            for (int i = 1; i < decor.getChildCount(); i++) {
                if (decor.getChildAt(i).getGlobalVisibleRect(strip)) org.junit.Assert.assertFalse(id + " under a strip", android.graphics.Rect.intersects(menu, strip));
            }
        }
    }

    void click(int id) {
        reader.findViewById(id).performClick();
        settle(200);
    }

    /** The first view of that class under root (depth first), or null. */
    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    static android.app.Dialog dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /**
     * Taps at half height. A tap at 0.9 turns forward and a tap at 0.5 opens the menu.
     */
    void tap(float fx) {
        touch(fx, 0.5f, fx);
    }
}
