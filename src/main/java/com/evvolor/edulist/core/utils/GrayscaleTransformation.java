/*
 * Glide bitmap transformation that turns each decoded image grayscale by redrawing it through a
 * zero-saturation color filter onto a pooled bitmap of the same size. Glide passes a requested
 * output size to transform, but the result always keeps the source dimensions. Because equals,
 * hashCode and the disk cache key treat every instance as identical, any two instances share
 * cached results.
 */
package com.evvolor.edulist.core.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 自定义 Glide 变换类，将图像转换为灰度图像。
 * <p>
 * 1. 继承 BitmapTransformation 类。
 * 2. 使用 ColorMatrix 来获取灰度图像。
 * 3. 覆盖 transform(BitmapPool, Bitmap, int, int) 方法来应用灰度变换。
 * 4. 覆盖 updateDiskCacheKey(MessageDigest) 方法以生成唯一标识符，以便缓存。
 * 5. 实现 equals(Object)、hashCode() 和 toString() 方法，确保正确的缓存行为。
 */

public class GrayscaleTransformation extends BitmapTransformation {

    private static final int VERSION = 1;
    /**
     * Hashed into the disk cache key; changing VERSION yields a new key, so results cached under
     * the old one are no longer matched.
     */
    private static final String ID = "packagename.GrayscaleTransformation" + VERSION;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull final Bitmap bitmap, final int outWidth, final int outHeight) {
        // Reuses a pooled bitmap; when the source reports no config, ARGB_8888 is requested
        // instead.
        final Bitmap bitmapTransformed = pool.get(
                bitmap.getWidth(),
                bitmap.getHeight(),
                bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        copyDensity(bitmap, bitmapTransformed);
        final Canvas canvas = new Canvas(bitmapTransformed);
        //灰度颜色矩阵
        final ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 collapses each pixel's color to gray while keeping its alpha.
        colorMatrix.setSaturation(0);
        //设置原 bitmap 在灰度矩阵里显示
        final Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        //使用矩阵在 canvas 上画原 bitmap
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmapTransformed;
    }

    void copyDensity(@NonNull Bitmap from, @NonNull Bitmap to) {
        to.setDensity(from.getDensity());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GrayscaleTransformation;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Key.CHARSET));
    }

    @Override
    public int hashCode() {
        return -484010466;
    }

    @Override
    public String toString() {
        return "GrayscaleTransformation()";
    }
}
