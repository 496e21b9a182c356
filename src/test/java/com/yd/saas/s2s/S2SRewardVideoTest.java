/*
 * Runs the SDK's own reward video end to end under Robolectric. YdVideo loads and shows, and the
 * test builds S2SRewardVideoActivity from the intent that show() started. The test then plays the
 * device's part by calling the VideoView shadow's prepared, completion and error listeners by
 * hand. Reports and the server verify answer arrive asynchronously, so each step waits with until
 * before the next one. The first test covers a full play with verify and reward; the second covers
 * mute and an error that must not reward.
 */
package com.yd.saas.s2s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.TextView;
import android.widget.VideoView;

import com.yd.saas.base.interfaces.AdViewVideoCheckListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;
import com.yd.saas.bd.AdTestSupport;
import com.yd.saas.s2s.sdk.ad.video.reward.S2SRewardVideoActivity;
import com.yd.saas.ydsdk.YdVideo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/**
 * The SDK's own s2s reward video on a place that asks for server verify: loaded from the server,
 * played in S2SRewardVideoActivity to the end, verified and rewarded, then closed.
 */
public class S2SRewardVideoTest extends AdTestSupport {

    @Test
    public void videoPlaysToTheEndIsVerifiedRewardedAndClosed() throws Exception {
        YdVideo video = new YdVideo.Builder(activity).setAdUnitId("verify-video").setUserId("user-1").setExtraInfo("tip")
                .setVideoListener(record(AdViewVideoListener.class, events))
                .setCheckListener(record(AdViewVideoCheckListener.class, events)).build();
        video.loadAd();
        until(video::isReady);
        video.show();
        // Under Robolectric, show() only records the start intent; building the activity from that
        // intent is what creates and lays out the player.
        S2SRewardVideoActivity player = Robolectric.buildActivity(S2SRewardVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The ad id is "tag-" plus the place id plus "-0", and both the title and the video path
        // below are derived from it.
        String ad = "tag-verify-video-0";
        assertEquals("Ad " + ad, ((TextView) player.findViewById(R.id.s2s_activity_reward_video_adinfo_title_textview)).getText().toString());
        VideoView screen = player.findViewById(R.id.s2s_activity_reward_video_videoview);
        ShadowVideoView shadow = shadowOf(screen);
        // The video URL is the server's base URL plus "/video/" plus the ad id plus ".mp4", so for
        // this place it ends in "/video/tag-verify-video-0.mp4".
        assertEquals(server.baseUrl() + "/video/" + ad + ".mp4", shadow.getVideoPath());

        // The device's part: its player prepares the 15 s video, plays it through and completes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shadow.getVideoPath()), new ShadowMediaPlayer.MediaInfo(15000, 0));
        // A separate MediaPlayer is prepared on the same path, so the MediaInfo registered above
        // gives it its 15000 ms length.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(shadow.getVideoPath());
        mediaPlayer.prepare();
        // Sets VideoView's own duration to agree with the player's 15000 ms.
        shadow.setDuration(15000);
        // A real VideoView calls this listener itself once its player is prepared; here the call
        // is made by hand with the prepared player.
        shadow.getOnPreparedListener().onPrepared(mediaPlayer);
        // Jumping to 15000 ms puts the position past every quartile, so the progress reports
        // awaited next can be sent.
        screen.seekTo(15000);
        // the verify's answer reaches the SDK (on the main looper) before the video ends
        until(() -> !server.reports("track/video_third_quartile").isEmpty() && server.reports("server/serverVerify").toString().contains("true"));
        // The pause and the following idle let the verify result, which is posted to the main
        // looper, run before completion is fired; in the other order the event list below would
        // differ.
        Thread.sleep(100);
        idleFor(0);
        shadow.getOnCompletionListener().onCompletion(mediaPlayer);
        until(() -> events.contains("onVideoReward") && !server.reports("track/video_end").isEmpty());

        player.findViewById(R.id.s2s_activity_reward_video_finish_close_imageview).performClick();
        until(() -> events.contains("onAdClose") && !server.reports("track/close").isEmpty());
        // The exact order matters: onCheckResult comes before onVideoReward, and onAdClose comes
        // last, after the close click.
        assertEquals("[onVideoPrepared, onAdShow, onVideoCompleted, onCheckResult, onVideoReward, onAdClose]", events.toString());
        // Every earlier progress and impression report must have been sent at least once, with the
        // report name as the failure message.
        for (String report : new String[]{"track/impress", "track/video_start", "track/video_first_quartile", "track/video_midpoint", "track/video_view"}) {
            assertFalse(report, server.reports(report).isEmpty());
        }
    }

    @Test
    public void aMutedVideoStaysMutedAndAFailedOneGivesNoReward() throws Exception {
        // No extra info and no check listener are set here, unlike the first test.
        YdVideo video = new YdVideo.Builder(activity).setAdUnitId("verify-video").setUserId("user-1")
                .setVideoListener(record(AdViewVideoListener.class, events)).build();
        video.loadAd();
        until(video::isReady);
        video.show();
        S2SRewardVideoActivity player = Robolectric.buildActivity(S2SRewardVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowVideoView shadow = shadowOf((VideoView) player.findViewById(R.id.s2s_activity_reward_video_videoview));
        // The sound toggle is clicked before the player is prepared, so the mute has to be applied
        // when onPrepared runs.
        player.findViewById(R.id.s2s_activity_reward_video_sound).performClick();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shadow.getVideoPath()), new ShadowMediaPlayer.MediaInfo(15000, 0));
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(shadow.getVideoPath());
        mediaPlayer.prepare();
        // Full volume first, so a left volume of 0 afterwards can only come from the SDK's
        // onPrepared.
        mediaPlayer.setVolume(1f, 1f); // as a new player on a device
        shadow.getOnPreparedListener().onPrepared(mediaPlayer);
        assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 0f);

        // handled here: VideoView's own error dialog would end in the completion listener, i.e. a reward
        assertTrue(shadow.getOnErrorListener().onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        // The event list is the failure message, so an unexpected reward shows everything that
        // happened.
        assertFalse(events.toString(), events.contains("onVideoReward"));
    }
}
