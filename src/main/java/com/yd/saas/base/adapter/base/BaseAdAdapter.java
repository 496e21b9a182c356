/*
 * Runs the common load flow for an ad adapter. withContext, withAdSource and setManager configure
 * it. load checks readiness, stamps the start time, reports the request and hands over to the
 * subclass's startLoad. On success the subclass calls reportLoadEnd, which records the elapsed
 * time and notifies the AdViewAdapter. On failure it calls disposeError, which sends an ErrorInfo
 * to the AdViewAdapter before the ad is shown and sends the error to onAdError afterwards. pause
 * marks the adapter released and drops its Activity and AdViewAdapter, so results stop reaching
 * the manager until setManager creates a new AdViewAdapter.
 */
package com.yd.saas.base.adapter.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.saas.base.adapter.AdViewAdapter;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.AdViewListener;
import com.yd.saas.base.manager.loader.AdViewManager;
import com.yd.saas.base.rest.ReportHelper;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.common.util.feature.Supplier;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 广告适配器基类
 * <p>
 * 提供广告加载和展示的通用流程，同时处理错误、生命周期状态和上下文信息。
 * </p>
 *
 * @param <S> 继承自 AdViewListener 的广告监听器类型
 */
public abstract class BaseAdAdapter<S extends AdViewListener> implements AdapterAPI, ReportEventListener {
    /** 日志标签 */
    private final String logTag = CommConstant.objectTag(this);

    /** 广告视图适配器实例 */
    @Nullable
    private AdViewAdapter adViewAdapter;

    /** 关联的 Activity 弱引用 */
    @Nullable
    private WeakReference<Activity> activityRef;

    /** 应用上下文 */
    private Context context;

    /** 广告配置信息 */
    protected AdSource adSource;

    /** 请求开始时间戳 */
    private long requestStartTime;

    /** 适配器释放状态标志 */
    private boolean released = false;

    /** 是否已显示标志 */
    private boolean showed = false;

    /**
     * 构造方法，初始化广告视图适配器
     */
    public BaseAdAdapter() {
        // adSource is still null here, so this only creates the AdViewAdapter.
        initAdViewAdapter();
    }

    /**
     * 初始化广告视图适配器
     */
    private void initAdViewAdapter() {
        // Also recreates the AdViewAdapter after pause has cleared it.
        if (adViewAdapter == null) {
            adViewAdapter = new AdViewAdapter();
        }
        // Pushes the source whenever one is known; withAdSource and setManager both call this
        // method, so the source reaches the AdViewAdapter whichever of the two runs first.
        if (adSource != null) {
            adViewAdapter.setAdSource(adSource);
        }
    }

    /**
     * 绑定C2S竞价价格
     *
     * @param supplier 价格供应商，提供竞价价格
     */
    protected void bindC2SBidPrice(Supplier<Integer> supplier) {
        AdSource adSource = getAdSource();
        // Applies only to C2S bid ads. A throwing supplier gives 0, and negatives are clamped, so
        // a supplier result of -5 stores 0 and a result of 120 stores 120.
        if (adSource.isC2SBidAd && supplier != null) {
            int bidECPM;

            try {
                bidECPM = supplier.get();
            } catch (Exception e) {
                e.printStackTrace();
                LogcatUtil.logTagged(logTag, "bindC2SBidECPM is exception, " + getAdSource());
                bidECPM = 0;
            }
            // 确保价格不为负数
            this.adSource.customPrice = Math.max(bidECPM, 0);
        }
    }

    /**
     * 报告错误信息
     *
     * @param errorInfo 错误信息封装对象
     */
    protected void reportErrorInfo(ErrorInfo errorInfo) {
        // After the ad is shown, the error also goes to onAdError; the AdViewAdapter gets it only
        // while it exists, so nothing reaches it after pause.
        if (showed) {
            onAdError(YdError.create(errorInfo.message));
        }

        if (adViewAdapter != null) {
            adViewAdapter.onAdLoadFailed(this, errorInfo);
        }
    }

    /**
     * 处理广告错误
     *
     * @param ydError YdError对象，包含错误码和错误消息
     */
    protected void disposeError(YdError ydError) {
        LogcatUtil.logChunked(logTag, "disposeError: " + new YdError(ydError.getCode(), ydError.getMsg()));
        // Once shown, the error goes only to the listener and no ErrorInfo is built.
        if (showed) {
            onAdError(ydError);
            return;
        }

        // The ad source must already be set; the numeric id and the code are turned into strings.
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.advId = adSource.advId + "";
        errorInfo.tagId = adSource.tagId;
        errorInfo.code = ydError.getCode() + "";
        errorInfo.message = ydError.getMsg();

        reportErrorInfo(errorInfo);

    }

    /**
     * 获取关联的 Activity
     *
     * @return Activity 对象，可能为 null
     */
    @Nullable
    protected Activity getActivity() {
        // Null if no Activity was given, after pause, or once the Activity has been collected.
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * 获取未结束的 Activity 的 Optional 包装
     *
     * @return Optional<Activity> 包装对象
     */
    protected Optional<Activity> getActivityOptional() {
        // Also empty while the Activity is finishing.
        return Optional.ofNullable(activityRef)
                .map(Reference::get)
                .filter(activity -> !activity.isFinishing());
    }

    /**
     * 获取广告源 ID
     *
     * @return 广告源 ID
     */
    protected String getSourceId() {
        return getAdSource().appId;
    }

    /**
     * 获取上下文
     *
     * @return 上下文对象
     */
    @NonNull
    public Context getContext() {
        return context;
    }

    /**
     * 获取适配器构建器标识
     *
     * @return 构建器标识字符串
     */
    public abstract String getBuilderKey();

    /**
     * 获取广告单元关键字
     *
     * @return 广告单元关键字
     */
    protected String getAdUnitKey() {
        return getAdSource().tagId;
    }

    /**
     * 启动广告加载
     *
     * @param activity 关联的 Activity 对象，可能为 null
     */
    protected abstract void startLoad(Activity activity);

    /**
     * 是否需要 Activity 才能加载
     *
     * @return true 需要，false 不需要 默认不需要
     */
    protected boolean requiresActivity() {
        return false;
    }

    /**
     * 报告请求
     */
    protected void reportRequest() {
        ReportHelper.getInstance().reportAdRequest(adSource);
    }

    @Override
    public BaseAdAdapter<S> setManager(@NonNull AdViewManager manager) {
        initAdViewAdapter();
        if (adViewAdapter != null) {
            adViewAdapter.setManager(manager);
        }
        return this;
    }

    @Override
    public BaseAdAdapter<S> withAdSource(@NonNull AdSource adSource) {
        // The source is ignored while the adapter is released, until resume clears the flag.
        if (released) {
            return this;
        }
        this.adSource = adSource;
        initAdViewAdapter();
        return this;
    }

    @Override
    public BaseAdAdapter<S> withContext(@NonNull Context context) {
        // An Activity is kept only weakly and the application context is stored in its place; any
        // other context gives no Activity, so load fails when requiresActivity is true.
        if (context instanceof Activity) {
            activityRef = new WeakReference<Activity>(((Activity) context));
            context = context.getApplicationContext();
        }
        this.context = context;

        return this;
    }

    /**
     * 设置广告的竞价价格
     *
     * @param bidECPM 竞价价格
     */
    protected void setBidPrice(int bidECPM) {
        // Clamps like bindC2SBidPrice but without the C2S check, so it applies to every ad.
        adSource.customPrice = Math.max(bidECPM, 0);
    }

    @Override
    public void load() {
        Activity activity = getActivity();
        // This failure goes only to onAdError, not to the AdViewAdapter.
        if (context == null || (requiresActivity() && activity == null)) {
            onAdError(YdError.create("adapter is not ready, context exception"));
            return;
        }
        // Stamped before startLoad so that reportLoadEnd can measure the request.
        requestStartTime = DeviceUtil.currentTimeMillis();
        reportRequest();
        startLoad(activity);
    }

    /**
     * Marks the ad as used: a second show is refused and later errors go to the listener.
     */
    protected void markUsed() {
        showed = true;
    }

    /**
     * True for an adapter taken into the ad cache, which keeps its ad when destroyed.
     */
    public boolean isCached() {
        return adSource != null && adSource.isCacheAd;
    }

    /**
     * A cached adapter is detached from its manager until it is bound again on a cache hit.
     */
    @Override
    public void onCached() {
        pause();
    }

    @Override
    public void onCacheHit() {
        resume();
    }

    @Override
    public void reportClick() {
        ReportHelper.getInstance().reportTriggerImpress(adSource);
    }

    public abstract void onAdError(YdError error);

    @Override
    public boolean isReleased() {
        return released;
    }

    /**
     * 销毁适配器
     */
    @Override
    public void destroy() {

    }

    @Override
    public void pause() {
        // Later load results and errors no longer reach the manager; resume only clears the flag,
        // and setManager must run to attach a new AdViewAdapter.
        released = true;
        activityRef = null;
        adViewAdapter = null;
    }

    @Override
    @NonNull
    public AdSource getAdSource() {
        return adSource;
    }

    @Override
    public void resume() {
        released = false;
    }

    @Override
    public void reportLoadEnd() {
        // Elapsed milliseconds since load: a start at 1000 and an end at 1350 give 350.
        adSource.expireTime = DeviceUtil.currentTimeMillis() - requestStartTime;

        ReportHelper.getInstance().reportAdResponse(adSource);
        if (adViewAdapter != null) {
            adViewAdapter.onAdLoadSuccess(this);
        }
    }

    @Override
    public void reportImpression() {
        ReportHelper.getInstance().reportClick(adSource);
    }

    @Override
    public void showAd() {
        // Only the first call marks the ad as shown and clears released; repeat calls are logged
        // and ignored.
        if (showed) {
            LogcatUtil.logChunked(logTag, "multiple show");
            return;
        }
        showed = true;
        released = false;
    }

    @Override
    public void reportClose() {
        ReportHelper.getInstance().reportImpress(adSource);
    }
}
