// Stand-in for the CountdownView library (cn.iwgang:countdownview), which is not served.
// Written from the app's callers: a view that start(long) sets counting down, showing the time
// left as text and ticking once a second on the main looper.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long remain = Math.max(0, endTime - SystemClock.elapsedRealtime());
            showRemain(remain);
            if (remain > 0) {
                handler.postDelayed(this, Math.min(1000, remain));
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Counts down from millis to zero, restarting if a countdown was running. */
    public void start(long millis) {
        handler.removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + millis;
        tick.run();
    }

    private void showRemain(long millis) {
        long seconds = (millis + 999) / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (days > 0) {
            setText(String.format(Locale.CHINA, "%d天%02d:%02d:%02d", days, hours, minutes, secs));
        } else {
            setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
