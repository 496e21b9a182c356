package com.yd.saas.base.base;

/**
 * Produces the finished object of a builder.
 */
public interface Build<S> {
    S build();
}
