/*
 * Counts down once a second starting from count, showing each value through textFormatter. start
 * shows the current count and posts tick, which decrements and either shows the new value and
 * reposts itself or, at zero, calls the finish listener. Detaching from the window removes the
 * pending tick.
 */
package com.yd.saas.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts down once a second from count to 0, showing each value through the formatter, then calls
 * the finish listener.
 */
public class CountDownTextView extends TextView {

    public interface TextFormatter {
        String format(int seconds);
    }

    private TextFormatter textFormatter = String::valueOf;
    private Runnable finishListener;
    /**
     * Not reset by start; after a finished run it is 0, so a second start without setCount shows 0
     * and finishes one second later.
     */
    private int count = 5;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Decrementing before showing means count 5 shows 5, 4, 3, 2, 1, and the listener runs
            // at 0 after five seconds, with 0 never shown.
            count--;
            if (count > 0) {
                setText(textFormatter.format(count));
                postDelayed(this, 1000);
            } else if (finishListener != null) {
                finishListener.run();
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFormatter(TextFormatter textFormatter) {
        this.textFormatter = textFormatter;
    }

    public void setFinishListener(Runnable finishListener) {
        this.finishListener = finishListener;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void start() {
        // Removing a pending tick keeps a repeated start from running two countdowns at once.
        removeCallbacks(tick);
        setText(textFormatter.format(count));
        postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Once detached, no tick and no finish listener runs.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
