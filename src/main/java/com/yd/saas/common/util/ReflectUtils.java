package com.yd.saas.common.util;

import androidx.arch.core.util.Function;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads values out of network SDK objects by reflection. Every lookup answers null when the
 * object, field or method is missing or not accessible.
 */
public final class ReflectUtils {

    /**
     * The value of the field with this name, declared on the object's class or a superclass.
     */
    public static Object getDeclaredFieldValue(Object obj, String fieldName) {
        for (Class<?> c = obj == null ? null : obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException ignored) {
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The value of the first declared field whose type has this simple name.
     */
    public static Object getFieldValueByTypeName(Object obj, String typeName) {
        for (Class<?> c = obj == null ? null : obj.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType().getSimpleName().equals(typeName)) {
                    try {
                        field.setAccessible(true);
                        return field.get(obj);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The result of the object's public no-argument method with this name.
     */
    public static Object invokeMethod(Object obj, String methodName) {
        try {
            Method method = obj.getClass().getMethod(methodName);
            return method.invoke(obj);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The fields the lister gives for the object's class and each superclass, that pass the filter.
     */
    public static List<Field> collectFromObject(Object obj, Function<Class<?>, List<Field>> lister, Function<Field, Boolean> filter) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = obj == null ? null : obj.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : lister.apply(c)) {
                if (filter.apply(field)) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * The methods declared on the class that pass the filter.
     */
    public static List<Method> findMethods(Class<?> clazz, Function<Method, Boolean> filter) {
        List<Method> methods = new ArrayList<>();
        for (Method method : clazz.getDeclaredMethods()) {
            if (filter.apply(method)) {
                methods.add(method);
            }
        }
        return methods;
    }
}
