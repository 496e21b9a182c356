/*
 * Loads a batch of TT draw-feed video ads and exposes each one to the framework as a YdNativePojo
 * whose view is built on demand. startLoad initialises the shared TTAdManagerHolder and requests
 * the ads. On success it keeps the whole list in drawAds, binds a bid price from the first
 * non-null ad, and wraps every ad in a pojo that goes to setPojoList. Each pojo's getAdView builds
 * a FrameLayout that holds the SDK video view plus an overlay from renderItem, which registers
 * click areas and reports callbacks by the ad's list position. destroy and reportResult act on
 * every ad in drawAds.
 */
package com.yd.saas.tt;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yd.saas.base.adapter.AdViewDrawVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.common.util.Check;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.config.TTAdManagerHolder;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@SPI(AdapterAPI.class)
@Advertiser(keyClass = {TTAdManager.class}, value = 1)
public class TtDrawVideoAdapter extends AdViewDrawVideoAdapter implements BiddingResult {

    // The full list from the last successful load; a non-cached destroy sets it back to null.
    private List<TTDrawFeedAd> drawAds;
    @SuppressWarnings("SpellCheckingInspection")
    private final static String TAG = "YdSDK-TT-DrawVideo";

    @Override
    public void startLoad(Activity activity) {

        // An init failure is reported with code -1 before any request is made.
        if (!TTAdManagerHolder.getInstance().initWithAppId(getContext(), getAdSource().appId)) {
            disposeError(new YdError(-1, "TT not init."));
            return;
        }
        TTAdManager adManager = TTAdManagerHolder.getAdManager();
        if (adManager == null) {
            disposeError(new YdError("no ad fill"));
            return;
        }

        TTAdNative adNative = adManager.createAdNative(activity);

        //创建信息流广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdSource().tagId) //广告位id
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(getWidth())//请求广告数量
                .build();

        //加载Draw视频广告
        adNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String s) {

                // The SDK code is kept as the error code and is also written into the message next
                // to the SDK text.
                disposeError(new YdError(i, "loadDrawFeedAd，onError，code: "
                        + i + ", msg: "
                        + s));
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {

                LogcatUtil.logChunked(TAG, "onNativeAdLoad: " + (list != null ? list.size() : "null"));

                // A null or empty list is reported as error 110 instead of as an empty pojo list,
                // so setPojoList is only reached with at least one ad.
                if (list == null || list.isEmpty()) {
                    disposeError(new YdError(110, "未能获取到广告信息"));
                    return;
                }

                // The whole list is kept, not just the first ad, so destroy and reportResult can
                // reach every ad.
                drawAds = list;
                // Only the first non-null ad supplies the bid price, and its media extra info is
                // read lazily when the framework asks.
                Check.acceptFirstNonNull(list, ad ->
                        bindC2SBidPrice(() -> TTAdManagerHolder.getPrice(ad.getMediaExtraInfo())));

                List<YdNativePojo> data = new ArrayList<>();
                //将本次请求的所有广告进行遍历
                for (final TTDrawFeedAd drawAd : list) {
                    // indexOf returns the first equal element, so the index matches the loop
                    // position unless the same ad appears twice in the list; the index is captured
                    // for the callbacks registered in renderItem.
                    int index = list.indexOf(drawAd);
                    // Gives each ad the framework's current activity for download handling, taken
                    // from getActivity() rather than from the activity passed to startLoad.
                    drawAd.setActivityForDownloadApp(getActivity());
                    drawAd.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
                        @Override
                        public void onClick() {

                        }

                        @Override
                        public void onClickRetry() {

                        }
                    });
                    // Video play may be interrupted; the draw video listener set just above does
                    // nothing on click or retry.
                    drawAd.setCanInterruptVideoPlay(true);
                    //创建bean实体,一个广告创造一个NativeBean
                    YdNativePojo nativeBean = new YdNativePojo() {
                        @Override
                        public View getAdView() {

                            // Each call builds a new container, with the SDK video view filling it
                            // at child index 0 and renderItem's overlay added on top.
                            FrameLayout frameLayout = new FrameLayout(getActivity());
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            frameLayout.addView(drawAd.getAdView(), 0, layoutParams);
                            renderItem(drawAd, frameLayout, index);
                            return frameLayout;
                        }


                        @Override
                        public CustomizeVideo getCustomizeVideo() {
                            return null;
                        }

                        @Override
                        public void registerView(ViewGroup dummyViewGroup) {

                        }

                        @Override
                        public void bindViews(List<View> clickableViews) {

                        }

                        @Override
                        public void release() {

                        }
                    };
                    //每个NativeBean都是一个广告,传到外部使用。
                    data.add(nativeBean);
                }
                // Pojos are handed over in the same order as the SDK list, so a pojo's position
                // equals the index its callbacks report.
                setPojoList(data);
            }

        });
        LogcatUtil.logChunked(TAG, "load");
    }


    // Inflates the title, description and action-button overlay and pins it to the bottom-left
    // corner, 10 dp in from both edges. It then registers the container with the SDK, with title
    // and description as ordinary click views and the button as the creative view.
    private void renderItem(TTDrawFeedAd ad, FrameLayout nativeView, int index) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.yd_saas_draw_video_item, null, false);
        TextView mTvTitle = item.findViewById(R.id.tv_title);
        mTvTitle.setText(ad.getTitle());
        TextView mTvDesc = item.findViewById(R.id.tv_desc);
        mTvDesc.setText(ad.getDescription());

        Button mBtnCreative = item.findViewById(R.id.button_creative);
        mBtnCreative.setText(ad.getButtonText());
        // DeviceUtil.dp2px converts the 10 dp margin into pixels for the current screen density.
        int dp10 = DeviceUtil.dp2px(10.0F);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams.leftMargin = dp10;
        layoutParams.bottomMargin = dp10;
        nativeView.addView(item, layoutParams);

        List<View> mClickViews = new ArrayList<>();
        mClickViews.add(mTvTitle);
        mClickViews.add(mTvDesc);

        List<View> mCreativeViews = new ArrayList<>();
        mCreativeViews.add(mBtnCreative);

        ad.registerViewForInteraction(nativeView, mClickViews, mCreativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyLoadFailed(index);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyLoadFailed(index);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyError(index);
            }
        });
    }

    // super.destroy() runs first; the SDK ads are destroyed, the list emptied and the field
    // cleared only when the adapter is not cached, so a cached result keeps its ads.
    @Override
    public void destroy() {
        super.destroy();
        if (!isCached()) {
            Check.forEachNonNull(drawAds, TTNativeAd::destroy);
            Check.clearIfNotEmpty(drawAds);
            drawAds = null;
        }
    }

    @Override
    public void reportResult(boolean isWinner, final int ecpm, int winEcpm, int errorReason) {
        // Every loaded ad receives the same auction outcome, each through its own bidding-result
        // object.
        Check.forEachNonNull(drawAds, ad ->
                TTAdManagerHolder.createBiddingResult(ad).reportResult(isWinner, ecpm, winEcpm, errorReason));
    }
}
