/*
 * Builds a vertical list screen in code: an optional top bar, then a frame that stacks an
 * empty-state view, a list with a hidden footer spacer, and a hidden bottom action bar. Subclasses
 * fill the protected list and empty views, switch between them with showEmptyView and
 * showListView, and reveal the action bar with setBottomVisible. The bar's three buttons route to
 * onClick, which does nothing here so that subclasses can override it.
 */
package com.hw.sixread.reading.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.config.ReadingSettings;
import com.hw.sixread.reading.view.EmptyView;
import com.hw.sixread.reading.view.widget.TopView;

public abstract class BaseListLayout extends LinearLayout implements View.OnClickListener {
	public TopView topView = null;

	protected EmptyView emptyView = null;

	protected ListView listView = null;

	protected LinearLayout bottomView = null;

	protected TextView footerText = null;

	public BaseListLayout(Context context, AttributeSet attrs, boolean needTopView) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);

		// When needTopView is false, topView stays null, so callers must check it before use.
		if (needTopView) {
			topView = new TopView(getContext());
			LinearLayout.LayoutParams llpfw = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			topView.setLayoutParams(llpfw);
			topView.setRightButtomsVisibility(View.GONE);
			addView(topView);
		}

		// The frame draws its children in the order they are added, so the empty view sits
		// underneath, the list layout lies over it, and the bottom bar is on top.
		FrameLayout frameLayout = new FrameLayout(getContext());
		LinearLayout.LayoutParams llpff = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		frameLayout.setLayoutParams(llpff);

		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		emptyView = new EmptyView(getContext());
		emptyView.setLayoutParams(flp);
		frameLayout.addView(emptyView);

		LinearLayout listLayout = new LinearLayout(getContext());
		listLayout.setLayoutParams(llpff);
		listLayout.setGravity(Gravity.BOTTOM);
		listLayout.setOrientation(LinearLayout.VERTICAL);

		listView = new ListView(getContext());
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		LinearLayout.LayoutParams lvlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Weight 1 against the footer's weight 0 lets the list take all the height left after the
		// 60dp footer when the footer is visible.
		lvlp.weight = 1;
		listLayout.addView(listView, lvlp);

		footerText = new TextView(getContext());
		LinearLayout.LayoutParams bvlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ReadingSettings.dipToPx(getContext(), 60));
		bvlp.weight = 0;
		listLayout.addView(footerText, bvlp);
		frameLayout.addView(listLayout);

		// The bar is inflated with a null parent, so its layout params are set by hand below. It
		// is 60dp tall, the same as the footer, so when both show, the bar covers the footer
		// rather than the last list rows.
		bottomView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_bottom_view, null);
		FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ReadingSettings.dipToPx(getContext(), 60));
		flp2.gravity = Gravity.BOTTOM;
		bottomView.setLayoutParams(flp2);
		frameLayout.addView(bottomView);
		addView(frameLayout);
		bottomView.setVisibility(View.GONE);
		footerText.setVisibility(GONE);

		bottomView.findViewById(R.id.groupone).setOnClickListener(this);
		bottomView.findViewById(R.id.grouptwo).setOnClickListener(this);
		bottomView.findViewById(R.id.groupthree).setOnClickListener(this);
	}

	/**
	 * Shows or hides the bar and the footer together, so the list's bottom gap always matches the
	 * bar's visibility.
	 */
	public void setBottomVisible(boolean visible) {
		bottomView.setVisibility(visible ? VISIBLE : GONE);
		footerText.setVisibility(visible ? VISIBLE : GONE);
	}

	@Override
	public void onClick(View v) {
	}

	public void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

    public void showListView() {
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}
}
