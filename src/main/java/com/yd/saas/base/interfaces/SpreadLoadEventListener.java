package com.yd.saas.base.interfaces;

/**
 * Splash load listener set through YdSpread.Builder.setLoadEventListener.
 */
public interface SpreadLoadEventListener extends SpreadLoadListener {
}
