/*
 * Callback taking one value and returning nothing.
 */
package com.yd.saas.common.util.feature;

public interface Consumer<T> {
    void accept(T t);
}
