/*
 * Animates a decoded FrameSequence as a Drawable. The constructor composites frame 0 into an ARGB
 * bitmap. draw paints that bitmap and, while visible and hasNextFrame allows, schedules run after
 * the current frame's delay. run moves to the next frame or wraps to frame 0, then invalidates so
 * draw runs again and schedules the following step. The pixels and saved buffers live across
 * frames because FrameSequence.drawFrame composites each frame onto the previous result, so frames
 * are always shown in order starting at 0.
 */
package com.yd.base.media.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Draws a FrameSequence, moving to the next frame after each frame's delay while the drawable is
 * visible and being drawn.
 */
public class AnimatedGifDrawable extends Drawable implements Runnable {

    /** Play the frames once. */
    public static final int LOOP_ONCE = 1;
    /** Play forever. */
    public static final int LOOP_INF = 2;
    /** Loop as often as the GIF itself says (the default). */
    public static final int LOOP_DEFAULT = 3;

    private final FrameSequence sequence;
    private final Bitmap bitmap;
    private final int[] pixels;
    /**
     * Canvas snapshot used by FrameSequence for frames whose disposal restores the image from
     * before them.
     */
    private final int[] saved;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int loopMode = LOOP_DEFAULT;
    private int frame;
    /**
     * Completed passes through all frames, compared against the loop limit in hasNextFrame.
     */
    private int loop;
    /**
     * Keeps draw from queueing a second callback while one is pending; run clears it before
     * advancing.
     */
    private boolean scheduled;

    public AnimatedGifDrawable(FrameSequence sequence) {
        this.sequence = sequence;
        int w = sequence.getWidth();
        int h = sequence.getHeight();
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        pixels = new int[w * h];
        saved = new int[w * h];
        // Fills the bitmap so the first draw already shows frame 0.
        showFrame(0);
    }

    public void setLoopMode(int loopMode) {
        this.loopMode = loopMode;
    }

    private void showFrame(int index) {
        frame = index;
        sequence.drawFrame(index, pixels, saved);
        bitmap.setPixels(pixels, 0, sequence.getWidth(), 0, 0, sequence.getWidth(), sequence.getHeight());
    }

    private boolean hasNextFrame() {
        if (sequence.getFrameCount() < 2) {
            return false;
        }
        if (frame < sequence.getFrameCount() - 1 || loopMode == LOOP_INF) {
            return true;
        }
        int loops = loopMode == LOOP_ONCE ? 1 : sequence.getDefaultLoopCount();
        // Example: with a GIF loop count of 3, the wrap is allowed while loop is 0 or 1, and at
        // loop 2 the animation stops on the last frame. A count of 0 means forever.
        return loops == 0 || loop + 1 < loops;
    }

    @Override
    public void run() {
        scheduled = false;
        if (frame == sequence.getFrameCount() - 1) {
            loop++;
            showFrame(0);
        } else {
            showFrame(frame + 1);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
        // Frames advance only while the drawable keeps being drawn, because this is the only place
        // a step is scheduled.
        if (!scheduled && isVisible() && hasNextFrame()) {
            scheduled = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + sequence.getFrameDelay(frame));
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // With scheduled back to false, the next draw after becoming visible starts the timer
        // again.
        if (!visible && scheduled) {
            unscheduleSelf(this);
            scheduled = false;
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public int getIntrinsicWidth() {
        return sequence.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return sequence.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
