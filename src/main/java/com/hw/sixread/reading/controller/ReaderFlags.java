/*
 * Holds one global static switch, off until code sets it.
 */
package com.hw.sixread.reading.controller;

public class ReaderFlags {
    public static boolean enabled = false;
}
