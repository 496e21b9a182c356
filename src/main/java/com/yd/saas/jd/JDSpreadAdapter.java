/*
 * Loads a JD splash ad and connects its callbacks to the base spread adapter. startLoad first
 * makes sure the JD SDK is initialized with the source id. It then builds a slot sized to the
 * screen width and ad height in dp and starts the load. A rendered view goes to showAdView, and
 * load or render failures both end in disposeError with a YdError. destroy releases the SDK splash
 * object after the base cleanup.
 */
package com.yd.saas.jd;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.jd.config.JDAdManagerHolder;
import com.yd.spi.SPI;

import java.util.Locale;

@Advertiser(value = 4, keyClass = JADSplash.class)
@SPI(AdapterAPI.class)
public class JDSpreadAdapter extends AdViewSpreadAdapter {

    private static final String TAG = CommConstant.buildTag("JD", JDSpreadAdapter.class);

    private JADSplash splashAd;

    @Override
    protected void startLoad(Activity activity) {
        // Only the first call in the process initializes the SDK; later calls return at once
        // because the holder keeps a static flag.
        JDAdManagerHolder.init(getContext(), getSourceId());

        // Tolerate time 3.5 and skip time 5 go to the SDK as given, and the skip button is left
        // visible.
        JADSlot adSlot = new JADSlot.Builder()
                .setSlotID(getAdUnitKey())
                .setSize(getScreenWidthDp(), getAdHeightDp())
                .setTolerateTime(3.5f)
                .setSkipTime(5)
                .setSkipButtonHidden(false)
                .build();

        splashAd = new JADSplash(getContext(), adSlot);
        splashAd.loadAd(new JADSplashListener() {
            @Override
            public void onExposure() {
                LogcatUtil.logChunked(TAG, "onExposure");
                reportClose();
            }

            @Override
            public void onClick() {
                LogcatUtil.logChunked(TAG, "onClick");
                reportImpression();
            }

            @Override
            public void onClose() {
                LogcatUtil.logChunked(TAG, "onClose");
                notifyAdClose();
            }

            @Override
            public void onLoadSuccess() {
                LogcatUtil.logChunked(TAG, "onLoadSuccess");
                // Only sources flagged isC2SBidAd get the SDK price written into the ad source's
                // price field; other sources are left untouched here.
                if (getAdSource().isC2SBidAd) {
                    // Reads the splashAd field when the callback runs, so this relies on destroy
                    // not having cleared it first.
                    getAdSource().price = splashAd.getJADExtra().getPrice();
                }
            }

            @Override
            public void onLoadFailure(int code, String msg) {
                String errMsg = String.format(Locale.getDefault(), "onLoadFailure, code:%d,msg:%s", code, msg);
                LogcatUtil.logChunked(TAG, errMsg);
                disposeError(new YdError(code, msg));
            }

            @Override
            public void onRenderSuccess(View view) {
                LogcatUtil.logChunked(TAG, "onRenderSuccess");
                // The ad is shown only after rendering succeeds; a successful load alone displays
                // nothing.
                showAdView(view);
            }

            @Override
            public void onRenderFailure(int code, String msg) {
                LogcatUtil.logChunked(TAG, "onRenderFailure");
                disposeError(new YdError(code, msg));
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check lets destroy run twice, or before startLoad, without dereferencing null.
        if (null != splashAd) {
            splashAd.destroy();
            splashAd = null;
        }
    }
}
