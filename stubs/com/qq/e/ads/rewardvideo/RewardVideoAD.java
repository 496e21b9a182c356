// Stand-in for Tencent GDT SDK com.qq.e.ads.rewardvideo.RewardVideoAD (not available here): the "video" is a dialog labelled with the slot id; the reward follows its show, the close its dismissal.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * After showing the dialog, showAD posts onVideoComplete then onReward with a transId of posId, a
 * dash and the current millis, so the reward comes with no watch time; volumeOn and token are
 * ignored.
 */
public class RewardVideoAD extends LiteAbstractAD {
    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private int ecpm = -1;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(activity, posId, listener, volumeOn, null);
    }

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(5004, "no ad: empty posId"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAD() {
        shown = true;
        Dialog dialog = new Dialog(activity);
        TextView text = new TextView(activity);
        text.setText("GDT reward video " + posId);
        text.setOnClickListener(v -> listener.onADClick());
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> listener.onADClose());
        dialog.show();
        listener.onADShow();
        listener.onADExpose();
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", posId + "-" + System.currentTimeMillis());
            listener.onReward(reward);
        });
    }

    public void setBidECPM(int price) {
        ecpm = price;
    }

    public int getECPM() {
        return ecpm;
    }
}
