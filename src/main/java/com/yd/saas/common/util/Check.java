/*
 * Null-tolerant helpers for values, lists and weak references, so callers can skip explicit null
 * and empty checks. In most helpers, null input yields null, an empty Optional, an empty array or
 * no callback at all. acceptOrElse and orElseGet instead turn null into a fallback action or
 * value. The list helpers build on firstNonNull and isNotEmpty, so they agree on what counts as
 * empty.
 */
package com.yd.saas.common.util;

import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;

import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.common.util.feature.Supplier;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public final class Check {

    /**
     * Returns null without calling mapFun when u is null; mapFun may itself return null, so a null
     * result does not prove u was null.
     */
    public static <T, U> T mapNonNull(U u, Function<U, T> mapFun) {
        if (u != null) {
            return mapFun.apply(u);
        }
        return null;
    }

    public static <T> void acceptNonNull(T t, Consumer<T> acceptFun) {
        if (t != null) {
            acceptFun.accept(t);
        }
    }

    public static <T> void clearIfNotEmpty(List<? extends T> list) {
        if (isNotEmpty(list)) {
            list.clear();
        }
    }


    /**
     * mapFun only ever sees the element picked by firstNonNull, and a null list never reaches
     * firstNonNull.
     */
    public static <T, S> Optional<S> mapFirstNonNull(List<? extends T> list, Function<? super T, ? extends S> mapFun) {
        return Optional.ofNullable(list)
                .map(Check::firstNonNull)
                .map(mapFun);
    }

    public static <T> void acceptFirstNonNull(List<T> list, Consumer<? super T> acceptFun) {
        Optional.ofNullable(list)
                .map(Check::firstNonNull)
                .ifPresent(acceptFun);
    }

    /**
     * Null elements are skipped rather than passed to acceptFun; a null consumer or an empty list
     * makes the call a no-op.
     */
    public static <T> void forEachNonNull(List<? extends T> list, Consumer<T> acceptFun) {
        if (isNotEmpty(list) && acceptFun != null) {
            for (T t : list) {
                if (t == null) {
                    continue;
                }
                acceptFun.accept(t);
            }
        }
    }

    /**
     * Scans in list order and returns the earliest non-null element, e.g. [null, "a", "b"] gives
     * "a"; a null list or one holding only nulls gives null.
     */
    @Nullable
    public static <T> T firstNonNull(@Nullable List<T> list) {
        if (list != null) {
            for (T t : list) {
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public static <T> Optional<T> optionalOfReference(WeakReference<T> reference) {
        return Optional.ofNullable(reference).map(Reference::get);
    }

    /**
     * Exactly one of the two callbacks runs, so elseRun must be non-null wherever t can be null.
     */
    public static <T> void acceptOrElse(T t, Consumer<? super T> acceptFun, Runnable elseRun) {
        if (t != null) {
            acceptFun.accept(t);
        } else {
            elseRun.run();
        }
    }

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * The caller passes no array: the empty varargs array carries the element type the call site
     * asks for, so a String[] target gets a String[].
     */
    @SafeVarargs
    public static <T> T[] toArray(List<T> list, T... empty) {
        // Arrays.copyOf keeps the runtime component type of empty, so even the empty result is
        // typed like the target, e.g. String[0].
        if (list == null || list.isEmpty()) {
            return Arrays.copyOf(empty, 0);
        }
        // For a three-element list this makes a length-3 array of the same component type with
        // every slot null; the loop then fills the slots in list order.
        T[] arrays = Arrays.copyOf(empty, list.size());
        for (int i = 0; i < list.size(); i++) {
            arrays[i] = list.get(i);
        }
        return arrays;
    }

    /**
     * The supplier is only invoked when t is null, so a costly default is built only when it is
     * needed.
     */
    public static <T> T orElseGet(T t, Supplier<T> tSupplier) {
        if (t != null) {
            return t;
        }
        return tSupplier.get();
    }
}
