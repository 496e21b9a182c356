// Stand-in for com.jd.ad.sdk.nativead.JADNativeInteractionListener (JD ad SDK self-render event callbacks).
package com.jd.ad.sdk.nativead;

import android.view.View;

public interface JADNativeInteractionListener {
    void onClick(View view);

    void onExposure();

    void onClose(View view);
}
