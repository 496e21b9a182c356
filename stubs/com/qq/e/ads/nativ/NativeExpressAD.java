// Stand-in for Tencent GDT SDK com.qq.e.ads.nativ.NativeExpressAD (not available here): loads express views labelled with the slot id.
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * loadAD posts to the main thread and builds max(1, count) labelled views, so a count of 0 still
 * gives one; size, token and video options are ignored.
 */
public class NativeExpressAD {
    private final Activity activity;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Activity activity, ADSize size, String posId, NativeExpressADListener listener) {
        this(activity, size, posId, listener, null);
    }

    public NativeExpressAD(Activity activity, ADSize size, String posId, NativeExpressADListener listener, String token) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no ad: empty posId"));
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                views.add(new NativeExpressADView(activity, "GDT express " + posId + " #" + i, listener));
            }
            listener.onADLoaded(views);
        });
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onNoAD(AdError error);

        void onRenderSuccess(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }
}
