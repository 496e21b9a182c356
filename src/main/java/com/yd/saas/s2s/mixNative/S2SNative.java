/*
 * Renders one S2S record as a self-rendered native ad and drives its click, exposure, video and
 * shake interactions. bindNativeData is the entry point once the host supplies click views: it
 * creates the video view for video creatives, starts visibility tracking on the native ad view,
 * and wires each click view. Clicks from a tap, a shake or the video all end in handleAdClick.
 * Exposure is handled once, and it is what starts the shake animation and enables shake detection.
 * Touch listeners write tap coordinates and times into the record, which the click and impression
 * reports share.
 */
package com.yd.saas.s2s.mixNative;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.widget.RainTextureView;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.s2s.R;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CacheListener;
import com.yd.saas.s2s.sdk.helper.CommJumpHelper;
import com.yd.saas.s2s.sdk.helper.CommReportHelper;
import com.yd.saas.s2s.sdk.helper.ViewVisibleHelper;
import com.yd.saas.s2s.sdk.util.CommonUtil;
import com.yd.saas.s2s.sdk.util.S2SVideoPlayListener;
import com.yd.saas.s2s.sdk.util.S2SVideoView;
import com.yd.saas.s2s.sdk.util.ShakeUtils;
import com.yd.saas.s2s.sdk.widget.ShakeView;

import java.util.List;

public class S2SNative extends BaseNativeAd<AdInfoPoJo> implements BiddingResult, ActionView {

	private static final String TAG = CommConstant.buildTag("S2S", S2SNative.class);

	private final AdSource adSource;
	private final CacheListener cacheListener;
	private S2SVideoView videoView;
	private ViewVisibleHelper visibleHelper;
	/**
	 * These are the views the host passes at bind time; a detected shake clicks the first one that
	 * is not a RainTextureView.
	 */
	private List<View> clickViews;
	private ShakeUtils shakeUtils;
	private ShakeView shakeView;
	/**
	 * Set on first exposure, so impression reporting and its side effects run only once per
	 * instance.
	 */
	private boolean hasExposed = false;

	protected S2SNative(
			@NonNull Context context,
			@NonNull AdInfoPoJo data,
			AdSource adSource,
			CacheListener cacheListener) {
		super(context, data);
		this.adSource = adSource;
		this.cacheListener = cacheListener;
	}

	/**
	 * Reports the click and opens the landing target only when an activity is present. It then
	 * copies a non-empty creative cid into adSource.subtitle and notifies listeners through
	 * dispatchAdClicked.
	 */
	private void handleAdClick(Activity activity, AdInfoPoJo data) {
		CommReportHelper.getInstance().reportClick(data);
		Optional.ofNullable(activity).ifPresent(a -> CommJumpHelper.getInstance().jumpByAdType(activity, data));
		if (data != null && data.creative != null && !TextUtils.isEmpty(data.creative.cid)) {
			adSource.subtitle = data.creative.cid;
		}
		dispatchAdClicked();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void bindClickViews(Activity activity, List<View> clickViews, AdInfoPoJo data) {
		this.clickViews = clickViews;
		for (View clickView : clickViews) {
			// Records the tap position relative to the view, and in screen coordinates by adding
			// the view's screen offset; a down at (10, 20) on a view at (100, 300) gives (110,
			// 320). Returning false leaves the event unconsumed, so the click listener below still
			// fires.
			clickView.setOnTouchListener((v, motionEvent) -> {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					data.down_x = (int) motionEvent.getX();
					data.down_y = (int) motionEvent.getY();
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					data.abs_down_x = data.down_x + location[0];
					data.abs_down_y = data.down_y + location[1];
					data.DOWN_TIME = System.currentTimeMillis();
				}
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					data.up_x = (int) motionEvent.getX();
					data.up_y = (int) motionEvent.getY();
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					data.abs_up_x = data.up_x + location[0];
					data.abs_up_y = data.up_y + location[1];
					data.UP_TIME = System.currentTimeMillis();
				}
				return false;
			});
			clickView.setOnClickListener(v -> onViewClick(activity, data, v));
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void startVisibilityTracking(AdInfoPoJo data) {
		// The helper is created once with the exposure callback; later binds only point it at the
		// current native ad view.
		if (visibleHelper == null) {
			visibleHelper = ViewVisibleHelper.create(getNativeAdView(), () -> onAdExposed(data));
		} else {
			visibleHelper.setView(getNativeAdView());
		}
	}

	private void initVideoView(Activity activity, @NonNull AdInfoPoJo data) {
		// Only a record with a non-empty video_url and ctype 2 gets a video view, and only the
		// first call creates it.
		if (videoView == null && !TextUtils.isEmpty(data.video_url) && data.creative.ctype == 2) {
			videoView = new S2SVideoView(getContext());
			videoView.setVideo(data);
			videoView.setOnClickListener(view -> onVideoClick(data, activity, view));
			videoView.setVideoPlayListener(new S2SVideoPlayListener() {
				@Override
				public void onVideoPlayComplete() {
					onAdVideoEnd();
				}

				@Override
				public void onVideoPlayError(int what, int extra) {

				}

				@Override
				public void onVideoPlayStart() {
					onAdVideoStart();
				}
			});
		}
	}

	private View createJumpButton() {
		TextView jumpView = new TextView(getContext());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// Three times dp2px(10); if that returns 20, the margin is 60.
		int margin = 3 * DeviceUtil.dp2px(10);
		layoutParams.setMargins(0, margin, 0, margin);
		jumpView.setPadding(
				DeviceUtil.dp2px(28),
				DeviceUtil.dp2px(18),
				DeviceUtil.dp2px(28),
				DeviceUtil.dp2px(18));
		jumpView.setTextSize(18);
		jumpView.setLayoutParams(layoutParams);
		jumpView.setGravity(Gravity.CENTER);

		float dp = DeviceUtil.dp2px(35);
		float[] mOuter = new float[8];
		float[] mInner = new float[8];
		// The eight radii are the x and y radius of all four corners, each dp2px(35), which gives
		// a pill shape. The zero inset fills the inside.
		for (int i = 0; i < 8; i++) {
			mOuter[i] = dp + 0;
			mInner[i] = dp;
		}
		ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(mOuter, new RectF(0, 0, 0, 0), mInner));
		shapeDrawable.getPaint().setColor(Color.parseColor("#80000000"));
		// setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			jumpView.setBackground(shapeDrawable);
		} else {
			jumpView.setBackgroundDrawable(shapeDrawable);
		}
		jumpView.setText("点击跳转详情页面或第三方应用>");
		jumpView.setTextColor(Color.parseColor("#ffffff"));

		return jumpView;
	}

	private void onViewClick(Activity activity, AdInfoPoJo data, View v) {
		// Taps go through only when CommonUtil.isClickAllowed() allows them, so a rejected tap sends no
		// report.
		if (!CommonUtil.isClickAllowed()) {
			return;
		}
		handleAdClick(activity, data);
	}

	private void onAdExposed(AdInfoPoJo data) {
		if (hasExposed) {
			return;
		}
		// The flag is set before any reporting, so a second visibility callback returns early.
		hasExposed = true;
		// The view's size at exposure time is stored on the record before the impression report
		// reads it.
		data.realWidth = getNativeAdView().getWidth();
		data.realHeight = getNativeAdView().getHeight();

		// The second argument comes from the cache listener, which the handler supplies as its
		// isReleased check.
		CommReportHelper.getInstance().reportImpression(data, cacheListener.isCacheReady());
		if (data.creative != null && !TextUtils.isEmpty(data.creative.cid)) {
			adSource.subtitle = data.creative.cid;
		}
		onAdImpressed();
		// The shake view and detector only exist for shake hot areas; starting them here means a
		// shake does nothing before the ad has been seen.
		Optional.ofNullable(shakeView).ifPresent(ShakeView::startShake);
		Optional.ofNullable(shakeUtils).ifPresent(shakeUtils -> shakeUtils.setEnabled(true));

		// Replaces any touch listener on the ad view with one that records tap positions and times
		// the same way the click views do, but using DeviceUtil's clock.
		getNativeAdView().setOnTouchListener((v, motionEvent) -> {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				data.down_x = (int) motionEvent.getX();
				data.down_y = (int) motionEvent.getY();
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				data.abs_down_x = data.down_x + location[0];
				data.abs_down_y = data.down_y + location[1];
				data.DOWN_TIME = DeviceUtil.currentTimeMillis();
			}
			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				data.up_x = (int) motionEvent.getX();
				data.up_y = (int) motionEvent.getY();
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				data.abs_up_x = data.up_x + location[0];
				data.abs_up_y = data.up_y + location[1];
				data.UP_TIME = DeviceUtil.currentTimeMillis();
			}
			return false;
		});
	}

	private void onVideoClick(AdInfoPoJo data, Activity activity, View v) {
		// Progress is stored as read and also divided by 1000 with integer division, so 12345
		// gives 12.
		data.PROGRESS = videoView.getProgress();
		data.PROGRESS_SEC = videoView.getProgress() / 1000L;
		handleAdClick(activity, data);
	}

	private void onShake(AdInfoPoJo data, int x, int y, int z) {
		if (data != null) {
			data.shake_x = x;
			data.shake_y = y;
			data.shake_z = z;
		}
		// Only the first click view that is not a RainTextureView is clicked, and performClick
		// goes through the same gated click listener as a tap.
		if (clickViews != null && !clickViews.isEmpty()) {
			for (View clickView : clickViews) {
				if (clickView instanceof RainTextureView) continue;
				clickView.performClick();
				break;
			}
		}
	}

	private View createShakeView(ViewGroup parent, double shakeAngle, AdInfoPoJo data) {
		// Inflates the shake layout and adds it at the bottom centre of the parent with a bottom
		// margin only. It then creates the detector, which onAdExposed enables.
		View viewShark = ViewHelper.inflateView(getContext(), R.layout.yd_sdk_view_ad_shark);
		shakeView = (ShakeView) viewShark.findViewById(R.id.ydad_shake_view);
		shakeView.setBgOpacity(80);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		int margin = 3 * DeviceUtil.dp2px(10);
		layoutParams.setMargins(0, 0, 0, margin);
		parent.addView(viewShark, layoutParams);
		shakeUtils = ShakeUtils.create(getContext(), shakeAngle, (x, y, z) -> onShake(data, x, y, z));
		return viewShark;
	}

	@Override
	public View createView(Type type, ViewGroup parent) {
		AdInfoPoJo data = getData();
		View view = null;
		// Returns null unless the record has a hot area. Hot type 2 adds a shake view, hot type 1
		// adds a jump button only for the Spread type, and anything else adds nothing.
		if (data != null && data.isHotArea()) {
			if (data.getHotType() == 2) {
				double angle = 1;
				// A sensitivity in 1..100 maps to angle = sensitivity / 50.0, so 25 gives 0.5 and
				// 100 gives 2.0; 0, negative values or values above 100 keep the default of 1.
				if (data.sensitivity > 0 && data.sensitivity <= 100) {
					angle = data.sensitivity / 50.0;
				}
				view = createShakeView(parent, angle, data);
			} else if (data.getHotType() == 1) {
				if (type == Type.Spread) {
					view = createJumpButton();
					parent.addView(view);
				}
			}
		}
		return view;
	}

	@Override
	protected NativeMaterial buildMaterial(@NonNull AdInfoPoJo data) {
		// The material's ad view is whatever videoView holds when this runs, which is null for
		// records that got no video view.
		return S2SMixNativeHandler.createNativeMaterial(data, videoView);
	}

	@Override
	public void destroy() {
		super.destroy();
		// Stops the shake detector and animation only if a shake view was created.
		Optional.ofNullable(shakeUtils).ifPresent(ShakeUtils::stop);
		Optional.ofNullable(shakeView).ifPresent(ShakeView::stopShake);
	}

	@Override
	protected void onDataSet(@NonNull AdInfoPoJo data) {

	}

	@Override
	public void reportResult(boolean success, int price, int winPrice, int lossReason) {
		// Does nothing without a record; otherwise the reported price is written to it before the
		// success or failure report.
		dataOptional().ifPresent(data -> {
			data.price = price;
			CommReportHelper reportHelper = CommReportHelper.getInstance();
			if (success) reportHelper.reportSuccess(data);
			else reportHelper.reportFailed(data);
		});
	}

	@Override
	public boolean isValid2() {
		return false;
	}

	@Override
	protected void bindNativeData(AdInfoPoJo data, NativePrepareInfo info) {
		AdInfoPoJo pojo = getData();
		// Without a record the ad fails instead of binding; otherwise video setup, visibility
		// tracking and click wiring run in that order.
		if (pojo == null) {
			dispatchAdFailed(YdError.create("S2SMixNative render but AdInfoPoJo is null"));
		} else {
			initVideoView(info.getActivity(), pojo);
			startVisibilityTracking(pojo);
			bindClickViews(info.getActivity(), info.getAllClickViews(), pojo);
		}
	}

}
