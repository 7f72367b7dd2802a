/*
 * Header bar for the reading screen. It inflates its layout into itself and keeps the back area,
 * back icon and text, title and divider. Callers can set the title, reach the back view and switch
 * between two color sets. Both constructors run initViews, so the views are ready right after
 * construction.
 */
package com.hw.sixread.reading.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.reading.R;

public class TopView extends FrameLayout {
    private RelativeLayout rootLayout;
	private LinearLayout backLayout;
	private TextView backText;
	private ImageView backIcon;
	private TextView titleText;
	private View rightButtons;
	private View placeholderView = null;
	/**
	 * Package-visible divider under the header, recolored by applyTheme.
	 */
	View divider;

    /**
     * Only set by the single-argument constructor; inflation uses getContext instead.
     */
    private Context context;
	
	public TopView(Context context) {
		super(context);
        this.context = context;
		initViews();
	}

	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	protected void initViews() {
		// Inflating with this view as root adds the layout's views as its children, so the
		// findViewById calls below search that tree.
		inflate(getContext(), R.layout.layout_reading_topview, this);
        rootLayout = (RelativeLayout) findViewById(R.id.ly_topview);
		backLayout = (LinearLayout)findViewById(R.id.ly_reading_topview_back);
		backText = (TextView) findViewById(R.id.tv_reading_topview_back);
		backIcon = (ImageView)findViewById(R.id.iv_reading_topview_back);
		titleText = (TextView)findViewById(R.id.iv_reading_topview_title);
		divider = findViewById(R.id.view_line1);
	}
	
	public void setTitle(String title) {
        titleText.setText(title);
	}
	
	public View getBackView() {
		return backLayout;
	}
	
	/**
	 * Returns the back area's layout id, for matching a clicked view against it.
	 */
	public int getBackViewID() {
		return backLayout.getId();
	}
	
	public void setRightButtomsVisibility(int visibility) {
		// The header layout has no right buttons, so there may be nothing to show or hide.
		if (rightButtons != null)
			rightButtons.setVisibility(visibility);
	}

    // 1 is the day theme; any other value uses the night colors
    public void applyTheme(int themeIndex){
        // The themeIndex 1 branch takes its background from the primary_bg resource, while the
        // other branch sets a literal color. Both swap the back icon and recolor the divider, back
        // text and title.
        if (themeIndex==1){
            rootLayout.setBackgroundResource(R.color.primary_bg);
            backIcon.setImageResource(R.mipmap.reading_menu_back_day);
            divider.setBackgroundColor(Color.parseColor("#e2e2e2"));
            backText.setTextColor(Color.parseColor("#d23b30"));
            titleText.setTextColor(Color.parseColor("#d23b30"));
        } else {
            rootLayout.setBackgroundColor(Color.parseColor("#101418"));
            backIcon.setImageResource(R.mipmap.reading_menu_back_night);
            divider.setBackgroundColor(Color.parseColor("#333333"));
            backText.setTextColor(Color.parseColor("#ab5243"));
            titleText.setTextColor(Color.parseColor("#ab5243"));
        }
    }

}
