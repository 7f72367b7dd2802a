/*
 * Lets the reader pick one of three page-turn modes from a bottom dialog. onCreate sets gravity
 * and animation, inflates the layout, marks the current mode, then binds the three rows. A row tap
 * writes that mode's name into ReadingSettings.pageMode and into LocalSettings under "PageMode",
 * shows only that row's check mark, tells the optional listener, and closes the dialog.
 */
package com.hw.sixread.reading.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.config.LocalSettings;
import com.hw.sixread.reading.config.ReadingSettings;

public class PageWayDialog extends android.support.v7.app.AppCompatDialog implements
		View.OnClickListener {
	private Context context;
	private RelativeLayout item1Layout;
	private RelativeLayout item2Layout;
	private RelativeLayout item3Layout;
	private ImageView item1Check;
	private ImageView item2Check;
	private ImageView item3Check;
	private PageWayListener listener;
	
	public void setListener(PageWayListener onPageWayClickListener) {
		this.listener = onPageWayClickListener;
	}
	
	public PageWayDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setGravity(Gravity.BOTTOM);
		this.getWindow().setWindowAnimations(R.style.anim_share_dialog);
		setContentView(R.layout.dialog_pageway);
		initViews();
		bindListeners();
	}
	
	private void initViews() {
		item1Layout = (RelativeLayout)this.findViewById(R.id.ly_pageway_item1);
		item2Layout = (RelativeLayout)this.findViewById(R.id.ly_pageway_item2);
		item3Layout = (RelativeLayout)this.findViewById(R.id.ly_pageway_item3);
		item1Check = (ImageView)findViewById(R.id.iv_pageway_item1);
		item2Check = (ImageView)findViewById(R.id.iv_pageway_item2);		
		item3Check = (ImageView)findViewById(R.id.iv_pageway_item3);		
		// Shows the check for the mode held in ReadingSettings.pageMode; if it matches none of the
		// three names, no check is changed here.
		if(ReadingSettings.pageMode.equals("仿真翻页")){
			item1Check.setVisibility(View.VISIBLE);
		}else if(ReadingSettings.pageMode.equals("水平滑屏")){
			item2Check.setVisibility(View.VISIBLE);
		}else if(ReadingSettings.pageMode.equals("上下滑屏")){
			item3Check.setVisibility(View.VISIBLE);
		}
	}
	
	private void bindListeners() {
		item1Layout.setOnClickListener(this);
		item2Layout.setOnClickListener(this);
		item3Layout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Each row sends the listener a shorter label that differs from the stored mode name, so a
		// listener has to compare against those labels, not against pageMode.
		if(v == item1Layout) {
			ReadingSettings.pageMode = "仿真翻页";
			LocalSettings.getInstance().putString2("PageMode", "仿真翻页");
			item1Check.setVisibility(View.VISIBLE);
			item2Check.setVisibility(View.INVISIBLE);
			item3Check.setVisibility(View.INVISIBLE);
			if(listener != null) {
				listener.onWayClicked("覆盖");
			}
		} else if(v == item2Layout) {
			ReadingSettings.pageMode = "水平滑屏";
			LocalSettings.getInstance().putString2("PageMode", "水平滑屏");
			item1Check.setVisibility(View.INVISIBLE);
			item2Check.setVisibility(View.VISIBLE);
			item3Check.setVisibility(View.INVISIBLE);
			if(listener != null) {
				listener.onWayClicked("平移");
			}
		}else if(v==item3Layout){
			ReadingSettings.pageMode = "上下滑屏";
			LocalSettings.getInstance().putString2("PageMode", "上下滑屏");
			item1Check.setVisibility(View.INVISIBLE);
			item2Check.setVisibility(View.INVISIBLE);
			item3Check.setVisibility(View.VISIBLE);
			if(listener != null) {
				listener.onWayClicked("上下");
			}
		}
		// Dismissal comes after the listener call, so the listener runs while the dialog is still
		// showing.
		dismiss();
	}
	
	/**
	 * Set through setListener; when none is set, a choice is still saved and the listener call is
	 * skipped.
	 */
	public interface PageWayListener {
		public void onWayClicked(String way);
	}
}
