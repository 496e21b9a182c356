// Stands in for MMKV (com.tencent:mmkv), whose native library cannot load on the JVM: a key-value store kept in one file.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class MMKV {

    private static String rootDir;

    private final File file;
    private final HashMap<String, Object> values;

    private MMKV(File file, HashMap<String, Object> values) {
        this.file = file;
        this.values = values;
    }

    /**
     * Keeps the stores in the app's files directory; returns that directory.
     */
    public static String initialize(Context context) {
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    @SuppressWarnings("unchecked")
    public static MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        File file = new File(rootDir, "mmkv.default");
        HashMap<String, Object> values = new HashMap<>();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                values = (HashMap<String, Object>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return new MMKV(file, values);
    }

    public synchronized void putString(String key, String value) {
        values.put(key, value);
        save();
    }

    public synchronized String getString(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public synchronized void putBytes(String key, byte[] value) {
        values.put(key, value);
        save();
    }

    public synchronized byte[] getBytes(String key, byte[] defaultValue) {
        Object value = values.get(key);
        return value instanceof byte[] ? (byte[]) value : defaultValue;
    }

    public synchronized void remove(String key) {
        values.remove(key);
        save();
    }

    public synchronized void clear() {
        values.clear();
        save();
    }

    /**
     * Size of the store's file in bytes.
     */
    public long totalSize() {
        return file.length();
    }

    // A failed write is only printed, as MMKV reports it in its log and not to the caller.
    private void save() {
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
