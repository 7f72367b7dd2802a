/*
 * Describes one laid-out line of text. It has a position, a start/end range into the owning
 * Paragraph's text, height and width, paddings and the phrases on the line. getTotalY and
 * getTotalH add the bottom padding to the line height, and contain hit-tests a point against the
 * line's box.
 */
package com.hw.sixread.reading.data;

import com.hw.sixread.comment.entity.BaseEntity;
import com.hw.sixread.reading.view.layout.Paragraph;

import java.util.List;

public class Line extends BaseEntity {

	public float x;
	public float y;


	public int start = 0;
	public int end = 0;
	public float lineHeight = 0;
	public float lineWidth;

	public float lineActualWidth;// 文字实际宽度
	public float paddingTop = 0;
	public float paddingBottom = 0;
	public float paddingLeft = 0;
	public float paddingRight = 0;
	public Paragraph paragraph = null;// 所在段落,显示时通过段落获取数据

	public int indexInParagraph = -1;
	public List<Phrase> phrases = null;
	public List<Line> lines;

	public float phraseSpace = 0;
	public float remarkPaddingBottom = 0;


	@Override
	public String toString() {
		String str = "Line:";
		if (paragraph != null) {
			str += getString();
			str += "\n";
		}
		return str;
	}
	public String getString() {
		String str ;
		try {
			// Any exception, such as a null paragraph or an out-of-range start/end, is printed and
			// turned into an empty string.
			str =	paragraph.getText().substring(start, end);
		} catch (Exception e) {
			e.printStackTrace();
			str ="";
		}
		return str;

	}

	public float getTotalY() {
		// Bottom edge including padding; y=100, lineHeight=20 and paddingBottom=5 give 125.
		return y + lineHeight + paddingBottom;
	}

	public float getTotalH() {
		return lineHeight + paddingBottom;
	}

	public boolean contain(float x, float y) {
		// The box spans lineActualWidth, not lineWidth, and includes the bottom padding. Edges are
		// inclusive, so the point (x, y + lineHeight + paddingBottom) still hits.
		return x >= this.x && x <= this.x + lineActualWidth && y >= this.y
				&& y <= this.y + this.lineHeight + this.paddingBottom;
	}
}
