/*
 * Marks a span of text by start and end offsets, with its measured width.
 */
package com.hw.sixread.reading.data;

import com.hw.sixread.comment.entity.BaseEntity;

public class Phrase extends BaseEntity{
	public int start = 0;
	public int end = 0;
	public float width = 0;
	
	@Override
	public String toString() {
		String str = "Word:";
		str += "start:"+start+" end:"+end;
		str += "\n";
		return str;
	}
	
}
