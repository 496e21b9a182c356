/*
 * Loads S2S mixed-native ads and turns the response into a native ad object. loadNative issues a
 * NativeReq whose listener takes the first non-null record, or reports an error when there is
 * none. It then passes the record to handleAd with a factory that builds an S2SExpress when the
 * native style is EXPRESS and an S2SNative otherwise. createNativeMaterial is shared by both ad
 * classes and maps the record's fields onto the NativeMaterial interface.
 */
package com.yd.saas.s2s.mixNative;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.AdAppInfo;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.s2s.sdk.ad.NativeReq;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.OnYqAdListener;
import com.yd.saas.s2s.sdk.helper.S2SYdError;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@Advertiser(5)
@SPI(MixNativeAPI.class)
public class S2SMixNativeHandler extends MixNativeHandler {
	private static final String TAG = CommConstant.buildTag("S2S", S2SMixNativeHandler.class);

	/**
	 * Most getters read the record on every call, but the image list, app info and logo are built
	 * on first use and cached, so later changes to those fields are not reflected; adView is
	 * returned as given and may be null.
	 */
	protected static NativeMaterial createNativeMaterial(@NonNull AdInfoPoJo data, View adView) {
		return new NativeMaterial() {

			private NativeAdAppInfo appInfo;
			private List<String> imageUrls;
			Bitmap bitmap;

			@Override
			public List<String> getImageUrls() {
				if (imageUrls == null) {
					imageUrls = new ArrayList<>();
					imageUrls.add(data.img_url);
				}
				return imageUrls;
			}

			@Override
			public NativeAdAppInfo getAdAppInfo() {
				if (appInfo == null) {
					appInfo = new AdAppInfo() {
						@Override
						public String getAppDesc() {
							return data.app_intro_url;
						}

						@Override
						public String getAppName() {
							return data.app_name;
						}

						@Override
						public String getAppPermissionUrl() {
							return data.permissions_url;
						}

						@Override
						public String getAppPrivacyUrl() {
							return data.privacy_agreement;
						}

						@Override
						public String getAppVersion() {
							return data.app_version;
						}

						@Override
						public String getPublisher() {
							return data.advertiser_name;
						}
					};
				}
				return appInfo;
			}

			@Override
			public View getAdView() {
				return adView;
			}

			@Override
			public boolean isVideo() {
				return getAdType() == 3;
			}

			@Override
			public String getAdChoiceUrl() {
				return data.img_url;
			}

			@Override
			public Bitmap getAdLogo() {
				// A failed logo build is printed and leaves bitmap null, so the next call tries
				// again.
				if (bitmap==null) {
					try {
						bitmap = ImageUtils.createLogoBitmap(data.advName);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return bitmap;
			}

			@Override
			public String getAdLogoUrl() {
				return null;
			}

			@Override
			public int getAdType() {
				AdInfoPoJo.Creative creative = data.creative;
				// Maps ctype to the ad type: 2 gives 3, 1 and 3 give 1, and 0 or any other value
				// falls through to 0; isVideo relies on this, so it is true only for ctype 2.
				switch (creative.ctype) {
				case 0:
					break;
				case 2:
					return 3;
				case 1:
				case 3:
					return 1;
				}
				return 0;
			}

			@Override
			public String getCallToAction() {
				// Picks the first label when ac_type is exactly "1" and the second for any other
				// value, including null.
				return TextUtils.equals("1", data.ac_type) ? "开始下载" : "查看详情";
			}

			@Override
			public String getDescription() {
				return data.description;
			}

			@Override
			public String getIconUrl() {
				return data.logo_icon;
			}

			@Override
			public String getTitle() {
				return data.title;
			}

			@Override
			public double getVideoDuration() {
				// Scales VIDEO_TIME by 1000, so a value of 15 yields 15000.
				return data.VIDEO_TIME * 1000;
			}

			@Override
			public String getVideoUrl() {
				return null;
			}
		};
	}

	@MixNativeLoad
	private void loadNative(Activity activity, AdSource adSource) {
		new NativeReq(adSource,
		              activity,
		              getParamsKey(),
		              1,
		              new OnYqAdListener() {

			              private NativeAd createAd(AdSource adSource, AdInfoPoJo data) {
				              NativeStyle nativeStyle = getNativeStyle();
				              if (nativeStyle == NativeStyle.EXPRESS) {
					              // The express template id is taken from the ad params width,
					              // cast to int, so a width of 2 selects template 2.
					              int templateId = (int) getAdParams().getWidth();
					              // The handler's isReleased check serves as the cache listener
					              // for both ad kinds.
					              return new S2SExpress(getContext(), data, templateId, S2SMixNativeHandler.this::isReleased);
				              }
				              return new S2SNative(getContext(), data, adSource, S2SMixNativeHandler.this::isReleased);
			              }

			              @Override
			              public void onAdClick(String tag) {

			              }

			              @Override
			              public void onAdLoaded(List<AdInfoPoJo> pojoList) {
				              // Only the first non-null record is used; an empty list, or one
				              // holding only nulls, ends in an error instead of an ad.
				              AdInfoPoJo data = Check.firstNonNull(pojoList);
				              if (data == null) {
					              S2SMixNativeHandler.this.onAdError(YdError.create("onNativeAdReceived but pojoList is empty"));
					              return;
				              }
				              handleAd(data, data1 -> createAd(adSource, data1));
			              }

			              @Override
			              public void onAdError(S2SYdError error) {
				              // Converts the S2S error into a YdError that keeps its code and
				              // message.
				              S2SMixNativeHandler.this.onAdError(new YdError(error.getCode(), error.getMessage()));
			              }

			              @Override
			              public void onAdViewReady(View view) {

			              }

			              @Override
			              public void onAdClose(View view) {

			              }

			              @Override
			              public void onADExposure() {

			              }
		              });
	}

	@Override
	public void prepareLoad() {

	}

}
