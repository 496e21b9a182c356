/*
 * Checked error for bad board data, unsupported directions and rejected swaps.
 */
package com.evvolor.edulist.core.game.core;

public class GameException extends Exception{
    public GameException(String msg){
        super(msg);
    }
}
