// Stand-in for com.opensource.svgaplayer.SVGAParser (SVGA player): reads an .svga asset or URL and answers through ParseCompletion.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Passes the file's raw bytes to onComplete without decoding them, and reports a failed or empty
 * read through onError; playCallback is never used.
 */
public class SVGAParser {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
    }

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Reads src/main/assets/name on the calling thread.
     */
    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        try (InputStream in = context.getAssets().open(name)) {
            answer(readAll(in), callback);
        } catch (IOException e) {
            answer(null, callback);
        }
    }

    /**
     * Downloads on a background thread; the callback runs on the main thread.
     */
    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        new Thread(() -> {
            byte[] data;
            try (InputStream in = url.openStream()) {
                data = readAll(in);
            } catch (IOException e) {
                data = null;
            }
            byte[] result = data;
            mainHandler.post(() -> answer(result, callback));
        }, "SVGAParser").start();
    }

    private static void answer(byte[] data, ParseCompletion callback) {
        if (callback == null) return;
        if (data == null || data.length == 0) callback.onError();
        else callback.onComplete(new SVGAVideoEntity(data));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
