/*
 * Plays the idiom crossword through IdiomQuestionActivity against the game server, with a fresh
 * visitor in each test. The board is a 100-cell grid and the bottom list holds candidate words.
 * Helpers find cells and candidates by adapter position and tap them once they are laid out. The
 * static call, login and solveOnServer are shared with the other idiom and guess tests to drive
 * the API directly; call waits through runUntil until a callback fires. The tests cover a solved
 * board and the screens after it, wrong words and tips, and the dialog once every board is done.
 */
package com.evvolor.edulist.ui.idiom;

import static com.evvolor.edulist.AppRun.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolor.edulist.AppRun;
import com.evvolor.edulist.R;
import com.evvolor.edulist.adapter.IdiomBottomAdapter;
import com.evvolor.edulist.adapter.IdiomQuestionAdapter;
import com.evvolor.edulist.core.game.core.Game;
import com.evvolor.edulist.core.game.core.GameCell;
import com.evvolor.edulist.core.mvp.ResponseModel;
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack;
import com.evvolor.edulist.core.network.HttpHelper;
import com.evvolor.edulist.ui.dialog.FreeTipNoneDialog;
import com.evvolor.edulist.ui.dialog.GuessNoneDialog;
import com.evvolor.edulist.ui.dialog.IdiomDetailDialog;

import java.time.Duration;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import rx.Observable;

/** The idiom crossword through the real screen and the game server; board 1 holds 马到成功 with 到 (cell 11) to fill. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class IdiomQuestionTest {
    private IdiomQuestionActivity activity;
    private RecyclerView board, bottom;

    /** One request through the app's own API; its data, or null on an error code. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Observable<ResponseModel<T>> request) throws Exception {
        // Slot 0 holds the data and slot 1 whether either callback ran; the array lets the
        // anonymous subscriber write both.
        Object[] data = {null, false};
        request.subscribe(new NewSubscriberCallBack<T>() {
            @Override
            protected void onSuccess(T t) {
                data[0] = t;
                data[1] = true;
            }

            @Override
            protected void onError(int code, String msg) {
                data[1] = true;
            }
        });
        // Success with null data and an error both end up returning null.
        assertTrue(runUntil(() -> (boolean) data[1]));
        // The cast back to T is unchecked; only onSuccess stores a value.
        return (T) data[0];
    }

    /** A new visitor, as MainActivity's login makes one. */
    public static void login() throws Exception {
        AppRun.pointAtGameServer();
        // A null result here means the login failed.
        assertNotNull(call(HttpHelper.getRetrofitApi().getLoginInfo()));
    }

    /** Submits the next boards solved, each answer read through the app's Game from the board the server sends. */
    public static void solveOnServer(int boards) throws Exception {
        for (int i = 0; i < boards; i++) {
            // The board data the server sends is parsed by the app's own Game class.
            Game game = new Game(call(HttpHelper.getRetrofitApi().getIdiomDetail()).getGameData());
            // The answer is each slot's cell answer in slotList order, joined with commas.
            String answer = game.slotList.stream().map(s -> game.getCellMap().get(s).getAnswer()).collect(Collectors.joining(","));
            // A null result from the submit fails the caller.
            assertNotNull(call(HttpHelper.getRetrofitApi().submitIdiomAnswer(answer, 0)));
        }
    }

    @Before
    public void visitor() throws Exception {
        login();
    }

    private void open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(IdiomQuestionActivity.class, intent).setup().get();
        board = activity.findViewById(R.id.question_rv);
        bottom = activity.findViewById(R.id.bottom_rv);
        // Either all 100 cells are loaded or, when no board is left, GuessNoneDialog shows
        // instead.
        assertTrue(runUntil(() -> board.getAdapter().getItemCount() == 100 || ShadowDialog.getLatestDialog() instanceof GuessNoneDialog));
    }

    private GameCell cell(int i) {
        // Null at positions that solve skips.
        return ((IdiomQuestionAdapter) board.getAdapter()).getItem(i).gameCell;
    }

    /** The row's view once laid out again; short looper steps, as a longer idle redraws the animating board many times. */
    private static View item(RecyclerView rv, int i) {
        // At most 200 steps of 2 ms, 400 ms of looper time in all; if the row is still not laid
        // out, the next line throws.
        for (int n = 0; n < 200 && rv.findViewHolderForAdapterPosition(i) == null; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        }
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private TextView cellText(int i) {
        return item(board, i).findViewById(R.id.question_tv);
    }

    private static void tap(RecyclerView rv, int i) {
        item(rv, i).performClick();
    }

    /** The candidate holding text, or -1. */
    private int word(String text) {
        IdiomBottomAdapter words = (IdiomBottomAdapter) bottom.getAdapter();
        for (int i = 0; i < words.getItemCount(); i++) {
            // Candidates without a word are skipped, and the first match wins.
            if (words.getItem(i).getWord() != null && words.getItem(i).getWord().getText().equals(text)) return i;
        }
        return -1;
    }

    private void tapWord(String text) {
        tap(bottom, word(text));
    }

    private int selected() {
        IdiomQuestionAdapter cells = (IdiomQuestionAdapter) board.getAdapter();
        // There is no bound: the loop runs until a selected cell is found and throws on the index
        // if there is none.
        for (int i = 0; ; i++) if (cells.getItem(i).select) return i;
    }

    /** Picks each empty cell (the board moves the selection on by itself), then the candidate holding its answer. */
    private void solve() throws Exception {
        // Positions are visited in order; a cell is tapped only when the board has not already
        // moved the selection onto it.
        for (int i = 0; i < 100; i++) {
            if (cell(i) != null && cell(i).getWord() == null) {
                if (selected() != i) tap(board, i);
                tapWord(cell(i).getAnswer());
            }
        }
        // After the last word the board is submitted and the result screen started, which this
        // waits for.
        assertTrue(runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
    }

    @Test
    public void solvedBoardIsSubmittedThenTheResultOpensTheIdiomsAndTheNextBoard() throws Exception {
        open(new Intent().putExtra("curLevelId", 1));
        solve();
        Intent result = shadowOf(activity).getNextStartedActivity();
        // The board screen finishes as it opens the result.
        assertTrue(activity.isFinishing());
        assertEquals(IdiomSuccessActivity.class.getName(), result.getComponent().getClassName());
        // Board 1 gives 20 experience and points the result at level 2; the bitmap extra must not
        // be empty.
        assertEquals(20, result.getIntExtra("exp", 0));
        assertEquals(2, result.getIntExtra("levelId", 0));
        assertTrue(result.getByteArrayExtra("bitmap").length > 0);

        IdiomSuccessActivity success = Robolectric.buildActivity(IdiomSuccessActivity.class, result).setup().get();
        assertEquals("第 1 关", ((TextView) success.findViewById(R.id.guanqia_title)).getText().toString());
        success.findViewById(R.id.idiom_desc).performClick();
        Intent descIntent = shadowOf(success).getNextStartedActivity();
        IdiomNewDescActivity desc = Robolectric.buildActivity(IdiomNewDescActivity.class, descIntent).setup().get();
        RecyclerView list = desc.findViewById(R.id.third_rv);
        // Waits for the board's five idioms and the first row; tapping that row opens its detail
        // dialog.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof IdiomDetailDialog && detail.isShowing());
        assertEquals(4, ((android.view.ViewGroup) detail.findViewById(R.id.answer_layout)).getChildCount());

        success.findViewById(R.id.next_question).performClick();
        // Next question opens board 2 in a new IdiomQuestionActivity, and open waits for its
        // cells.
        open(shadowOf(success).getNextStartedActivity());
        assertEquals("第 2 关", ((TextView) activity.findViewById(R.id.guanqia_title)).getText().toString());
    }

    @Test
    public void wrongWordShowsRedAndTipsFillTheSelectedCellUntilNoneAreLeft() throws Exception {
        open(new Intent().putExtra("curLevelId", 1));
        tapWord("成"); // 马成成功
        // Cell 11 is selected when the board opens, so the tapped word lands there.
        assertEquals("成", cellText(11).getText().toString());
        // 0xFFCC0000 is the text color for a wrong word.
        assertEquals(0xFFCC0000, cellText(11).getCurrentTextColor());
        tap(board, 11); // gives the word back
        assertNull(cell(11).getWord());
        assertTrue(word("成") >= 0);
        tapWord("顾"); // wrong again, the cell stays selected
        tapWord("到"); // swaps 顾 out
        assertTrue(word("顾") >= 0);
        // The right word locks the cell, turns its text white and gives the previous wrong word
        // back.
        assertTrue(cell(11).getWord().getLocked());
        assertEquals("到", cellText(11).getText().toString());
        assertEquals(0xFFFFFFFF, cellText(11).getCurrentTextColor());

        // The selection has moved on by itself; the tip fills that cell with its answer.
        int next = selected();
        activity.findViewById(R.id.question_tip).performClick();
        assertTrue(runUntil(() -> cell(next).getWord() != null));
        assertEquals(cell(next).getAnswer(), cell(next).getWord().getText());
        // tips_tv shows 2 after one tip is used.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tips_tv)).getText().toString());
        // Two more tips used through the API leave none, so the next tap brings FreeTipNoneDialog.
        call(HttpHelper.getRetrofitApi().getIdiomTipsAnswer());
        call(HttpHelper.getRetrofitApi().getIdiomTipsAnswer());
        Thread.sleep(900); // the button takes one tap each 800 ms
        activity.findViewById(R.id.question_tip).performClick();
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof FreeTipNoneDialog));
        // Go closes the dialog, and the board screen stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.go_img).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void everyBoardSolvedShowsGuessNoneWhichLeaves() throws Exception {
        solveOnServer(3); // the server's three boards
        // Level 4 has no board, so open waits on GuessNoneDialog instead of 100 cells.
        open(new Intent().putExtra("curLevelId", 4));
        Dialog none = ShadowDialog.getLatestDialog();
        assertTrue(none instanceof GuessNoneDialog && none.isShowing());
        // Go in this dialog finishes the board screen.
        none.findViewById(R.id.go_img).performClick();
        assertTrue(activity.isFinishing());
    }
}
