package com.hw.sixread.lib.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the shelf update sign and the comment times.
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * True when the book got a chapter after it was last read (or it was never read).
     */
    public static boolean isUpdatedAfterRead(Date lastReadTime, Date lastUpdateTime) {
        // With no update time, no sign is shown; a never-read book that has an update shows one.
        if (lastUpdateTime == null) {
            return false;
        }
        // after is strict, so equal times count as not updated.
        return lastReadTime == null || lastUpdateTime.after(lastReadTime);
    }

    /**
     * The distance from now, e.g. "刚刚", "5分钟前", "3小时前", "2天前"; past a month the plain
     * date. A time in the future reads "…后".
     */
    public static String formatTimeAgo(Context context, Date date) {
        // date must not be null.
        long diff = System.currentTimeMillis() - date.getTime();
        String suffix = diff >= 0 ? "前" : "后";
        long span = Math.abs(diff);
        if (span < MINUTE) {
            return "刚刚";
        } else if (span < HOUR) {
            // Integer division floors: 119 seconds gives "1分钟前".
            return span / MINUTE + "分钟" + suffix;
        } else if (span < DAY) {
            return span / HOUR + "小时" + suffix;
        } else if (span < 30 * DAY) {
            return span / DAY + "天" + suffix;
        }
        // Past 30 days, future dates also show the plain date, with no "后".
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
