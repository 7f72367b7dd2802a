/*
 * Holds a reading position whose fields start at sentinel values -2 and -1.
 */
package com.hw.sixread.reading.controller;

import com.hw.sixread.reading.data.DataTool;

public class ReadPosition {
    public int anchorIndex = -2;
    float ratio = -1;
    int paragraphIndex = -1;
    int lineIndex = -1;
    int charIndex = -1;
    DataTool dataTool = null;
}
