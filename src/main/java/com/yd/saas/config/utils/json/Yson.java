/*
 * Converts between org.json trees and plain Java objects by reflection. fromJson parses the text,
 * then parseObject creates the target with its no-argument constructor and fills every field from
 * collectFields, reading values with parseFieldValue and storing them with writeField. toJson runs
 * the reverse path: toJsonValue hands off to toJsonArray or toJsonObject, which read fields
 * through readField and recurse for nested values. A FieldAlias replaces the JSON key in both
 * directions, while Expose only drops a field from output. No state is kept between calls.
 */
package com.yd.saas.config.utils.json;

import android.text.TextUtils;

import com.yd.saas.config.utils.json.annotations.Expose;
import com.yd.saas.config.utils.json.annotations.FieldAlias;
import com.yd.saas.config.utils.json.annotations.MethodAlias;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yson {

    /**
     * Drops null results, so a non-object entry in a list of beans shortens the list; scalar types
     * never drop items because the opt getters return defaults such as 0 or an empty string.
     */
    private <T> ArrayList<T> parseList(JSONArray ja, Class<T> clazz) {
        ArrayList<T> ts = new ArrayList<>();
        for (int i = 0; i < ja.length(); i++) {
            Object val = parseArrayItem(ja, i, clazz);
            if (val != null) ts.add((T) val);
        }
        return ts;
    }

    /**
     * Only nested arrays are converted, into nested ArrayLists; other items stay as org.json gives
     * them, so [[1,2],{}] becomes a list holding [1,2] and a JSONObject.
     */
    private ArrayList<Object> parseRawList(JSONArray ja) {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < ja.length(); i++) {
            JSONArray arr = ja.optJSONArray(i);
            list.add(arr != null ? parseRawList(arr) : ja.opt(i));
        }
        return list;
    }

    /**
     * Checks the target type in this order with the lenient opt getters, so a missing or
     * mismatched int gives 0 and a double gives NaN. Unmatched types, long included, go to object
     * parsing and give null unless the item is a JSON object.
     */
    private Object parseArrayItem(JSONArray ja, int i, Class clazz) {
        if (clazz.equals(int.class) || clazz.equals(Integer.class)) {
            return ja.optInt(i);
        }

        if (clazz.equals(double.class) || clazz.equals(Double.class)) {
            return ja.optDouble(i);
        }

        if (clazz.equals(String.class)) {
            return ja.optString(i);
        }

        if (clazz.equals(boolean.class) || clazz.equals(Boolean.class)) {
            return ja.optBoolean(i);
        }

        if (clazz.equals(List.class)) {
            if (ja.optJSONArray(i) != null) {
                return parseRawList(ja.optJSONArray(i));
            } else {
                return null;
            }
        }

        JSONObject jo = ja.optJSONObject(i);
        if (jo != null) return parseObject(jo, clazz);
        return null;
    }

    /**
     * Appends declared fields up the superclass chain, stopping before Object; for B extends A the
     * result is B's fields followed by A's, with origin carrying the earlier levels.
     */
    private Field[] collectFields(Field[] origin, Class clazz) {
        Field[] current = clazz.getDeclaredFields();
        Field[] fs = new Field[origin.length + current.length];
        System.arraycopy(origin, 0, fs, 0, origin.length);
        System.arraycopy(current, 0, fs, origin.length, current.length);
        Class superClz = clazz.getSuperclass();
        if (superClz.equals(Object.class)) return fs;
        return collectFields(fs, superClz);
    }

    /**
     * A Double or Float NaN becomes 0 because org.json refuses NaN numbers. Lists and arrays are
     * tested before JSONObject, which passes through as is; everything else, Maps included, goes
     * to toJsonObject.
     */
    private Object toJsonValue(Object val) {
        if (val == null) return null;
        if (isPlainValue(val)) {
            if (val instanceof Double && Double.isNaN((Double) val)
                    || val instanceof Float && Float.isNaN((Float) val))
                return 0;
            else return val;
        }

        if (val.getClass().isArray() || val instanceof List) return toJsonArray(val);
        if (val instanceof org.json.JSONObject) return (JSONObject) val;
        return toJsonObject(val);
    }

    private JSONArray toJsonArray(Object obj) {
        if (obj == null) return null;
        if (obj instanceof List) {
            JSONArray ja = new JSONArray();
            List<Object> objs = (List<Object>) obj;
            for (Object o : objs) {
                // Every element goes through toJsonValue, so NaN becomes 0 and nested lists,
                // arrays and objects are converted first.
                o = toJsonValue(o);
                ja.put(o);
            }

            return ja;
        }

        // Array.get boxes primitive elements, so an int[] {1, 2} becomes [1,2].
        if (obj.getClass().isArray()) {
            JSONArray ja = new JSONArray();
            int length = Array.getLength(obj);
            for (int i = 0; i < length; i++) {
                Object o = Array.get(obj, i);
                o = toJsonValue(o);
                ja.put(o);
            }
            return ja;
        }

        return null;
    }

    /**
     * A Map is written entry by entry, other objects field by field over the class hierarchy. A
     * JSONException on one entry is printed and only that entry is skipped.
     */
    private JSONObject toJsonObject(Object obj) {
        if (obj == null) return null;
        JSONObject jo = new JSONObject();
        if (obj instanceof Map<?, ?>) {
            Map<?, ?> map = (Map<?, ?>) obj;
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                try {
                    String key = (String) entry.getKey();
                    Object val = entry.getValue();
                    val = toJsonValue(val);
                    // A value that converts to null makes org.json's put remove the key, so null
                    // entries do not appear.
                    jo.put(key, val);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Field[] fields = collectFields(new Field[]{}, obj.getClass());
            for (Field field : fields) {
                if (field.getAnnotation(Expose.class) != null) continue;
                field.setAccessible(true);
                String fieldName = field.getName();
                FieldAlias alias = field.getAnnotation(FieldAlias.class);
                if (alias != null) fieldName = alias.value();
                Object val = readField(obj, field);
                val = toJsonValue(val);

                if (val != null) {
                    try {
                        jo.put(fieldName, val);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return jo;
    }

    /**
     * Builds prefix plus the capitalised key, so field name with get gives getName, using the
     * alias key when present. Returns the first public method, inherited ones included, whose
     * MethodAlias value equals the key or whose name matches; null when none does.
     */
    private Method findAccessor(String prefix, Object obj, Field field) {
        String fieldName = field.getName();
        FieldAlias alias = field.getAnnotation(FieldAlias.class);
        if (alias != null) fieldName = alias.value();
        String fixedName = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
        String methodName = prefix + fixedName;

        Method[] methods = obj.getClass().getMethods();
        Method accessor = null;
        for (Method m : methods) {
            MethodAlias methodAlias = m.getAnnotation(MethodAlias.class);
            if (methodAlias != null && TextUtils.equals(methodAlias.value(), fieldName)) {
                accessor = m;
                break;
            }

            if (TextUtils.equals(methodName, m.getName())) {
                accessor = m;
                break;
            }
        }

        return accessor;
    }

    /**
     * Creation failure is printed and gives null. Because scalar fields get opt defaults, a key
     * missing from jo still writes 0, false, NaN or an empty string over the field's initial
     * value.
     */
    private <T> T parseObject(JSONObject jo, Class<T> clazz) {
        T obj;
        try {
            obj = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        Field[] fields = collectFields(new Field[]{}, clazz);
        for (Field field : fields) {
            field.setAccessible(true);
            Object val = parseFieldValue(jo, field);
            if (val != null) writeField(obj, field, val);
        }

        return obj;
    }

    /**
     * If no accessor exists or invoking it throws, the field is read directly; if that fails too
     * the value is null and toJsonObject leaves the key out.
     */
    private Object readField(Object obj, Field field) {
        String prefix = "get";
        if (field.getType().equals(boolean.class) || field.getType().equals(Boolean.class))
            prefix = "is";
        Method accessor = findAccessor(prefix, obj, field);

        Object val;
        try {
            if (accessor != null) val = accessor.invoke(obj);
            else val = field.get(obj);
        } catch (Exception e) {
            try {
                val = field.get(obj);
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
                val = null;
            }
        }
        return val;
    }

    private boolean isPlainValue(Object val) {
        return val.getClass().isPrimitive()
                || val instanceof Boolean
                || val instanceof Byte
                || val instanceof Character
                || val instanceof Double
                || val instanceof Float
                || val instanceof Integer
                || val instanceof Long
                || val instanceof Short
                || val instanceof String;
    }

    /**
     * A plain class argument, as in List<Integer>, goes through parseList; a nested generic such
     * as List<List<String>> recurses on each inner array. Any other argument kind, such as a
     * wildcard, leaves the result null.
     */
    private <T> ArrayList<T> parseTypedList(JSONArray ja, ParameterizedType pt) {
        Type[] types = pt.getActualTypeArguments();
        ArrayList<T> list = null;
        if (types.length > 0) {
            if (types[0] instanceof Class) list = parseList(ja, (Class<T>) types[0]);
            if (types[0] instanceof ParameterizedType) {
                list = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONArray arr = ja.optJSONArray(i);
                    ParameterizedType type = (ParameterizedType) types[0];
                    ArrayList<T> ts = parseTypedList(arr, type);
                    list.add((T) ts);
                }
            }
        }

        return list;
    }

    /**
     * Picks the getter by the field's declared type under its name or alias. Types such as float
     * fall through to object parsing, which gives null for a non-object value and leaves the field
     * untouched.
     */
    private Object parseFieldValue(JSONObject jo, Field f) {
        String fieldName = f.getName();
        FieldAlias alias = f.getAnnotation(FieldAlias.class);
        if (alias != null) fieldName = alias.value();

        Class<?> typeClz = f.getType();
        if (typeClz.equals(int.class) || typeClz.equals(Integer.class)) {
            return jo.optInt(fieldName);
        }

        if (typeClz.equals(double.class) || typeClz.equals(Double.class)) {
            return jo.optDouble(fieldName);
        }


        if (typeClz.equals(long.class) || typeClz.equals(Long.class)) {
            return jo.optLong(fieldName);
        }

        if (typeClz.equals(String.class)) {
            return jo.optString(fieldName);
        }

        if (typeClz.equals(JSONObject.class)) {
            return jo.optJSONObject(fieldName);
        }

        if (typeClz.equals(boolean.class) || typeClz.equals(Boolean.class)) {
            return jo.optBoolean(fieldName);
        }

        if (typeClz.equals(List.class)) {
            JSONArray ja = jo.optJSONArray(fieldName);
            if (ja != null) {
                ParameterizedType pt = (ParameterizedType) f.getGenericType();
                return parseTypedList(ja, pt);
            } else {
                return null;
            }
        }

        JSONObject j = jo.optJSONObject(fieldName);
        if (j != null) return parseObject(j, f.getType());

        return null;
    }

    /**
     * If no setter or MethodAlias method exists, or calling it throws, for example on an argument
     * type mismatch, the value is assigned straight to the field that parseObject made accessible.
     */
    private void writeField(Object obj, Field field, Object val) {
        if (val == null) return;
        Method accessor = findAccessor("set", obj, field);
        try {
            if (accessor != null) accessor.invoke(obj, val);
            else field.set(obj, val);
        } catch (Exception e) {
            try {
                field.set(obj, val);
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Null or empty text gives null. A List target is parsed as a raw array without element
     * typing; any other class expects a top-level JSON object. Any failure is printed and yields
     * null.
     */
    public <T> T fromJson(Class<T> clazz, String json) {
        if (TextUtils.isEmpty(json)) return null;

        try {
            if (clazz.equals(List.class)) {
                JSONArray ja = new JSONArray(json);
                return (T) parseRawList(ja);
            } else {
                JSONObject jo = new JSONObject(json);
                return parseObject(jo, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A String input comes back without quotes, since toJsonValue passes it through and toString
     * adds none.
     */
    public String toJson(Object data) {
        if (data == null) return "";
        Object val = toJsonValue(data);
        return val.toString();
    }
}
