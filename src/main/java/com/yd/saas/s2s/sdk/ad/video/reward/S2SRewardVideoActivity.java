/*
 * Plays a full-screen rewarded video ad supplied by a static manager, shows the ad's details
 * during and after playback, and reports playback events. onCreate prepares the window and views,
 * then playOrExit either reports an error and closes after a delay or calls setupAdView, which
 * wires the VideoView listeners and fills both the in-play panel and the end panel. Once the video
 * is prepared, playback starts along with a one-second handler loop that updates the countdown,
 * sends each quartile report once, and reveals the skip button. Completion and skip both go
 * through onPlayFinished, which shows the end panel and notifies the manager. setAdManager has to
 * be called before the activity is created, otherwise playOrExit returns and nothing plays.
 */
package com.yd.saas.s2s.sdk.ad.video.reward;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.yd.saas.common.util.ImageLoadManager;
import com.yd.saas.common.widget.h5.YdH5Activity;
import com.yd.saas.s2s.R;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CommReportHelper;

public class S2SRewardVideoActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this activity and outlives each one; every use
     * is null-checked.
     */
    private static S2SRewardVideoADManager adManager;
    private AdInfoPoJo adInfo;
    private VideoView videoView;
    private ImageView closeImageView;
    private ProgressBar progressBar;
    private TextView skipTextView;
    private TextView durationTextView;
    private ImageView soundImageView;
    private RelativeLayout adInfoContainer;
    private RelativeLayout finishContainer;
    private MediaPlayer mediaPlayer;
    /**
     * Created with the activity, so it is bound to the looper of the thread that constructs it; it
     * drives the progress loop, and removeCallbacks clears it.
     */
    private Handler handler = new Handler();
    /**
     * Set only by onPlayFinished; once true it stops a later prepare from restarting playback,
     * stops pause and resume from touching the video, and keeps the skip button hidden.
     */
    private boolean finished = false;
    /**
     * Position saved in onPause; -1 means nothing to restore.
     */
    private int savedPosition = -1;
    /**
     * Gates the switch to the close button when the countdown reaches zero, so that switch happens
     * only while the activity is in the foreground.
     */
    private boolean resumed = false;
    private boolean soundOn = true;
    /**
     * These three flags make each quartile report fire at most once per activity instance.
     */
    private boolean reported25 = false;
    private boolean reported50 = false;
    private boolean reported75 = false;

    private void playOrExit() {
        if (adManager == null) {
            return;
        }

        // Without a video URL the manager gets error code 0, and the activity closes two seconds
        // later instead of showing anything.
        if (!adManager.hasVideoUrl()) {
            adManager.notifyError(0, "视频还没有准备好");
            finishDelayed();
        } else {
            setupAdView();
        }
    }

    private void setupAdView() {
        if (adManager == null) {
            return;
        }
        adInfo = adManager.getAdInfo();
        // The impression is reported as soon as the views are set up, before the video has
        // prepared, together with the manager's cached flag.
        CommReportHelper.getInstance().reportImpression(adInfo, adManager.isCached());

        // A MediaController is attached but kept GONE, so the VideoView shows no transport
        // controls.
        MediaController controller = new MediaController(this);
        controller.setVisibility(View.GONE);
        videoView.setMediaController(controller);
        // Both panels stay hidden until onPrepared shows the in-play panel.
        adInfoContainer.setVisibility(View.GONE);
        finishContainer.setVisibility(View.GONE);


        if (videoView != null && adInfo != null) {
            if (!TextUtils.isEmpty(adInfo.video_url)) {
                videoView.setVideoPath(adInfo.video_url);

                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        // If the ad has already finished, a later prepare is ignored so the video
                        // does not start again.
                        if (!finished) {
                            mediaPlayer = mp;
                            // Reapplies the stored sound choice to the new player, because
                            // setSoundOn changes volume only once mediaPlayer is set.
                            setSoundOn(soundOn);
                            // Clears any saved position so onResume does not seek back into a
                            // freshly prepared video.
                            savedPosition = -1;
                            updateCountdown(mp.getDuration());
                            startPlayback();
                            // startProgressUpdates posts its first tick rather than running it
                            // here, so these views are hidden now and the countdown and sound icon
                            // come back on that first tick through updateCountdown.
                            durationTextView.setVisibility(View.GONE);
                            soundImageView.setVisibility(View.GONE);
                            closeImageView.setVisibility(View.GONE);
                            skipTextView.setVisibility(View.GONE);
                            adInfoContainer.setVisibility(View.VISIBLE);
                            finishContainer.setVisibility(View.GONE);
                            CommReportHelper.getInstance().reportVideoStart(adInfo, videoView.getDuration());
                        }
                    }
                });

                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Code 1 marks playback that reached the end; skip passes 0, and the value
                        // ends up in PLAY_LAST_FRAME.
                        onPlayFinished(1);
                    }
                });

                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (adManager != null) {
                            adManager.notifyError(what, "视频播放失败(" + extra + ")");
                        }
                        // The back key is consumed, so showing the close button after an error is
                        // what lets the user leave.
                        closeImageView.setVisibility(View.VISIBLE);
                        // Returning true skips VideoView's default handling.
                        return true;
                    }
                });
            }

            ImageView logoImageView = findViewById(R.id.s2s_activity_reward_video_adinfo_logo_imageview);
            TextView titleText = findViewById(R.id.s2s_activity_reward_video_adinfo_title_textview);
            TextView descText = findViewById(R.id.s2s_activity_reward_video_adinfo_desc_textview);
            TextView actionBtnText = findViewById(R.id.s2s_activity_reward_video_adinfo_button);

            ImageView finishLogoImageView = findViewById(R.id.s2s_activity_reward_video_finish_logo_imageview);
            TextView finish_titleText = findViewById(R.id.s2s_activity_reward_video_finish_title_textview);
            TextView finish_descText = findViewById(R.id.s2s_activity_reward_video_finish_desc_textview);
            TextView finish_actionBtnText = findViewById(R.id.s2s_activity_reward_video_finish_button);
            ImageView finishCloseImageView = findViewById(R.id.s2s_activity_reward_video_finish_close_imageview);

            // The logo falls back from logo_icon to img_url; if both are empty, both logo views
            // are hidden.
            String logoUrl = null;
            if (!TextUtils.isEmpty(adInfo.logo_icon)) {
                logoUrl = adInfo.logo_icon;
            } else if (!TextUtils.isEmpty(adInfo.img_url)) {
                logoUrl = adInfo.img_url;
            }
            if (!TextUtils.isEmpty(logoUrl)) {
                ImageLoadManager.getInstance().loadImage(logoUrl, logoImageView);
                logoImageView.setVisibility(View.VISIBLE);

                ImageLoadManager.getInstance().loadImage(logoUrl, finishLogoImageView);
                finishLogoImageView.setVisibility(View.VISIBLE);
            } else {
                logoImageView.setVisibility(View.GONE);
                finishLogoImageView.setVisibility(View.GONE);
            }
            titleText.setText(adInfo.title);
            finish_titleText.setText(adInfo.title);
            descText.setText(adInfo.description);
            finish_descText.setText(adInfo.description);

            String actionBtn = adInfo.creative.button;
            // An empty button label is replaced by a fixed default, and the same text goes on both
            // panels.
            if (TextUtils.isEmpty(actionBtn)) {
                actionBtn = "查看详情";
            }
            actionBtnText.setText(actionBtn);
            finish_actionBtnText.setText(actionBtn);

            // Only the end panel's button and close icon get listeners here; the in-play panel is
            // handled by the container click set in findViews.
            finish_actionBtnText.setOnClickListener(this);
            finishCloseImageView.setOnClickListener(this);
        }

    }

    /**
     * Any Throwable is swallowed, so a missing view leaves its field and those after it null.
     */
    private void findViews() {
        try {
            progressBar = findViewById(R.id.s2s_activity_progress_bar);
            progressBar.setVisibility(View.VISIBLE);
            videoView = findViewById(R.id.s2s_activity_reward_video_videoview);
            closeImageView = findViewById(R.id.s2s_activity_reward_video_close_imageview);
            skipTextView = findViewById(R.id.s2s_activity_reward_video_skip_textview);
            durationTextView = findViewById(R.id.s2s_activity_reward_video_duration_countdown_textview);
            soundImageView = findViewById(R.id.s2s_activity_reward_video_sound);

            adInfoContainer = findViewById(R.id.s2s_activity_reward_video_adinfo_container_relativelayout);
            finishContainer = findViewById(R.id.s2s_activity_reward_video_finish_container_relativelayout);

            skipTextView.setOnClickListener(this);
            soundImageView.setOnClickListener(this);
            closeImageView.setOnClickListener(this);
            adInfoContainer.setOnClickListener(this);
            finishContainer.setOnClickListener(this);
            videoView.setOnClickListener(this);
        } catch (Throwable e) {
        }
    }

    /**
     * A null token removes every pending callback and message, which stops the progress loop.
     */
    private void removeCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    private void onPlayFinished(int code) {

        closeImageView.setVisibility(View.VISIBLE);
        skipTextView.setVisibility(View.GONE);
        finishContainer.setVisibility(View.VISIBLE);
        adInfoContainer.setVisibility(View.GONE);
        finished = true;
        if (adManager != null) {
            adManager.notifyVideoComplete();
        }

        CommReportHelper.getInstance().reportPlayingEnd(adInfo, videoView.getDuration());

        // Seconds come from integer division, so a 15800 ms duration is stored as 15.
        adInfo.VIDEO_TIME = videoView.getDuration() / 1000;
        adInfo.END_TIME = videoView.getCurrentPosition() / 1000;
        adInfo.SCENE = 2;
        adInfo.PLAY_LAST_FRAME = code;
        CommReportHelper.getInstance().reportVideoView(adInfo);

        // A non-empty end_html counts as a click and opens that page in the H5 activity right
        // after the video ends.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.end_html)) {
            CommReportHelper.getInstance().reportClick(adInfo);
            YdH5Activity.start(this, adInfo.end_html);
        }

    }

    /**
     * Sets the ad manager used by this activity.
     */
    public static void setAdManager(S2SRewardVideoADManager manager) {
        adManager = manager;
    }

    /**
     * Negative remaining time is clamped to 0, and whole seconds are shown truncated, so 9500 ms
     * displays as 9.
     */
    private void updateCountdown(long duration) {
        if (duration < 0) {
            duration = 0;
        }
        if (durationTextView != null) {
            String time = duration / 1000 + "";
            durationTextView.setText(time);
            durationTextView.setVisibility(View.VISIBLE);
        }

        if (soundImageView != null) {
            soundImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the countdown every second, reports the quartile progress and shows the skip button
     * once the skip time has passed.
     */
    private void startProgressUpdates() {
        if (handler != null) {
            // Earlier callbacks are removed first so that only one progress loop ever runs.
            handler.removeCallbacksAndMessages(null);
            handler.post(new Runnable() {
                public void run() {
                    if (videoView != null) {
                        // d is the remaining time in milliseconds.
                        final long d = videoView.getDuration() - videoView.getCurrentPosition();
                        // update the duration
                        updateCountdown(d);
                        if (videoView.getDuration() != 0) {
                            // Progress is a truncated percentage, so position 7500 of 30000 gives
                            // 25 and sends the first-quartile report; after a jump, several
                            // reports can fire in one tick.
                            int p = (int) ((double) videoView.getCurrentPosition() / (double) videoView.getDuration() * 100);
                            if (p >= 25 && !reported25) {
                                reported25 = true;
                                CommReportHelper.getInstance().reportVideoFirstQuartile(adInfo);
                            }
                            if (p >= 50 && !reported50) {
                                reported50 = true;
                                CommReportHelper.getInstance().reportVideoMidpoint(adInfo);
                            }
                            if (p >= 75 && !reported75) {
                                reported75 = true;
                                CommReportHelper.getInstance().reportVideoThirdQuartile(adInfo);
                            }
                        }
                        // Skip appears only when skip is 0 and playback has passed skip_time
                        // seconds, e.g. skip_time 5 shows it after 5000 ms.
                        if (adInfo != null && adInfo.skip == 0 && videoView.getCurrentPosition() > adInfo.skip_time * 1000 && !finished) {
                            skipTextView.setVisibility(View.VISIBLE);
                        }

                        // The loop reposts itself every second while time remains and stops once d
                        // is 0 or less; at that point the close button replaces the countdown only
                        // if the activity is resumed.
                        if (d > 0) {
                            handler.postDelayed(this, 1000);
                        } else if (resumed) {
                            durationTextView.setVisibility(View.GONE);
                            soundImageView.setVisibility(View.GONE);
                            closeImageView.setVisibility(View.VISIBLE);
                            skipTextView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Hides the loading spinner, starts the video and starts the once-a-second progress loop.
     */
    private void startPlayback() {
        if (videoView != null) {
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            videoView.start();
            startProgressUpdates();
        }
    }

    private void finishDelayed() {
        // A new local Handler is used here, not the field, so removeCallbacks in onDestroy does
        // not cancel this delayed finish.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                finish();
            }
        };

        handler.postDelayed(r, 2000);
    }

    private void setupWindow() {
        // requestWindowFeature must run before setContentView, which is why onCreate calls this
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getActionBar() != null) {
            // Hide the title bar.
            getActionBar().hide();
        }

        // Hide the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void hideSystemUi() {
        // Versions above Honeycomb and below KitKat get the raw flag; KitKat and later get sticky
        // immersive mode with the navigation and status bars hidden.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // raw flag value, there is no public constant for it
            this.getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
            );
        }
    }

    public void setSoundOn(boolean sound) {
        // The choice is always stored, but it is applied only when a player exists; volume is 1 or
        // 0 on both channels, and exceptions from setVolume are ignored.
        soundOn = sound;
        if (mediaPlayer == null) {
            return;
        }
        float volume = sound ? 1 : 0;
        try {
            mediaPlayer.setVolume(volume, volume);
        } catch (Exception e) {

        }
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.s2s_activity_reward_video_close_imageview || id == R.id.s2s_activity_reward_video_finish_close_imageview) {
            // Both close icons report the close with the video duration, notify the manager and
            // finish the activity.
            CommReportHelper.getInstance().reportClose(adInfo, videoView.getDuration());
            if (adManager != null) {
                adManager.notifyClose();
            }
            finish();
        } else if (id == R.id.s2s_activity_reward_video_skip_textview) {
            // Skipping pauses playback, runs the same finish path as completion with code 0, and
            // then stops playback.
            videoView.pause();
            durationTextView.setVisibility(View.GONE);
            soundImageView.setVisibility(View.GONE);
            closeImageView.setVisibility(View.VISIBLE);
            skipTextView.setVisibility(View.GONE);
            CommReportHelper.getInstance().reportVideoSkip(adInfo, videoView.getDuration());
            // Skip reuses the completion path with code 0, so the manager is told the video
            // completed in this case too.
            onPlayFinished(0);
            videoView.stopPlayback();
        } else if (id == R.id.s2s_activity_reward_video_finish_button || id == R.id.s2s_activity_reward_video_finish_container_relativelayout
                || id == R.id.s2s_activity_reward_video_adinfo_container_relativelayout || id == R.id.s2s_activity_reward_video_videoview) {
            if (adManager != null) {
                // Clicks on the end button, either panel or the video itself all go to the
                // manager's play method with this activity.
                adManager.play(this);
            }
        } else if (id == R.id.s2s_activity_reward_video_sound) {
            if (soundImageView != null) {
                // Toggles the stored sound state and swaps the icon to match it.
                if (isSoundOn()) {
                    setSoundOn(false);
                    soundImageView.setImageResource(R.mipmap.yd_saas_volume_off);
                } else {
                    setSoundOn(true);
                    soundImageView.setImageResource(R.mipmap.yd_saas_volume_on);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: window features before setContentView, and views found before
        // playOrExit, because setupAdView uses those fields.
        setupWindow();
        hideSystemUi();

        setContentView(R.layout.s2s_activity_reward_video);
        findViews();
        playOrExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and suspends the video and clears the progress loop so no tick runs after
        // destruction.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.suspend();
        }
        removeCallbacks();
    }

    /**
     * Intercept the back button so the user can't leave the video view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaving therefore depends on the close button, which is shown on completion, skip,
        // error, or when the countdown ends while resumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clearing resumed keeps a final tick in the background from switching to the close
        // button.
        resumed = false;
        if (videoView != null && !finished) {
            // The position is saved only while the ad is still playing, so onResume can continue
            // from the same point.
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;
        if (videoView != null && !finished) {
            // A saved position is restored once and then reset to -1; with no saved position,
            // start simply resumes or begins playback.
            if (savedPosition != -1) {
                videoView.seekTo(savedPosition);
                savedPosition = -1;
            }
            videoView.start();
        }
    }
}
