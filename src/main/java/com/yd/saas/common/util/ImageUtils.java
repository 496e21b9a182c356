package com.yd.saas.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {

    public static Bitmap bytesToBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Drawable bytesToDrawable(byte[] bytes) {
        Bitmap bitmap = bytesToBitmap(bytes);
        return bitmap == null ? null : bitmapToDrawable(bitmap);
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    /**
     * A bitmap from the app's assets, or null.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A backdrop made from src: scaled so its longer side is size pixels, and blurred when blur is
     * set. Shown stretched behind the material, it fills the space the material leaves.
     */
    public static Bitmap createBackgroundBitmap(Context context, boolean blur, Bitmap src, int size) {
        float scale = (float) size / Math.max(src.getWidth(), src.getHeight());
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        if (blur) {
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            int radius = Math.max(1, size / 25);
            boxBlur(pixels, w, h, radius, true);
            boxBlur(pixels, w, h, radius, false);
            small.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        return small;
    }

    /**
     * Shows a blurred copy of the drawable as the view's background. Only bitmap drawables are
     * used; others leave the view as it is.
     */
    public static void setBackgroundImage(View view, Drawable drawable) {
        if (view == null || !(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return;
        }
        Bitmap backdrop = createBackgroundBitmap(view.getContext(), true, ((BitmapDrawable) drawable).getBitmap(), 200);
        view.setBackground(new BitmapDrawable(view.getResources(), backdrop));
    }

    /**
     * The ad mark shown on a self-rendered ad: the text (e.g. the advertiser's "广告") in white on a
     * translucent dark label.
     */
    public static Bitmap createLogoBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(Resources.getSystem().getDisplayMetrics().density * 10);
        String label = TextUtils.isEmpty(text) ? "广告" : text;
        int pad = Math.round(paint.getTextSize() / 3);
        int w = Math.round(paint.measureText(label)) + 2 * pad;
        int h = Math.round(paint.getTextSize()) + 2 * pad;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0x66000000);
        paint.setColor(Color.WHITE);
        canvas.drawText(label, pad, h - pad - paint.descent() / 2, paint);
        return bitmap;
    }

    /** One pass of a box blur along rows (horizontal) or columns. */
    private static void boxBlur(int[] pixels, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                pixels[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
