/*
 * Last screen width and height in pixels, written by ReadingSettings and used to size the content
 * area.
 */
package com.hw.sixread.reading.config;

public class ScreenSize {
    // Screen Resolution
    public static int screenWidth;
    public static int screenHeight;
}
