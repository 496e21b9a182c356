package com.yd.saas.base.custom;

/**
 * Keys of the parameter map passed to custom loadAd implementations.
 */
public class MedProConst {
    public static final String APP_ID = "appId";
    public static final String APP_KEY = "appKey";
    public static final String PLACE_ID = "placeId";
    public static final String KEY_WIDTH="key_width";
    public static final String KEY_HEIGHT="key_height";
}
