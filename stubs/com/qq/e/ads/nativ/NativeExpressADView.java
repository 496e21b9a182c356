// Stand-in for Tencent GDT SDK com.qq.e.ads.nativ.NativeExpressADView (not available here): an express ad view with a label; it reports its exposure when attached, and clicks.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.LADI;

import java.util.Map;

/**
 * render posts a label swap and reports onRenderSuccess, then onADExposure if already attached;
 * each attach after render reports the exposure again.
 */
public class NativeExpressADView extends FrameLayout implements LADI {
    private final AdData data;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private int ecpm = -1;

    NativeExpressADView(Context context, String label, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.data = new AdData(label);
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public AdData getBoundData() {
        return data;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText(data.getTitle());
            addView(text);
            rendered = true;
            listener.onRenderSuccess(this);
            if (isAttachedToWindow()) listener.onADExposure(this);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rendered) listener.onADExposure(this);
    }

    public void destroy() {
        removeAllViews();
        rendered = false;
    }

    public void setBidECPM(int price) {
        ecpm = price;
    }

    @Override
    public int getECPM() {
        return ecpm;
    }

    /**
     * True even after destroy in this stub.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void sendWinNotification(Map<String, Object> params) {
    }

    public void sendLossNotification(Map<String, Object> params) {
    }
}
