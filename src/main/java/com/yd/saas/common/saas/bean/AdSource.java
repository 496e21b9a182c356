/*
 * Describes one ad source: its ids, pricing, display options, timing and bidding flags, mostly as
 * public fields whose strings default to non-null values. The display settings kept private are
 * reached through methods that convert or default them. "A"/"S" strings become booleans, integer
 * codes become CloseButtonPosition and Orientation values through their create methods, and desc
 * and appName are shortened on the way in. parseJson fills these settings from a JSON object,
 * copyTo hands them to another source, and getExtJson parses the stored extJson string on demand.
 */
package com.yd.saas.common.saas.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yd.saas.common.util.feature.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSource {

    public int advId = 0;
    public String appId = "";
    public String appKey = "";
    public String appPackage = "";
    public String tagId = "";
    public String customClassName = "";
    public String reqId = "";
    public String extraInfo = "";
    public String extraData = "";
    public String extraValue = "";
    public int price;

    public int customPrice;
    private CloseButtonPosition closeButtonPosition;

    public String hotspotMode = "S";

    public String rainMode = "S";

    /**
     * 拉取超时时间
     */
    public int loadTimeout;
    /**
     * 优先级
     */
    public int priority;

    /**
     * api 自带的 bidding
     */
    public boolean isApiBidAd = false;

    public int loadOrder = 0;
    public long expireTime;
    public String reportExtra = "";

    /**
     * sdk 自带的 bidding
     */
    public boolean isSdkBidAd = false;
    public String sourceTag = "";
    public String sourceGroup = "";
    public String sourceRemark = "";
    public String sourceName = "";
    public String adUnitId = "";
    public int bidType;
    public String placementId = "";
    public String extraParams = "";
    public int adType;
    public String adSourceKey = "";
    public String extJson = "";

    /**
     * sdk 广告源是否为底价广告源
     */
    public boolean isBottomAd = false;
    /**
     * sdk 竞价广告源
     */
    public boolean isC2SBidAd = false;
    public int adStyle;
    private boolean isEnabled = true;

    public int maxRetry = 5;

    public int minInterval = 50;

    public int sortIndex;

    public int rewardType;

    public double ratio = 50;

    public int weight;

    public String defaultTitle = "广告";

    public String subtitle = "";

    private Orientation orientation;

    private String hotspot;

    private String redPackageRain;

    private String desc;

    public boolean isTop = false;

    private int drawType;

    public boolean isApiAd = false;

    public int zOrder = 0;

    public boolean isCacheAd = false;

    public boolean isLocked = false;

    public boolean isPreload = false;

    public String getPreloadFlag() {
        return isPreload ? "1" : "0";
    }

    public String groupId = "";
    public String placeId = "";
    public String testId = "";
    public String placeTagId = "";
    public int bidfloor;
    public String buyerId = "";
    public String sdkInfo = "";
    public String openSdkVer = "";
    public int width;
    public int height;

    /**
     * "A" shows the skip button; the default "S" hides it.
     */
    public String skip = "S";
    public String isDownload = "S";
    public int countDown;
    public int closeButtonSize;
    public int sensitivity;

    public boolean hasExtra = false;

    /**
     * TextUtils.equals is null-safe, so a null skip value reads as disabled rather than throwing.
     */
    public boolean isSkipEnabled() {
        return TextUtils.equals(skip, "A");
    }

    /**
     * A countdown of 0 or below is not shown.
     */
    public boolean isCountDownHidden() {
        return countDown <= 0;
    }

    public long createTime = 0;

    private String appName;

    /**
     * Null text, empty text and text up to maxLength pass through unchanged. Longer text keeps
     * substring(0, maxLength - 1), so a 40-character value with maxLength 30 keeps its first 29
     * characters.
     */
    private String truncate(String text, int maxLength) {
        return TextUtils.isEmpty(text) || text.length() <= maxLength ? text : text.substring(0, maxLength - 1);
    }


    /**
     * Copies only display settings: hotspot, the red-rain flag, close button, orientation, ad type
     * and style, custom class name and extJson. Ids, prices and all other fields stay as they are
     * on the target, and a null target is ignored.
     */
    public void copyTo(AdSource adSource) {
        if (adSource == null) {
            return;
        }

        adSource.setHotspot(hotspot);
        adSource.setRedPackageRain(redPackageRain);
        // These are copied only when set here, so a null position or orientation leaves the
        // target's own value in place. The values go through getValue and the target's setters,
        // which rebuild them with create.
        if (closeButtonPosition != null) {
            adSource.setButtonPosition(closeButtonPosition.getValue());
        }
        if (orientation != null) {
            adSource.setOrientation(orientation.getValue());
        }
        adSource.adType = adType;
        adSource.adStyle = adStyle;
        adSource.customClassName = customClassName;
        adSource.extJson = extJson;
    }

    /**
     * Two sources match when both advId and tagId match. The tagId comparison is null-safe, and
     * all other fields are ignored.
     */
    public boolean isSameSource(AdSource other) {

        if (other == null) {
            return false;
        }

        return advId == other.advId && TextUtils.equals(tagId, other.tagId);
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdvId() {
        return advId;
    }

    public @NonNull
    CloseButtonPosition getCloseButtonPosition() {
        // An unset position falls back to FLOAT_TOP_RIGHT, so this never returns null.
        return closeButtonPosition == null ? CloseButtonPosition.FLOAT_TOP_RIGHT : closeButtonPosition;
    }

    public int getDrawType() {
        return drawType;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * A positive customPrice overrides price, and the result is clamped at 0. For example, price
     * 120 with customPrice 0 gives 120, customPrice 80 gives 80, and price -5 with customPrice 0
     * gives 0.
     */
    public int getPrice() {
        int dyPrice = customPrice <= 0 ? price : customPrice;
        return Math.max(0, dyPrice);
    }

    public Orientation getOrientation() {
        // An unset orientation falls back to VERTICAL.
        return orientation == null ? Orientation.VERTICAL : orientation;
    }


    public String getAppName() {
        return appName;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isHotspot() {
        return TextUtils.equals(hotspot, "A");
    }

    public boolean isRedPackageRain() {
        return TextUtils.equals(redPackageRain, "A");
    }

    /**
     * Parses extJson anew on each call. Null or empty text gives an empty Optional, while
     * malformed text throws an unchecked RuntimeException wrapping the JSONException instead of
     * returning empty.
     */
    public Optional<JSONObject> getExtJson() {
        JSONObject json = null;
        if (!TextUtils.isEmpty(extJson)) {
            try {
                json = new JSONObject(extJson);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return Optional.ofNullable(json);
    }

    /**
     * A null object is ignored. Missing hotspot or red_package_rain keys default to "S", which
     * reads as off, and missing integer keys default to 0. The draw_type value is converted
     * through setOrientation.
     */
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }

        setHotspot(json.optString("hotspot", "S"));
        setRedPackageRain(json.optString("red_package_rain", "S"));
        setButtonPosition(json.optInt("button_position"));
        setOrientation(json.optInt("draw_type"));
        adType = json.optInt("ad_type", 0);
        adStyle = json.optInt("ad_style", 0);
    }

    public void setAdvId(int advId) {
        this.advId = advId;
    }

    public void setButtonPosition(int buttonPosition) {
        closeButtonPosition = CloseButtonPosition.create(buttonPosition);
    }

    /**
     * Only the exact string "A" enables the source, and null or any other value disables it. The
     * field starts as true before any call.
     */
    public void setEnabled(String enabled) {
        isEnabled = TextUtils.equals(enabled, "A");
    }

    @Override
    public String toString() {
        return "AdSource{" +
                "adv_id=" + advId +
                ", app_id='" + appId + '\'' +
                ", app_key='" + appKey + '\'' +
                ", tagid='" + tagId + '\'' +
                ", customClassName='" + customClassName + '\'' +
                ", req_id='" + reqId + '\'' +
                ", isApiBidAd=" + isApiBidAd +
                ", isSDKBidAd=" + isSdkBidAd +
                ", isBottomAd=" + isBottomAd +
                ", isC2SBidAd=" + isC2SBidAd +
                ", isTop=" + isTop +
                ", isApiAd=" + isApiAd +
                ", isCacheAd=" + isCacheAd +
                ", isPreload=" + isPreload +
                '}';
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    /**
     * desc here, and appName below, are shortened by truncate with a limit of 30 before being
     * stored.
     */
    public void setDesc(String desc) {
        this.desc = truncate(desc, 30);
    }

    public void setHotspot(String hotspot) {
        this.hotspot = hotspot;
    }

    public void setOrientation(int orientation) {
        this.orientation = Orientation.create(orientation);
    }

    public void setRedPackageRain(String redPackageRain) {
        this.redPackageRain = redPackageRain;
    }

    public void setAppName(String appName) {
        this.appName = truncate(appName, 30);
    }
}
