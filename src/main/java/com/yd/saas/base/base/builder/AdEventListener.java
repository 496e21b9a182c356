package com.yd.saas.base.base.builder;

import com.yd.saas.config.exception.YdError;

/**
 * A builder that carries the app's listener of type L and takes errors on its behalf.
 */
public interface AdEventListener<L> {
    L getVideoListener();

    void onAdError(YdError error);
}
