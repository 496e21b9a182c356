/*
 * Handles a patch video ad through the SDK's PatchVideoNative listener callbacks. When onAdLoad
 * fires, the host-supplied container is treated as the loaded ad data. Clicks, show, completion
 * and errors are then forwarded to the base class. The material reports the container as its view
 * and reads the video duration from a BDPreMovieStatus, which setStatus must supply before that
 * duration is read.
 */
package com.yd.saas.bd.mixNative;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.PatchVideoNative;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.Locale;

public class BDPreMovie extends BaseLoadNativeAd<ViewGroup> implements PatchVideoNative.IPatchVideoNativeListener {

    private static final String TAG = CommConstant.buildTag("BD", BDPreMovie.class);

    private final ViewGroup container;
    /**
     * Null until setStatus is called; the material's getVideoDuration dereferences it without a
     * check.
     */
    private BDPreMovieStatus status;

    public BDPreMovie(@NonNull Context context, ViewGroup container, @NonNull NativeLoadListener listener) {
        super(context, listener);
        this.container = container;
    }


    @Override
    protected NativeMaterial buildMaterial(@NonNull ViewGroup viewGroup) {
        return new NativeExpressMaterial() {
            @Override
            public View getAdView() {
                return viewGroup;
            }

            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public int getAdType() {
                return 0;
            }

            @Override
            public double getVideoDuration() {
                return status.getVideoDuration();
            }
        };
    }

    @Override
    protected void onDataSet(@NonNull ViewGroup viewGroup) {

    }

    @Override
    protected void bindNativeData(ViewGroup creativeView, NativePrepareInfo nativeInteractiveInfo) {
    }

    @Override
    public boolean isValid2() {
        return true;
    }

    @Override
    public void onAdLoad(String s) {
        // The load callback carries no ad data of its own, so the container given at construction
        // becomes the loaded item that later reaches buildMaterial.
        loadNative(container);
    }

    @Override
    public void onAdClick() {
        dispatchAdClicked();
    }

    @Override
    public void playError() {
        dispatchAdFailed(YdError.create("BD PreMovie playError"));
    }

    @Override
    public void playCompletion() {
        onAdVideoEnd();
    }

    @Override
    public void onAdShow() {
        // A show counts both as the impression and as the start of playback, in that order.
        onAdImpressed();
        onAdVideoStart();
    }

    @Override
    public void onAdFailed(int reason, String msg) {
        // The SDK's reason code and message are logged, then passed unchanged to loadFailed as a
        // YdError.
        String tag = String.format(Locale.getDefault(), "onAdFailed, code:%d,msg:%s", reason, msg);
        LogcatUtil.logChunked(TAG, tag);
        loadFailed(new YdError(reason, msg));
    }

    interface BDPreMovieStatus {
        int getVideoDuration();
    }

    protected void setStatus(BDPreMovieStatus status) {
        this.status = status;
    }
}
