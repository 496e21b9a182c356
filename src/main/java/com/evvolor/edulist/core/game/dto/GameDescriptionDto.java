package com.evvolor.edulist.core.game.dto;

import java.util.List;

/**
 * Board description as the server sends it in gameData: the board size, the idioms placed on it
 * and the cell indexes whose words start out as candidates.
 */
public class GameDescriptionDto {
    private Integer width;
    private Integer height;
    private List<GameIdiomDto> chengYuList;
    private List<Integer> slotList;

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public List<GameIdiomDto> getChengYuList() {
        return chengYuList;
    }

    public List<Integer> getSlotList() {
        return slotList;
    }
}
