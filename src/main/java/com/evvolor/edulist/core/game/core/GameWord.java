/*
 * A placed character that moves between containers and remembers the candidate it started in.
 */
package com.evvolor.edulist.core.game.core;

public class GameWord extends GameEntity {
    private final String text;
    private GameWordContainer container;
    /**
     * Set only for slot words; its presence is what makes the word movable.
     */
    private GameCandidate originCandidate;
    /**
     * When true, blocks every swap involving this word, whatever its movability.
     */
    private Boolean locked = false;

    public GameWord(Game game, Integer id, String text) {
        super(game, id);
        this.text = text;
    }

    @Override
    void clean() {
        super.clean();
        originCandidate = null;
        container = null;
    }

    public GameWordContainer getContainer() {
        return container;
    }

    public Boolean getLocked() {
        return locked;
    }

    /**
     * Fixed board characters have no origin candidate and so can never be swapped.
     */
    public boolean getMovable() {
        return originCandidate == null ? false : true;
    }

    public GameCandidate getOriginCandidate() {
        return originCandidate;
    }

    public String getText() {
        return text;
    }

    public void setContainer(GameWordContainer container) {
        this.container = container;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public void setOriginCandidate(GameCandidate originCandidate) {
        this.originCandidate = originCandidate;
    }
}
