/*
 * Base of board objects holding the owning game and an id from its counter; clean() drops the game
 * but keeps the id.
 */
package com.evvolor.edulist.core.game.core;

public class GameObject {
    private Game game;
    private Integer id;

    GameObject(Game game, Integer id) {
        this.game = game;
        this.id = id;
    }

    void clean() {
        this.game = null;
    }

    public Game getGame() {
        return game;
    }

    public Integer getId() {
        return id;
    }
}
