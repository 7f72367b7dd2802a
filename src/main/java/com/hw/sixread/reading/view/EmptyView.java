/*
 * A RelativeLayout that inflates a fixed empty-state layout into itself and exposes the colour and
 * text of its tip TextView. Both constructors run the same setup, so the tip view is looked up by
 * the time construction ends.
 */
package com.hw.sixread.reading.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.reading.R;

public class EmptyView extends RelativeLayout {

    private LayoutInflater inflater;
    private TextView tipsView=null;

    public EmptyView(Context context) {
        super(context);
        init();
    }
    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        // -1 is MATCH_PARENT, so the view asks to fill its parent in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        setLayoutParams(params);
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_empty_layout, this);
        // setTextColor and setTipsText use this view with no null check, so the inflated layout
        // must contain this id.
        tipsView=(TextView)findViewById(R.id.txt_empty_tips);
    }

    public void setImgDrawable(int resid) {

    }
    public void setTextColor(int color){
        tipsView.setTextColor(color);
    }
    public void setTipsText(String text){
        tipsView.setText(text);
    }
}
