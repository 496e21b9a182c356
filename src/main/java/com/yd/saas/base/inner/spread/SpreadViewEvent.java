package com.yd.saas.base.inner.spread;

import com.yd.saas.base.inner.spread.coustomView.NativeSpreadView;
import com.yd.saas.config.exception.YdError;

/**
 * Events of SpreadViewHelper: the view is ready to be bound, it failed, or it was dismissed.
 */
public interface SpreadViewEvent {
    void onAdError(YdError error);

    void onSpreadReady(NativeSpreadView spreadView);

    void onDismiss();
}
