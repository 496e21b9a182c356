/*
 * Per-idiom tally filled by Game.statisticsByIdiomList, where every cell of the idiom goes into
 * allCellList and exactly one of the right, wrong or empty lists, so those three sizes add up to
 * the total.
 */
package com.evvolor.edulist.core.game.core;

import java.util.ArrayList;
import java.util.List;

public class GameIdiomStatistics {
    private List<GameCell> allCellList = new ArrayList<>();
    private List<GameCell> rightCellList = new ArrayList<>();
    private List<GameCell> wrongCellList = new ArrayList<>();
    private List<GameCell> emptyCellList = new ArrayList<>();
    private GameIdiom idiom;

    public GameIdiomStatistics(GameIdiom idiom) {
        this.idiom = idiom;
    }

    public List<GameCell> getAllCellList() {
        return allCellList;
    }

    public List<GameCell> getEmptyCellList() {
        return emptyCellList;
    }

    public GameIdiom getIdiom() {
        return idiom;
    }

    public List<GameCell> getRightCellList() {
        return rightCellList;
    }

    public List<GameCell> getWrongCellList() {
        return wrongCellList;
    }
}
