package com.hw.sixread.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.manager.ReadingManager;
import com.hw.sixread.reading.view.activity.BookReadActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Predicate;

/** Helpers for the detail-area tests: follow started Intents, read and tap what a user sees. */
final class Ui {
    private Ui() {
    }

    /**
     * Takes the next started Intent out of the queue, so a second call returns the one after it.
     * Returns null if none was started.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits (5 s at most) for the next Intent the app starts, e.g. after a server answer. */
    static Intent awaitStarted() {
        // Polls every 50 ms. Returns null if nothing was started within 5 s.
        Intent next = null;
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            TestServer.settle(50);
            next = started();
        }
        return next;
    }

    /** Opens the screen the Intent resolves to, as the system would. */
    static <T extends Activity> T open(Intent intent, Class<T> expected) {
        // For an implicit Intent, the action is resolved through the package manager. If nothing
        // matches, resolveActivity returns null and this throws.
        String cls = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        if (!cls.equals(expected.getName())) {
            throw new AssertionError("started " + cls + ", not " + expected.getName());
        }
        // setup() runs create, start and resume.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static ReadInfo readInfo(Intent read) {
        if (!BookReadActivity.class.getName().equals(read.getComponent().getClassName())) {
            throw new AssertionError("not the reader: " + read);
        }
        // The reader receives ReadInfo as a JSON string under READ_INFO.
        return new Gson().fromJson(read.getStringExtra(ReadingManager.READ_INFO), ReadInfo.class);
    }

    /** As the recommend lists and the depository start the detail page: the action, a String "bookid". */
    static Intent detailIntent(String bookId) {
        return new Intent("android.intent.action.sixread_bookdetail").putExtra("bookid", bookId);
    }

    static BookDetailActivity openDetail(Intent intent) {
        BookDetailActivity detail = open(intent, BookDetailActivity.class);
        // The result of the wait is not checked. The settle gives later requests on the page time
        // to finish.
        waitText(detail.getWindow().getDecorView(), R.id.tv_bookname);
        TestServer.settle(100);
        return detail;
    }

    /** Logs in on the login screen this Intent opens, and waits until it closes. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean waitText(View root, int id) {
        return TestServer.idleUntil(() -> text(root, id).length() > 0);
    }

    /** The first view under root (depth first) that matches, or null. */
    static View first(View root, Predicate<View> match) {
        // root itself is tested before its children.
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = first(((ViewGroup) root).getChildAt(i), match);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static boolean shows(View root, String text) {
        // Only a visible TextView with exactly this text counts.
        return first(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) != null;
    }

    /** Taps the nearest clickable view holding this text, as a finger there would. */
    static void tap(View root, String text) {
        View v = first(root, t -> t instanceof TextView && text.contentEquals(((TextView) t).getText()) && t.isShown());
        // Climbs to the nearest ancestor with a click listener. It fails if none exists up to the
        // window root.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestServer.settle(50);
    }

    /** The row at this adapter position, after laying the list out tall enough to hold it. */
    static View row(RecyclerView list, int position) {
        // A 480 × 6000 layout binds the row. findViewHolderForAdapterPosition returns null for an
        // unbound position, and then this throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapRow(RecyclerView list, int position) {
        // Clicks the first view with a listener, checking the row view itself first.
        first(row(list, position), View::hasOnClickListeners).performClick();
        TestServer.settle(50);
    }
}
