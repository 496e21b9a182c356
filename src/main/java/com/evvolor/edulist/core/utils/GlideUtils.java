package com.evvolor.edulist.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.evvolor.edulist.core.log.Logger;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Glide 工具类
 * <p>
 * 该工具类提供了一系列便捷的方法来使用 Glide 加载图片。
 * 支持从 URL、资源、文件等多个来源加载图片，并且支持圆形、圆角等变换。
 * <p>
 * 示例：
 * - 使用 {@link #loadImage(ImageView, String, int, int)} 加载图片。
 * - 使用 {@link #loadCircleImage(ImageView, String, int, int)} 加载圆形图片。
 * - 使用 {@link #loadIntoTargetDefault(Context, String, CustomTarget)} 加载图片到自定义目标。
 * <p>
 */
public class GlideUtils {

    /**
     * One parser shared by both svga loaders. It is built from the context of the first
     * SVGAImageView that loads and then reused for every later view.
     */
    private static SVGAParser svgaParser;


    /**
     * 创建 Glide 的请求选项
     *
     * @param width  图片的宽度
     * @param height 图片的高度
     * @return {@link RequestOptions} 请求选项
     */
    public static RequestOptions createRequestOptions(int width, int height) {
        // Returns a new RequestOptions on every call. Each sized loader below applies it to its
        // own request.
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(height);
    }

    /* ==============================================普通图片==============================================*/

    /**
     * 加载圆形图片 URL
     *
     * @param iv     ImageView 对象
     * @param url    图片的 URL
     * @param width  图片的宽度
     * @param height 图片的高度
     */
    public static void loadCircleImage(ImageView iv, String url, int width, int height) {
        // Binding to the application context ties the request to the app lifecycle, so it is not
        // cleared when the hosting screen is destroyed.
        Glide.with(iv.getContext().getApplicationContext())
                .load(url)
                .apply(createRequestOptions(width, height))
                .transform(new CircleCrop())
                .into(iv);
    }

    /**
     * 加载圆形文件图片 file
     *
     * @param iv     ImageView 对象
     * @param url    图片的 URL
     * @param width  图片的宽度
     * @param height 图片的高度
     */
    public static void loadCircleImageFromFile(ImageView iv, String url, int width, int height) {
        Glide.with(iv.getContext().getApplicationContext())
                .load(Uri.parse("file://" + url))
                .apply(createRequestOptions(width, height))
                .transform(new CircleCrop())
                .into(iv);
    }

    /**
     * 将指定 URL 的资源加载到自定义的 CustomTarget 中。
     *
     * @param context             Context 对象，用于构建 Glide 请求
     * @param url                 要加载的资源的 URL
     * @param target              要接收图片的目标对象
     * @param priority            请求的优先级
     * @param diskCacheStrategy   磁盘缓存策略
     * @param skipMemoryCache     是否跳过内存缓存
     */
    public static void loadIntoTarget(Context context, String url, CustomTarget<Drawable> target,
                                      Priority priority, DiskCacheStrategy diskCacheStrategy, boolean skipMemoryCache) {
        // Glide.with throws for an Activity that is already destroyed, so such loads are dropped
        // silently, as are loads with a null context.
        if (isContextInvalid(context)) return;

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(diskCacheStrategy)
                .priority(priority)
                .dontAnimate()
                .skipMemoryCache(skipMemoryCache);

        // Unlike the ImageView loaders, this binds the request to the caller's context, so it
        // follows that Activity's lifecycle.
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(target);
    }

    /**
     * 将指定 URL 的资源加载到自定义的 CustomTarget 中，使用默认的优先级、缓存策略和内存缓存设置。
     *
     * @param context Context 对象，用于构建 Glide 请求
     * @param url     要加载的资源的 URL
     * @param target  要接收图片的目标对象
     */
    public static void loadIntoTargetDefault(Context context, String url, CustomTarget<Drawable> target) {
        // Defaults are normal priority, DiskCacheStrategy.RESOURCE and the memory cache left on.
        loadIntoTarget(context, url, target, Priority.NORMAL, DiskCacheStrategy.RESOURCE, false);
    }

    /**
     * 检查给定的 Context 是否无效（即是否为已销毁的 Activity）。
     *
     * @param context 要检查的 Context 对象
     * @return 如果 Context 无效返回 true，否则返回 false
     */
    private static boolean isContextInvalid(Context context) {
        // Only Activities are checked for destruction; any other non-null context counts as valid.
        return context == null || (context instanceof Activity && ((Activity) context).isDestroyed());
    }


    /**
     * 加载 GIF 圆形图片 URL
     *
     * @param iv     ImageView 对象
     * @param url    图片的 URL
     * @param width  图片的宽度
     * @param height 图片的高度
     */
    public static void loadCircleGifImage(ImageView iv, String url, int width, int height) {
        Glide.with(iv.getContext().getApplicationContext())
                .asGif()
                .load(url)
                .apply(createRequestOptions(width, height))
                .transform(new CircleCrop())
                .into(iv);
    }

    /**
     * 从本地加载文件图片
     *
     * @param iv     ImageView 对象
     * @param url    文件路径
     * @param width  图片的宽度
     * @param height 图片的高度
     */
    public static void loadFileImage(ImageView iv, String url, int width, int height) {
        Glide.with(iv.getContext().getApplicationContext())
                .load(Uri.parse("file://" + url))
                .apply(createRequestOptions(width, height))
                .into(iv);
    }


    /**
     * 加载本地资源 GIF 图片
     *
     * @param iv         ImageView 对象
     * @param resourceId 资源 ID
     */
    public static void loadResourceImage(ImageView iv, Integer resourceId) {
        // Not sized, unlike loadGifImage.
        Glide.with(iv.getContext().getApplicationContext()).asGif()
                .load(resourceId)
                .into(iv);
    }

    /**
     * 加载普通 GIF 图片
     *
     * @param iv     ImageView 对象
     * @param url    图片的 URL
     * @param width  图片的宽度
     * @param height 图片的高度
     */
    public static void loadGifImage(ImageView iv, String url, int width, int height) {
        Glide.with(iv.getContext().getApplicationContext())
                .asGif()
                .load(url)
                .apply(createRequestOptions(width, height))
                .into(iv);
    }

    /**
     * 加载图片到 SimpleTarget
     *
     * @param context 当前上下文
     * @param url     图片的 URL
     * @param width   图片的宽度
     * @param height  图片的高度
     * @param target  SimpleTarget 对象
     */
    public static void loadIntoSimpleTarget(Context context, String url, int width, int height, SimpleTarget<Drawable> target) {
        Glide.with(context)
                .load(url)
                .apply(createRequestOptions(width, height))
                .into(target);
    }

    /**
     * 加载图片并使用 CrossFade 动画
     *
     * @param iv  ImageView 对象
     * @param url 图片的 URL
     */
    public static void loadWithCrossFade(ImageView iv, String url) {
        // With cross-fade enabled, the previous drawable fades out while the new one fades in,
        // instead of the new one drawing over it.
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        // Sizes are passed as 0 and 0 here.
        Glide.with(iv.getContext().getApplicationContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade(factory))
                .apply(createRequestOptions(0, 0))
                .into(iv);
    }

    /**
     * 加载图片
     *
     * @param iv     ImageView 对象
     * @param url    图片的 URL
     * @param width  图片的宽度
     * @param height 图片的高度
     */
    public static void loadImage(ImageView iv, String url, int width, int height) {
        Glide.with(iv.getContext().getApplicationContext())
                .load(url)
                .apply(createRequestOptions(width, height))
                .into(iv);
    }

    /**
     * 从本地加载图片
     *
     * @param iv     ImageView 对象
     * @param url    图片的 URL
     * @param width  图片的宽度
     * @param height 图片的高度
     */
    public static void loadLocalImage(ImageView iv, String url, int width, int height) {
        Glide.with(iv.getContext().getApplicationContext())
                .load(Uri.parse("file://" + url))
                .apply(createRequestOptions(width, height))
                .into(iv);
    }

    /**
     * 使用当前的 Drawable 加载图片
     *
     * @param iv  ImageView 对象
     * @param url 图片的 URL
     */
    public static void loadWithCurrentDrawable(ImageView iv, String url) {
        // Bound to the view itself, so the request follows the lifecycle of the view's Fragment or
        // Activity. The drawable shown at call time is passed along and is null if the view is
        // empty.
        Glide.with(iv)
                .load(url)
                .placeholder(iv.getDrawable())
                .into(iv);
    }

    /**
     * 加载 svga 文件 url
     *
     * @param iv       要给加载的对象
     * @param url      svga url 地址
     * @param loopSize 循环播放次数
     */
    public static void loadSvga(SVGAImageView iv, String url, int loopSize) {
        // Any exception, including one from building the parser, is caught and printed. With
        // onError empty, a failed load leaves the view as it was.
        try {
            if (svgaParser == null) {
                svgaParser = new SVGAParser(iv.getContext());
            }
            svgaParser.decodeFromAssets(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity SVGAVideoEntity) {
                    // The entity is set and the loop count applied before the animation starts.
                    iv.setVideoItem(SVGAVideoEntity);
                    iv.setLoops(loopSize);
                    iv.startAnimation();
                }

                @Override
                public void onError() {
                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载本地资源图片
     *
     * @param iv         ImageView 对象
     * @param resourceId 资源 ID
     */
    public static void loadDrawableResource(ImageView iv, int resourceId) {
        Glide.with(iv.getContext().getApplicationContext())
                .load(resourceId)
                .into(iv);
    }

    /**
     * 加载 svga 网址文件
     *
     * @param iv       要给加载的对象
     * @param url      svga url 地址
     * @param loopSize 循环播放次数
     */
    public static void loadSvgaFromUrl(SVGAImageView iv, String url, int loopSize) {
        // Only non-empty URLs whose text literally ends in ".svga" are decoded. "a.svga?v=2" is
        // rejected because of its query.
        if (TextUtils.isEmpty(url) || !url.endsWith(".svga")) return;
        try {
            if (svgaParser == null) {
                svgaParser = new SVGAParser(iv.getContext());
            }
            // new URL throws MalformedURLException, the only exception caught here; loadSvga
            // catches every Exception.
            svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity SVGAVideoEntity) {
                    iv.setVideoItem(SVGAVideoEntity);
                    iv.setLoops(loopSize);
                    iv.startAnimation();
                }

                @Override
                public void onError() {
                }
            }, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载指定 URL 的图片并保持原始尺寸。
     *
     * @param iv  ImageView 对象
     * @param url 要加载的图片 URL
     */
    public static void loadOriginalSize(ImageView iv, String url) {
        RequestOptions options = new RequestOptions()
                .override(Integer.MIN_VALUE)
                .dontTransform()
                .skipMemoryCache(false)
                .disallowHardwareConfig();

        Glide.with(iv.getContext().getApplicationContext())
                .load(url)
                .apply(options)
                .into(iv);
    }


    /* ==============================================普通图片==============================================*/


    /* ==============================================圆角相关==============================================*/


    /**
     * 加载图片并添加圆角效果。
     *
     * @param iv  ImageView 对象，用于显示加载的图片
     * @param url 要加载的图片 URL
     */
    public static void loadRounded(ImageView iv, String url) {
        // The corner radius is fixed at 4 and no size options are applied.
        Glide.with(iv.getContext().getApplicationContext())
                .load(url)
                .transform(createRoundedTransformations(iv, 4))
                .into(iv);
    }

    /**
     * 加载图片并添加圆角效果，并指定图片的宽度和高度。
     *
     * @param iv     ImageView 对象，用于显示加载的图片
     * @param url    要加载的图片 URL
     * @param width  请求的图片宽度
     * @param height 请求的图片高度
     */
    public static void loadRoundedSized(ImageView iv, String url, int width, int height) {
        Glide.with(iv.getContext().getApplicationContext())
                .load(url)
                .apply(createRequestOptions(width, height))
                .transform(createRoundedTransformations(iv, 4))
                .into(iv);
    }

    /**
     * 加载图片并设置请求监听器、圆角效果，以及指定的宽度和高度。
     *
     * @param iv            ImageView 对象，用于显示加载的图片
     * @param url           要加载的图片 URL
     * @param width         图片的宽度
     * @param height        图片的高度
     * @param cornersRadius 圆角的半径
     */
    public static void loadWithListener(ImageView iv, String url, int width, int height, int cornersRadius) {
        // The listener only logs failures. Both callbacks return false, so Glide still handles the
        // error or the resource in its usual way.
        Glide.with(iv.getContext().getApplicationContext())
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (model != null) {
                            Logger.log("加载头像失败图片地址" + "=====" + model.toString());
                        }
                        Logger.log("加载头像图片地址失败原因" + "=====" + e.getCauses());
                        Logger.log("加载头像图片地址失败信息" + "=====" + e.getMessage());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(createRequestOptions(width, height))
                .transform(createRoundedTransformations(iv, cornersRadius))
                .into(iv);
    }

    /**
     * 加载本地文件图片并裁剪为圆形，指定图片的宽度和高度。
     *
     * @param iv     ImageView 对象，用于显示加载的图片
     * @param url    要加载的文件 URL
     * @param width  请求的图片宽度
     * @param height 请求的图片高度
     */
    public static void loadCircleFromFileSized(ImageView iv, String url, int width, int height) {
        Glide.with(iv.getContext().getApplicationContext())
                .load(Uri.parse("file://" + url))
                .apply(createRequestOptions(width, height))
                .transform(new CircleCrop())
                .into(iv);
    }


    /**
     * 创建用于圆角处理的统一方法
     *
     * @param iv            ImageView 对象，用于显示加载的图片
     * @param cornersRadius 圆角的半径
     * @return BitmapTransformation 数组
     */
    private static BitmapTransformation[] createRoundedTransformations(ImageView iv, int cornersRadius) {
        // The radius goes through ResUtils.dp2px before reaching RoundedCorners, which takes
        // pixels.
        int roundRadius = ResUtils.dp2px(iv.getContext(), cornersRadius);
        // A request transformation replaces the crop Glide would derive from the scale type. For
        // CENTER_CROP views the crop is therefore redone first, and the corners are rounded on the
        // cropped bitmap. Reversing the order would cut the rounded corners off.
        if (iv.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            return new BitmapTransformation[]{new CenterCrop(), new RoundedCorners(roundRadius)};
        }
        return new BitmapTransformation[]{new RoundedCorners(roundRadius)};
    }

    /**
     * 加载图片并设置圆角效果，同时指定图片的宽度和高度。
     *
     * @param iv            ImageView 对象，用于显示加载的图片
     * @param url           要加载的图片 URL
     * @param width         请求的图片宽度
     * @param height        请求的图片高度
     * @param cornersRadius 圆角的半径
     */
    public static void loadRoundedWithSize(ImageView iv, String url, int width, int height, int cornersRadius) {
        Glide.with(iv.getContext().getApplicationContext())
                .load(url)
                .apply(createRequestOptions(width, height))
                .transform(createRoundedTransformations(iv, cornersRadius))
                .into(iv);
    }


    /* ==============================================圆角相关==============================================*/
    // OSS 图片处理参数常量
    public static final String OSS_SIZE_H35 = "?x-oss-process=image/resize,h_35";
    /**
     * Each constant starts with "?", so it can only be appended to a URL with no query, e.g. url +
     * OSS_SIZE_H50. Widths and heights are pixel values inside the query. OSS_SIZE_FILL_150 and
     * OSS_THUMB_FILL_150 are the same string.
     */
    public static final String OSS_SIZE_H50 = "?x-oss-process=image/resize,h_50";
    public static final String OSS_SIZE_H100 = "?x-oss-process=image/resize,h_100";
    public static final String OSS_SIZE_FILL_150 = "?x-oss-process=image/resize,m_fill,h_150,w_150";
    public static final String OSS_SIZE_FILL_200 = "?x-oss-process=image/resize,m_fill,h_200,w_200";
    public static final String OSS_SIZE_FILL_360 = "?x-oss-process=image/resize,m_fill,h_360,w_360";
    public static final String OSS_SIZE_MFIT_480 = "?x-oss-process=image/resize,m_mfit,h_480,w_480";
    public static final String OSS_SIZE_H200 = "?x-oss-process=image/resize,h_200";
    public static final String OSS_THUMB_FILL_150 = "?x-oss-process=image/resize,m_fill,h_150,w_150";

    /**
     * 将指定 URL 的图片转换为黑白图片并加载到 ImageView 中。
     *
     * @param iv  ImageView 对象，用于显示黑白图片
     * @param url 要加载的图片 URL
     */
    public static void loadGrayscale(ImageView iv, String url) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions = requestOptions.transform(new GrayscaleTransformation());
        // The grayscale result is cached under a key that includes GrayscaleTransformation's ID,
        // so it does not collide with the color image for the same URL.
        Glide.with(iv.getContext().getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .into(iv);
    }
}
