package com.evvolor.edulist.core.bean;

/**
 * EventBus event asking the main screen to open the share panel.
 */
public class ShareEvent {
}
