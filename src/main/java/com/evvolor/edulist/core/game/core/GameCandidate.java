/*
 * Off-board holder for one movable word; index is its position in the game's slot list.
 */
package com.evvolor.edulist.core.game.core;

public class GameCandidate extends GameWordContainer{
    private Integer index;
    public GameCandidate(Game game, Integer id, Integer index) {
        super(game, id);
        this.index = index;
    }

    @Override
    void clean() {
        super.clean();
    }

    public Integer getIndex() {
        return index;
    }
}
