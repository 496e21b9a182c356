/*
 * Callback taking two values and returning nothing.
 */
package com.yd.saas.common.util.feature;

public interface BiConsumer<T, U> {
    void accept(T t, U u);
}
