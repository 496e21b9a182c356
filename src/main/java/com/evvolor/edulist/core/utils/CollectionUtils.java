/*
 * Static list helpers that search, filter, fold, test and map through small callback interfaces
 * instead of streams. They share the same input rules: a null or empty list short-circuits to a
 * fixed result, and null elements are handled before the callback runs, so callbacks never receive
 * null. Every helper skips null elements except allMatch, which treats a null element as a failed
 * match.
 */
package com.evvolor.edulist.core.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvolor.edulist.core.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    /**
     * Predicate used by the search, filter and match helpers.
     */
    public interface Condition<T> {
        boolean test(T t);
    }

    /**
     * Per-element value extractor used by sumInt and sumDouble.
     */
    public interface Calculator<T, V> {
        /*
         * 给定计算回调
         */
        V calculate(T t);
    }

    /**
     * Per-element mapping used by map; a null result drops that element.
     */
    public interface Transform<T, V> {
        V transform(T t);
    }

    /**
     * Returns the position in the original list, so skipped nulls still count: for [null, "a"]
     * with a condition matching "a" the result is 1. The value -1 covers both no match and an
     * empty list.
     */
    public static <T> int indexOf(List<T> list, Condition<T> condition) {
        if (CollectionUtils.isEmpty(list)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            T item = list.get(i);
            if (item == null) {
                continue;
            }
            if (condition.test(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 按照指定条件筛选指定数据列表元素
     *
     * @param list      数据列表
     * @param condition 筛选条件回调
     * @param <T>       元素类型
     * @return 筛选后的列表, 数据列表为空将返回大小为0的ArrayList;
     * 原始列表中的Null值也将被直接排除
     */
    @NonNull
    public static <T> List<T> filter(List<T> list, Condition<T> condition) {
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>(0);
        }

        // A fresh list is returned on every call, never the input list.
        List<T> ret = new ArrayList<>();
        for (T item : list) {
            if (item == null) {
                continue;
            }
            if (condition.test(item)) {
                ret.add(item);
            }
        }
        return ret;
    }



    /**
     * 按照指定条件反向筛选指定数据列表元素
     *
     * @param list      数据列表
     * @param condition 筛选条件回调
     * @param <T>       元素类型
     * @return 筛选后的列表, 数据列表为空将返回大小为0的ArrayList;
     * 原始列表中的Null值也将被直接排除
     */
    @NonNull
    public static <T> List<T> filterNot(List<T> list, Condition<T> condition) {
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>(0);
        }

        List<T> ret = new ArrayList<>();
        for (T item : list) {
            if (item == null) {
                continue;
            }
            if (!condition.test(item)) {
                ret.add(item);
            }
        }
        return ret;
    }


    /**
     * Returns null both for an empty list and when nothing matches, so callers cannot tell these
     * cases apart.
     */
    @Nullable
    public static <T> T findFirst(List<T> list, Condition<T> condition) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        for (T item : list) {
            if (item == null) {
                continue;
            }
            if (condition.test(item)) {
                return item;
            }
        }
        return null;
    }


    /**
     * 通过指定函数从所有<Int>类型元素返回计算结果，要注意返回值上溢或下溢的可能
     * <p>
     * eg:
     * <p>
     * sum<Model>(matchList) {
     * item ->
     * item.age
     * }
     * <p>
     * sum<Video>(videoList) {
     * item ->
     * item.tag.length
     * }
     *
     * @param <T>  元素类型
     * @param list 列表数据
     * @return 求和数值
     */
    public static <T> int sumInt(List<T> list, Calculator<T, Integer> calculator) {
        if (CollectionUtils.isEmpty(list)) {
            // Unlike sumDouble, an empty input is logged as an error before 0 is returned.
            Logger.e("执行了查询折叠列表数据为0");
            return 0;
        }

        int sum = 0;
        for (T item : list) {
            if (item == null) {
                continue;
            }

            Integer value = calculator.calculate(item);
            sum += value;
        }

        return sum;
    }

    /**
     * 通过指定函数从所有<Double>类型元素返回计算结果，注意返回值上溢或下溢的可能
     * <p>
     * eg:
     * <p>
     * sum<Model>(matchList) {
     * item ->
     * item.age
     * }
     * <p>
     * sum<Video>(videoList) {
     * item ->
     * item.tag.length
     * }
     *
     * @param <T>  元素类型
     * @param list 列表数据
     * @return 求和数值
     */
    public static <T> double sumDouble(List<T> list, Calculator<T, Double> calculator) {
        if (CollectionUtils.isEmpty(list)) {
            return 0;
        }

        double sum = 0;
        for (T item : list) {
            if (item == null) {
                continue;
            }

            Double value = calculator.calculate(item);
            sum += value;
        }

        return sum;
    }

    /**
     * 从原始列表数据中全部满足的情况下返回true
     *
     * @param list      原始列表
     * @param condition 判定函数回调
     * @return 全部满足返回true, 反之返回false; 原始数据列表为空返回false
     */
    public static <T> boolean allMatch(List<T> list, Condition<T> condition) {
        if (CollectionUtils.isEmpty(list)) {
            // An empty input gives false rather than true, so allMatch and noneMatch both return
            // false for an empty list.
            return false;
        }
        for (T t : list) {
            if (t == null) {
                // A null element fails the whole test, unlike the other helpers, which skip nulls:
                // [a, null] gives false even if a matches.
                return false;
            }

            boolean isMatch = condition.test(t);
            if (!isMatch) {
                return false;
            }
        }

        return true;
    }


    public static <T> boolean anyMatch(List<T> list, Condition<T> condition) {
        if (CollectionUtils.isEmpty(list)) {
            return false;
        }
        for (T t : list) {
            if (t == null) {
                continue;
            }

            boolean isMatch = condition.test(t);
            // Stops at the first match, so the condition is not run on later elements.
            if (isMatch) {
                return true;
            }
        }

        return false;
    }


    /**
     * 数据列表映射
     *
     * @param list      原始数据列表
     * @param transform 转换回调
     * @return 转换后的集合
     */
    @NonNull
    public static <T, V> List<V> map(List<T> list, Transform<T, V> transform) {
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>(0);
        }

        // Presized to the input size; the result can be shorter because null inputs and null
        // results are dropped. For example, three items where one maps to null give a list of two.
        List<V> data = new ArrayList<>(list.size());
        for (T t : list) {
            if (t == null) {
                continue;
            }

            V value = transform.transform(t);
            if (value == null) {
                continue;
            }

            data.add(value);
        }

        return data;
    }

    /**
     * 判空
     *
     * @param collection 要判断的列表数据
     * @param <T>        元素类型
     * @return 为空返回true, 反之返回false
     */
    public static <T> boolean isEmpty(Collection<T> collection) {
        // Null counts as empty, which is how every helper here treats a null list.
        return collection == null || collection.isEmpty();
    }

    public static <K, V> boolean isEmpty(Map<K, V> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isNotNullObject(T t) {
        return t != null;
    }

    public static <T> boolean isNotNull(List<T> t) {
        return t != null;
    }

    /**
     * 要求原始数据列表中不存在与给定条件完全匹配的元素时返回true
     *
     * @param list      原始列表
     * @param condition 判定回调
     * @return 没有任何元素完全匹配给定条件时返回true, 反之返回false; 原始数据列表为空返回false
     */

    public static <T> boolean noneMatch(List<T> list, Condition<T> condition) {
        // Empty or null input gives false, but a non-empty list holding only nulls gives true,
        // because every element is skipped and the loop ends without a match.
        if (CollectionUtils.isEmpty(list)) {
            return false;
        }
        for (T t : list) {
            if (t == null) {
                continue;
            }

            boolean isMatch = condition.test(t);
            if (isMatch) {
                return false;
            }
        }

        return true;
    }
}
