/*
 * Plain JUnit tests of the Game model, built from a JSON board that Gson parses into
 * IdiomQuestionAllBean. game(direction) fills in the second idiom's direction, so one template
 * gives a valid board with 2 and an invalid one with 3. The first test swaps candidates into the
 * empty cells and checks the statistics and the finish state. The second checks that Game refuses
 * an unknown direction, moving a given word, and replacing a locked one.
 */
package com.evvolor.edulist.core.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.evvolor.edulist.core.bean.IdiomQuestionAllBean;
import com.evvolor.edulist.core.game.core.Game;
import com.evvolor.edulist.core.game.core.GameException;
import com.google.gson.Gson;

import org.junit.Test;

public class GameTest {
    // A 4x4 board: 一心一意 along row 0, 一马当先 down column 0, crossing at cell 0.
    // Cells 1 and 8 start empty, their words waiting as candidates 0 and 1.
    private static final String BOARD = "{\"freeTipsCount\":3,\"curLevel\":1,\"gameData\":{\"width\":4,\"height\":4,"
            + "\"chengYuList\":[{\"id\":1,\"hanZi\":\"一心一意\",\"position\":0,\"direction\":1},"
            + "{\"id\":2,\"hanZi\":\"一马当先\",\"position\":0,\"direction\":%d}],\"slotList\":[1,8]}}";

    private static Game game(int direction) throws GameException {
        var bean = new Gson().fromJson(String.format(BOARD, direction), IdiomQuestionAllBean.class);
        return new Game(bean.getGameData());
    }

    @Test
    public void candidatesSwappedIntoPlaceFinishTheBoard() throws GameException {
        var game = game(2);
        // 7 cells: cells 0 to 3 along row 0, plus 4, 8 and 12 down column 0, with cell 0 shared.
        assertEquals(7, game.getCellList().size());
        var cells = game.getCellMap();
        var heart = game.getCandidateList().get(0);
        var front = game.getCandidateList().get(1);
        assertEquals("心", heart.getWord().getText());
        assertEquals("当", front.getWord().getText());
        assertFalse(game.isFinish());

        // With 当 in cell 1, the row idiom is wrong and the column idiom is still missing cell 8,
        // giving 1 wrong, 0 right and 1 empty cell.
        game.swapWord(cells.get(1), front); // 当 in the wrong cell
        var stats = game.statisticsByIdiomList(game.gameIdioms);
        assertEquals(1, stats.getWrongIdiomList().size());
        assertEquals(0, stats.getRightIdiomList().size());
        assertEquals(1, stats.getEmptyCellList().size());

        game.swapWord(cells.get(1), heart); // 心 in, 当 back out
        // The heart candidate now holds 当, so this swap puts it into cell 8 and completes the
        // column.
        game.swapWord(heart, cells.get(8));
        assertTrue(game.isFinish());
        stats = game.statisticsByCellList(game.getCellList());
        // Both idioms are right, covering all 7 cells.
        assertEquals(2, stats.getRightIdiomList().size());
        assertEquals(7, stats.getRightCellList().size());
    }

    @Test
    public void lockedWordsAndUnknownDirectionsAreRefused() throws GameException {
        assertThrows(GameException.class, () -> game(3));

        var game = game(2);
        var cell1 = game.getCellMap().get(1);
        var cell2 = game.getCellMap().get(2);
        assertThrows(GameException.class, () -> game.swapWord(cell2, cell1)); // a given word stays
        var heart = game.getCandidateList().get(0).getWord();
        game.swapWord(cell1, game.getCandidateList().get(0));
        // Locking the word now in cell 1 makes the next swap throw and leaves the word where it
        // is.
        heart.setLocked(true);
        assertThrows(GameException.class, () -> game.swapWord(cell1, game.getCandidateList().get(1)));
        assertEquals(heart, cell1.getWord());
    }
}
