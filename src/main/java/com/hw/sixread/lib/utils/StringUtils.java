package com.hw.sixread.lib.utils;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * True when the text is one or more decimal digits.
     */
    public static boolean isNumeric(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // isDigit also accepts Unicode digits beyond 0-9, and a long run may still overflow
            // int.
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
