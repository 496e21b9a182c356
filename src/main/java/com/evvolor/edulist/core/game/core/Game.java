/*
 * Builds an idiom-placement board from a description and tracks play on it. The constructor maps
 * each idiom's characters to board indices, creating cells on demand so crossing idioms share one
 * cell, and stores each cell's expected character and a word. For each slot, that cell's word is
 * made movable and swapped into a new candidate, leaving the cell empty. Players then swap words
 * between containers, and isFinish and the statistics methods compare cell words with answers.
 */
package com.evvolor.edulist.core.game.core;

import com.evvolor.edulist.core.game.dto.GameDescriptionDto;
import com.evvolor.edulist.core.game.dto.GameIdiomDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Game {
    /**
     * Shared id counter starting at 1, so ids are unique across all object kinds in one game.
     */
    private Integer autoIncrement = 1;
    private List<GameObject> objects = new ArrayList<>();
    private Map<Integer, GameCell> cellMap = new HashMap<>();
    private List<GameCell> cellList = new ArrayList<>();
    private List<GameCandidate> candidateList = new ArrayList<>();
    private List<GameWord> wordList = new ArrayList<>();
    public List<GameIdiom> gameIdioms = new ArrayList<>();
    /**
     * Board indices of the slots; entry i is where candidate i's word started.
     */
    public List<Integer> slotList = new ArrayList<>();
    private Integer width;
    private Integer height;

    public Game(GameDescriptionDto gameDescription) throws GameException {
        width = gameDescription.getWidth();
        height = gameDescription.getHeight();
        var idioms = gameDescription.getChengYuList();
        for (GameIdiomDto idiom : idioms) {
            var gameIdiom = createIdiom(idiom);
            for (var word : gameIdiom.getWordList()) {
                var cell = getCell(word.getIndex());
                cell.setAnswer(word.getText());
                // Only the first idiom reaching a crossing cell creates its word; later ones just
                // link to the cell.
                if (cell.getWord() == null) {
                    putWordOnCell(createWord(word.getText()), cell);
                }
                bindCellAndIdiom(cell, gameIdiom);
            }
        }

        // Candidate index is the slot's list position: slots [5, 9] give candidate 0 for cell 5
        // and candidate 1 for cell 9.
        for (int i = 0; i < gameDescription.getSlotList().size(); i++) {
            var candidate = createCandidate(i);
            var container = getCell(gameDescription.getSlotList().get(i));
            // A slot must name a cell holding a word; a repeated index fails here because its
            // first pass emptied the cell.
            if (container.getWord() == null) {
                throw new GameException("数据错误");
            } else {
                // Setting the origin first makes the word movable; otherwise the swap below would
                // reject it.
                container.getWord().setOriginCandidate(candidate);
                // The candidate starts empty, so the swap moves the word out and leaves the cell
                // empty.
                _swapWord(container, candidate);
                slotList.add(gameDescription.getSlotList().get(i));
            }
        }
    }

    private void _swapWord(GameWordContainer a, GameWordContainer b) throws GameException {
        var wordA = a.getWord();
        var wordB = b.getWord();

        // Both checks run before any change, so a rejected swap leaves both containers untouched;
        // fixed words, those without an origin candidate, can never move.
        if ((wordA != null && wordA.getLocked()) || (wordB != null && wordB.getLocked())) {
            throw new GameException("word locked");
        }

        if ((wordA != null && !wordA.getMovable()) || (wordB != null && !wordB.getMovable())) {
            throw new GameException("word can't move");
        }

        a.setWord(wordB);
        b.setWord(wordA);

        if (wordA != null) {
            wordA.setContainer(b);
        }

        if (wordB != null) {
            wordB.setContainer(a);
        }
    }

    private void bindCellAndIdiom(GameCell cell, GameIdiom idiom) {
        cell.getIdiomList().add(idiom);
        idiom.getCellList().add(cell);
    }

    private GameCandidate createCandidate(Integer index) {
        var candidate = new GameCandidate(this, generateId(), index);
        objects.add(candidate);
        candidateList.add(candidate);
        return candidate;
    }

    private GameIdiom createIdiom(GameIdiomDto idiom) throws GameException {
        var gameIdiom = new GameIdiom(this, generateId(), idiom.getId(), idiom.getHanZi(), idiom.getPosition(), idiom.getDirection());
        objects.add(gameIdiom);
        gameIdioms.add(gameIdiom);
        return gameIdiom;
    }

    private GameWord createWord(String text) {
        var word = new GameWord(this, generateId(), text);
        objects.add(word);
        wordList.add(word);
        return word;
    }

    private Integer generateId() {
        return autoIncrement++;
    }

    /**
     * Creates and registers a cell on the first request for an index; later calls return that same
     * cell.
     */
    private GameCell getCell(Integer index) {
        var cell = cellMap.get(index);
        if (cell == null) {
            cell = new GameCell(this, generateId(), index);
            objects.add(cell);
            cellMap.put(index, cell);
            cellList.add(cell);
        }
        return cell;
    }

    private void putWordOnCell(GameWord word, GameCell cell) {
        word.setContainer(cell);
        cell.setWord(word);
    }

    public void clean() {
        objects.forEach(GameObject::clean);
    }

    public List<GameCandidate> getCandidateList() {
        return candidateList;
    }

    public List<GameCell> getCellList() {
        return cellList;
    }

    public Map<Integer, GameCell> getCellMap() {
        return cellMap;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }

    public List<GameWord> getWordList() {
        return wordList;
    }

    /**
     * True only if every cell holds a word matching its answer; the first empty or wrong cell
     * returns false.
     */
    public boolean isFinish() {
        for (var cell : cellList) {
            if (cell.getWord() == null) {
                return false;
            }
            if (!cell.getWord().getText().equals(cell.getAnswer())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects the distinct idioms touching the cells; a crossing cell adds both of its idioms,
     * and the set drops repeats and decides the result's order.
     */
    public GameStatistics statisticsByCellList(List<GameCell> cellList) {
        var idiomSet = new HashSet<GameIdiom>();
        for (var cell : cellList) {
            for (var idiom : cell.getIdiomList()) {
                idiomSet.add(idiom);
            }
        }

        return statisticsByIdiomList(new ArrayList<>(idiomSet));
    }

    /**
     * Each idiom's cells are sorted into empty, right or wrong on its own tally and on the
     * game-level sets, where a crossing cell counts once.
     */
    public GameStatistics statisticsByIdiomList(List<GameIdiom> idiomList) {
        var statistics = new GameStatistics();
        idiomList.forEach((gameIdiom -> {
            var idiomStatistics = new GameIdiomStatistics(gameIdiom);
            for (var cell : gameIdiom.getCellList()) {
                idiomStatistics.getAllCellList().add(cell);
                statistics.getAllCellList().add(cell);
                if (cell.getWord() == null) {
                    idiomStatistics.getEmptyCellList().add(cell);
                    statistics.getEmptyCellList().add(cell);
                } else if (cell.getWord().getText().equals(cell.getAnswer())) {
                    idiomStatistics.getRightCellList().add(cell);
                    statistics.getRightCellList().add(cell);
                } else {
                    idiomStatistics.getWrongCellList().add(cell);
                    statistics.getWrongCellList().add(cell);
                }
            }
            // Right means all cells right; wrong means no empty cell but not all right; otherwise
            // the idiom is in neither list, e.g. three right and one empty lands only in
            // allIdiomList.
            if (idiomStatistics.getAllCellList().size() == idiomStatistics.getRightCellList().size()) {
                statistics.getRightIdiomList().add(idiomStatistics);
            } else if (idiomStatistics.getEmptyCellList().size() == 0) {
                statistics.getWrongIdiomList().add(idiomStatistics);
            }
            statistics.getAllIdiomList().add(idiomStatistics);
        }));
        return statistics;
    }

    public void swapWord(GameWordContainer a, GameWordContainer b) throws GameException {
        _swapWord(a, b);
    }
}
