package com.evvolor.edulist.core.game.dto;

/**
 * One idiom of a board description: its id, its characters, the linear index of its first cell
 * and its direction (1 along a row, 2 down a column).
 */
public class GameIdiomDto {
    private Integer id;
    private String hanZi;
    private Integer position;
    private Integer direction;

    public Integer getId() {
        return id;
    }

    public String getHanZi() {
        return hanZi;
    }

    public Integer getPosition() {
        return position;
    }

    public Integer getDirection() {
        return direction;
    }
}
