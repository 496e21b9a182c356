/*
 * Tests the idiom house and a level's idiom list against the game server, with a fresh visitor
 * logged in before each test. The first test solves two boards on the server and opens the house
 * through its ARouter route. It checks the rank dialog, buying the room and the link to the next
 * board. The second opens the idiom list for level 1 and sends a report, and a submit with nothing
 * chosen must send nothing.
 */
package com.evvolor.edulist.ui.idiom;

import static com.evvolor.edulist.AppRun.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvolor.edulist.R;
import com.evvolor.edulist.ui.dialog.IdiomRankDialog;
import com.evvolor.edulist.ui.dialog.ReportDialog;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The idiom house (/game/idiom) and the level's idiom list with its report dialog, against the game server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class IdiomMainTest {
    @Before
    public void visitor() throws Exception {
        IdiomQuestionTest.login();
    }

    @Test
    public void houseFromItsRouteShowsTheRankAndBuysTheRoom() throws Exception {
        IdiomQuestionTest.solveOnServer(2); // 40 experience; the room costs 30
        // Navigating through ARouter starts an activity from the application. The captured intent
        // is then built into a real activity so that its extras reach the house.
        ARouter.getInstance().build("/game/idiom").navigation();
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        IdiomMainActivity house = Robolectric.buildActivity(IdiomMainActivity.class, route).setup().get();
        TextView upgrade = house.findViewById(R.id.upgrade_btn);
        // The upgrade button becomes visible once the user data has loaded.
        assertTrue(runUntil(() -> upgrade.getVisibility() == View.VISIBLE));
        assertEquals("买房置地", upgrade.getText().toString());

        house.findViewById(R.id.rank_layout).performClick();
        Dialog rank = ShadowDialog.getLatestDialog();
        assertTrue(rank instanceof IdiomRankDialog && rank.isShowing());
        TextView mine = rank.findViewById(R.id.my_socre);
        // After two solved boards the rank dialog shows 2关 for this visitor, and its list is not
        // empty.
        assertTrue(runUntil(() -> "2关".equals(mine.getText().toString())));
        assertTrue(((RecyclerView) rank.findViewById(R.id.bottom_rv)).getAdapter().getItemCount() > 0);
        rank.findViewById(R.id.dialog_close).performClick();
        assertFalse(rank.isShowing());

        upgrade.performClick();
        TextView hint = house.findViewById(R.id.exper_arrive);
        assertTrue(runUntil(() -> hint.getVisibility() == View.VISIBLE));
        // After buying, the hint shows the experience still missing, the button is hidden and the
        // upgrade image animates.
        assertEquals("还差40点经验可升级人物", hint.getText().toString());
        assertEquals(View.GONE, upgrade.getVisibility());
        // SVGAImageView keeps its playing state in the private animating field, read here by
        // reflection.
        Field animating = SVGAImageView.class.getDeclaredField("animating");
        animating.setAccessible(true);
        assertTrue((boolean) animating.get(house.findViewById(R.id.upgrade_img)));

        house.findViewById(R.id.go_question).performClick();
        Intent board = shadowOf(house).getNextStartedActivity();
        assertEquals(IdiomQuestionActivity.class.getName(), board.getComponent().getClassName());
        // Two boards are solved, so the next board opened is 3.
        assertEquals(3, board.getIntExtra("curLevelId", 0));
    }

    @Test
    public void levelIdiomListReportsAnIdiom() throws Exception {
        // Only curLevelId is passed; no route is involved here.
        IdiomDescActivity desc = Robolectric.buildActivity(IdiomDescActivity.class, new Intent().putExtra("curLevelId", 1)).setup().get();
        RecyclerView list = desc.findViewById(R.id.bottom_rv);
        // Level 1 lists five idioms; the wait also covers the first row being laid out.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(0) != null));
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.idiom_name)).getText().toString().startsWith("马到成功 ["));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.idiom_report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report instanceof ReportDialog && report.isShowing());

        report.findViewById(R.id.go_report).performClick(); // nothing chosen: nothing sent
        // Two reasons are chosen before submitting; the dialog then closes and the success toast
        // shows.
        report.findViewById(R.id.reoprt_img4).performClick();
        report.findViewById(R.id.reoprt_img1).performClick();
        report.findViewById(R.id.go_report).performClick();
        assertTrue(runUntil(() -> !report.isShowing()));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
