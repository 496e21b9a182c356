package com.evvolor.edulist.core.bean;

/**
 * EventBus event asking the main screen to restart the app.
 */
public class ReStartAppEvent {
}
