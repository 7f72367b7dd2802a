package com.hw.sixread;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import stubserver.StubServer;

/**
 * Starts the server replacement once and points the app's base URLs at it; runs the paused main
 * looper while the app waits for an answer.
 */
public final class TestServer {

    static {
        String url = StubServer.start();
        System.setProperty("sixread.api.url", url);
        System.setProperty("sixread.other.url", url + "Other/");
    }

    public interface Condition {
        boolean holds();
    }

    public static void start() {
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static boolean idleUntil(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Lets pending requests finish: idles the main looper for the given time. */
    public static void settle(long millis) {
        final long end = System.currentTimeMillis() + millis;
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return System.currentTimeMillis() >= end;
            }
        });
    }
}
