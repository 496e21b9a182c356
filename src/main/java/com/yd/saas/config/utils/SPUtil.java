/*
 * Wraps one SharedPreferences file behind a singleton, with typed put and get methods plus
 * variants that take the key from a string resource id. The preferences, editor and application
 * context are static and only init or initWithName set them, so the other members need one of
 * those calls first; only getStringOrDefault and putString check for null. Each put writes with
 * apply, while clear uses commit and returns its result.
 */
package com.yd.saas.config.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SPUtil {
    private static final String TAG = "SPUtil";

    /**
     * This is the single shared instance; most put methods return it so calls can be chained.
     */
    private static SPUtil instance;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private static final String DEFAULT_SP_NAME = "YD_SP";  // SharedPreferences名称默认值
    private static final int DEFAULT_MODE = Context.MODE_PRIVATE;  // SharedPreferences存储模式默认值
    private static final float DEFAULT_FLOAT = 0.0f;               //  float默认值
    private static final String DEFAULT_STRING = "";               //  String默认值
    private static final boolean DEFAULT_BOOLEAN = false;          //  boolean默认值

    private static Context context;

    /**
     * Holds the name last passed to a constructor; getInstance compares it against the default.
     */
    private static String spName = DEFAULT_SP_NAME;
    public static String appDateKey = "APP_DATE";

    private static final Set<String> EMPTY_STRING_SET = new HashSet<>(0);  //  Set<String> Set默认值

    private SPUtil() {
        this(DEFAULT_SP_NAME);
    }

    private SPUtil(String name) {
        SPUtil.spName = name;
        String message = "SPUtil: " + spName;
    }

    /**
     * Creates a new instance when none exists or when spName is not the default; that instance
     * resets spName to the default, so the next call reuses it. The static preferences and editor
     * are left alone, so a file opened by initWithName stays in use.
     */
    public static SPUtil getInstance() {
        if (instance == null || !spName.equals(DEFAULT_SP_NAME)) {
            synchronized (SPUtil.class) {
                instance = new SPUtil();
            }
        }
        return instance;
    }

    public void init(Context context) {
        initWithName(context, DEFAULT_SP_NAME);
    }

    /**
     * Opens the named file in private mode through the application context and keeps that context
     * for the ByResId lookups. A name different from spName makes a fresh instance that records
     * it.
     */
    public void initWithName(Context context, String SPName) {
        SPUtil.context = context.getApplicationContext();
        preferences = SPUtil.context.getSharedPreferences(SPName, DEFAULT_MODE);
        editor = preferences.edit();
        if (instance == null) {
            instance = new SPUtil(SPName);
        } else {
            if (!SPName.equals(spName)) {
                instance = new SPUtil(SPName);
            }
        }
    }


    public SPUtil putValueByResId(int resId, Object value) {
        // Each ByResId variant resolves its key with Context.getString, so it needs init to have
        // stored the context first.
        String key = SPUtil.context.getString(resId);
        return putValue(key, value);
    }

    /**
     * Picks the editor call from the value's runtime type; any other type, such as a Double, is
     * stored as its toString text, so 1.5d reads back only as the String "1.5". A null value
     * throws at toString.
     */
    public SPUtil putValue(String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes in the background and reports no failure to the caller.
        editor.apply();
        return instance;
    }

    public SPUtil putBooleanByResId(int resId, boolean value) {
        String key = SPUtil.context.getString(resId);
        return putBoolean(key, value);
    }

    public SPUtil putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
        return instance;
    }

    public SPUtil putFloatByResId(int resId, float value) {
        String key = SPUtil.context.getString(resId);
        return putFloat(key, value);
    }

    public SPUtil putFloat(String key, float value) {
        editor.putFloat(key, value).apply();
        return instance;
    }

    public SPUtil putIntByResId(int resId, int value) {
        String key = SPUtil.context.getString(resId);
        return putInt(key, value);
    }

    public SPUtil putInt(String key, int value) {
        editor.putInt(key, value).apply();
        return this;
    }

    public SPUtil putLongByResId(int resId, long value) {
        String key = SPUtil.context.getString(resId);
        return putLong(key, value);
    }
    public SPUtil putLong(String key, long value) {
        editor.putLong(key, value).apply();
        return instance;
    }

    public SPUtil putStringByResId(int resId, String value) {
        String key = SPUtil.context.getString(resId);
        return putString(key, value);
    }

    public SPUtil putString(String key, String value) {
        // Before init the editor is null, and this call then writes nothing.
        if (editor != null) editor.putString(key, value).apply();
        return instance;
    }

    public SPUtil putStringSetByResId(int resId, Set<String> value) {
        String key = SPUtil.context.getString(resId);
        return putStringSet(key, value);
    }

    public SPUtil putStringSet(String key, Set<String> value) {
        editor.putStringSet(key, value).apply();
        return instance;
    }

    public SPUtil removeByResId(int resId) {
        String key = SPUtil.context.getString(resId);
        return remove(key);
    }

    public SPUtil remove(String key) {
        editor.remove(key).apply();
        return instance;
    }

    /**
     * commit runs synchronously and returns whether the write succeeded, unlike the apply used by
     * the put methods.
     */
    public boolean clear() {
        editor.clear();
        return editor.commit();
    }

    public boolean containsByResId(int resId) {
        String key = SPUtil.context.getString(resId);
        return contains(key);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public Object getValueByResId(int resId, Object defaultValue) {
        String key = SPUtil.context.getString(resId);
        return getValue(key, defaultValue);
    }

    /**
     * The type of defaultValue picks the getter, and a null or unsupported default such as a
     * Double returns null. A stored value of another type makes SharedPreferences throw
     * ClassCastException.
     */
    public Object getValue(String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        return null;
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public boolean getBooleanByResId(int resId) {
        String key = SPUtil.context.getString(resId);
        return getBoolean(key);
    }

    public boolean getBooleanByResIdOrDefault(int resId, boolean defaultValue) {
        String key = SPUtil.context.getString(resId);
        return getBooleanOrDefault(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBooleanOrDefault(key, DEFAULT_BOOLEAN);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public float getFloatByResId(int resId) {
        String key = SPUtil.context.getString(resId);
        return getFloat(key);
    }

    public float getFloatByResIdOrDefault(int resId, float defaultValue) {
        String key = SPUtil.context.getString(resId);
        return getFloatOrDefault(key, defaultValue);
    }

    public float getFloat(String key) {
        return getFloatOrDefault(key, DEFAULT_FLOAT);
    }

    public float getFloatOrDefault(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public int getIntByResId(int resId) {
        String key = SPUtil.context.getString(resId);
        return getInt(key);
    }

    public int getIntByResIdOrDefault(int resId, int defaultValue) {
        String key = SPUtil.context.getString(resId);
        return getIntOrDefault(key, defaultValue);
    }

    public int getInt(String key) {
        // Missing keys read as 0 here and in getLong, and as DEFAULT_FLOAT in getFloat.
        return getIntOrDefault(key, 0);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLongByResId(int resId) {
        String key = SPUtil.context.getString(resId);
        return getLong(key);
    }

    public long getLongByResIdOrDefault(int resId, long defaultValue) {
        String key = SPUtil.context.getString(resId);
        return getLongOrDefault(key, defaultValue);
    }

    public long getLong(String key) {
        return getLongOrDefault(key, 0);
    }

    public long getLongOrDefault(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public String getStringByResId(int resId) {
        String key = SPUtil.context.getString(resId);
        return getStringOrDefault(key, DEFAULT_STRING);
    }

    public String getStringByResIdOrDefault(int resId, String defaultValue) {
        String key = SPUtil.context.getString(resId);
        return getStringOrDefault(key, defaultValue);
    }

    public String getString(String key) {
        return getStringOrDefault(key, DEFAULT_STRING);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        // This is the only getter that returns the default instead of touching a null preferences
        // before init.
        if (preferences != null)
            return preferences.getString(key, defaultValue);
        else
            return defaultValue;
    }

    public Set<String> getStringSetByResId(int resId) {
        String key = SPUtil.context.getString(resId);
        return getStringSet(key);
    }

    public Set<String> getStringSetByResIdOrDefault(int resId, Set<String> defaultValue) {
        String key = SPUtil.context.getString(resId);
        return getStringSetOrDefault(key, defaultValue);
    }

    public Set<String> getStringSet(String key) {
        // When the key is missing, SharedPreferences hands back this shared set itself, so
        // modifying it would change the default every later call sees.
        return getStringSetOrDefault(key, EMPTY_STRING_SET);
    }

    public Set<String> getStringSetOrDefault(String key, Set<String> defaultValue) {
        return preferences.getStringSet(key, defaultValue);
    }
}
