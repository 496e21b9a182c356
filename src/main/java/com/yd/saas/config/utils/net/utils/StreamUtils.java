/*
 * Reads an InputStream to the end and returns its text as one String. It closes the stream
 * afterwards and logs failures instead of throwing them. If a read fails partway, the method
 * returns the text gathered so far. Null comes back only when something outside the read loop
 * throws, such as the reader constructor rejecting a null stream.
 */
package com.yd.saas.config.utils.net.utils;

import com.yd.saas.config.utils.LogcatUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {
    public static String readStream(InputStream is) {
        try {
            // No charset is passed, so bytes are decoded with the platform default charset.
            BufferedReader in = new BufferedReader(new InputStreamReader
                    (is));
            String line = null;
            StringBuilder sb = new StringBuilder();
            try {
                while ((line = in.readLine()) != null) {
                    // readLine strips each line terminator, so every line gets one \n, the last
                    // line included; input a CRLF b comes back as a\nb\n.
                    sb.append(line).append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogcatUtil.logChunked("YdSDK_NET_RESP", e.toString());
            } finally {
                try {
                    // Runs after a read error too, so the caller's stream is closed whether or not
                    // reading finished.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogcatUtil.logChunked("YdSDK_NET_RESP", e.toString());
                }
            }
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
            LogcatUtil.logChunked("YdSDK_NET_RESP", e.toString());
            return null;
        }
    }
}
