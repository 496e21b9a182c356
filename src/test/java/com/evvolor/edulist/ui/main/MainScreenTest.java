/*
 * Drives MainActivity under Robolectric against the GameServer that AppRun points the app at,
 * covering profile switches, feedback, account sign-in and deletion, daily sign-in and rank, task
 * buttons, sharing, upgrade download, environment switching and a failed visitor login. Most tests
 * open the screen with openMain, which waits until the login has stored EDU_BASEINFO and no dialog
 * is showing, then tap views and poll with runUntil for the server's asynchronous replies. Dialogs
 * are found through ShadowDialog's record of shown dialogs. Two pieces of state span each test:
 * the players list, filled by the MediaPlayer create listener set in @Before, and the tapped set,
 * which tapMain uses to space out repeat taps of the same button.
 */
package com.evvolor.edulist.ui.main;

import static com.evvolor.edulist.AppRun.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvolor.edulist.AppRun;
import com.evvolor.edulist.R;
import com.evvolor.edulist.adapter.AllRankAdapter;
import com.evvolor.edulist.adapter.DialogTaskAdapter;
import com.evvolor.edulist.core.config.AddressConfig;
import com.evvolor.edulist.core.utils.KVUtils;
import com.evvolor.edulist.core.utils.UserUtils;
import com.evvolor.edulist.ui.FeedbackActivity;
import com.evvolor.edulist.ui.MainActivity;
import com.evvolor.edulist.ui.SplashActivity;
import com.evvolor.edulist.ui.challenge.ChallengeActivity;
import com.evvolor.edulist.ui.dialog.AllRankDialog;
import com.evvolor.edulist.ui.dialog.DeleteAccountDialog;
import com.evvolor.edulist.ui.dialog.ExitAppTipsDialog;
import com.evvolor.edulist.ui.dialog.LoginFailDialog;
import com.evvolor.edulist.ui.dialog.ProfileInfoDialog;
import com.evvolor.edulist.ui.dialog.ShareFirstTipsDialog;
import com.evvolor.edulist.ui.dialog.SubmitShareResultDialog;
import com.evvolor.edulist.ui.dialog.TaskSignDialog;
import com.evvolor.edulist.ui.dialog.TaskSignResultDialog;
import com.evvolor.edulist.ui.idiom.IdiomMainActivity;
import com.evvolor.edulist.utils.SoundPoolUtil;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.GameServer;

/** The main screen's jobs through the real MainActivity and its dialogs, against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Every MediaPlayer Robolectric creates during the test, in creation order; the tests read the
     * last entry as the music player currently in use.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Button ids already tapped in this test, so only a repeat tap of the same id has to wait out
     * the debounce.
     */
    private final Set<Integer> tapped = new HashSet<>();
    private GameServer server;
    private MainActivity main;

    @Before
    public void pointAtServer() {
        // Each test keeps its own server handle; the environment and failed-login tests read its
        // base URL and port from it.
        server = AppRun.pointAtGameServer();
        // Robolectric's MediaPlayer.create answers null for a clip it has no media info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Records each player as it is created, which is the only way the tests reach the player
        // the screen starts.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private void openMain() throws InterruptedException {
        // setup() runs create, start and resume, and the login it triggers is answered
        // asynchronously, so the wait holds until the base info is stored and any dialog shown at
        // start has closed.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(runUntil(() -> KVUtils.getString("EDU_BASEINFO") != null && noDialogShowing()));
    }

    /** The main screen's buttons drop a second tap within 800 ms (real time: the test's clock is Robolectric's). */
    private void tapMain(int id) throws InterruptedException {
        // add returns false only for an id already in the set, so the first tap of each button
        // costs nothing; 850 ms is the 800 ms window plus a 50 ms margin.
        if (!tapped.add(id)) Thread.sleep(850);
        main.findViewById(id).performClick();
    }

    private static <T extends Dialog> T shown(Class<T> type) throws InterruptedException {
        // Only the newest dialog is checked, so an older dialog of the same type that is still
        // open does not satisfy the wait; the simple class name labels the failure.
        assertTrue(type.getSimpleName(), runUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing()));
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static boolean noDialogShowing() {
        // Also true when no dialog was ever shown, since noneMatch on an empty stream is true.
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    private static long timesShown(Class<?> type) {
        // Counts recorded dialogs of the type whether still showing or already dismissed, which
        // lets a test assert that a self-closing dialog appeared exactly once.
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
    }

    /** Shown once; Robolectric runs its 1.7 s animation, which ends in dismiss, on the next idle. */
    private static TaskSignResultDialog resultShownOnce() throws InterruptedException {
        // The wait is on the count rather than isShowing because the dialog may have dismissed
        // itself before the check runs; the next line rejects a second copy.
        assertTrue(runUntil(() -> timesShown(TaskSignResultDialog.class) > 0));
        assertEquals(1, timesShown(TaskSignResultDialog.class));
        // After the count check this first match is the only instance.
        return (TaskSignResultDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TaskSignResultDialog).findFirst().get();
    }

    private static String text(View root, int id) {
        // The cast is unchecked: an id that names a non-TextView view throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        // Searches from the dialog window's decor view, so an id anywhere in the dialog's layout
        // is found.
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static View item(RecyclerView rv, int position) {
        // A view holder exists only for a laid-out row, so the list is scrolled there and the main
        // looper idled 100 ms for layout; if the row is still not laid out, the lookup returns
        // null and the itemView access throws.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int imageOf(Dialog dialog, int id) {
        // Reads which drawable resource the ImageView was given, so a toggle's state can be
        // compared with a mipmap id.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The exit status the action asks for; the exit itself is refused so the test JVM lives on. */
    private static int exitStatus(Runnable action) {
        // A one-element array so the anonymous SecurityManager can write to it; -1 remains if the
        // action never asks to exit.
        int[] status = {-1};
        // checkExit records the code and throws, which stops System.exit before the JVM ends; the
        // empty checkPermission lets every other check pass while this manager is installed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
        } catch (SecurityException expected) {
        } finally {
            // Removed in finally so a failing action does not leave the manager in place for later
            // tests.
            System.setSecurityManager(null);
        }
        return status[0];
    }

    @Test
    public void profileShowsTheVisitorAndItsSwitchesRuleMusicAndSounds() throws Exception {
        // Release then init, so the static pool this test inspects is created during this test
        // rather than left over from an earlier one.
        SoundPoolUtil.release();
        SoundPoolUtil.init();
        openMain();
        tapMain(R.id.user_layout);
        ProfileInfoDialog profile = shown(ProfileInfoDialog.class);
        // The nickname arrives from the server after the dialog opens, so the text is polled until
        // it matches the stored one.
        assertTrue(runUntil(() -> UserUtils.getNickname().equals(text(profile, R.id.nickname_tv))));
        assertEquals("积分：0", text(profile, R.id.jifen_tv));
        assertEquals("v1.0", text(profile, R.id.version));
        assertEquals(View.GONE, profile.findViewById(R.id.wechat_logout_iv).getVisibility());

        // The last player created is the one the screen started; the music toggle is checked
        // through it.
        MediaPlayer bgm = players.get(players.size() - 1);
        assertTrue(bgm.isPlaying());
        profile.findViewById(R.id.music_toggle).performClick();
        assertFalse(bgm.isPlaying());
        // getBoolean is given true as its default, so reading false proves the toggle wrote false
        // under main_bgm.
        assertFalse(KVUtils.getBoolean("main_bgm", true));
        assertEquals(R.mipmap.dialog_setting_toggle_close, imageOf(profile, R.id.music_toggle));
        profile.findViewById(R.id.music_toggle).performClick();
        // The list is read again because switching music back on may create a new player.
        assertTrue(players.get(players.size() - 1).isPlaying());

        // The static field is read by reflection only to reach the pool's shadow.
        SoundPool pool = (SoundPool) ReflectionHelpers.getStaticField(SoundPoolUtil.class, "soundPool");
        shadowOf(pool).notifyResourceLoaded(R.raw.click_btn, true); // the avatar tap's click, loaded then played
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.click_btn));
        // Turning voice off shows the closed image; clearPlayed then drops earlier plays so only
        // the feedback tap is judged, and that tap plays no click.
        profile.findViewById(R.id.voice_toggle).performClick();
        assertEquals(R.mipmap.dialog_setting_toggle_close, imageOf(profile, R.id.voice_toggle));
        shadowOf(pool).clearPlayed();
        profile.findViewById(R.id.feedback_img).performClick();
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.click_btn));
        // Turning voice back on plays the click for that tap itself.
        profile.findViewById(R.id.voice_toggle).performClick();
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.click_btn));
    }

    @Test
    public void feedbackKeepsEmptyTextBackAndSendsTheRest() throws Exception {
        openMain();
        tapMain(R.id.user_layout);
        shown(ProfileInfoDialog.class).findViewById(R.id.feedback_img).performClick();
        // The profile's feedback button starts FeedbackActivity; Robolectric only records the
        // intent, so the activity is built from it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        View submit = feedback.findViewById(R.id.submit);
        EditText content = feedback.findViewById(R.id.et_feedback);
        assertFalse(submit.isEnabled());
        // Whitespace-only text enables submit, but the send is refused with a toast and the
        // activity stays open.
        content.setText("  ");
        submit.performClick();
        assertTrue(runUntil(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(feedback.isFinishing());
        content.setText("");
        assertFalse(submit.isEnabled());

        // A 1001-character string is cut to 1000 by the field, while the counter reads 500/500;
        // the test pins both values as they are.
        content.setText(new String(new char[1001]).replace('\0', 'a'));
        assertEquals(1000, content.length());
        assertEquals("500/500", text(feedback.getWindow().getDecorView(), R.id.size_tv));
        // Five characters give 5/500, so each Chinese character counts as one.
        content.setText("关卡再多些");
        assertEquals("5/500", text(feedback.getWindow().getDecorView(), R.id.size_tv));
        submit.performClick();
        // A successful send finishes the activity and then toasts.
        assertTrue(runUntil(feedback::isFinishing));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatSignInFindsItsUserAgainLogsOutToAVisitorAndDeletingLeavesANewVisitor() throws Exception {
        openMain();
        tapMain(R.id.user_layout);
        shown(ProfileInfoDialog.class).findViewById(R.id.wechat_login_iv).performClick();
        // The sign-in is answered by the server; the WEIXIN_ nickname prefix shows the signed-in
        // user has replaced the visitor.
        assertTrue(runUntil(() -> UserUtils.getNickname().startsWith("WEIXIN_")));
        // Kept to show that signing in again later returns the same user id.
        String wechat = UserUtils.getUserId();
        tapMain(R.id.user_layout);
        ProfileInfoDialog profile = shown(ProfileInfoDialog.class);
        assertTrue(runUntil(() -> UserUtils.getNickname().equals(text(profile, R.id.nickname_tv))));
        // While signed in, the login button is hidden; logout then turns the user back into a
        // visitor whose nickname starts with 游客.
        assertEquals(View.GONE, profile.findViewById(R.id.wechat_login_iv).getVisibility());
        profile.findViewById(R.id.wechat_logout_iv).performClick();
        assertTrue(runUntil(() -> UserUtils.getNickname().startsWith("游客")));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        tapMain(R.id.user_layout);
        shown(ProfileInfoDialog.class).findViewById(R.id.wechat_login_iv).performClick();
        // A second sign-in maps back to the user id saved above.
        assertTrue(runUntil(() -> wechat.equals(UserUtils.getUserId())));

        tapMain(R.id.user_layout);
        shown(ProfileInfoDialog.class).findViewById(R.id.delete_img).performClick();
        DeleteAccountDialog delete = shown(DeleteAccountDialog.class);
        // Confirming before ticking the checkbox only toasts and leaves the dialog open.
        delete.findViewById(R.id.go_img).performClick();
        assertEquals("请勾选确认", ShadowToast.getTextOfLatestToast());
        delete.findViewById(R.id.delete_select_img).performClick();
        delete.findViewById(R.id.go_img).performClick();
        // After the tick, confirming replaces the delete dialog with the exit dialog.
        ExitAppTipsDialog exit = shown(ExitAppTipsDialog.class);
        assertFalse(delete.isShowing());
        exit.findViewById(R.id.go_img).performClick();
        // Confirming the exit dialog finishes MainActivity.
        assertTrue(main.isFinishing());
        // A fresh MainActivity logs in again and ends with a different id and a visitor nickname,
        // so deleting leaves a new visitor.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(runUntil(() -> !wechat.equals(UserUtils.getUserId())));
        assertTrue(UserUtils.getNickname().startsWith("游客"));
    }

    @Test
    public void signingInShowsItsRewardOnceAndTheRankCountsIt() throws Exception {
        openMain();
        tapMain(R.id.main_sign);
        TaskSignDialog sign = shown(TaskSignDialog.class);
        RecyclerView days = sign.findViewById(R.id.signed_rv);
        // The seven day cells load from the server; the first is labelled 今天.
        assertTrue(runUntil(() -> days.getAdapter().getItemCount() == 7));
        assertEquals("今天", text(item(days, 0), R.id.date_tv));
        sign.findViewById(R.id.go_img).performClick();
        // The result dialog may already have closed itself, so it is found through the record of
        // shown dialogs.
        TaskSignResultDialog result = resultShownOnce();
        assertEquals("签到成功", text(result, R.id.tv_task_sign_status));
        // The first sign-in rewards 10 points and no items.
        assertEquals("积分 +10 道具 +0", text(result, R.id.task_sign_reward_score));
        sign.findViewById(R.id.dialog_close).performClick();

        tapMain(R.id.main_rank);
        AllRankDialog rank = shown(AllRankDialog.class);
        RecyclerView rows = rank.findViewById(R.id.bottom_rv);
        // More than three rows ensures that row 3, the first row past the medal rows, exists.
        assertTrue(runUntil(() -> rows.getAdapter().getItemCount() > 3));
        // The 10 points just earned appear as the user's score in the rank dialog.
        assertEquals("10积分", text(rank, R.id.my_socre));
        assertEquals(UserUtils.getNickname(), text(rank, R.id.my_name));
        assertEquals("书香墨客", text(item(rows, 0), R.id.name));
        // Row 2 still shows a medal, while row 3 shows its rank as the text 4.
        assertEquals(View.VISIBLE, item(rows, 2).findViewById(R.id.medal_img).getVisibility());
        assertEquals("4", text(item(rows, 3), R.id.ranking_value));
        AllRankAdapter adapter = (AllRankAdapter) rows.getAdapter();
        // The user's rank is looked up in the adapter rows by nickname; orElse(0) stands for not
        // listed, and then the my_unrank view must be visible, otherwise my_rank_size must show
        // that rank.
        int mine = adapter.getData().stream().filter(r -> r.getName().equals(UserUtils.getNickname())).mapToInt(r -> r.getRankIndex()).findFirst().orElse(0);
        if (mine > 0) assertEquals(String.valueOf(mine), text(rank, R.id.my_rank_size));
        else assertEquals(View.VISIBLE, rank.findViewById(R.id.my_unrank).getVisibility());
    }

    private RecyclerView openTasks(int expected) throws InterruptedException {
        tapMain(R.id.main_task);
        // The task dialog is a DialogFragment found by its tag; its dialog and list fill in
        // asynchronously.
        DialogFragment tasks = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TaskAchievementDialog");
        RecyclerView[] rv = {null};
        // Polls until the list view exists, has an adapter and holds the expected count; the array
        // lets the lambda pass the found list out.
        assertTrue(runUntil(() -> (rv[0] = tasks.getDialog().findViewById(R.id.task_rv)) != null
                && rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() == expected));
        return rv[0];
    }

    private String goOpens(int position) throws InterruptedException {
        // The task dialog lists four tasks, and go on the given row should start an activity.
        item(openTasks(4), position).findViewById(R.id.go_btn).performClick();
        var app = shadowOf(RuntimeEnvironment.getApplication());
        // The start is recorded on the application; idling then runs the dialog's removal, which
        // the next line checks before returning the started class name.
        assertTrue(runUntil(() -> app.peekNextStartedActivity() != null));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("TaskAchievementDialog"));
        return app.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void taskButtonsOpenTheirGameOrShareAndADoneTaskIsClaimed() throws Exception {
        // ARouter inits once per JVM and keeps the first test's Application: give it this test's one
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        openMain();
        // Rows 0 and 1 open the idiom game and the challenge.
        assertEquals(IdiomMainActivity.class.getName(), goOpens(0));
        assertEquals(ChallengeActivity.class.getName(), goOpens(1));
        // Row 2's go shares, which shows the share result dialog.
        item(openTasks(4), 2).findViewById(R.id.go_btn).performClick();
        assertTrue(runUntil(() -> timesShown(SubmitShareResultDialog.class) > 0));
        RecyclerView rv = openTasks(4);
        // After the share, row 2's status reads 1 and its go claims the reward.
        assertEquals(1, ((DialogTaskAdapter) rv.getAdapter()).getItem(2).getTaskStatue());
        item(rv, 2).findViewById(R.id.go_btn).performClick();
        assertEquals("领取成功", text(resultShownOnce(), R.id.tv_task_sign_status));
        // A claimed task leaves the list, which drops to three rows.
        assertTrue(runUntil(() -> rv.getAdapter().getItemCount() == 3));
    }

    @Test
    public void shareOffersItsRewardThenSharesAndTheNextShareGoesAtOnce() throws Exception {
        openMain();
        // The first share shows a tips dialog offering 20 points and 2 items.
        tapMain(R.id.share_layout);
        ShareFirstTipsDialog tips = shown(ShareFirstTipsDialog.class);
        assertEquals("积分+20", text(tips, R.id.score_tv));
        assertEquals("道具+2", text(tips, R.id.freetips_tv));
        // Going on closes the tips, toasts success and shows the result dialog with the same
        // reward.
        tips.findViewById(R.id.go_img).performClick();
        assertFalse(tips.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        SubmitShareResultDialog result = shown(SubmitShareResultDialog.class);
        assertEquals("积分+20", text(result, R.id.score_tv));
        assertEquals("道具+2", text(result, R.id.freetips_tv));
        result.dismiss();

        // A second share skips the tips and shows the same result instance again, now with 0
        // points; the tips dialog was shown only once in total.
        tapMain(R.id.share_layout);
        assertTrue(runUntil(() -> result.isShowing()));
        assertEquals("积分+0", text(result, R.id.score_tv));
        assertEquals(1, timesShown(ShareFirstTipsDialog.class));
    }

    @Test
    public void aNewerReleaseIsOfferedDownloadedAndOpenedForInstall() throws Exception {
        // The temporary file holds four bytes, which the test later compares byte for byte with
        // the downloaded copy.
        File release = File.createTempFile("idiom", ".apk");
        Files.write(release.toPath(), new byte[]{'P', 'K', 3, 4});
        System.setProperty("game.upgrade", "2,1.1,1," + release); // the app is version 1
        try {
            // Built directly rather than through openMain, whose wait for no open dialog would
            // fail while the update offer is showing.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            AlertDialog offer = shown(AlertDialog.class);
            assertEquals("发现新版本 v1.1", shadowOf(offer).getTitle().toString());
            // Four bytes round to 0.0MB in the size line.
            assertEquals("大小：0.0MB\nv1.1：新关卡与问题修复", shadowOf(offer).getMessage().toString());
            // Accepting downloads the file and then starts an ACTION_VIEW intent typed as a
            // package archive.
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            var app = shadowOf(RuntimeEnvironment.getApplication());
            assertTrue(runUntil(() -> app.peekNextStartedActivity() != null));
            Intent install = app.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The download lands as idiom.apk in the cache directory, and the install intent
            // points at it through the app's FileProvider authority.
            File downloaded = new File(main.getCacheDir(), "idiom.apk");
            assertArrayEquals(Files.readAllBytes(release.toPath()), Files.readAllBytes(downloaded.toPath()));
            assertEquals(FileProvider.getUriForFile(main, "com.evvolor.edulist.fileprovider", downloaded), install.getData());
        } finally {
            // Cleared in finally so later tests get no upgrade offer.
            System.clearProperty("game.upgrade");
            release.delete();
        }
    }

    @Test
    public void environmentSwitchStoresTheChoiceAndRestartsWithoutCallingIt() throws Exception {
        openMain();
        // The tag shows the address the app is using now.
        assertEquals("环境：" + server.baseUrl(), text(main.getWindow().getDecorView(), R.id.tag));
        main.findViewById(R.id.change_btn).performClick();
        // The sheet shows synchronously, so the latest dialog is taken without waiting.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("测试环境：http://203.0.113.10", text(sheet, R.id.item2));
        assertEquals(View.GONE, sheet.findViewById(R.id.item5).getVisibility());
        // Choosing item2 calls System.exit(0), which exitStatus catches so the test can go on.
        assertEquals(0, exitStatus(() -> sheet.findViewById(R.id.item2).performClick()));
        // The stored address carries port 8080, although the sheet's text shows no port.
        assertEquals("http://203.0.113.10:8080", KVUtils.getString("save_base_url"));
        // Before exiting, the choice starts SplashActivity with FLAG_ACTIVITY_CLEAR_TASK set.
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Only a new process reads the stored address; this one goes on with the stand-in's.
        assertEquals(server.baseUrl(), AddressConfig.BASE_URL);
    }

    @Test
    public void visitorLoginRetriesThenOffersToTryAgainAndTheNextStartReadsTheProfile() throws Exception {
        // The port is kept so the server can be restarted at the address the app still points to.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop(); // no network
        LoginFailDialog fail;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // With the server stopped, login ends in LoginFailDialog after a toast, nothing is
            // stored, and the change_env button stays hidden.
            fail = shown(LoginFailDialog.class);
            assertNotNull(ShadowToast.getTextOfLatestToast());
            assertNull(KVUtils.getString("EDU_BASEINFO"));
            assertEquals(View.GONE, fail.findViewById(R.id.change_env).getVisibility());
        } finally {
            // Restarted in finally so a failing assertion still leaves a server for the rest of
            // the test.
            GameServer.start(port);
        }
        // Trying again closes the dialog, and this time the login stores the base info.
        fail.findViewById(R.id.go_img).performClick();
        assertFalse(fail.isShowing());
        assertTrue(runUntil(() -> KVUtils.getString("EDU_BASEINFO") != null && noDialogShowing()));
        String visitor = UserUtils.getUserId();

        // A later start shows no dialog and keeps the same visitor id, so it reads the stored
        // profile instead of creating a new visitor.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(runUntil(MainScreenTest::noDialogShowing));
        assertEquals(visitor, UserUtils.getUserId());
    }
}
