/*
 * Walks the study screens against the game server after IdiomQuestionTest.login. A category tag
 * opens a group dialog, a group opens CategoryLevelThirdDetailActivity with that group's idioms,
 * and an idiom opens the detail dialog. The search box swaps the category list for matching idioms
 * and restores it when the query is emptied. @Before builds StudyListActivity and waits for the
 * first category row; assertDetailShows checks the detail dialog for both paths.
 */
package com.evvolor.edulist.ui.study;

import static com.evvolor.edulist.AppRun.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolor.edulist.R;
import com.evvolor.edulist.ui.dialog.IdiomDetailDialog;
import com.evvolor.edulist.ui.dialog.IdiomLevelThirdDialog;
import com.evvolor.edulist.ui.idiom.IdiomQuestionTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The study lists against the game server: 按主题 > 动物 holds the groups 第一组 (101) and 第二组 (102, five idioms). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StudyListTest {
    private StudyListActivity study;
    private RecyclerView categories;

    @Before
    public void openStudy() throws Exception {
        // The user must be logged in before the activity starts and requests its lists.
        IdiomQuestionTest.login();
        study = Robolectric.buildActivity(StudyListActivity.class).setup().get();
        categories = study.findViewById(R.id.study_rv);
        // Categories load asynchronously, so the wait is for the first row to be laid out.
        assertTrue(runUntil(() -> categories.findViewHolderForAdapterPosition(0) != null));
    }

    private static void assertDetailShows() {
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof IdiomDetailDialog && detail.isShowing());
        // A shown idiom detail has four answer_layout children and a description starting with
        // 【释义】：.
        assertEquals(4, ((ViewGroup) detail.findViewById(R.id.answer_layout)).getChildCount());
        assertTrue(((TextView) detail.findViewById(R.id.desc)).getText().toString().startsWith("【释义】："));
    }

    @Test
    public void tagOpensItsGroupsThenTheGroupsIdiomsThenAnIdiomsDetail() throws Exception {
        ViewGroup tags = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tfl_selected_tag);
        // Row 0's tag layout holds two tags, and tag 0 opens the group dialog.
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(0).performClick();
        Dialog groups = ShadowDialog.getLatestDialog();
        assertTrue(groups instanceof IdiomLevelThirdDialog && groups.isShowing());
        assertEquals("动物", ((TextView) groups.findViewById(R.id.category_name)).getText().toString());
        RecyclerView groupList = groups.findViewById(R.id.category_rv);
        // Row 1 is the second group, so the intent it starts carries id 102.
        assertTrue(runUntil(() -> groupList.findViewHolderForAdapterPosition(1) != null));
        groupList.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Robolectric only records the started intent, so the detail activity is built from it by
        // hand.
        Intent next = shadowOf(study).getNextStartedActivity();
        assertEquals(102, next.getIntExtra("categoryId", 0));
        CategoryLevelThirdDetailActivity detail = Robolectric.buildActivity(CategoryLevelThirdDetailActivity.class, next).setup().get();
        assertEquals("第二组", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        RecyclerView idioms = detail.findViewById(R.id.third_rv);
        // Waits for all five idioms and a laid-out first row before clicking.
        assertTrue(runUntil(() -> idioms.getAdapter().getItemCount() == 5 && idioms.findViewHolderForAdapterPosition(0) != null));
        idioms.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertDetailShows();
    }

    @Test
    public void searchShowsMatchesAndAnEmptyQueryKeepsTheCategories() throws Exception {
        EditText edit = study.findViewById(R.id.search_edit);
        RecyclerView found = study.findViewById(R.id.search_rv);
        edit.setText("马");
        // The search runs on the IME search action, not while typing.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(runUntil(() -> found.getVisibility() == View.VISIBLE && found.findViewHolderForAdapterPosition(0) != null));
        // While results show, the category list is hidden.
        assertEquals(View.GONE, categories.getVisibility());
        assertTrue(((TextView) found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.idiom_tv)).getText().toString().contains("马"));
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertDetailShows();

        // delete_iv empties the text; searching with an empty query shows the categories again and
        // hides the results.
        study.findViewById(R.id.delete_iv).performClick();
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("", edit.getText().toString());
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(View.GONE, found.getVisibility());
    }
}
