package com.yd.saas.common.saas.bean;

/**
 * Material orientation, as sent in draw_type. Unknown values give VERTICAL.
 */
public enum Orientation {
    VERTICAL(0),
    HORIZONTAL(1);

    private final int value;

    Orientation(int value) {
        this.value = value;
    }

    public static Orientation create(int value) {
        return value == HORIZONTAL.value ? HORIZONTAL : VERTICAL;
    }

    public int getValue() {
        return value;
    }
}
