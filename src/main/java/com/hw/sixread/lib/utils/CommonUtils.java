package com.hw.sixread.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具: network state, device id, MD5 signing, coloured text, soft keyboard and input checks.
 */
public class CommonUtils {

    /**
     * Exactly 11 digits with a leading 1; spaces, dashes or a country prefix make it fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * 5 to 11 digits with no leading zero.
     */
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");
    /**
     * Not anchored: find() picks up digit runs anywhere in the text.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service means there is no network to report.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 设备号: the Android id of this device, "" when the system has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * MD5 of the UTF-8 bytes, as 32 lowercase hex digits; used to sign requests.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A fixed charset gives the same digest whatever the device's default charset. A null
            // text throws NullPointerException.
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // & 0xff turns the signed byte into 0..255; without it, byte -1 would give
                // "ffffffff". Single digits get a leading 0, e.g. 0x0a becomes "0a", so there are
                // always 32 characters.
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java requires every platform to support both MD5 and UTF-8, so these branches are
            // not expected to run.
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text with the characters from start (inclusive) to end (exclusive) drawn in color.
     */
    public static CharSequence getColoredText(int color, String text, int start, int end) {
        SpannableString span = new SpannableString(text);
        // start and end must satisfy 0 <= start <= end <= text.length(), or setSpan throws.
        // EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncoloured.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any attached view in the window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInput(View view, Context context) {
        // Focus comes first because the keyboard opens only for the focused view. SHOW_IMPLICIT
        // lets the system decline.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 手机号: 11 digits starting with 1.
     */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /**
     * 联系方式: a mobile number, an e-mail address or a QQ number.
     */
    public static boolean isValidContact(String text) {
        if (text == null) {
            return false;
        }
        // Trimming happens only here; isMobile alone fails on " 1…" with surrounding spaces.
        String contact = text.trim();
        return isMobile(contact) || EMAIL.matcher(contact).matches() || QQ.matcher(contact).matches();
    }

    /**
     * Whether the link part holds a book id (a run of digits).
     */
    public static boolean containsBookId(String text) {
        // True for any digit anywhere, so "book/123" and "v2" both pass.
        return text != null && NUMBER.matcher(text).find();
    }

    /**
     * The book id in the link part: its last run of digits.
     */
    public static String extractBookId(String text) {
        // The last run wins: "a/12/b/345" gives "345". No digits gives null, and null text throws,
        // so call containsBookId first.
        Matcher matcher = NUMBER.matcher(text);
        String id = null;
        while (matcher.find()) {
            id = matcher.group();
        }
        return id;
    }
}
