/*
 * Turns a Button into a countdown: start disables it and runs a CountDownTimer whose ticks write
 * the seconds left into the label. On finish the button is re-enabled, its default text restored
 * and the optional finish listener called.
 */
package com.hw.sixread.ui;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 倒计时控制类
 */
public class CountDownButton {

    private Button button;

    private CountDownTimer countDownTimer;

    private OnFinishListener onFinishListener;

    public interface OnFinishListener {
        void finish();
    }

    /**
     * @param button        倒计时按钮
     * @param defaultString 倒计时结束默认显示字符串
     * @param unitString    倒计时数字单位字符串
     * @param max           倒计时最大值（秒）
     * @param interval      倒计时间隔值（秒）
     */
    public CountDownButton(final Button button, final String defaultString, final String
            unitString, int max, int interval) {
        this.button = button;
        // Total time and tick step are given in seconds and converted to milliseconds; the step is
        // cut by 10 ms, so max 60 with interval 1 gives 60000 ms ticking every 990 ms.
        countDownTimer = new CountDownTimer(max * 1000, interval * 1000 - 10) {
            @Override
            public void onTick(long l) {
                // Adding 15 ms before integer division keeps a slightly late tick on the right
                // second: l = 59990 gives 60005 / 1000 = 60, and l = 59000 gives 59.
                button.setText("(" + (15L + l) / 1000L + unitString + ")");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(defaultString);
                if (null != onFinishListener) {
                    onFinishListener.finish();
                }
            }
        };
    }

    /**
     * 开始计时
     */
    public void start() {
        // The button stays disabled until onFinish re-enables it.
        button.setEnabled(false);
        countDownTimer.start();
    }

    /**
     * 计时结束监听
     *
     * @param onFinishListener
     */
    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }
}
