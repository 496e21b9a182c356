/*
 * Base of cells and candidates, holding at most one word; setWord leaves the word's own container
 * link for the caller to set.
 */
package com.evvolor.edulist.core.game.core;

public class GameWordContainer extends GameEntity {
    private GameWord word;


    public GameWordContainer(Game game, Integer id) {
        super(game, id);
    }

    @Override
    void clean() {
        super.clean();
        word = null;
    }

    public GameWord getWord() {
        return word;
    }

    public void setWord(GameWord word) {
        this.word = word;
    }
}
