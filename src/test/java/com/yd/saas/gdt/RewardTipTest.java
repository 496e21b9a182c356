/*
 * Opens the app's idiom crossword at level 1 with the ad SDK started and a user logged in, then
 * clicks the free tip and waits until exactly one more cell holds a word. The reward video's
 * dialog must carry the app's SDK key, which ties the filled cell to that video, and is closed at
 * the end.
 */
package com.yd.saas.gdt;

import static com.evvolor.edulist.AppRun.runUntil;
import static com.yd.saas.gdt.GdtAdaptersTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolor.edulist.AppRun;
import com.evvolor.edulist.R;
import com.evvolor.edulist.adapter.IdiomQuestionAdapter;
import com.evvolor.edulist.core.config.ThirdPartConfig;
import com.evvolor.edulist.ui.idiom.IdiomQuestionActivity;
import com.evvolor.edulist.ui.idiom.IdiomQuestionTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The crossword's free tip: the app's reward video (the server fills its place with GDT) is loaded, shown and rewarded, and the tip fills a cell. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RewardTipTest {

    /**
     * A cell counts as filled only if it has a gameCell whose word is set; cells without a
     * gameCell count as empty.
     */
    private static int filled(IdiomQuestionAdapter cells) {
        int n = 0;
        for (int i = 0; i < cells.getItemCount(); i++) {
            if (cells.getItem(i).gameCell != null && cells.getItem(i).gameCell.getWord() != null) n++;
        }
        return n;
    }

    @Test
    public void rewardedVideoFillsTheSelectedCell() throws Exception {
        AppRun.startAdSdk();
        IdiomQuestionTest.login();
        IdiomQuestionActivity activity = Robolectric.buildActivity(IdiomQuestionActivity.class, new Intent().putExtra("curLevelId", 1)).setup().get();
        RecyclerView board = activity.findViewById(R.id.question_rv);
        // The board must reach 100 items before counting; an earlier count could be too low and
        // break the before + 1 check.
        assertTrue(runUntil(() -> board.getAdapter().getItemCount() == 100));
        IdiomQuestionAdapter cells = (IdiomQuestionAdapter) board.getAdapter();
        int before = filled(cells);

        activity.findViewById(R.id.question_free_tip).performClick();
        // Equality, not at least, so a tip that filled two cells would fail.
        assertTrue(runUntil(() -> filled(cells) == before + 1));
        // The dialog's text carries the app's configured key rather than a place name as in
        // GdtAdaptersTest.
        assertEquals("GDT reward video tag-" + ThirdPartConfig.SDK_KEY_L, dialogText());
        ShadowDialog.getLatestDialog().dismiss();
    }
}
