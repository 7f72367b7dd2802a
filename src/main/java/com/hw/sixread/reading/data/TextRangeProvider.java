/*
 * Supplies the text between two offsets.
 */
package com.hw.sixread.reading.data;

public interface TextRangeProvider {
	public String getText(int start,int end);
}
