/*
 * Adds a free slot for caller data on top of GameObject; clean() empties it along with the game
 * link.
 */
package com.evvolor.edulist.core.game.core;

public class GameEntity extends GameObject {
    private Object userdata;
    public GameEntity(Game game, Integer id) {
        super(game, id);
    }

    @Override
    void clean() {
        super.clean();
        userdata = null;
    }

    public Object getUserdata() {
        return userdata;
    }

    public void setUserdata(Object userdata) {
        this.userdata = userdata;
    }

}
