/*
 * Exercises the timed challenge screen end to end. Before each test a fresh visitor logs in
 * against the game server. Each test then opens ChallengeActivity and taps views in place of a
 * user, waiting with runUntil on the texts, data and dialogs the screen produces. All screen taps
 * go through tap, which keeps a time per view to stay outside the click throttle. The countdown is
 * moved on with passSeconds on the shadow clock. Rounds end in a success dialog, a fail dialog or
 * the AdsDialog offer, and the tests check each by type and content.
 */
package com.evvolor.edulist.ui.challenge;

import static com.evvolor.edulist.AppRun.runUntil;
import static com.yd.saas.gdt.GdtAdaptersTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvolor.edulist.AppRun;
import com.evvolor.edulist.R;
import com.evvolor.edulist.core.bean.ChallengeAllBean;
import com.evvolor.edulist.core.bean.ChallengeBean;
import com.evvolor.edulist.core.config.ThirdPartConfig;
import com.evvolor.edulist.core.network.HttpHelper;
import com.evvolor.edulist.ui.dialog.AdsDialog;
import com.evvolor.edulist.ui.dialog.ChallengeFailDialog;
import com.evvolor.edulist.ui.dialog.ChallengeSuccessDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The timed challenge through its real screen, a new visitor (three free rounds, no points) each test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChallengeTest {
    /**
     * Answer views indexed by side, 0 for left and 1 for right, the same index that rightSide
     * returns.
     */
    private static final int[] SIDES = {R.id.answer_left_tv_layout, R.id.answer_right_tv_layout};
    /**
     * Figure views at the same indexes as SIDES.
     */
    private static final int[] PEOPLE = {R.id.people_left, R.id.people_right};
    /**
     * Last tap time per view id, in wall-clock milliseconds, read and written only by tap.
     */
    private final Map<Integer, Long> tapped = new HashMap<>();
    private ChallengeActivity activity;

    @Before
    public void loginAsVisitor() throws Exception {
        AppRun.pointAtGameServer();
        boolean[] done = {false};
        // Logging in through the API creates the new visitor the screen then uses; the callback
        // only flags completion.
        HttpHelper.getRetrofitApi().getLoginInfo().subscribe(r -> done[0] = true);
        assertTrue(runUntil(() -> done[0]));
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
        // The tips text starts with 还有 once the remaining-rounds count has loaded, so it marks the
        // screen as ready.
        assertTrue(runUntil(() -> text(R.id.tips).startsWith("还有")));
    }

    private void start() throws Exception {
        open();
        assertEquals("还有3次挑战机会", text(R.id.tips));
        tap(R.id.challenge_go_btn);
        assertTrue(runUntil(() -> activity.getAllData() != null));
        // A started round holds ten questions, which the progress checks below rely on.
        assertEquals(10, activity.getAllData().size());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps as a person would: the screen's click throttle (800 ms, real time) drops a sooner second tap on one view. */
    private void tap(int id) throws InterruptedException {
        // Example: a view tapped at t=1000 and tapped again at t=1300 gives wait = 1000+900-1300 =
        // 600 ms. A view never tapped uses 0 as its last time and never waits. The 900 leaves 100
        // ms over the 800 ms throttle.
        long wait = tapped.getOrDefault(id, 0L) + 900 - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
        activity.findViewById(id).performClick();
        tapped.put(id, System.currentTimeMillis());
    }

    /** Moves the clock on in one step and runs what fell due (the countdown checks the clock, not its ticks). */
    private static void passSeconds(int seconds) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        // Idling the main looper runs the callbacks that fell due at the new clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int rightSide() {
        // Only the first answer's flag is read: if it is right the result is 0, otherwise 1. The
        // result indexes SIDES for the current question.
        return activity.getAllData().get(activity.getCurrentIndex()).getAnswerList().get(0).isRight() ? 0 : 1;
    }

    @Test
    public void tenRightAnswersAreAcceptedByTheServerAndShowTheRewards() throws Exception {
        start();
        for (int q = 1; q <= 10; q++) {
            // The progress must reach q/10 before the next tap, so that rightSide reads the
            // following question and not the one just answered.
            tap(SIDES[rightSide()]);
            String progress = q + "/10";
            assertTrue(runUntil(() -> text(R.id.progress_tv).equals(progress)));
        }
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof ChallengeSuccessDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ten right answers give these two reward texts.
        assertEquals("积分+10", ((TextView) dialog.findViewById(R.id.jifen_tv)).getText().toString());
        assertEquals("经验+20", ((TextView) dialog.findViewById(R.id.jingyan_tv)).getText().toString());
        // each answered question's revealed slot is reset once the next one shows
        for (ChallengeAllBean q : activity.getAllData().subList(0, 9)) {
            assertFalse(q.getChallengeList().stream().anyMatch(ChallengeBean::isRight));
        }
        // the won round's countdown is over: no time-out follows
        passSeconds(61);
        // With the time-out due, the success dialog must still be the latest one and still
        // showing.
        assertTrue(ShadowDialog.getLatestDialog() == dialog && dialog.isShowing());
    }

    @Test
    public void aWrongAnswerFailsWithTheIdiomExplained() throws Exception {
        start();
        ChallengeAllBean first = activity.getAllData().get(0);
        // The other side from rightSide, so the answer is wrong.
        int wrong = 1 - rightSide();
        Throwable[] crash = {null};
        // Records any uncaught exception on this thread instead of letting it pass, so the null
        // check below can fail the test.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        tap(PEOPLE[wrong]); // the figure, then at once the answer of the same side: one failure
        tap(SIDES[wrong]);
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof ChallengeFailDialog));
        // Waits briefly and then runs the main looper's pending work, so that any crash from it
        // lands while the handler is set.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull(crash[0]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("【释义】：" + first.getDesc(), ((TextView) dialog.findViewById(R.id.desc)).getText().toString());
        // The fail dialog's answer layout is expected to hold four child views.
        assertEquals(4, ((ViewGroup) dialog.findViewById(R.id.answer_layout)).getChildCount());
        // A failed first question leaves the progress at 0/10.
        assertEquals("0/10", text(R.id.progress_tv));
    }

    @Test
    public void sixtySecondsWithoutAnswerTimeOut() throws Exception {
        start();
        // 58 seconds stays inside the 60-second countdown; three more make 61, which passes it,
        // and the timer text then reads 0秒.
        passSeconds(58);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ChallengeFailDialog);
        passSeconds(3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChallengeFailDialog);
        assertEquals("0秒", text(R.id.time_code_tv));
    }

    /** Uses the visitor's three free rounds on the server, opens the screen and taps start: the AdsDialog offer. */
    private Dialog noRoundLeft() throws Exception {
        int[] used = {0};
        // Each random challenge list request uses one of the visitor's three free rounds on the
        // server; the callbacks count the replies.
        for (int i = 0; i < 3; i++) HttpHelper.getRetrofitApi().getRandomChallengeList().subscribe(r -> used[0]++);
        assertTrue(runUntil(() -> used[0] == 3));
        open();
        // With all three rounds used the screen reports zero, and start shows the AdsDialog offer
        // instead of a round.
        assertEquals("还有0次挑战机会", text(R.id.tips));
        tap(R.id.challenge_go_btn);
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof AdsDialog));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void noRoundLeftOffersTheExchangeWhichTheServerRefusesWithoutPoints() throws Exception {
        Dialog ads = noRoundLeft();
        ads.findViewById(R.id.exchange_iv).performClick();
        // The refusal arrives as a toast, and the offer stays open.
        assertTrue(runUntil(() -> "积分不足，兑换一次挑战需要50积分".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ads.isShowing());
    }

    @Test
    public void noRoundLeftTheRewardVideoGrantsOneAndARoundStarts() throws Exception {
        // Only this test starts the ad SDK; the other tests never show a video.
        AppRun.startAdSdk();
        Dialog ads = noRoundLeft();
        ads.findViewById(R.id.look_iv).performClick();
        assertTrue(runUntil(() -> text(R.id.tips).equals("还有1次挑战机会")));
        // The text read by dialogText must name the reward video and ThirdPartConfig.SDK_KEY_L.
        assertEquals("GDT reward video tag-" + ThirdPartConfig.SDK_KEY_L, dialogText());
        assertFalse(ads.isShowing());
        // a second after the show the app lays its own close button over the screen
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Polls until the last child of the content frame is a TextView, which is the overlaid
        // close button.
        assertTrue(runUntil(() -> content.getChildAt(content.getChildCount() - 1) instanceof TextView));
        assertEquals("彻底关闭广告", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
        // Closes the latest dialog so that the start button below receives the tap.
        ShadowDialog.getLatestDialog().dismiss();
        // The granted round is used: start then loads the round's data.
        tap(R.id.challenge_go_btn);
        assertTrue(runUntil(() -> activity.getAllData() != null));
    }
}
