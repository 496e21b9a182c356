/*
 * Animates red packets falling down this view: startRain clears the drops, starts the frame loop
 * and schedules finish after DURATION_MS, and each onDraw tops the list up to DROPS packets, moves
 * them by the time since the last frame and recycles any that fell past the bottom. Drawing keeps
 * requesting frames only while running is set, so stopRain ends the loop. hitTest removes a packet
 * under a touch point, and the next frame adds a new one above the view. The drop list, timer and
 * listener are all used from the main thread's looper.
 */
package com.yd.saas.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Red packets falling over the ad for a few seconds. A touch on a packet catches it (hitTest);
 * when the time is up the rain stops and the finish listener runs.
 */
public class RainTextureView extends View {

    private static final long DURATION_MS = 5000;
    private static final int DROPS = 10;

    private final List<RectF> drops = new ArrayList<>();
    private final Paint packetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sealPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /**
     * Bound to the main looper so the timed finish runs on the same thread as onDraw and touch
     * handling, which share the drop list.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = this::onRainFinished;
    private Runnable onFinishListener;
    private boolean running;
    private long lastFrame;

    public RainTextureView(Context context) {
        super(context);
        packetPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        sealPaint.setColor(Color.rgb(0xFF, 0xD5, 0x4F));
    }

    public void setOnFinishListener(Runnable onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * lastFrame is reset here so the first frame's fall is measured from the start, not from a
     * stale time of an earlier rain.
     */
    public void startRain() {
        running = true;
        drops.clear();
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(finish, DURATION_MS);
        invalidate();
    }

    public void stopRain() {
        running = false;
        // Cancelling the pending finish means a manual stop never fires the finish listener later.
        handler.removeCallbacks(finish);
        drops.clear();
        invalidate();
    }

    private void onRainFinished() {
        // Stopping first makes isRunning false before the listener runs.
        stopRain();
        if (onFinishListener != null) {
            onFinishListener.run();
        }
    }

    /**
     * True when (x, y), in this view's coordinates, is on a falling packet; that packet is caught.
     */
    public boolean hitTest(float x, float y) {
        Iterator<RectF> it = drops.iterator();
        while (it.hasNext()) {
            if (it.next().contains(x, y)) {
                it.remove();
                invalidate();
                return true;
            }
        }
        return false;
    }

    private RectF newDrop(float top) {
        float w = getWidth() / 8f;
        // Math.max(1, ...) keeps the random range positive when the view is narrower than a
        // packet; for a width of 800, w is 100, left lies in [0, 700) and the packet is 130 tall.
        float left = random.nextFloat() * Math.max(1, getWidth() - w);
        return new RectF(left, top, left + w, top + w * 1.3f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning before postInvalidateOnAnimation also stops the frame loop; with zero width it
        // resumes only when something invalidates the view again.
        if (!running || getWidth() == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // A packet crosses the full height in 2.5 s; with a height of 2000 and a 16 ms frame, fall
        // is 12.8 px.
        float fall = getHeight() * (now - lastFrame) / 2500f;
        lastFrame = now;
        while (drops.size() < DROPS) {
            // New packets start above the view, at a random depth up to one view height, so they
            // enter staggered.
            drops.add(newDrop(-random.nextFloat() * getHeight()));
        }
        for (int i = 0; i < drops.size(); i++) {
            RectF drop = drops.get(i);
            drop.offset(0, fall);
            if (drop.top > getHeight()) {
                // Recycled packets start with their bottom edge at the top of the view.
                drops.set(i, drop = newDrop(-drop.height()));
            }
            float r = drop.width() / 8;
            canvas.drawRoundRect(drop, r, r, packetPaint);
            canvas.drawCircle(drop.centerX(), drop.top + drop.height() * 0.4f, drop.width() / 5, sealPaint);
        }
        postInvalidateOnAnimation();
    }
}
