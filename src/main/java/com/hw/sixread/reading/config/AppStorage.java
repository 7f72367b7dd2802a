package com.hw.sixread.reading.config;

import android.os.Environment;

import com.hw.sixread.reading.ReadingEnv;

/**
 * Root folder of the reader's files: the book cache path (ReadingEnv) under the external storage
 * root, the same place ThemeLoader and TypefaceManager use.
 */
public class AppStorage {

    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory() + ReadingEnv.getBookCachePath();
    }
}
