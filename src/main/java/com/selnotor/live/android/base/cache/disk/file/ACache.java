package com.selnotor.live.android.base.cache.disk.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * File cache: one file per key in a named folder under the app's cache directory. Each file starts
 * with its expiry time (milliseconds since the epoch, 0 for never) followed by the value's bytes.
 * An expired entry is deleted when it is read and reads as missing (null).
 */
public class ACache {

    private final Context context;
    private final File dir;

    private ACache(Context context, File dir) {
        this.context = context;
        this.dir = dir;
    }

    public static ACache get(Context context, String name) {
        return new ACache(context, new File(context.getCacheDir(), name));
    }

    public void put(String key, String value) throws IOException {
        put(key, value, 0);
    }

    /**
     * saveTime is in milliseconds; 0 or less keeps the entry until it is removed.
     */
    public void put(String key, String value, int saveTime) throws IOException {
        put(key, value.getBytes(StandardCharsets.UTF_8), saveTime);
    }

    public void put(String key, JSONObject value) throws IOException {
        put(key, value.toString(), 0);
    }

    public void put(String key, byte[] value) throws IOException {
        put(key, value, 0);
    }

    public void put(String key, byte[] value, int saveTime) throws IOException {
        dir.mkdirs();
        long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime : 0;
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(ByteBuffer.allocate(8 + value.length).putLong(expiry).put(value).array());
        }
    }

    public void put(String key, Bitmap value) throws IOException {
        put(key, value, 0);
    }

    /**
     * Bitmaps are stored as PNG.
     */
    public void put(String key, Bitmap value, int saveTime) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        value.compress(Bitmap.CompressFormat.PNG, 100, out);
        put(key, out.toByteArray(), saveTime);
    }

    public void put(String key, Drawable value) throws IOException {
        put(key, value, 0);
    }

    /**
     * A drawable is drawn into a bitmap of its intrinsic size and read back as a BitmapDrawable.
     */
    public void put(String key, Drawable value, int saveTime) throws IOException {
        Bitmap bitmap;
        if (value instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) value).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(Math.max(1, value.getIntrinsicWidth()),
                    Math.max(1, value.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            value.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            value.draw(canvas);
        }
        put(key, bitmap, saveTime);
    }

    public String getAsString(String key) throws IOException {
        byte[] data = getAsBinary(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public JSONObject getAsJSONObject(String key) throws IOException, JSONException {
        String json = getAsString(key);
        return json == null ? null : new JSONObject(json);
    }

    public Bitmap getAsBitmap(String key) throws IOException {
        byte[] data = getAsBinary(key);
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public Drawable getAsDrawable(String key) throws IOException {
        Bitmap bitmap = getAsBitmap(key);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public byte[] getAsBinary(String key) throws IOException {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        }
        long expiry = ByteBuffer.wrap(data).getLong();
        if (expiry != 0 && System.currentTimeMillis() > expiry) {
            file.delete();
            return null;
        }
        return Arrays.copyOfRange(data, 8, data.length);
    }

    /**
     * False when there was nothing to remove.
     */
    public boolean remove(String key) throws IOException {
        return file(key).delete();
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    // The key, URL-encoded, is the file name, so any key maps to its own file.
    private File file(String key) throws IOException {
        return new File(dir, URLEncoder.encode(key, "UTF-8"));
    }
}
