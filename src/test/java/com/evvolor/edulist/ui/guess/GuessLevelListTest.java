/*
 * Opens the level list for a fresh visitor on the game server and checks the pager: the page label
 * and arrow visibility at each end, then paging forward and back. It then taps a locked level,
 * which starts nothing, and the first level, which starts GuessQuestionActivity with its id and
 * name as extras.
 */
package com.evvolor.edulist.ui.guess;

import static com.evvolor.edulist.AppRun.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolor.edulist.AppRun;
import com.evvolor.edulist.R;
import com.evvolor.edulist.core.network.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The picture-guessing levels (35 on the game server, 30 a page) through the real screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GuessLevelListTest {
    private GuessLevelListActivity activity;

    /**
     * page_tv's text, the "current / total" label that runUntil polls.
     */
    private String page() {
        return ((TextView) activity.findViewById(R.id.page_tv)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void pagesForthAndBackThenOpensTheOpenLevelButNotALockedOne() throws Exception {
        AppRun.pointAtGameServer();
        boolean[] done = {false};
        // Logs in first so the screen loads a new visitor's levels, where the first is open and
        // the second is not.
        HttpHelper.getRetrofitApi().getLoginInfo().subscribe(r -> done[0] = true);
        assertTrue(runUntil(() -> done[0]));
        activity = Robolectric.buildActivity(GuessLevelListActivity.class).setup().get();
        // 35 levels at 30 a page make 2 pages, so the label reads 1 / 2 once loaded.
        assertTrue(runUntil(() -> page().equals("当前页数：1 / 2")));
        // On the first page the back arrow is gone and the forward arrow shown; on the last page
        // it is the reverse.
        assertEquals(View.GONE, visibility(R.id.pre_page_iv));
        assertEquals(View.VISIBLE, visibility(R.id.next_page_iv));

        activity.findViewById(R.id.next_page_iv).performClick();
        assertTrue(runUntil(() -> page().equals("当前页数：2 / 2")));
        assertEquals(View.VISIBLE, visibility(R.id.pre_page_iv));
        assertEquals(View.GONE, visibility(R.id.next_page_iv));
        activity.findViewById(R.id.pre_page_iv).performClick();
        assertTrue(runUntil(() -> page().equals("当前页数：1 / 2")));

        RecyclerView levels = activity.findViewById(R.id.bottom_rv);
        // Position 1 is still locked for a new visitor, so clicking it must start no activity.
        levels.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        levels.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuessQuestionActivity.class.getName(), next.getComponent().getClassName());
        // Position 0 carries levelId 1 and the name 第1关.
        assertEquals(1, next.getIntExtra("levelId", 0));
        assertEquals("第1关", next.getStringExtra("levelName"));
    }
}
