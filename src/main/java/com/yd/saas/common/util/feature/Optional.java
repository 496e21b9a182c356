/*
 * Immutable holder of a possibly null value; a null value means empty, and every method that
 * yields an empty result gives the one shared EMPTY instance.
 */
package com.yd.saas.common.util.feature;

import androidx.arch.core.util.Function;

import java.util.NoSuchElementException;

/**
 * A value that may be null, for API levels without java.util.Optional.
 */
public final class Optional<T> {

    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> ofNullable(T value) {
        // All empty results share EMPTY, so no holder is allocated for null.
        return value == null ? (Optional<T>) EMPTY : new Optional<>(value);
    }

    public static <T> Optional<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new Optional<>(value);
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    public void ifPresentOrElse(Consumer<? super T> consumer, Runnable emptyAction) {
        if (value != null) {
            consumer.accept(value);
        } else {
            emptyAction.run();
        }
    }

    public Optional<T> filter(Function<? super T, Boolean> predicate) {
        // A predicate answering null counts as false and gives empty.
        return value != null && Boolean.TRUE.equals(predicate.apply(value)) ? this : ofNullable(null);
    }

    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) {
        // A mapper that returns null gives empty instead of a holder of null.
        return value == null ? ofNullable(null) : ofNullable(mapper.apply(value));
    }

    @SuppressWarnings("unchecked")
    public Optional<T> or(Supplier<? extends Optional<? extends T>> supplier) {
        // The supplier is called only when empty, and its result is returned as is through an
        // unchecked cast.
        return value != null ? this : (Optional<T>) supplier.get();
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    public T orElseGet(Supplier<? extends T> supplier) {
        return value != null ? value : supplier.get();
    }
}
