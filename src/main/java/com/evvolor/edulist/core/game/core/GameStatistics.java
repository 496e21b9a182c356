/*
 * Game-wide result of a statistics pass: per-idiom tallies plus the cells of all those idioms,
 * sorted by state.
 */
package com.evvolor.edulist.core.game.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameStatistics {
    private final List<GameIdiomStatistics> allIdiomList = new ArrayList<>();
    /**
     * Right and wrong idiom lists are subsets of allIdiomList; an idiom with any empty cell is in
     * neither.
     */
    private final List<GameIdiomStatistics> rightIdiomList = new ArrayList<>();
    private final List<GameIdiomStatistics> wrongIdiomList = new ArrayList<>();
    /**
     * Cell collections are sets, so a cell shared by two idioms counts once and their sizes can be
     * below the sum of the per-idiom counts.
     */
    private final Set<GameCell> allCellList = new HashSet<>();
    private final Set<GameCell> rightCellList = new HashSet<>();
    private final Set<GameCell> wrongCellList = new HashSet<>();

    private final Set<GameCell> emptyCellList = new HashSet<>();

    public Set<GameCell> getAllCellList() {
        return allCellList;
    }

    public List<GameIdiomStatistics> getAllIdiomList() {
        return allIdiomList;
    }

    public Set<GameCell> getEmptyCellList() {
        return emptyCellList;
    }

    public Set<GameCell> getRightCellList() {
        return rightCellList;
    }

    public List<GameIdiomStatistics> getRightIdiomList() {
        return rightIdiomList;
    }

    public Set<GameCell> getWrongCellList() {
        return wrongCellList;
    }

    public List<GameIdiomStatistics> getWrongIdiomList() {
        return wrongIdiomList;
    }
}
