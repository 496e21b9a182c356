// Stand-in for Tencent GDT SDK com.qq.e.ads.nativ.NativeUnifiedAD (not available here): loads self-rendered ads made from the slot id.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * loadData posts to the main thread and returns max(1, count) ads, one for 0; setMaxVideoDuration
 * and token are ignored.
 */
public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this(context, posId, listener, null);
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no ad: empty posId"));
                return;
            }
            List<NativeUnifiedADData> list = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                list.add(new NativeUnifiedADData(posId, i));
            }
            listener.onADLoaded(list);
        });
    }
}
