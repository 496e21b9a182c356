package com.evvolor.edulist.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's key-value settings, kept in one SharedPreferences file. init must run first (the
 * Application does it). Objects are stored as their Gson JSON.
 */
public class KVUtils {

    private static SharedPreferences preferences;
    private static final Gson gson = new Gson();

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("kv_settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Null when the key is not set.
     */
    public static String getString(String key) {
        return preferences.getString(key, null);
    }

    public static String getStringWithDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Written at once (commit), so a value saved just before the process restarts is kept.
     */
    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /**
     * Null when the key is not set or its JSON does not parse into clazz.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key);
        try {
            return json == null ? null : gson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void putObject(String key, Object value) {
        putString(key, gson.toJson(value));
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
