package com.yd.saas.common.util.feature;

public interface Supplier<T> {
    T get();
}
