/*
 * Draws everything in onDraw: a black circle of adjustable alpha, with a white rounded rectangle
 * rotated by angle around the centre. startShake runs an endless reversing animator that moves
 * angle between -20 and 20 degrees every 400 ms and redraws on each frame. stopShake cancels it
 * and resets angle to 0. Detaching from the window calls stopShake, so no animator keeps running
 * for a view that is gone.
 */
package com.yd.saas.s2s.sdk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 摇一摇提示：半透明圆底上一部左右摇摆的手机。
 */
public class ShakeView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF phone = new RectF();
    private int bgAlpha = 128;
    private float angle;
    private ValueAnimator animator;

    public ShakeView(Context context) {
        this(context, null);
    }

    public ShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param opacity 背景不透明度，0-100
     */
    public void setBgOpacity(int opacity) {
        // Clamped to 0 to 100, then scaled with integer math: 50 gives 127 and 100 gives 255,
        // while the default before any call is 128.
        bgAlpha = Math.max(0, Math.min(100, opacity)) * 255 / 100;
        invalidate();
    }

    public void startShake() {
        // Cancelling any running animator first keeps repeated calls from stacking two animators
        // on angle.
        stopShake();
        animator = ValueAnimator.ofFloat(-20f, 20f);
        animator.setDuration(400);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopShake() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        angle = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShake();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the shorter side, so the circle fits inside the view; the phone is then 0.5r
        // wide and 0.9r tall around the centre.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setColor(Color.BLACK);
        paint.setAlpha(bgAlpha);
        canvas.drawCircle(cx, cy, r, paint);
        phone.set(cx - r * 0.25f, cy - r * 0.45f, cx + r * 0.25f, cy + r * 0.45f);
        // The circle is drawn before the rotation, and save/restore confines the rotation to the
        // phone shape.
        canvas.save();
        canvas.rotate(angle, cx, cy);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(phone, r * 0.08f, r * 0.08f, paint);
        canvas.restore();
    }
}
