/*
 * A board square holding at most one word, the character expected there, and every idiom crossing
 * it.
 */
package com.evvolor.edulist.core.game.core;

import java.util.ArrayList;
import java.util.List;

public class GameCell extends GameWordContainer {
    /**
     * Expected character; isFinish and the statistics compare the held word's text with it.
     */
    private String answer;
    private List<GameIdiom> idiomList = new ArrayList<>();
    /**
     * Board index, row * width + column, as computed by GameIdiom.
     */
    private Integer index;

    public GameCell(Game game, Integer id, Integer index) {
        super(game, id);
        this.index = index;
    }

    @Override
    void clean() {
        super.clean();
        idiomList.clear();
    }

    public String getAnswer() {
        return answer;
    }

    public List<GameIdiom> getIdiomList() {
        return idiomList;
    }

    public Integer getIndex() {
        return index;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

}
