/*
 * Static helpers that AES-encrypt and decrypt strings, carrying the ciphertext either as Base64
 * text or as upper-case hexadecimal. Each family has convenience overloads that supply the class's
 * fixed key, its fixed IV and the CBC transformation, or a caller key with the fixed IV, or a
 * caller key and transformation with no IV. Most paths build a SecretKeySpec from UTF-8 key bytes,
 * and a null IV selects the init call without parameters. Failures are printed and returned as
 * null or as an empty string rather than thrown, so callers must check the result.
 */
package com.yd.saas.config.utils;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("NewApi")
public class AesUtils {

    /**
     * ECB takes no IV, so this transformation is only used with the init overload that omits an
     * IvParameterSpec.
     */
    private static final String ECB_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * This is the transformation used by the convenience overloads; CBC needs an IV as long as the
     * 16-byte block, which they take from defaultIv.
     */
    private static final String CBC_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * The key is used as raw UTF-8 bytes, and AES accepts only 16-, 24- or 32-byte keys, so any
     * caller key must encode to one of those lengths or init fails.
     */
    private static final String defaultKey = "AES_KEY_16_BYTES";
    /**
     * The IV is used as UTF-8 bytes and must number exactly 16 for CBC.
     */
    private static final String defaultIv = "ABCDEF1234567890";

    // region AES，CBC/PKCS5Padding，base64 解密
    public static String decryptDefault(String text) {
        return decryptBase64(text, defaultKey, defaultIv, CBC_TRANSFORMATION);
    }

    public static String decryptWithKey(String text, String key){
        return decryptBase64(text, key, defaultIv, CBC_TRANSFORMATION);
    }

    public static String decryptWithKeyAndTransformation(String text, String key, String transformation){
        // A null IV leads decryptBytes to the parameterless init, so this overload suits
        // transformations that need no IV, such as ECB.
        return decryptBase64(text, key, null, transformation);
    }

    /**
     * Decodes the Base64 text, decrypts it through decryptBytes, then reads the plaintext as
     * UTF-8.
     */
    public static String decryptBase64(String text, String key, String iv, String transformation) {
        try {
            byte[] bytes = Base64Utils.decode(text);
            byte[] destBytes = decryptBytes(
                    bytes,
                    key.getBytes(StandardCharsets.UTF_8),
                    iv != null ? iv.getBytes(StandardCharsets.UTF_8) : null,
                    transformation
            );
            // decryptBytes reports any cipher failure as null; this line turns that into a
            // NullPointerException so the catch below maps it to an empty string, as it does for a
            // null key.
            Objects.requireNonNull(destBytes);
            return new String(destBytes, StandardCharsets.UTF_8);
        } catch (UnsupportedEncodingException | NullPointerException e) {
            e.printStackTrace();
            // An empty result can therefore mean either a failed decryption or an empty plaintext.
            return "";
        }
    }

    /**
     * Works like decryptBase64 but takes raw key bytes and no IV, and tests decryptBytes' null
     * result directly, which also yields an empty string.
     */
    public static String decryptWithKeyBytes(String text, byte[] key, String transformation) {
        try {
            byte[] bytes = Base64Utils.decode(text);
            byte[] destBytes = decryptBytes(
                    bytes,
                    key,
                    null,
                    transformation
            );
            if (destBytes == null) {
                return "";
            }
            return new String(destBytes, StandardCharsets.UTF_8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * This is the shared decrypt core: it returns the plaintext bytes, or null on any exception,
     * such as a bad key length, an unknown transformation, a missing IV or bad padding.
     */
    public static byte[] decryptBytes(byte[] source, byte[] key, byte[] iv, String transformation) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            if (iv != null) {
                IvParameterSpec iv1 = new IvParameterSpec(iv);
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv1);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            }
            // With the PKCS5 transformations doFinal removes the padding, so the result is shorter
            // than source; for example, 32 cipher bytes holding 20 plaintext bytes yield 20.
            return cipher.doFinal(source);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    // endregion

    // region AES，CBC/PKCS5Padding，HEX 解密
    public static String decryptHexDefault(String text) {
        return decryptHex(text, defaultKey, defaultIv, CBC_TRANSFORMATION);
    }

    public static String decryptHexWithKey(String text, String key) {
        return decryptHex(text, key, defaultIv, CBC_TRANSFORMATION);
    }

    public static String decryptHexWithKeyAndTransformation(String text, String key, String transformation) {
        return decryptHex(text, key, null, transformation);
    }

    /**
     * Hex counterpart of decryptBase64 that returns null on failure; it reads the plaintext with
     * the platform default charset, while encryptHex writes it as UTF-8.
     */
    public static String decryptHex(String text, String key, String iv, String transformation) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            if (iv != null) {
                IvParameterSpec iv1 = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv1);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            }
            // For an empty string hexToBytes returns null, so doFinal throws and the method
            // returns null.
            byte[] bytes = hexToBytes(text);
            return new String(cipher.doFinal(bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    // endregion

    // region AES，CBC/PKCS5Padding，base64 加密
    public static String encryptDefault(String text) {
        return encryptBase64(text, defaultKey, defaultIv, CBC_TRANSFORMATION);
    }

    public static String encryptWithKey(String text, String key) {
        return encryptBase64(text, key, defaultIv, CBC_TRANSFORMATION);
    }

    public static String encryptWithKeyAndTransformation(String text, String key, String transformation) {
        return encryptBase64(text, key, null, transformation);
    }

    /**
     * Encodes the text, key and IV as UTF-8 and delegates to encryptBytes; a null text or key
     * throws here, because this method has no try block.
     */
    public static String encryptBase64(String text, String key, String iv, String transformation) {
        byte[] source = text.getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] ivBytes = iv != null ? iv.getBytes(StandardCharsets.UTF_8) : null;
        return encryptBytes(source, keyBytes, ivBytes, transformation);
    }

    /**
     * This is the shared encrypt core, which returns Base64 ciphertext, or null on any cipher
     * error. With PKCS5 padding the length rounds up to the next multiple of 16: a 5-byte input
     * gives 16 bytes and a 16-byte input gives 32.
     */
    public static String encryptBytes(byte[] source, byte[] key, byte[] iv, String transformation) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            if (iv != null) {
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            }
            byte[] bytes = cipher.doFinal(source);
            return Base64Utils.encode(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * URL 安全标志，加密后的字符串中的 '+' 与 '/' 处理
     */
    public static String encryptUrlSafeEcb(String text, String key) {
        // Produces the Base64url form: '+' becomes '-', '/' becomes '_' and the '=' padding is
        // dropped, so 16 cipher bytes give 22 characters instead of 24. Unlike the other helpers,
        // this one returns null on failure without printing the exception.
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance(ECB_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] bytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64Utils.encode(bytes)
                    .replace('+', '-')
                    .replace('/', '_')// +和/ 处理
                    .replaceAll("=", ""); // 去除 =
        } catch (Exception e) {
            return null;
        }
    }
    // endregion


    // region AES，CBC/PKCS5Padding，HEX 加密
    public static String encryptHexDefault(String text) {
        return encryptHex(text, defaultKey, defaultIv, CBC_TRANSFORMATION);
    }

    public static String encryptHexWithKey(String text, String key) {
        return encryptHex(text, key, defaultIv, CBC_TRANSFORMATION);
    }

    public static String encryptHexWithKeyAndTransformation(String text, String key, String transformation) {
        return encryptHex(text, key, null, transformation);
    }

    /**
     * Hex counterpart of encryptBase64; each cipher byte becomes two upper-case hex digits, so 16
     * cipher bytes give 32 characters, which decryptHex accepts back.
     */
    public static String encryptHex(String text, String key, String iv, String transformation) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            if (iv != null) {
                IvParameterSpec params = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, params);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            }
            byte[] bytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return toHexString(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    // endregion

    public static String toHexString(byte[] bytes) {
        StringBuffer hs = new StringBuffer();
        String stmp;//返回字符串
        int n;
        for (int i = 0; i < bytes.length; i++) {
            int mask = 0xFF;
            // The 0xFF mask turns a negative byte such as -1 into 255, so it formats as "FF"
            // rather than a sign-extended value; single digits get a leading zero, so 10 becomes
            // "0A".
            n = bytes[i] & mask;
            stmp = Integer.toHexString(n);
            if (stmp.length() == 1) {
                stmp = "0" + stmp;
            }
            hs.append(stmp.toUpperCase());//对字符串的字母大小写进行处理，最后都转为大写
        }
        return hs.toString();
    }

    /**
     * Parses two hex digits per byte, high nibble first: "7F" gives 7*16+15 = 127, and "FF" gives
     * 255, which casts to the byte -1. An odd-length string loses its last digit, an empty one
     * returns null, and a non-hex digit throws NumberFormatException.
     */
    public static byte[] hexToBytes(String keyWord) {
        int keyLength = keyWord.length();
        if (keyLength < 1) {
            return null;
        }
        byte[] result = new byte[keyLength / 2];//定义规则，两个16进制为一组字符
        for (int i = 0; i < keyLength / 2; i++) {
            int h = Integer.parseInt(keyWord.substring(2 * i, 2 * i + 1), 16);
            int l = Integer.parseInt(keyWord.substring(2 * i + 1, 2 * i + 2), 16);
            int ri = (h * 16) + l;
            result[i] = (byte) ri;
        }
        return result;
    }

}
