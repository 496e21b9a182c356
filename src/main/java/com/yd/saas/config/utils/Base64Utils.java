/*
 * Converts between bytes and single-line Base64 text with Android's Base64. Decoding turns bad
 * input into a checked exception.
 */
package com.yd.saas.config.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Utils {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Text that is not Base64 throws UnsupportedEncodingException.
     */
    public static byte[] decode(String text) throws UnsupportedEncodingException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Android's decoder signals bad input with IllegalArgumentException; here it reaches
            // callers as an IOException subtype.
            throw new UnsupportedEncodingException(e.getMessage());
        }
    }
}
