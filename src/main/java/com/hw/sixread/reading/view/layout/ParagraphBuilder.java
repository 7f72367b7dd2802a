/*
 * Splits chapter content into TextParagraphs at break characters, optionally with a title
 * paragraph for the header first, and links them in order. Each paragraph gets a page index that
 * is either its raw content offset or a running index continued from the previous paragraph's line
 * end. The result is a two-element array of the paragraph list and a String-to-Paragraph map.
 */
package com.hw.sixread.reading.view.layout;

import com.hw.sixread.reading.controller.ReaderFlags;
import com.hw.sixread.reading.view.PageMeasurer;
import com.hw.sixread.reading.view.TextBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParagraphBuilder {

    public static Object[] buildParagraphs(String header, String content) {
        List<Paragraph> paras = new ArrayList<>();
        Map<String, Paragraph> idMap = new HashMap<String, Paragraph>();
        TextParagraph pre = null;
        if (header != null && header.length() > 0) {
            TextParagraph p = new TextParagraph(header, 0, header.length());
            PageMeasurer measurer = PageMeasurer.getInstance();
            // Scaling by line height over font size makes the title's text size equal to the line
            // height under measure type 1; for example, 60 / 40 gives 1.5.
            p.setTextSizeScale(measurer.getLineHeight() / measurer.getFontSize());
            p.setTextColorType(-1);
            paras.add(p);
            p.setPageIndex(0);
            // The header occupies indices 0 up to its length, so the first content paragraph
            // continues from there in the chained mode.
            p.setLineEndIndex(header.length());
            p.setTitle(true);
            pre = p;
        }
        int sp = 0;
        for (int i = 0; i < content.length(); i++) {
            // Break characters belong to no paragraph, and adjacent breaks create no empty ones:
            // breaks at 2 and 3 in six characters give ranges 0–2 and 4–6.
            if (TextBlock.isBreakChar(content.charAt(i))) {
                if (i - sp > 0) {
                    TextParagraph p = createParagraph(content, paras, pre, sp, i);
                    pre = p;
                }
                sp = i + 1;
            }
        }
        // Text after the last break becomes a final paragraph.
        if (sp < content.length()) {
            createParagraph(content, paras, pre, sp, content.length());
        }
        Object[] ret = {paras, idMap};
        return ret;

    }

    private static TextParagraph createParagraph(String content, List<Paragraph> paras, TextParagraph preParagraph, int start, int end) {
        TextParagraph p = new TextParagraph(content, start, end);
        p.setPageStartY(-2.0F);
        Paragraph.linkParagraphs(preParagraph, p);
        paras.add(p);

        if (ReaderFlags.enabled) {
            p.setPageIndex(start);
        } else {
            // Chained indices skip break characters: after a header of length 10, range 0–5 gets
            // 10 (line end 15), and the next range 6–9 gets 15.
            if (preParagraph == null)
                p.setPageIndex(0);
            else
                p.setPageIndex(preParagraph.getLineEndIndex());
        }
        return p;
    }

}
