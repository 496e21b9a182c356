/*
 * Turns the first ad of a list into a view for an OnYqAdListener. loadAd stores the context, the
 * optional Activity, the listener and sizes, reports onAdLoaded, and then, only for layout modes
 * 1, 8 and 5, either downloads and decodes an image (GIF or static) asynchronously or, with an
 * Activity present, builds an S2SVideoView. wrapAdView places the view inside a RelativeLayout
 * sized by the layout mode before onAdViewReady. The touch listener writes down and up coordinates
 * and times into the stored adInfo, which the click handlers then report through CommReportHelper
 * and route through CommJumpHelper. A later loadAd replaces the fields that pending callbacks
 * read.
 */
package com.yd.saas.s2s.sdk.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yd.base.media.gif.FrameSequence;
import com.yd.base.media.gif.GifFrameDrawable;
import com.yd.saas.common.rest.AdHttpUtils;
import com.yd.saas.common.util.FileTypeUtils;
import com.yd.saas.config.http.HttpCallbackBytesListener;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.s2s.sdk.util.CommonUtil;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.s2s.sdk.util.S2SVideoView;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * 通用布局帮助类，用于处理广告布局相关的操作
 */
public class CommLayoutHelper {

    // 支持的广告布局模式
    private static final int[] SUPPORTED_AD_TYPES = {1, 8, 5};
    
    // 上下文对象
    private Context context;
    
    // 活动对象
    private Activity activity;
    
    // 广告监听器
    private OnYqAdListener adListener;
    
    // 广告布局模式
    private int layoutMode;
    
    // 广告宽度
    private int adWidth;
    
    // 广告高度
    private int adHeight;
    
    // 广告信息对象
    private AdInfoPoJo adInfo;

    /**
     * 加载广告的主要方法
     * @param ctx 上下文对象
     * @param adList 广告信息列表
     * @param layout 布局模式
     * @param width 广告宽度
     * @param height 广告高度
     * @param listener 广告监听器
     */
    public void loadAd(Context ctx, List<AdInfoPoJo> adList, int layout, int width, int height, OnYqAdListener listener) {
        if (ctx != null) {
            // Keeping the application context avoids holding an Activity in the field used to
            // build views; the Activity is stored apart for video and jumps.
            this.context = ctx.getApplicationContext(); // 获取应用级上下文
        }
        // With a null ctx and no earlier context the call returns without any listener callback.
        if (this.context == null) return;
        if (ctx instanceof Activity) {
            this.activity = (Activity) ctx;
        }

        // 初始化必要参数
        this.adInfo = adList.get(0);
        this.adListener = listener;
        // Only the first list entry is used; a null first entry reports error 1003 and stops
        // before any field beyond the listener is set.
        if (adInfo == null) {
            if (listener != null) {
                listener.onAdError(new S2SYdError(1003, "Ad info is empty"));
            }
            return;
        }
        this.layoutMode = layout;
        this.adWidth = width;
        this.adHeight = height;
        // onAdLoaded fires before the layout check and before any view exists, so an unsupported
        // mode gets onAdLoaded but never onAdViewReady or an error.
        if (listener != null) {
            listener.onAdLoaded(adList);
        }
        // 检查是否支持该布局模式
        if (!isSupportedAdType()) return;

        // 根据广告创意类型分发到不同处理方法
        int creativeType = adInfo.creative.ctype;
        // Creative types 1 and 3 load an image and 2 a video; any other ctype builds nothing and
        // sends no further callback.
        switch (creativeType) {
            case 1:
            case 3: // 图片类创意
                loadImage();
                break;
            case 2: // 视频类型
                // 视频类型需要有视频URL和活动对象才继续处理
                if(!TextUtils.isEmpty(adInfo.video_url) && activity != null){
                    S2SVideoView videoView = new S2SVideoView(activity);
                    videoView.setVideo(adInfo);
                    // The video view gets no touch listener and skips the click-rate check, so its
                    // clicks carry no recorded coordinates.
                    videoView.setOnClickListener(this::onViewClickedDirect);
                    View wrappedView = wrapAdView(videoView);
                    if (wrappedView != null && adListener != null) {
                        adListener.onAdViewReady(wrappedView); // 通知视图就绪
                    }
                }
                break;
        }
    }

    /**
     * 触摸监听器，用于记录用户的点击坐标和位置信息
     */
    private class AdOnTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getAction without masking matches only single-pointer down and up events; other
            // actions leave adInfo unchanged.
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: // 按下动作
                    // 记录相对于View的坐标
                    adInfo.down_x = (int) event.getX();
                    adInfo.down_y = (int) event.getY();
                    // 记录相对于屏幕的绝对坐标
                    adInfo.abs_down_x = (int) event.getRawX();
                    adInfo.abs_down_y = (int) event.getRawY();
                    // 记录按下时间戳
                    adInfo.DOWN_TIME = System.currentTimeMillis();
                    adInfo.realWidth = v.getWidth(); // 记录View的实际宽度
                    adInfo.realHeight = v.getHeight(); // 记录View的实际高度
                    break;
                case MotionEvent.ACTION_UP:   // 抬起动作
                    // 记录抬起时的位置信息
                    adInfo.up_x = (int) event.getX();
                    adInfo.up_y = (int) event.getY();
                    adInfo.abs_up_x = (int) event.getRawX();
                    adInfo.abs_up_y = (int) event.getRawY();
                    // 记录抬起时间戳
                    adInfo.UP_TIME = System.currentTimeMillis();
                    break;
            }
            // Returning false leaves the event unconsumed so the click listener still fires after
            // ACTION_UP.
            return false;
        }
    }

    /**
     * 处理广告点击事件
     * @param adInfo 广告信息对象
     */

    public void handleAdClick(AdInfoPoJo adInfo) {
        // 报告点击数据
        CommReportHelper.getInstance().reportClick(adInfo);
        // 选择合适的上下文执行跳转
        if(activity!=null){
            CommJumpHelper.getInstance().jumpByAdType(activity, adInfo);
        }else{
            CommJumpHelper.getInstance().jumpByAdType(context, adInfo);
        }
    }

    /**
     * 加载图片资源
     */
    private void loadImage() {
        // 使用HTTP工具类加载图片资源
        AdHttpUtils.getInstance().getBytes(adInfo.img_url, new HttpCallbackBytesListener() {
            @Override
            public void onFailure(Exception e) {
                // 图片加载失败，通知监听器
                if (adListener != null) {
                    adListener.onAdError(new S2SYdError(1001, "Image loading failed"));
                }
            }

            @Override
            public void onSuccess(byte[] result) {
                // 图片加载成功，开始解码
                ByteArrayInputStream is = new ByteArrayInputStream(result);
                // READY_TIME is stamped as soon as bytes arrive, before decoding, so it is set
                // even when decoding then fails.
                adInfo.READY_TIME = System.currentTimeMillis(); // 记录准备就绪时间
                Drawable drawable;
                // 根据文件类型选择加载方式
                if ("gif".equals(FileTypeUtils.streamType(is))) {
                    // GIF图片处理：使用自定义解码器
                    GifFrameDrawable gifDrawable = new GifFrameDrawable(FrameSequence.decodeByteArray(result));
                    gifDrawable.setLoopMode(2); // 设置循环模式
                    drawable = gifDrawable;
                } else {
                    // 静态图片处理：使用工具类解码为Drawable
                    drawable = ImageUtils.bytesToDrawable(result);
                }
                onImageReady(drawable); // 图片就绪后的回调
            }
        });
    }

    /**
     * 图片就绪后的处理
     * @param drawable 解码后的Drawable对象
     */
    private void onImageReady(Drawable drawable) {
        // Drawable为空的处理
        if (drawable == null) {
            if (adListener != null) {
                adListener.onAdError(new S2SYdError(1001, "Image decode failed"));
            }
            return;
        }

        // 创建ImageView并设置属性
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true); // 允许调整视图边界
        imageView.setImageDrawable(drawable); // 设置图片
        imageView.setScaleType(ImageView.ScaleType.FIT_XY); // 设置缩放类型

        // 包装ImageView并添加触摸和点击监听
        View wrappedView = wrapAdView(imageView);
        // Listeners go on the container rather than the ImageView, so touches anywhere in the
        // container are recorded and count as clicks.
        if (wrappedView != null) {
            wrappedView.setOnTouchListener(new AdOnTouchListener()); // 添加触摸监听
            wrappedView.setOnClickListener(this::onViewClicked); // 添加点击监听
        }

        // 通知监听器视图就绪
        if (adListener != null) {
            if (wrappedView != null) {
                adListener.onAdViewReady(wrappedView); // 通知视图就绪
            } else {
                adListener.onAdError(new S2SYdError(1001, "AD View Load failed"));
            }
        }
    }

    /**
     * 检查是否是支持的布局模式
     * @return 如果支持返回true，否则false
     */
    private boolean isSupportedAdType() {
        for (int type : SUPPORTED_AD_TYPES) {
            // Linear scan over the three supported modes; e.g. mode 8 returns true, mode 2 false.
            if (type == this.layoutMode) return true; // 匹配到支持的类型
        }
        return false; // 不支持的类型
    }

    /**
     * 包装广告视图，添加到根布局中
     * @param adView 要包装的广告视图
     * @return 包装后的视图
     */
    private View wrapAdView(View adView) {
        // 广告视图为空的处理
        if (adView == null) {
            if (adListener != null) {
                adListener.onAdError(new S2SYdError(1002, "Image rendering failed"));
            }
            return null;
        }

        // 创建根布局容器
        ViewGroup container = new RelativeLayout(context);
        // Mode 1 sizes to the screen width, mode 5 wraps content, and the default, reached here
        // only by mode 8, fills the parent.
        switch (layoutMode) {
            case 1: {
                // 根据屏幕宽度和广告比例计算实际尺寸
                int windowWidth = DeviceUtil.getScreenWidth();
                // Keeps the ad's aspect ratio at screen width with integer division; e.g. width
                // 640, height 100 on a 1080 px screen gives 100 * 1080 / 640 = 168.
                int windowHeight = adHeight * windowWidth / adWidth;
                // 创建布局参数
                ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(windowWidth, windowHeight);
                // Detaching from any old parent first is needed because addView throws for a view
                // that already has one.
                container.removeAllViews(); // 移除所有现有视图
                // 如果广告视图已有父视图，先从父视图中移除
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                container.addView(adView, lp); // 添加到容器中
                break;
            }
            case 5: {
                // 使用包裹内容的布局参数
                ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(adView, lp); // 添加到容器中
                break;
            }
            // A view that already has a parent is not moved, and the container comes back empty.
            default: {
                // 默认模式：填充父视图
                if (adView.getParent() != null) break;
                ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(adView, lp); // 添加到容器中
                break;
            }
        }
        return container;
    }

    /**
     * 视图点击事件处理（带点击检查）
     * @param v 被点击的视图
     */
    private void onViewClicked(View v) {
        // 检查当前是否允许点击
        if (!CommonUtil.isClickAllowed()) return;
        if (adListener != null && adInfo != null) {
            adListener.onAdClick(adInfo.click_url); // 通知监听器点击事件
        }
        handleAdClick(adInfo); // 处理点击逻辑
    }

    /**
     * 视图点击事件处理（无点击检查）
     * @param v 被点击的视图
     */
    private void onViewClickedDirect(View v) {
        // Same as onViewClicked without the click-rate check; used for the video view.
        if (adListener != null && adInfo != null) {
            adListener.onAdClick(adInfo.click_url); // 通知监听器点击事件
        }
        handleAdClick(adInfo); // 处理点击逻辑
    }
}
