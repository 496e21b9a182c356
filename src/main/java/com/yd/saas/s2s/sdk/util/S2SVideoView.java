/*
 * Plays an ad video in a VideoView covered by a cover image, starting only once at least 80% of
 * the view is visible with the screen on, and reports start, quartile, mute, completion and error
 * events through CommReportHelper. setVideo builds the player, the cover and the end-frame layout,
 * then starts a 500 ms visibility poll. Playback needs both prepared (set in onPrepared) and
 * started (set when the poll succeeds), and whichever happens last calls startPlayback. A
 * once-per-second runnable tracks progress for quartile reports, and on completion or error an end
 * frame is added on top if its image has loaded. Detaching from the window calls release.
 */
package com.yd.saas.s2s.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.saas.common.rest.AdHttpUtils;
import com.yd.saas.config.http.HttpCallbackBytesListener;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.s2s.R;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CommReportHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * 视频播放控制器
 */
public class S2SVideoView extends FrameLayout {
    /**
     * Message code for the visibility poll posted, handled and removed through handler.
     */
    private final int state = 1;
    /**
     * 视频控件
     */
    private VideoView videoView;
    /**
     * 结束页面
     */
    private RelativeLayout endFrameLayout;
    /**
     * logo ，结束的logo
     */
    private ImageView logoImage;
    /**
     * 标题，结束的title
     */
    private TextView titleText;
    /**
     * 跳转，结束的按钮
     */
    private TextView actionButton;
    /**
     * 媒体控制器
     */
    private MediaPlayer mediaPlayer;

    /**
     * 广告信息
     */
    private AdInfoPoJo adInfo;
    /**
     * context
     */
    private Context context;
    /**
     * 视频首帧封面的
     */
    private ImageView coverImage;
    /**
     * 播放状态标识
     */
    private boolean started = false, prepared = false, completed = false;
    /**
     * Also read in onPrepared: while false the player is muted and a mute event is reported.
     */
    private boolean soundEnabled = false;
    /**
     * 上报状态，视频播放25%，50%，75%
     */
    private boolean reported25 = false, reported50 = false, reported75 = false;
    /**
     * 定时器，上报状态时需要
     */
    private final Handler progressHandler = new Handler();
    /**
     * -1 means no saved position; pause stores the position in milliseconds and resume seeks to
     * it, then resets it to -1.
     */
    private int savedPosition = -1;
    /**
     * Keeps the error report, the listener callback and the end frame to a single run even if
     * onError fires more than once.
     */
    private boolean errorReported = false;
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The poll re-posts itself until the view is visible enough; release removes any
            // queued message.
            if (msg.what == state) {
                if (isViewShown(S2SVideoView.this, 80, false)) {
                    // startPlayback sets started first, so if preparation is still running,
                    // onPrepared starts playback later.
                    startPlayback();
                } else {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(state, 500);
                    }
                }
            }
        }
    };

    private S2SVideoPlayListener playListener;

    public S2SVideoView(@NonNull Context context) {
        super(context);
        this.context = context;
        setBackgroundColor(Color.BLACK);
    }

    public S2SVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setBackgroundColor(Color.BLACK);
    }

    public S2SVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setBackgroundColor(Color.BLACK);
    }

    /**
     * 视频播放是否可见
     *
     * @param visablePercent 可见百分比，当可见超过一定百分比时，需要判断
     */
    private boolean isViewShown(View view, int visablePercent, boolean focus) {
        if (view == null) return false;
        boolean flag = isScreenOn(view.getContext());
        return flag && isVisiblePercent(view, visablePercent, focus);
    }

    /**
     * 屏幕是否亮屏
     *
     * @param context context
     */
    private static boolean isScreenOn(Context context) {
        boolean flag = false;
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            Method m = null;
            if (pm != null) {
                m = pm.getClass().getMethod("isScreenOn");
            }
            if (m != null) {
                flag = (boolean) m.invoke(pm);
            }
        } catch (Exception ignored) {
        }
        return flag;
    }

    /**
     * 显示尾帧
     */
    private void showEndFrame() {
        // These views exist only after the end-frame image download succeeded; without them no end
        // frame is shown.
        if (endFrameLayout == null || logoImage == null || titleText == null || actionButton == null) {
            return;
        }
//显示结束帧
        int width = getWidth();
        int height = getHeight();
        // Clamps the size to the screen, then makes the logo a square of 25% of the shorter side:
        // a 1080x600 view gives width > height, so the logo is 150x150.
        if (width > DeviceUtil.getScreenWidth()) {
            width = DeviceUtil.getScreenWidth();
        }
        if (height > DeviceUtil.getScreenHeight()) {
            height = DeviceUtil.getScreenHeight();
        }
        if (width > height) {
            logoImage.setLayoutParams(new LinearLayout.LayoutParams((int) (height * 0.25), (int) (height * 0.25)));
        } else {
            logoImage.setLayoutParams(new LinearLayout.LayoutParams((int) (width * 0.25), (int) (width * 0.25)));
        }
        endFrameLayout.setVisibility(View.VISIBLE);
        // Detaches the layout from any earlier parent first, since addView throws for a child that
        // already has one, for example when both the error and completion paths reach here.
        if (endFrameLayout.getParent() != null && endFrameLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) endFrameLayout.getParent()).removeView(endFrameLayout);
        }
        // Added last, so it draws above both the video and the cover.
        addView(endFrameLayout);
    }

    /**
     * 视频可见面积是否达到指定百分比
     *
     * @param view           要判断的view
     * @param visablePercent 可见百分比
     * @param focus          是否有焦点
     */
    private static boolean isVisiblePercent(View view, int visablePercent, boolean focus) {
        if (view == null) {
            return false;
        }
        if (view.getParent() == null) {
            return false;
        }
        if (!view.isShown() || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (focus) {
            if (!view.hasWindowFocus()) {
                return false;
            }
        }
        Rect rect = new Rect();
        boolean ret = view.getGlobalVisibleRect(rect);
        if (ret) {
            long s = rect.height() * rect.width();
            long s2 = view.getHeight() * view.getWidth();
            if (s2 > 0 && s * 100 >= s2 * visablePercent) {
                return true;
            }
        }
        return false;
    }

    /**
     * 开启视频播放
     */
    private void startPlayback() {
        // Set before the guard so a call made before preparation is remembered for onPrepared.
        started = true;
        // completed is also set by release, so a released view never restarts.
        if (videoView == null || !prepared || completed) return;
        CommReportHelper.getInstance().reportVideoStart(adInfo, videoView.getDuration());
        videoView.start();
        if (playListener != null) {
            playListener.onVideoPlayStart();
        }
        if (coverImage != null) coverImage.setVisibility(GONE);
        // Clears any earlier progress runnable so repeated starts never run two loops at once.
        progressHandler.removeCallbacksAndMessages(null);
        // 定时更新播放进度，触发上报
        progressHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    long left = videoView.getDuration() - videoView.getCurrentPosition();
                    if (videoView != null && videoView.getDuration() != 0) {
                        // 计算播放进度
                        int progress = (int) ((double) videoView.getCurrentPosition() / videoView.getDuration() * 100);

                        // The checks are independent, so a tick that jumps past several marks
                        // reports all of them in order.
                        if (progress >= 25 && !reported25) {
                            reported25 = true;
                            // 上报播放进度为 25% 事件
                            CommReportHelper.getInstance().reportVideoFirstQuartile(adInfo);
                        }
                        if (progress >= 50 && !reported50) {
                            reported50 = true;
                            // 上报播放进度为 50% 事件
                            CommReportHelper.getInstance().reportVideoMidpoint(adInfo);
                        }
                        if (progress >= 75 && !reported75) {
                            reported75 = true;
                            // 上报播放进度为 75% 事件
                            CommReportHelper.getInstance().reportVideoThirdQuartile(adInfo);
                        }
                    }
                    // The loop re-posts itself until no time is left, measured at the start of the
                    // tick.
                    if (left > 0) {
                        progressHandler.postDelayed(this, 1000); // 每秒查询一次
                    } else {
                        progressHandler.removeCallbacksAndMessages(null);
                    }
                } catch (Throwable e) {
                    if (progressHandler != null) {
                        progressHandler.removeCallbacksAndMessages(null);
                    }
                }
            }
        });
    }

    /**
     * 释放资源
     */
    public void release() {
        // Marks playback completed and drops the VideoView reference, so later startPlayback,
        // pause and resume calls do nothing; queued visibility checks are removed.
        if (videoView != null) {
            completed = true;
            videoView = null;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * 播放页面pause的时候要停止播放
     */
    public void pause() {
        if (videoView != null && !completed) {
            // Stored so resume can seek back to this point.
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void resume() {
        if (videoView != null && !completed) {
            if (savedPosition != -1) {
                // Seeks to the saved point once, then clears it so a later resume without a pause
                // does not seek again.
                videoView.seekTo(savedPosition);
                savedPosition = -1;
            }
            videoView.start();
        }
    }

    /**
     * mediaPlayer is assigned only in onPrepared, so this returns -1 before preparation and
     * milliseconds afterwards.
     */
    public long getProgress() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return -1;
    }

    public boolean getSoundEnableStatus() {
        return soundEnabled;
    }

    /**
     * 从界面上移除，释放资源
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * 设置声音开关
     *
     * @param enable 是否开启声音
     */
    public void setSoundEnable(boolean enable) {
        // Stored even when no player exists yet, so onPrepared applies the mute setting then.
        this.soundEnabled = enable;
        if (mediaPlayer == null) {
            return;
        }
        float volume = enable ? 1.0f : 0.0f;
        try {
            mediaPlayer.setVolume(volume, volume);
        } catch (Exception ignored) {
        }
    }

    /**
     * 设置视频资源，准备好后就自动播放
     *
     * @param ad_info 广告信息
     */
    public void setVideo(AdInfoPoJo ad_info) {
        // An ad without a video URL is ignored and the current state is kept.
        if (ad_info == null || TextUtils.isEmpty(ad_info.video_url)) {
            return;
        }
        adInfo = ad_info;

        // When the player already exists, only an immediate visibility check runs; adInfo now
        // points at the new ad for startPlayback reports, while the video path and the listeners
        // keep the first ad_info.
        if (videoView != null) {
            if (handler != null) {
                handler.sendEmptyMessage(state);
            }
            return;
        }

        videoView = new VideoView(context);
        videoView.setVideoPath(ad_info.video_url);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Kept so setSoundEnable and getProgress can reach the player.
                S2SVideoView.this.mediaPlayer = mediaPlayer;
                prepared = true;
                adInfo.PLAY_LAST_FRAME = 1;
                if (videoView != null && videoView.getDuration()>0) {
                    // Duration is converted from milliseconds to seconds, e.g. 15,400 ms becomes
                    // 15.
                    adInfo.VIDEO_TIME = videoView.getDuration() / 1000;
                }
                if (!soundEnabled) {
                    try {
                        mediaPlayer.setVolume(0, 0);
                        CommReportHelper.getInstance().reportVideoMute(adInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // started being true means the visibility poll already succeeded, so playback
                // begins now instead of waiting.
                if (!completed && started) {
                    startPlayback();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Set first so startPlayback cannot restart the finished video.
                completed = true;
                //显示结束帧
                showEndFrame();
                CommReportHelper.getInstance().reportPlayingEnd(ad_info, videoView.getDuration());
                // END_TIME is stored in seconds, e.g. a 30,500 ms video gives 30.
                ad_info.END_TIME = videoView.getDuration() / 1000;
                CommReportHelper.getInstance().reportVideoView(ad_info);
                if (playListener != null) {
                    playListener.onVideoPlayComplete();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // 只处理一次错误事件，显示结束帧
                if (!errorReported) {
                    errorReported = true;
                    // Duration is read from the MediaPlayer passed to the callback and converted
                    // to seconds.
                    ad_info.END_TIME = mp.getDuration() / 1000;
                    ad_info.STATUS = 2;
                    CommReportHelper.getInstance().reportVideoView(ad_info);
                    if (playListener != null) {
                        playListener.onVideoPlayError(what, extra);
                    }
                    showEndFrame();
                }
                // Returning true marks the error as handled, so the completion listener is not
                // called for it.
                return true;
            }
        });

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Both children share the same centered full-size params.
        addView(videoView, layoutParams);

        //首帧，提前加载首帧的图片
        coverImage = new ImageView(context);
        coverImage.setBackgroundColor(Color.parseColor("#ffffff"));
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added after the video, so it hides it until startPlayback sets it to GONE.
        addView(coverImage, layoutParams);

        if (!TextUtils.isEmpty(ad_info.img_url)){
            AdHttpUtils.getInstance().getBytes(ad_info.img_url, new HttpCallbackBytesListener() {
                @Override
                public void onFailure(Exception e) {

                }

                @Override
                public void onSuccess(byte[] bytes) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
                        // If decoding fails, the cover stays plain white.
                        coverImage.setImageBitmap(bitmap);
                    } catch (Exception ignored) {
                    }
                }
            });
        }
        if (handler != null) {
            // First visibility check after 500 ms; later checks repeat at the same interval until
            // playback starts.
            handler.sendEmptyMessageDelayed(state, 500);
        }

        //尾帧，提前加载
        String url = "";
        // The end-frame image prefers logo_icon and falls back to img_url; with neither, the end
        // frame is never built and showEndFrame does nothing.
        if (!TextUtils.isEmpty(ad_info.logo_icon)) {
            url = ad_info.logo_icon;
        }
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(ad_info.img_url)) {
            url = ad_info.img_url;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AdHttpUtils.getInstance().getBytes(url, new HttpCallbackBytesListener() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(byte[] bytes) {
                try {
                    InputStream inputStream = new ByteArrayInputStream(bytes);
                    // Records when the end-frame image arrived.
                    ad_info.READY_TIME = System.currentTimeMillis();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // Inflated without a parent and hidden; showEndFrame sizes the logo and
                    // attaches the layout.
                    endFrameLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.s2s_video_view_end_frame, null);
                    endFrameLayout.setVisibility(GONE);
                    logoImage = endFrameLayout.findViewById(R.id.s2s_video_view_finish_logo_imageview);
                    titleText = endFrameLayout.findViewById(R.id.s2s_video_view_finish_title_textview);
                    actionButton = endFrameLayout.findViewById(R.id.s2s_video_view_finish_button);
                    logoImage.setImageBitmap(bitmap);
                    logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (!TextUtils.isEmpty(ad_info.title)) {
                        titleText.setText(ad_info.title);
                    }
                    String buttonText = ad_info.creative.button;
                    if (TextUtils.isEmpty(buttonText)) {
                        // Default label used when the creative gives no button text.
                        buttonText = "查看详情";
                    }
                    actionButton.setText(buttonText);
                } catch (Exception ignored) {
                }
            }
        });
    }

    public void setVideoPlayListener(S2SVideoPlayListener playListener) {
        this.playListener = playListener;
    }
}
