/*
 * Wraps one S2S ad record as an express-style native ad whose view comes from a template manager.
 * The constructor builds the manager, hands it a one-item list holding the record, and keeps the
 * first non-null view it returns. The manager's click, exposure and close callbacks are forwarded
 * to the base class's dispatch methods. The material exposes that view, and bidding results write
 * the price onto the record before reporting.
 */
package com.yd.saas.s2s.mixNative;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.common.util.Check;
import com.yd.saas.s2s.sdk.ad.template.S2STemplateADManager;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CacheListener;
import com.yd.saas.s2s.sdk.helper.CommReportHelper;

import java.util.ArrayList;
import java.util.List;

public class S2SExpress extends BaseNativeAd<AdInfoPoJo> implements BiddingResult {

	private final CacheListener cacheListener;
	private final View adView;

	protected S2SExpress(@NonNull Context context, @NonNull AdInfoPoJo data, int templateId, CacheListener cacheListener) {
		super(context, data);
		this.cacheListener = cacheListener;
		S2STemplateADManager manager = createTemplateManager();
		List<AdInfoPoJo> jsonTemplates = new ArrayList<>();
		jsonTemplates.add(data);
		// createViews receives a list with only this record, so only its first non-null view is
		// kept, and that view is the one buildMaterial later hands out.
		adView = (View) Check.firstNonNull(manager.createViews(templateId, jsonTemplates));
	}

	private S2STemplateADManager createTemplateManager() {
		return new S2STemplateADManager(getContext(), cacheListener, new S2STemplateADManager.OnClickListener() {
			@Override
			public void onClick(int type, String desc) {
				S2SExpress.this.dispatchAdClicked();
			}

			@Override
			public void onExposure(int templateId) {
				S2SExpress.this.onAdImpressed();
			}

			@Override
			public void onClose(View view) {
				S2SExpress.this.dispatchAdClosed();
			}
		});
	}

	@Override
	protected NativeMaterial buildMaterial(@NonNull AdInfoPoJo data) {
		return S2SMixNativeHandler.createNativeMaterial(data, adView);
	}

	@Override
	protected void onDataSet(@NonNull AdInfoPoJo data) {

	}

	@Override
	protected void bindNativeData(AdInfoPoJo data, NativePrepareInfo nativePrepareInfo) {

	}

	@Override
	public void reportResult(boolean success, int price, int winPrice, int lossReason) {
		// Does nothing when no record is set; otherwise it stores the reported price (not
		// winPrice) on the record before the success or failure report, so the report carries that
		// price.
		dataOptional().ifPresent(data -> {
			data.price = price;
			CommReportHelper reportHelper = CommReportHelper.getInstance();
			if (success) reportHelper.reportSuccess(data);
			else reportHelper.reportFailed(data);
		});
	}

	@Override
	public boolean isValid2() {
		return true;
	}

}
