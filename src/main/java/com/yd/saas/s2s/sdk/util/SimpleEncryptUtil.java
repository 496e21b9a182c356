/*
 * Encodes strings reversibly by XOR-ing every byte with each byte of a fixed key in turn and
 * wrapping the result in Base64. decrypt undoes the Base64 step and applies the same XOR pass,
 * which restores the bytes because XOR-ing twice with the same values cancels out. Access goes
 * through a lazily created singleton.
 */
package com.yd.saas.s2s.sdk.util;

import com.yd.saas.config.utils.Base64Utils;

import java.nio.charset.Charset;

/**
 * 简单的字符串加密工具
 */
public class SimpleEncryptUtil {
    private static SimpleEncryptUtil instance;
    private static final Charset charset = Charset.forName("UTF-8");
    private static final String key = "<ENCRYPT_KEY>";
    /**
     * Key bytes are computed once in UTF-8 when the class loads and are shared by both directions.
     */
    private static byte[] keyBytes;

    static {
        keyBytes = key.getBytes(charset);
    }

    /**
     * Creates the instance on first use, rechecking inside the class lock so concurrent first
     * calls create only one.
     */
    public static SimpleEncryptUtil getInstance() {
        if (instance == null) {
            synchronized (SimpleEncryptUtil.class) {
                if (instance == null) {
                    instance = new SimpleEncryptUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 字符串解密
     * @param encryptedString base64格式的加密字符串
     */
    public String decrypt(String encryptedString) {
        // Returns null if any step throws, after printing the stack trace.
        String strDe = null;
        try {
            byte[] strByte = Base64Utils.decode(encryptedString);
            for (int i = 0; i < strByte.length; i++) {
                for (byte aKeyBytes : keyBytes) {
                    strByte[i] = (byte) (strByte[i] ^ aKeyBytes);
                }
            }
            strDe = new String(strByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDe;
    }

    /**
     * 字符串加密
     *
     * @param sourceString 源字符串
     * @return base64格式的加密字符串
     */
    public String encrypt(String sourceString) {
        // Returns an empty string if any step throws, for example when sourceString is null and
        // getBytes throws.
        String strEn = "";
        try {
            byte[] strByte = sourceString.getBytes(charset);
            for (int i = 0; i < strByte.length; i++) {
                for (byte aKeyBytes : keyBytes) {
                    strByte[i] = (byte) (strByte[i] ^ aKeyBytes);
                }
            }
            strEn = Base64Utils.encode(strByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strEn;
    }
}
