/*
 * Loads a TT splash ad, shows its view, forwards its close event, reports bidding results and can
 * pull a JSON material payload out of the splash view's internals by reflection. startLoad
 * initialises the SDK holder, builds a slot sized to the screen and calls loadSplashAd with a
 * fixed timeout. The view is shown only when rendering succeeds, and that is also when splashAd is
 * stored and the bid price is bound. splashAd is the state read by getMaterialData and
 * reportResult and cleared by destroy.
 */
package com.yd.saas.tt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.config.TTAdManagerHolder;
import com.yd.spi.SPI;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

@Advertiser(keyClass = {TTAdManager.class}, value = 1)
@SPI(AdapterAPI.class)
public class TtSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult, AdMaterial {
    private final static String TAG = "YdSDK-TT-Spread";

    // Passed as the timeout argument of loadSplashAd.
    private final static int splashTimeout = 3500;

    // Set only in onSplashRenderSuccess. It stays null after load or render failures and is set
    // back to null by destroy on a non-cached adapter.
    private CSJSplashAd splashAd;

    /**
     * Reads the largest JSON payload exposed by the first matching SDK-internal field of the splash view.
     */
    private String findSplashJson(CSJSplashAd instance) {
        // Starts empty, so the method returns "" when no field or method yields longer non-empty
        // text.
        String json = "";
        // Collects the splash view's declared fields whose type passes the filter below.
        List<Field> fields =
                ReflectUtils.collectFromObject(splashAd.getSplashView(),
                        that -> Arrays.asList(that.getDeclaredFields()),
                        that -> {
                            Class<?> fieldType = that.getType();
                            // Primitive fields cannot hold SDK objects, so they are skipped.
                            if (fieldType.isPrimitive()) return false;
                            // Keeps only types that extend Object directly. Interfaces have a null
                            // superclass, so they are excluded here too.
                            if (fieldType.getSuperclass() != Object.class) return false;

                            // Matches exactly two simple segments under the core package. For
                            // example, core.a.B matches, while core.a.b.C and core.A do not.
                            String pattern = "^com\\.bytedance\\.sdk\\.openadsdk\\.core\\.[a-zA-Z]+\\.[a-zA-Z]+$";
                            Pattern compile = Pattern.compile(pattern);
                            return compile.matcher(fieldType.getName()).matches();
                        });
        // Fields are tried in the order collected. The break below stops after the first field
        // that has candidate methods, even if none of them returns text.
        for (Field field : fields) {
            // Candidates are no-argument methods whose declared return type is exactly JSONObject.
            List<Method> methods =
                    ReflectUtils.findMethods(field.getType(),
                            that -> that.getReturnType() == JSONObject.class &&
                                    that.getParameterTypes().length == 0);
            if (methods.isEmpty())
                continue;

            try {
                // Needed because SDK fields are usually not public; without it field.get would
                // throw.
                field.setAccessible(true);
                Object view = field.get(splashAd.getSplashView());
                for (Method method : methods) {
                    // Every candidate is invoked and the longest non-empty string is kept. For
                    // example, results of 40 and 120 characters leave the 120-character one.
                    JSONObject obj = (JSONObject) method.invoke(view);
                    if (obj == null) continue;
                    String str = obj.toString();
                    if (!TextUtils.isEmpty(str) && str.length() > json.length())
                        json = str;
                }
            } catch (Exception ex) {
                // A reflection failure is only printed. The loop still ends at the break, so the
                // text found before the failure is returned.
                ex.printStackTrace();
            }
            break;
        }

        return json;
    }

    private void loadSplashAd(TTAdNative adNative,
                              AdSlot adSlot) {
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Left empty; the ad is handled only once it has rendered.
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // A null error object still reports a failure, with code 0 and a fixed message.
                if (csjAdError != null)
                    disposeError(new YdError(csjAdError.getCode(), csjAdError.getMsg()));
                else
                    disposeError(new YdError(0, "TT onSplashLoadFail"));
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                if (csjAdError != null)
                    disposeError(new YdError(csjAdError.getCode(), csjAdError.getMsg()));
                else
                    disposeError(new YdError(0, "TT onSplashRenderFail"));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                LogcatUtil.logChunked(TAG, "onSplashAdLoad");
                // A null ad is treated as a failure, so splashAd is never set to null here.
                if (csjSplashAd == null) {
                    YdError volleyError = new YdError("tt ad is null");
                    disposeError(volleyError);
                    return;
                }
                splashAd = csjSplashAd;
                // The bid price supplier reads the media extra info of this rendered ad.
                bindC2SBidPrice(() -> TTAdManagerHolder.getPrice(csjSplashAd.getMediaExtraInfo()));
                //设置广告互动监听回调
                View splashView = csjSplashAd.getSplashView();
                // The view is shown as soon as rendering succeeds, before the interaction listener
                // is attached.
                showAdView(splashView);

                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    //开屏广告展示监听
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        LogcatUtil.logChunked(TAG, "onAdShow");
                        reportClose();
                    }

                    //开屏广告点击监听
                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        LogcatUtil.logChunked(TAG, "onAdClicked");
                        reportImpression();
                    }

                    //开屏广告跳过监听
                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        LogcatUtil.logChunked(TAG, "onAdSkip");
                        // The int close type from the SDK is ignored, and every close is reported
                        // the same way.
                        notifyAdClose();
                    }
                });
            }
        }, splashTimeout);
    }

    @Override
    public void startLoad(Activity aty) {
        LogcatUtil.logChunked(TAG, "handle");
        String appId = getAdSource().appId;
        // Without a successful init the method returns early with an error, and no SDK call is
        // made.
        if (!TTAdManagerHolder.getInstance().initWithAppId(getContext(), appId)) {
            this.disposeError(new YdError("TT Spread not init."));
            return;
        }

        String adPlaceId = getAdSource().tagId;
        LogcatUtil.logChunked("YdSDK", "TtSpreadAdapter requestAd adPlaceId:" + adPlaceId);

        // The express size uses the screen width and ad height in dp, and the image size uses the
        // same two in pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlaceId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(getScreenWidthDp(), getAdHeightDp())
                .setImageAcceptedSize(getScreenWidth(), getAdHeight())
                .build();

        TTAdManager ttAdManager = TTAdManagerHolder.getAdManager();
        if (null == ttAdManager) {
            this.disposeError(new YdError("TT Spread not init."));
            return;
        }
        // Unlike the native adapter, the loader here is created from the activity passed in.
        TTAdNative adNative = ttAdManager.createAdNative(aty);
        if (adNative == null || adSlot == null) {
            this.disposeError(new YdError("ttAdNative or adSlot is null."));
            return;
        }
        loadSplashAd(adNative, adSlot);
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps splashAd so material data and bidding results stay available.
        if (isCached()) return;

        splashAd = null;
    }

    @Override
    public AdMaterialData getMaterialData() {
        // Material type 1 carries the JSON from findSplashJson, or "" when no splash ad has
        // rendered.
        AdMaterialData result =
                AdMaterialData.of(1, Optional.ofNullable(splashAd)
                        .map(this::findSplashJson)
                        .orElse(""));
        return result;
    }

    @Override
    public void reportResult(boolean winner, int winnerPrice, int loserReason, int secondPrice) {
        // Nothing is reported until a splash ad has rendered.
        if (null != splashAd) {
            TTAdManagerHolder.createBiddingResult(splashAd)
                    .reportResult(winner, winnerPrice, loserReason, secondPrice);
        }
    }
}
