package com.hw.sixread.recharge.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 赠送金额角标：文字按 setDegrees 给出的角度绕中心旋转绘制
 */
public class SendMoneyTextView extends TextView {
    private int degrees;

    public SendMoneyTextView(Context context) {
        super(context);
    }

    public SendMoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendMoneyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDegrees(int degrees) {
        this.degrees = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
