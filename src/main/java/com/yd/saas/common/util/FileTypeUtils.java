/*
 * Identifies an image or audio file's type from its leading bytes. The header is read from a file
 * or stream, turned into an uppercase hex string and matched against known prefixes, returning one
 * of the extension constants. Every failure, from unreadable input to an unknown header, ends in
 * an empty string. The exception is bytesToHex, which returns null for null or empty input.
 */
package com.yd.saas.common.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * @Description 文件类型辅助
 */

public class FileTypeUtils {
    public static final String EXT_JPG = "jpg";
    public static final String EXT_PNG = "png";
    public static final String EXT_GIF = "gif";
    public static final String EXT_BMP = "bmp";
    public static final String EXT_MP3 = "mp3";
    public static final String EXT_WAV = "wav";

    /**
     * Each byte is masked to 0..255 and written as two hex digits, e.g. byte -1 becomes "FF" and
     * byte 5 becomes "05" after padding, so the output is twice as long as the input.
     */
    public static String bytesToHex(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * Exceptions such as a missing file are printed and swallowed, leaving the empty default.
     */
    public static String readFileType(File file) {
        String fileType = "";
        try (
                FileInputStream fis = new FileInputStream(file);
        ) {
            fileType = FileTypeUtils.streamType(fis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileType;
    }

    /**
     * 根据文件流判断文件类型
     *
     * @return 文件的后缀名
     */
    public static String streamType(InputStream fis) {
        // Closing the buffered wrapper at the end of the try also closes the caller's stream, so
        // the stream cannot be read again afterwards.
        try (BufferedInputStream bis = new BufferedInputStream(fis)){
            byte[] bytes = new byte[10];
            // Ten bytes is more than the longest prefix detectType compares, which spans four
            // bytes.
            bis.read(bytes, 0, bytes.length);//读取流的前10个字节的文件头信息
            return detectType(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String detectType(byte[] bytes) {
        String fileHead = bytesToHex(bytes);
        if (TextUtils.isEmpty(fileHead)) {
            return "";
        }
        // Prefixes are compared against the uppercase text from bytesToHex, so they must be
        // written in uppercase hex to match; the first matching branch returns, and none of the
        // listed prefixes overlap.
        if (fileHead.startsWith("FFD8FF")) {
            return EXT_JPG;
        } else if (fileHead.startsWith("89504E47")) {
            return EXT_PNG;
        } else if (fileHead.startsWith("47494638") || fileHead.startsWith("47494639")) {
            return EXT_GIF;
        } else if (fileHead.startsWith("424D")) {
            return EXT_BMP;
        } else if (fileHead.startsWith("494433") || fileHead.startsWith("FFFB")
                || fileHead.startsWith("FFF3") || fileHead.startsWith("FFF2")) {
            return EXT_MP3;
        } else if (fileHead.startsWith("52494646")) {
            return EXT_WAV;
        }
        return "";
    }
}
