/*
 * Finds the paragraph under a touch on a text page and marks that paragraph with a new layout
 * type. selectParagraphAt converts the touch into page coordinates and ignores pages that do not
 * end at a paragraph end. findParagraphAt then walks the page's lines and descends into block
 * paragraphs.
 */
package com.hw.sixread.reading.controller;

import android.view.MotionEvent;
import android.widget.Toast;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.data.Line;
import com.hw.sixread.reading.view.page.TextPage;
import com.hw.sixread.reading.view.layout.BlockParagraph;
import com.hw.sixread.reading.view.layout.Paragraph;

import java.util.List;

public class ParagraphTouchHelper {

	private static Paragraph findParagraphAt(List<Line> mLines, float x, float y) 
	{
		if(mLines==null  ||mLines.size() == 0)
		{
			return null;
		}
		
		for (Line line : mLines) 
		{
			Paragraph p = line.paragraph;
			// Type 7 paragraphs are blocks: their children's lines are searched recursively, and
			// the first hit in any child wins.
			if(p.getParagraphType()==7)
			{
				BlockParagraph hcp = (BlockParagraph) p;
				// The child paragraphs of the block.
				List<Paragraph> conParas = hcp.getChildren();	
				for (Paragraph hbp : conParas) 
				{			
					p = findParagraphAt(hbp.getLines(), x, y);
					if(p!=null)
					{
						return p;
					}
				}
			}
			else{
				//段落是可见的 才响应touch事件
				if(p.isVisible() && line.contain(x, y))
				{
					return p;
				}
			}
		}
	
		return null;
	}
	public static boolean selectParagraphAt(TextPage tp, MotionEvent e, int mdLeft, float tpTop) 
	{	
		if(interceptTouch(tp, e, (float) mdLeft, tpTop))
		{
			return true;
		}
		else
		{
			float re_x = e.getX();
			float re_y = e.getY();
			// Subtracts the page's left margin and top offset, e.g. a touch at x 300 with a margin
			// of 40 gives 260.
			int x = (int) (re_x - mdLeft);

			int y = (int) (re_y - tpTop);

			// A page that does not end at a paragraph end does not handle the touch; in debug mode
			// a tip toast is shown.
			if ( !tp.isEndOfParagraph()) 
			{
				if (TextPage.debugMode) 
				{
					Toast.makeText(com.hw.sixread.reading.view.screen.ReadPageView.getInstance().getContext(), R.string.reader_tips, Toast.LENGTH_SHORT).show();
				}
				return false;
			}			
			
			// toLineY maps the page y into the coordinate space the lines use for contain.
			float relativeY = tp.toLineY(y);				
			List<Line> mLines = tp.getLines();

			Paragraph sPara = null;
			sPara = findParagraphAt(mLines, x, relativeY);
			
			if (sPara == null)
			{
				return false;
			}
			
			{
				
				// Sets layout type 11 on the hit paragraph, and the touch is reported as handled.
				sPara.setLayoutType(11);
					
			}
			
			return true;
			
		}
	}
	
	private static boolean interceptTouch(TextPage tp, MotionEvent e, float mdLeft, float tpTop) 
	{
		return false;
	}
}
