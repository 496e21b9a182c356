/*
 * Downloads an image through AdHttpUtils, decodes the bytes into a Bitmap and shows it on a view,
 * reporting the outcome to an optional listener. One shared instance is created lazily on first
 * request. Control runs from loadImage or loadImageWithListener to the byte callback, then to
 * applyBitmap. applyBitmap sets the bitmap on an ImageView, or as the background of any other
 * view. Each failure point sends a YdError with its own code.
 */
package com.yd.saas.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.yd.saas.common.rest.AdHttpUtils;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.http.HttpCallbackBytesListener;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * @Description 图片加载
 */

public class ImageLoadManager {

    private static ImageLoadManager instance;

    /**
     * The lock is taken only while no instance exists; the second check stops two threads that
     * both saw null from each creating one.
     */
    public static ImageLoadManager getInstance() {
        if (instance == null) {
            synchronized (ImageLoadManager.class) {
                if (instance == null) {
                    instance = new ImageLoadManager();
                }
            }
        }
        return instance;
    }

    /**
     * The listener hears of success only after the bitmap has been applied; a null view or bitmap
     * sends error 1003 and leaves the view unchanged.
     */
    private void applyBitmap(View view, Bitmap smallBitmap, ImageLoadListener loadListener) {
        if (view != null && smallBitmap != null) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(smallBitmap);
            } else {
                view.setBackground(ImageUtils.bitmapToDrawable(smallBitmap));
            }
            if (loadListener != null) {
                loadListener.onImageLoaded(smallBitmap);
            }
        } else {
            if (loadListener != null) {
                loadListener.onImageError(new YdError(1003, "Bitmap or Image is null"));
            }
        }
    }

    /**
     * 网络加载图片,Drawable 设置到 view
     */
    public void loadImage(String imageUrl, final View view) {
        // Invalid input is filtered here too, so bad arguments are dropped silently, since no
        // listener exists on this path.
        if (!TextUtils.isEmpty(imageUrl) && view != null) {
            loadImageWithListener(imageUrl, view, null);
        }
    }

    /**
     * 网络加载图片,Drawable 设置到 view
     */
    public void loadImageWithListener(String imageUrl, final View view, final ImageLoadListener loadListener) {
        // Reports code 1001 for an empty URL or a null view before any network call; 1001 is
        // reused later for a failed decode, and only the message tells the two apart.
        if (TextUtils.isEmpty(imageUrl) || view == null) {
            if (loadListener != null) {
                loadListener.onImageError(new YdError(1001, "response is null"));
            }
            return;
        }
        AdHttpUtils.getInstance()
                .getBytes(imageUrl, new HttpCallbackBytesListener() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        // Code 1002 marks a request that succeeded but delivered no bytes.
                        if (bytes == null) {
                            if (loadListener != null) {
                                loadListener.onImageError(new YdError(1002, "response is null"));
                            }
                            return;
                        }

                        ByteArrayInputStream inputStream = null;
                        WeakReference<InputStream> isRef = new WeakReference<>(inputStream = new ByteArrayInputStream(bytes));

                        if (isRef.get() == null) {
                            if (loadListener != null) {
                                loadListener.onImageError(new YdError(1000, "InputStream is null"));
                            }
                            return;
                        }


                        WeakReference<Bitmap> smallBitmapReference;

                        // decodeStream returns null for bytes it cannot decode as an image, which
                        // is reported below as code 1001.
                        Bitmap smallBitmap = BitmapFactory.decodeStream(isRef.get());

                        if (smallBitmap == null) {
                            if (loadListener != null) {
                                loadListener.onImageError(new YdError(1001, "Bitmap is null"));
                            }
                            return;
                        } else {
                            smallBitmapReference = new WeakReference<>(smallBitmap);
                        }

                        applyBitmap(view, smallBitmapReference.get(), loadListener);

                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (loadListener != null) {
                            loadListener.onImageError(new YdError(1004, "NetWork Exception:" + e.getMessage()));
                        }
                    }


                });

    }

    public interface ImageLoadListener {
        void onImageLoaded(Bitmap bitmap);

        void onImageError(YdError error);
    }
}
