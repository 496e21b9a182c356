package com.yd.saas.config.util.crypto;

import android.util.Base64;

/**
 * Turns cipher bytes into header- and body-safe text and back (Base64, one line).
 */
public class TextCodec {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
