/*
 * Downloads images through YdHttp, decodes the raw bytes into a Bitmap or Drawable and hands the
 * result to callbacks. Other helpers put the image into an ImageView and resize the view to keep
 * the image's aspect ratio. Every load path funnels into loadBytes. loadBytes buffers the whole
 * response, runs the chosen decoder in the download callback, then posts the result or error
 * through DeviceUtil.runOnUiThread. loadDrawableWithError picks its decoder from the header: GIF
 * data becomes a looping animated drawable, anything else a static one.
 */
package com.yd.saas.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;

import com.yd.base.media.gif.AnimatedGifDrawable;
import com.yd.base.media.gif.FrameSequence;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.net.IJsonDataTrans;
import com.yd.saas.config.utils.net.YdHttp;
import com.yd.saas.config.utils.net.bean.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

public class ImageLoader {

    /**
     * Errors are not reported, because loadBitmap passes no error consumer; a failed load just
     * leaves the view as it was.
     */
    public static void loadImage(String imgUrl, ImageView imgView) {
        if (TextUtils.isEmpty(imgUrl) || imgView == null) {
            return;
        }
        loadBitmap(imgUrl,
                bitmap -> imgView.setImageBitmap(bitmap));
    }

    public static void loadImageFixedWidthDefault(String imgUrl, ImageView imgView) {
        loadImageFixedWidth(imgUrl, imgView, 0);
    }

    /**
     * Width is fixed and height follows the image's aspect, e.g. a 600x300 image with confirmWidth
     * 300 gives aspect 2.0 and a 300x150 layout. A confirmWidth of 0 or less uses the view's own
     * width, read in a task posted to the view rather than immediately.
     */
    public static void loadImageFixedWidth(String imgUrl, ImageView imgView, final int confirmWidth) {
        loadDrawableAspect(imgUrl, imgView, aspect -> {
            Consumer<Integer> viewLambda = (wd) -> LayoutUtil.updateLayoutParams(imgView, layoutParams -> {
                layoutParams.height = Math.round(wd / aspect);
                layoutParams.width = wd;
            });
            if (confirmWidth <= 0) {
                imgView.post(() -> viewLambda.accept(imgView.getWidth()));
            } else {
                viewLambda.accept(confirmWidth);
            }
        });
    }


    /**
     * Aspect is intrinsic width divided by intrinsic height; consumer runs before the drawable is
     * set, so its layout change goes in alongside the new image.
     */
    public static void loadDrawableAspect(String imgUrl, ImageView imgView, @NonNull Consumer<Float> consumer) {
        loadDrawable(imgUrl, drawable -> {
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int intrinsicWidth = drawable.getIntrinsicWidth();
            float aspect = (float) intrinsicWidth / intrinsicHeight;
            consumer.accept(aspect);
            imgView.setImageDrawable(drawable);
        });
    }

    public static void loadImageFixedHeightDefault(String imgUrl, ImageView imgView) {
        loadImageFixedHeight(imgUrl, imgView, 0);
    }

    /**
     * Same as the fixed-width case with the axes swapped: height 200 and aspect 1.5 give width
     * round(300.0) = 300; a confirmHeight of 0 or less reads the view's height in a posted task.
     */
    public static void loadImageFixedHeight(String imgUrl, ImageView imgView, final int confirmHeight) {
        loadDrawableAspect(imgUrl, imgView, aspect -> {
            Consumer<Integer> viewLambda = (height) -> LayoutUtil.updateLayoutParams(imgView, layoutParams -> {
                layoutParams.height = height;
                layoutParams.width = Math.round(height * aspect);
            });
            if (confirmHeight <= 0) {
                imgView.post(() -> viewLambda.accept(imgView.getHeight()));
            } else {
                viewLambda.accept(confirmHeight);
            }
        });
    }


    public static void loadBitmap(String imgUrl, @NonNull Consumer<Bitmap> consumer) {
        loadBitmapWithError(imgUrl, consumer, null);
    }

    public static void loadBitmapWithError(String imgUrl, @NonNull Consumer<Bitmap> consumer, @Nullable Consumer<YdError> tConsumer) {
        loadBytes(imgUrl, consumer, tConsumer, ImageUtils::bytesToBitmap);
    }

    /**
     * An empty URL is reported at once on the calling thread, unlike the later errors, which are
     * all posted through DeviceUtil.runOnUiThread.
     */
    private static <T> void loadBytes(String imgUrl, @NonNull Consumer<T> consumer, @Nullable Consumer<YdError> errorConsumer, @NonNull Function<byte[], T> decoder) {
        if (TextUtils.isEmpty(imgUrl)) {
            if (errorConsumer != null) {
                errorConsumer.accept(YdError.create("imgUrl is empty"));
            }
            return;
        }
        YdHttp.downloadFile(imgUrl, new IJsonDataTrans<InputStream>() {
            @Override
            public void onFailure(int code, String errorMsg) {
                if (errorConsumer != null) {
                    DeviceUtil.runOnUiThread(() ->  errorConsumer.accept(new YdError(code, errorMsg)));
                }
            }

            @Override
            public void onSuccess(Response<InputStream> response) {
                // The whole body is copied into memory in 1 KB chunks before decoding, and the
                // nested try blocks close both streams whether or not decoding works.
                try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                    try (InputStream inputStream = response.getData()) {
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = inputStream.read(buffer)) != -1) {
                            bos.write(buffer, 0, read);
                        }
                        byte[] d = bos.toByteArray();
                        // Decoding happens before the post, so only the finished result crosses
                        // threads; a null decode becomes the "img load is null" error.
                        T bitmap = decoder.apply(d);
                        DeviceUtil.runOnUiThread(() -> {
                            if (bitmap != null) {
                                consumer.accept(bitmap);
                            } else {
                                if (errorConsumer != null) {
                                    errorConsumer.accept(YdError.create("img load is null"));
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Read and decode exceptions are printed and replaced by a generic error, so
                    // the consumer never sees the original cause.
                    e.printStackTrace();
                    if (errorConsumer != null) {
                        DeviceUtil.runOnUiThread(() -> errorConsumer.accept(YdError.create("img load exception")));
                    }
                }
            }
        });
    }

    public static void loadDrawable(String imgUrl, @NonNull Consumer<Drawable> consumer) {
        loadDrawableWithError(imgUrl, consumer, null);
    }

    public static void loadDrawableWithError(String imgUrl, @NonNull Consumer<Drawable> consumer, @Nullable Consumer<YdError> tConsumer) {
        loadBytes(imgUrl, consumer, tConsumer, bytes -> {
            // At most ten bytes go to detectType, enough for its longest prefix; an empty body
            // gives an empty head whose type is "", so it takes the static path.
            byte[] head = Arrays.copyOfRange(bytes, 0, Math.min(bytes.length, 10));
            if ("gif".equals(FileTypeUtils.detectType(head))) {
                // A null frame sequence makes the decoder return null, which loadBytes reports as
                // a load failure.
                FrameSequence sequence = FrameSequence.decodeByteArray(bytes);
                if (sequence == null) {
                    return null;
                }
                AnimatedGifDrawable into = new AnimatedGifDrawable(sequence);
                // Sets the animation to repeat without end.
                into.setLoopMode(AnimatedGifDrawable.LOOP_INF);
                return into;
            } else {
                return ImageUtils.bytesToDrawable(bytes);
            }
        });
    }

}
