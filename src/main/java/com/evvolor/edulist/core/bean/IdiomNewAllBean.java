/*
 * Holds public error and select flags, both false by default, and a GameCell reference that is
 * null until assigned directly.
 */
package com.evvolor.edulist.core.bean;

import com.evvolor.edulist.core.game.core.GameCell;

public class IdiomNewAllBean {
    public boolean error;
    public GameCell gameCell;
    public boolean select;

}
