package com.yd.saas.base.interfaces;

/**
 * An ad that can tell whether it is still usable, e.g. before it is taken from the cache.
 */
public interface AdValid {
    boolean isValid();
}
