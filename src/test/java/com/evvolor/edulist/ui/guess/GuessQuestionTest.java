/*
 * Plays picture guessing through GuessQuestionActivity. Setup logs in a visitor and opens level 1,
 * waiting for the twenty candidate characters. pick taps candidates one by one into the answer
 * slots. The tests check the success dialog and moving on to level 2, a wrong order being refused
 * and undone, and GuessNoneDialog after the final level. The last test uses IdiomQuestionTest.call
 * to solve the earlier levels straight through the API.
 */
package com.evvolor.edulist.ui.guess;

import static com.evvolor.edulist.AppRun.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolor.edulist.AppRun;
import com.evvolor.edulist.R;
import com.evvolor.edulist.core.bean.GuessBottomBean;
import com.evvolor.edulist.core.bean.GuessQuestionBean;
import com.evvolor.edulist.core.bean.UserBean;
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack;
import com.evvolor.edulist.core.network.HttpHelper;
import com.evvolor.edulist.adapter.GuessQuestionAdapter;
import com.evvolor.edulist.core.service.RetrofitApi;
import com.evvolor.edulist.ui.dialog.GuessNoneDialog;
import com.evvolor.edulist.ui.dialog.GuessQuestionSuccessDialog;
import com.evvolor.edulist.ui.idiom.IdiomQuestionTest;

import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Level 1 of picture guessing ("亡羊补牢" in the server's data) through the real screen and the game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GuessQuestionTest {
    private GuessQuestionActivity activity;
    private GuessQuestionAdapter adapter;

    @Before
    public void openLevelOne() throws Exception {
        AppRun.pointAtGameServer();
        boolean[] loggedIn = {false};
        // The subscriber only records success; on an error loggedIn stays false, runUntil gives up
        // and the assertion fails.
        HttpHelper.getRetrofitApi().getLoginInfo().subscribe(new NewSubscriberCallBack<UserBean>() {
            @Override
            protected void onSuccess(UserBean bean) {
                loggedIn[0] = true;
            }

            @Override
            protected void onError(int code, String msg) {
            }
        });
        assertTrue(runUntil(() -> loggedIn[0]));
        open(1);
    }

    private void open(int level) throws Exception {
        // The screen takes the level from levelId and its title from levelName.
        Intent intent = new Intent().putExtra("levelId", level).putExtra("levelName", "第" + level + "关");
        activity = Robolectric.buildActivity(GuessQuestionActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.bottom_rv);
        adapter = (GuessQuestionAdapter) rv.getAdapter();
        // Loading is done once the bottom grid holds 20 candidates.
        assertTrue(runUntil(() -> adapter.getItemCount() == 20));
    }

    private void pick(String chars) {
        // split("") gives one string per character. For each one, the first candidate still shown
        // with that text is tapped, so a repeated character uses a different candidate each time.
        // A character with no shown candidate is skipped silently.
        for (String c : chars.split("")) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                GuessBottomBean bean = adapter.getItem(i);
                if (bean.isShow() && bean.getStr().equals(c)) {
                    RecyclerView rv = activity.findViewById(R.id.bottom_rv);
                    // The row must be laid out, because findViewHolderForAdapterPosition returns
                    // null for a position without a bound view.
                    rv.findViewHolderForAdapterPosition(i).itemView.performClick();
                    break;
                }
            }
        }
    }

    private String slot(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rightCharactersShowTheSuccessDialogAndGoOpensTheNextLevel() throws Exception {
        pick("亡羊补牢");
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof GuessQuestionSuccessDialog));
        var dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The success dialog's answer layout holds four child views for the four-character answer.
        assertEquals(4, ((android.view.ViewGroup) dialog.findViewById(R.id.answer_layout)).getChildCount());

        dialog.findViewById(R.id.go_img).performClick();
        assertFalse(dialog.isShowing());
        // Go closes the dialog and loads level 2 into the same screen, with the first slot
        // emptied.
        assertTrue(runUntil(() -> "第2关".equals(((TextView) activity.findViewById(R.id.guanqia_title)).getText().toString())));
        assertEquals("", slot(R.id.guess_question_1_tv));
    }

    @Test
    public void wrongOrderIsRefusedAndASlotGivesItsCharacterBack() throws Exception {
        pick("羊亡补牢");
        // The first character tapped, 羊, fills the first slot.
        assertEquals("羊", slot(R.id.guess_question_1_tv));
        // Four filled slots trigger the check; the wrong order gives the toast and shows the error
        // mark.
        assertTrue(runUntil(() -> "答案不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_img).getVisibility());

        // Tapping a filled slot empties it, hides the error mark and shows its character among the
        // candidates again.
        activity.findViewById(R.id.guess_question_1_tv).performClick();
        assertEquals("", slot(R.id.guess_question_1_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.error_img).getVisibility());
        assertTrue(adapter.getData().stream().anyMatch(b -> b.isShow() && b.getStr().equals("羊")));
    }

    @Test
    public void goAfterTheLastLevelSaysAllArePassedWithTheSlotsCleared() throws Exception {
        RetrofitApi api = HttpHelper.getRetrofitApi();
        // The size of the server's level list is taken as the last level number; each level's
        // answer is its answer list's contents joined in order.
        int last = IdiomQuestionTest.call(api.getGuessLevelList()).size();
        String answer = "";
        for (int level = 1; level <= last; level++) {
            answer = IdiomQuestionTest.call(api.getGuessDetail(level)).getAnswer().stream()
                    .map(GuessQuestionBean::getContent).collect(Collectors.joining());
            // Every level but the last is submitted so the last one opens; the last one's answer
            // is kept for pick.
            if (level < last) IdiomQuestionTest.call(api.submitGuessAnswer(level, answer));
        }
        open(last);
        pick(answer);
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof GuessQuestionSuccessDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.go_img).performClick();
        // Go after the last level shows GuessNoneDialog and still clears the slots.
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof GuessNoneDialog));
        assertEquals("", slot(R.id.guess_question_1_tv));
    }
}
