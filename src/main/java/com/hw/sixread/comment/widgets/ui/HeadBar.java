/*
 * Custom title bar that inflates its own layout with a back icon, a title and a right-hand text,
 * styles them from CustomHeaderBar XML attributes, and routes their clicks. The constructor
 * inflates the layout, finds the views, makes this their click listener and then applies the
 * attributes, so the public view fields are set once it returns. Clicks go to a HeadBarListener
 * when one is set. Otherwise back finishes the context if it is an Activity, and the right view
 * does nothing.
 */
package com.hw.sixread.comment.widgets.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import galroren.rocoosample.dodola.com.comment.R;

public class HeadBar extends FrameLayout implements View.OnClickListener {
    /**
     * Null until setHeadBarListener is called; while null, the default click handling in onClick
     * applies.
     */
    private HeadBarListener listener;

    public ImageView backView;
    public TextView titleView;
    public TextView rightView;
    /**
     * if titleView is not init yet , title text hold here
     */
    private String pendingTitle;

    public HeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing true attaches the inflated views as children of this bar, which is why initViews
        // can find them by id.
        LayoutInflater.from(context).inflate(R.layout.headbar, this, true);
        initViews();
        initListeners();

        applyAttributes(context, attrs);
    }

    protected void initViews() {
        backView = (ImageView) findViewById(R.id.ivHeadBack);
        titleView = (TextView) findViewById(R.id.tvHeadTitle);
        rightView = (TextView) findViewById(R.id.tvHeadRight);
    }

    protected void initListeners() {
        backView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    protected void applyAttributes(Context context, AttributeSet attrs) {
        // Zero is the fallback for every numeric and resource lookup below, so an attribute that
        // is left out and one set to 0 both count as unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomHeaderBar);

        String headText = typedArray.getString(R.styleable.CustomHeaderBar_headText);
        int pixel = typedArray.getDimensionPixelSize(R.styleable.CustomHeaderBar_headTextSize, 0);
        int textColor = typedArray.getColor(R.styleable.CustomHeaderBar_headTextColor, 0);
        int left = typedArray.getResourceId(R.styleable.CustomHeaderBar_leftSrc, 0);
        int right = typedArray.getResourceId(R.styleable.CustomHeaderBar_rightSrc, 0);
        int rightBg = typedArray.getResourceId(R.styleable.CustomHeaderBar_rightSrcBg, 0);
        int leftBg = typedArray.getResourceId(R.styleable.CustomHeaderBar_leftSrcBg, 0);


        String rightText = typedArray.getString(R.styleable.CustomHeaderBar_headRightText);
        int rpixel =
               typedArray.getDimensionPixelSize(
                       R.styleable.CustomHeaderBar_headRightTextSize,
                       0);
        int rtextColor =
                typedArray.getColor(R.styleable.CustomHeaderBar_headRightTextColor,
                        0);


        // set style
        setBackgroundColor(Color.WHITE);
        if (leftBg != 0) {
            backView.setBackgroundResource(leftBg);
        }

        if (rightBg != 0) {
            rightView.setBackgroundResource(rightBg);
        }
        // hide the back icon when no source is given
        if (left == 0) {
            backView.setVisibility(View.GONE);
        } else {
            backView.setImageResource(left);
        }

        // set title
        if (pendingTitle != null) {
            titleView.setText(pendingTitle);
        } else if (headText != null) {
            titleView.setText(headText);
        }

        // The size was read in pixels, so it is applied with COMPLEX_UNIT_PX to avoid being
        // rescaled as sp.
        if (pixel != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);
        }
        // A colour value of 0 cannot be applied here, because 0 means unset.
        if (textColor != 0) {
            titleView.setTextColor(textColor);
        }


        // set right text
        if (rightText != null) {
            rightView.setText(rightText);
        } else {
            rightView.setVisibility(View.GONE);
        }

        if (rpixel != 0) {
            rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rpixel);
        }
        if (rtextColor != 0) {
            rightView.setTextColor(rtextColor);
        }

        if (right != 0) {
            rightView.setVisibility(View.VISIBLE);
            // The icon is drawn after the text, at its intrinsic size.
            rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, right, 0);
        }

        // The TypedArray is returned for reuse and must not be read after this.
        typedArray.recycle();
    }

    /**
     * Sets the listener for back and right clicks; without one, back finishes the hosting activity.
     */
    public void setHeadBarListener(HeadBarListener headBarListener) {
        this.listener = headBarListener;
    }

    public static interface HeadBarListener {

        abstract void onBackClick();

        abstract void onRightClick();
    }

    public void setRightPadding(int padding) {
        // Sets only the right padding and zeroes the other three sides.
        rightView.setPadding(0, 0, padding, 0);
    }

    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    /**
     * If titleView is not found yet, the text is kept in pendingTitle for applyAttributes to show.
     */
    public void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
        } else {
            pendingTitle = text;
        }
    }

    public void setRightText(String text) {
        // Also reveals the right view, undoing the hide applied when no right text attribute was
        // given.
        if (rightView != null) {
            rightView.setText(text);
            rightView.setVisibility(View.VISIBLE);
        }
    }

    public String getRightText() {
        return rightView.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // if setter listener , use listener ; if not set and context is activity , then use default
        // action

        if (listener != null) {
            // Dispatch is by view id, so only the back icon and the right text trigger callbacks.
            if (v.getId() == R.id.ivHeadBack) {
                listener.onBackClick();
            } else if (v.getId() == R.id.tvHeadRight) {
                listener.onRightClick();
            }
        } else if (getContext() instanceof Activity) {
            if (v.getId() == R.id.ivHeadBack) {
                // default action
                ((Activity) getContext()).finish();
            }
        }
    }

}
