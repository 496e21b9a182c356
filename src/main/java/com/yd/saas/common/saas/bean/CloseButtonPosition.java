package com.yd.saas.common.saas.bean;

/**
 * Where the close button of a self-rendered interstitial sits, as sent in button_position.
 * Unknown values give FLOAT_TOP_RIGHT.
 */
public enum CloseButtonPosition {
    FLOAT_TOP_RIGHT(0),
    IMAGE_BOTTOM_CENTER(1),
    IMAGE_TOP_RIGHT(2);

    private final int value;

    CloseButtonPosition(int value) {
        this.value = value;
    }

    public static CloseButtonPosition create(int value) {
        for (CloseButtonPosition position : values()) {
            if (position.value == value) {
                return position;
            }
        }
        return FLOAT_TOP_RIGHT;
    }

    public int getValue() {
        return value;
    }
}
