/*
 * Turns a list of ad records into Android views ready to add to a screen, one per non-null record,
 * using one of seven layouts chosen by the first record's template type id. Each builder inflates
 * its layout, sizes the image or video box from a pixel width derived from the width argument,
 * fills the text, and wires the same handlers. These are a touch recorder that stores tap
 * coordinates and times on the record, a click path into handleClick, a close button that detaches
 * the view, and an impression callback on the root view. Clicks, exposures and closes go back to
 * the caller through OnClickListener, while impression and click reports go to CommReportHelper.
 * The context, caller listener and cache listener are fixed at construction and shared by every
 * view built.
 */
package com.yd.saas.s2s.sdk.ad.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.saas.common.util.ImageLoadManager;
import com.yd.saas.common.util.ImageLoader;
import com.yd.saas.common.util.LayoutUtil;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.s2s.R;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CacheListener;
import com.yd.saas.s2s.sdk.helper.CommJumpHelper;
import com.yd.saas.s2s.sdk.helper.CommReportHelper;
import com.yd.saas.s2s.sdk.helper.S2sRequestHelper;
import com.yd.saas.s2s.sdk.util.CommonUtil;
import com.yd.saas.s2s.sdk.util.S2STemplateRootView;
import com.yd.saas.s2s.sdk.util.S2SVideoView;

import java.util.ArrayList;
import java.util.List;

/*
模板广告
 */
public class S2STemplateADManager {

    /**
     * Defaults to the empty string until setSlotId replaces it.
     */
    private String slotId = "";
    /**
     * Used to inflate every layout, and in handleClick as the context for the jump after a click.
     */
    private final Context context;
    /**
     * Receives click, exposure and close events; every builder returns null when it is null, so no
     * views are made without it.
     */
    private final OnClickListener listener;
    /**
     * Queried at each impression, so reportImpression gets the cache state at that moment, not at
     * build time.
     */
    private final CacheListener cacheListener;

    /**
     * Only stores the three collaborators; they are read later, when createViews and the view
     * handlers run.
     */
    public S2STemplateADManager(Context context, CacheListener cacheListener, OnClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.cacheListener = cacheListener;
    }

    /**
     * 创建信息流广告样式
     *
     * @param adType 广告width
     * @param list   数据list
     * @return List<View>
     */
    public List<View> createViews(int adType, List<AdInfoPoJo> list) {
        // Only the first record decides the template, so a mixed list is still drawn entirely in
        // that one layout. A null or empty list leaves the id at 0, and buildType0Views then
        // returns null for it.
        int templateTypeId = 0;
        if (list != null && list.size() > 0) {
            templateTypeId = list.get(0).template_type_id;
        }
        // Ids 0 to 6 each map to their own builder; any other id, for example 7 or -1, falls
        // through to the last line.
        if (templateTypeId == 0) {
            return buildType0Views(adType, list);
        } else if (templateTypeId == 1) {
            return buildType1Views(adType, list);
        } else if (templateTypeId == 2) {
            return buildType2Views(adType, list);
        } else if (templateTypeId == 3) {
            return buildType3Views(adType, list);
        } else if (templateTypeId == 4) {
            return buildType4Views(adType, list);
        } else if (templateTypeId == 5) {
            return buildType5Views(adType, list);
        } else if (templateTypeId == 6) {
            return buildType6Views(adType, list);
        }
        // Unknown ids reuse the template 5 builder.
        return buildType5Views(adType, list);
    }

    /**
     * Returns the value from setSlotId, or the empty string if it was never called.
     */
    public String getSlotId() {
        return slotId;
    }

    /**
     * The lint suppression covers a touch listener that never calls performClick; clicks still
     * work because the listener returns false.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindTouchListener(View view, AdInfoPoJo ad) {
        // The listener only records data on the record. Because it returns false, the view still
        // handles the event normally, and its click listener fires after ACTION_UP, when the up
        // coordinates and time are already stored.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // getX and getY are relative to the touched view and are cut to whole pixels.
                ad.down_x = (int) event.getX();
                ad.down_y = (int) event.getY();
                int[] locationOnScreen = new int[2];
                v.getLocationOnScreen(locationOnScreen);
                // Adding the view's screen position gives absolute coordinates; a tap at x 40 in a
                // view whose left edge is at screen x 30 stores abs_down_x 70.
                ad.abs_down_x = ad.down_x + locationOnScreen[0];
                ad.abs_down_y = ad.down_y + locationOnScreen[1];
                ad.DOWN_TIME = System.currentTimeMillis();
            }

            // Each press and release overwrites the previous values, so only the latest tap stays
            // on the record.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ad.up_x = (int) event.getX();
                ad.up_y = (int) event.getY();
                int[] locationOnScreen = new int[2];
                v.getLocationOnScreen(locationOnScreen);
                ad.abs_up_x = ad.up_x + locationOnScreen[0];
                ad.abs_up_y = ad.up_y + locationOnScreen[1];
                ad.UP_TIME = System.currentTimeMillis();
            }
            return false;
        });
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public S2STemplateADManager setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    /**
     * Template 0 puts an image or video above the title and description. It returns null when the
     * context, list or listener is missing or the list is empty; null records and failed
     * inflations are skipped, so the result can be shorter than the list and may be empty.
     */
    private List<View> buildType0Views(int adType, List<AdInfoPoJo> list) {
        if (context == null || list == null || list.isEmpty() || listener == null) {
            return null;
        }
        final List<View> adViews = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AdInfoPoJo ad = list.get(i);
            if (ad == null) {
                continue;
            }
            // Inflated with no parent, so the view has no container layout params until the caller
            // adds it.
            View adView = LayoutInflater.from(context).inflate(R.layout.s2s_template_view_text_img_mixture, null);
            if (adView == null) {
                continue;
            }
            // Padding is set only if at least one margin is positive, and each value is used on
            // both opposite sides: left_right_margin 0 and top_bottom_margin 10 give 0, 10, 0, 10.
            if (ad.left_right_margin > 0 || ad.top_bottom_margin > 0) {
                adView.setPadding(ad.left_right_margin, ad.top_bottom_margin, ad.left_right_margin, ad.top_bottom_margin);
            }
            LinearLayout rl_root = adView.findViewById(R.id.rl_template_text_img_root);
            ImageView iv_img = adView.findViewById(R.id.iv_template_text_img_main_img);
            S2SVideoView videoView = adView.findViewById(R.id.iv_template_text_img_video_view);
            ImageView iv_close = adView.findViewById(R.id.iv_template_text_img_close);
            TextView tv_des = adView.findViewById(R.id.tv_template_text_img_des);
            TextView tv_title = adView.findViewById(R.id.tv_template_text_img_title);

            TextView tv_ad_corner = adView.findViewById(R.id.tv_s2s_type0_ad_corner);
            tv_ad_corner.setText(ad.advName);

            // A negative width argument means full screen width; otherwise it is taken as dp and
            // turned into pixels. Both side margins are then subtracted: if dp2px(360) gives 1080
            // and left_right_margin is 20, s2s_ad_width is 1040.
            int width = adType < 0 ? DeviceUtil.getScreenWidth() : DeviceUtil.dp2px(adType);
            int s2s_ad_width = width - ad.left_right_margin * 2;
            // Only this template forces the root container to the computed width; the others size
            // just their media boxes.
            LayoutUtil.setWidth(rl_root, s2s_ad_width);
            // Video is used only when the layout has a video view, the record has a creative with
            // ctype 2, and video_url is non-empty. The video box then gets the fixed 1.78 ratio
            // and the image is set to GONE; any other case loads the image.
            if (videoView != null && ad.creative != null && !TextUtils.isEmpty(ad.video_url) && ad.creative.ctype == 2) {
                LayoutUtil.setSizeByRatio(videoView, s2s_ad_width, 1.78f);
                videoView.setVideo(ad);
                videoView.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.GONE);
            } else {
                // The ratio is applied only after the image reports its aspect, and never below
                // 1.78: an aspect of 1.5 becomes 1.78, while 2.0 is kept.
                ImageLoader.loadDrawableAspect(ad.img_url, iv_img, aspect -> {
                    float ratio = Math.max(1.78f, aspect);
                    LayoutUtil.setSizeByRatio(iv_img, s2s_ad_width, ratio);
                });
            }
            // The touch listener sees each event before the click handling, whatever order the two
            // are registered in.
            bindTouchListener(adView, ad);

            // The position is looked up at click time with indexOf, which returns the first
            // element equal to ad, rather than the loop index.
            adView.setOnClickListener((view) -> onType0Click(list, ad, view));
            // Closing removes only this view; the other views in the returned list stay where they
            // are.
            iv_close.setOnClickListener((view) -> onType0Close(adView, view));
            tv_title.setText(ad.title);
            tv_des.setText(ad.description);
            // The impression callback exists only when the inflated root is an
            // S2STemplateRootView; with any other root type no exposure is reported for this view.
            if (adView instanceof S2STemplateRootView) {
                // The loop index is copied into a local the lambda can capture. It counts skipped
                // null records too, so it matches the position in the input list.
                int index = i;
                ((S2STemplateRootView) adView).setListener(() -> reportType0Impression(index, ad));
            }
            adViews.add(adView);
        }
        return adViews;
    }

    /**
     * Passes the record's current position in the input list on to handleClick.
     */
    private void onType0Click(List<AdInfoPoJo> list, AdInfoPoJo ad, View view) {
        handleClick(list.indexOf(ad), ad);
    }

    /**
     * Detaches the view from whatever parent holds it before telling the caller which view was
     * closed.
     */
    private void onType0Close(View adView, View close) {
        ViewHelper.removeFromParent(adView);
        listener.onClose(adView);
    }

    /**
     * Notifies the caller first, then reports the impression with the cache state read at this
     * moment.
     */
    private void reportType0Impression(int index, AdInfoPoJo ad) {
        listener.onExposure(index);
        CommReportHelper.getInstance().reportImpression(ad, cacheListener.isCacheReady());
    }

    /**
     * Template 1 shows media under a floating text layer, with an optional logo and an action
     * button. It follows the same null, empty and skip rules as template 0.
     */
    private List<View> buildType1Views(int adType, List<AdInfoPoJo> list) {
        if (context == null || list == null || list.isEmpty() || listener == null) {
            return null;
        }
        final List<View> adViews = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AdInfoPoJo ad = list.get(i);
            if (ad == null) {
                continue;
            }
            View adView = LayoutInflater.from(context).inflate(R.layout.s2s_template_view_text_float_layer, null);
            if (adView == null) {
                continue;
            }
            if (ad.left_right_margin > 0 || ad.top_bottom_margin > 0) {
                adView.setPadding(ad.left_right_margin, ad.top_bottom_margin, ad.left_right_margin, ad.top_bottom_margin);
            }
            ImageView iv_img = adView.findViewById(R.id.iv_template_float_layer_img);
            S2SVideoView videoView = adView.findViewById(R.id.iv_template_float_layer_video);
            ImageView iv_logo = adView.findViewById(R.id.iv_template_float_layer_logo);
            ImageView iv_close = adView.findViewById(R.id.iv_template_float_layer_close);
            TextView tv_des = adView.findViewById(R.id.tv_template_float_layer_describe);
            TextView tv_title = adView.findViewById(R.id.tv_template_float_layer_title);
            TextView tv_button = adView.findViewById(R.id.tv_template_float_layer_button);

            TextView tv_ad_corner = adView.findViewById(R.id.tv_s2s_type1_ad_corner);
            tv_ad_corner.setText(ad.advName);

            int width = adType < 0 ? DeviceUtil.getScreenWidth() : DeviceUtil.dp2px(adType);
            int s2s_ad_width = width - ad.left_right_margin * 2;
            if (videoView != null && ad.creative != null && !TextUtils.isEmpty(ad.video_url) && ad.creative.ctype == 2) {
                LayoutUtil.setSizeByRatio(videoView, s2s_ad_width, 1.78f);
                videoView.setVideo(ad);
                videoView.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.GONE);
            } else {
                ImageLoader.loadDrawableAspect(ad.img_url, iv_img, aspect -> {
                    float ratio = Math.max(1.78f, aspect);
                    LayoutUtil.setSizeByRatio(iv_img, s2s_ad_width, ratio);
                });
            }

            // The logo is set up only for a non-empty logo_icon. Its side is s2s_ad_width / 5 in
            // integer math, then divided by 1.78: for 1040 that is 208, then 116.85, cut to a
            // square of 116 px.
            if (!TextUtils.isEmpty(ad.logo_icon)) {
                int logoSize = (int) (s2s_ad_width / 5 / 1.78f);
                // These new params replace the layout's own, so only the size, a 5 dp left margin
                // and vertical centering apply; as RelativeLayout params they take effect only
                // under a RelativeLayout parent.
                RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(logoSize, logoSize);
                logoLp.leftMargin = DeviceUtil.dp2px(5.0f);
                logoLp.addRule(RelativeLayout.CENTER_VERTICAL);
                iv_logo.setLayoutParams(logoLp);
                ImageLoadManager.getInstance().loadImage(ad.logo_icon, iv_logo);
                iv_logo.setVisibility(View.VISIBLE);
            }
            bindTouchListener(adView, ad);

            adView.setOnClickListener((view) -> onType1Click(list, ad, view));
            // The button has its own click listener, so a tap on it is handled there and not by
            // the root listener; both paths lead to handleClick.
            tv_button.setOnClickListener((view) -> onType1ButtonClick(list, ad, view));
            iv_close.setOnClickListener((view) -> onType1Close(adView, view));
            tv_title.setText(ad.title);
            tv_des.setText(ad.description);
            // "1".equals is null-safe: ac_type "1" labels the button "Start download", and any
            // other value, null included, gives "View details".
            tv_button.setText("1".equals(ad.ac_type) ? "开始下载" : "查看详情");
            if (adView instanceof S2STemplateRootView) {
                int index = i;
                ((S2STemplateRootView) adView).setListener(() -> reportType1Impression(index, ad));
            }
            adViews.add(adView);
        }
        return adViews;
    }

    /**
     * Takes the same path as a tap on the body of the view.
     */
    private void onType1ButtonClick(List<AdInfoPoJo> list, AdInfoPoJo ad, View view) {
        handleClick(list.indexOf(ad), ad);
    }

    private void onType1Click(List<AdInfoPoJo> list, AdInfoPoJo ad, View view) {
        handleClick(list.indexOf(ad), ad);
    }

    /**
     * Same detach-then-notify order as template 0.
     */
    private void onType1Close(View adView, View close) {
        ViewHelper.removeFromParent(adView);
        listener.onClose(adView);
    }

    /**
     * Same reporting order as template 0: caller first, then CommReportHelper.
     */
    private void reportType1Impression(int index, AdInfoPoJo ad) {
        listener.onExposure(index);
        CommReportHelper.getInstance().reportImpression(ad, cacheListener.isCacheReady());
    }


    /**
     * Template 2 puts the title and description above an image or video. It has no action button,
     * so clicks come only from the root view.
     */
    private List<View> buildType2Views(int adType, List<AdInfoPoJo> list) {
        if (context == null || list == null || list.isEmpty() || listener == null) {
            return null;
        }
        final List<View> adViews = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AdInfoPoJo ad = list.get(i);
            if (ad == null) {
                continue;
            }
            View adView = LayoutInflater.from(context).inflate(R.layout.s2s_template_view_top_word_bottom_img_with_btn, null);
            if (adView == null) {
                continue;
            }
            if (ad.left_right_margin > 0 || ad.top_bottom_margin > 0) {
                adView.setPadding(ad.left_right_margin, ad.top_bottom_margin, ad.left_right_margin, ad.top_bottom_margin);
            }
            ImageView iv_img = adView.findViewById(R.id.s2s_template_view_top_word_bottom_img_with_btn_img_imageview);
            S2SVideoView videoView = adView.findViewById(R.id.s2s_template_view_top_word_bottom_img_with_btn_video_view);
            TextView tv_des = adView.findViewById(R.id.s2s_template_view_top_word_bottom_img_with_btn_description_textview);
            TextView tv_title = adView.findViewById(R.id.s2s_template_view_top_word_bottom_img_with_btn_title_textview);
            ImageView iv_close = adView.findViewById(R.id.s2s_template_view_close);

            TextView tv_ad_corner = adView.findViewById(R.id.tv_s2s_type2_ad_corner);
            tv_ad_corner.setText(ad.advName);

            int width = adType < 0 ? DeviceUtil.getScreenWidth() : DeviceUtil.dp2px(adType);
            int s2s_ad_width = width - ad.left_right_margin * 2;
            // Same video rule as template 0, with the same 1.78 minimum ratio for images.
            if (videoView != null && ad.creative != null && !TextUtils.isEmpty(ad.video_url) && ad.creative.ctype == 2) {
                LayoutUtil.setSizeByRatio(videoView, s2s_ad_width, 1.78f);
                videoView.setVideo(ad);
                videoView.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.GONE);
            } else {
                ImageLoader.loadDrawableAspect(ad.img_url, iv_img, aspect -> {
                    float ratio = Math.max(1.78f, aspect);
                    LayoutUtil.setSizeByRatio(iv_img, s2s_ad_width, ratio);
                });
            }
            bindTouchListener(adView, ad);
            adView.setOnClickListener((view) -> onType2Click(list, ad, view));

            tv_des.setText(ad.description);
            tv_title.setText(ad.title);
            iv_close.setOnClickListener((view) -> onType2Close(adView, view));

            // Exposure is wired only for an S2STemplateRootView root, as in the other templates.
            if (adView instanceof S2STemplateRootView) {
                int index = i;
                ((S2STemplateRootView) adView).setListener(() -> reportType2Impression(index, ad));
            }
            adViews.add(adView);
        }
        return adViews;
    }

    /**
     * Delegates to handleClick with the record's first matching position.
     */
    private void onType2Click(List<AdInfoPoJo> list, AdInfoPoJo ad, View view) {
        handleClick(list.indexOf(ad), ad);
    }

    private void onType2Close(View adView, View viewById) {
        ViewHelper.removeFromParent(adView);
        listener.onClose(adView);
    }

    /**
     * Caller notification precedes the impression report here too.
     */
    private void reportType2Impression(int index, AdInfoPoJo ad) {
        listener.onExposure(index);
        CommReportHelper.getInstance().reportImpression(ad, cacheListener.isCacheReady());
    }


    /**
     * Template 3 shows an image or video above the text, with a go button whose label follows
     * ac_type as in template 1.
     */
    private List<View> buildType3Views(int adType, List<AdInfoPoJo> list) {
        if (context == null || list == null || list.isEmpty() || listener == null) {
            return null;
        }
        final List<View> adViews = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AdInfoPoJo ad = list.get(i);
            if (ad == null) {
                continue;
            }
            View adView = LayoutInflater.from(context).inflate(R.layout.s2s_template_view_top_img_bottom_word_with_btn, null);
            if (adView == null) {
                continue;
            }
            if (ad.left_right_margin > 0 || ad.top_bottom_margin > 0) {
                adView.setPadding(ad.left_right_margin, ad.top_bottom_margin, ad.left_right_margin, ad.top_bottom_margin);
            }
            ImageView iv_img = adView.findViewById(R.id.s2s_template_view_top_img_bottom_word_with_btn_img_imageview);
            S2SVideoView videoView = adView.findViewById(R.id.s2s_template_view_top_img_bottom_word_with_btn_video_view);
            TextView tv_des = adView.findViewById(R.id.s2s_template_view_top_img_bottom_word_with_btn_description_textview);
            TextView tv_title = adView.findViewById(R.id.s2s_template_view_top_img_bottom_word_with_btn_title_textview);
            TextView tv_go = adView.findViewById(R.id.s2s_template_view_top_img_bottom_word_with_btn_go_textview);
            ImageView iv_close = adView.findViewById(R.id.s2s_template_view_close);

            TextView tv_ad_corner = adView.findViewById(R.id.tv_s2s_type3_ad_corner);
            tv_ad_corner.setText(ad.advName);

            int width = adType < 0 ? DeviceUtil.getScreenWidth() : DeviceUtil.dp2px(adType);
            int s2s_ad_width = width - ad.left_right_margin * 2;
            if (videoView != null && ad.creative != null && !TextUtils.isEmpty(ad.video_url) && ad.creative.ctype == 2) {
                LayoutUtil.setSizeByRatio(videoView, s2s_ad_width, 1.78f);
                videoView.setVideo(ad);
                videoView.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.GONE);
            } else {
                ImageLoader.loadDrawableAspect(ad.img_url, iv_img, aspect -> {
                    float ratio = Math.max(1.78f, aspect);
                    LayoutUtil.setSizeByRatio(iv_img, s2s_ad_width, ratio);
                });
            }
            // Handlers are only stored here and fire on user input, so wiring close before the
            // touch and click handlers changes nothing.
            iv_close.setOnClickListener((view) -> onType3Close(adView, view));

            bindTouchListener(adView, ad);
            adView.setOnClickListener((view) -> onType3Click(list, ad, view));
            tv_go.setOnClickListener((view) -> onType3ButtonClick(list, ad, view));
            tv_des.setText(ad.description);
            tv_title.setText(ad.title);
            // Same label rule as template 1: "1" means download, anything else means details.
            tv_go.setText("1".equals(ad.ac_type) ? "开始下载" : "查看详情");
            if (adView instanceof S2STemplateRootView) {
                int index = i;
                ((S2STemplateRootView) adView).setListener(() -> reportType3Impression(index, ad));
            }
            adViews.add(adView);
        }
        return adViews;
    }

    /**
     * The go button and the body of the view end in the same handleClick call.
     */
    private void onType3ButtonClick(List<AdInfoPoJo> list, AdInfoPoJo ad, View view) {
        handleClick(list.indexOf(ad), ad);
    }

    private void onType3Click(List<AdInfoPoJo> list, AdInfoPoJo ad, View view) {
        handleClick(list.indexOf(ad), ad);
    }

    private void onType3Close(View adView, View viewById) {
        ViewHelper.removeFromParent(adView);
        listener.onClose(adView);
    }

    /**
     * Same exposure-then-report order as the other templates.
     */
    private void reportType3Impression(int index, AdInfoPoJo ad) {
        listener.onExposure(index);
        CommReportHelper.getInstance().reportImpression(ad, cacheListener.isCacheReady());
    }

    /**
     * Template 4 places text beside a fixed-size image box and has no video branch. It shares the
     * container and image ids with the template 5 layout, so its sizing code matches template 5.
     */
    private List<View> buildType4Views(int adType, List<AdInfoPoJo> list) {
        if (context == null || list == null || list.isEmpty() || listener == null) {
            return null;
        }
        final List<View> adViews = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AdInfoPoJo ad = list.get(i);
            if (ad == null) {
                continue;
            }
            View adView = LayoutInflater.from(context).inflate(R.layout.s2s_template_view_left_word_right_img, null);
            if (adView == null) {
                continue;
            }
            if (ad.left_right_margin > 0 || ad.top_bottom_margin > 0) {
                adView.setPadding(ad.left_right_margin, ad.top_bottom_margin, ad.left_right_margin, ad.top_bottom_margin);
            }
            LinearLayout ll_container = adView.findViewById(R.id.yd_saas_interstitial_ad_container);
            ImageView iv_img = adView.findViewById(R.id.s2s_template_view_left_img_right_word_img_imageview);
            TextView tv_des = adView.findViewById(R.id.s2s_template_view_left_img_right_word_description_textview);
            TextView tv_title = adView.findViewById(R.id.s2s_template_view_left_img_right_word_title_textview);
            ImageView iv_close = adView.findViewById(R.id.s2s_template_view_close);

            TextView tv_ad_corner = adView.findViewById(R.id.tv_s2s_type4_ad_corner);
            tv_ad_corner.setText(ad.advName);

            int width = adType < 0 ? DeviceUtil.getScreenWidth() : DeviceUtil.dp2px(adType);
            int s2s_ad_width = width - ad.left_right_margin * 2;

            // The container gets FrameLayout params with the ad width and -2, which is
            // WRAP_CONTENT, so its height follows its content.
            ll_container.setLayoutParams(new FrameLayout.LayoutParams(s2s_ad_width, -2));
            // The preset box is 40 percent of the ad width at a 1.52 ratio: for 1040 px the width
            // is 416 and the height rounds 273.68 to 274. The height stays fixed; later callbacks
            // change only the width.
            int img_width = Math.round(s2s_ad_width / 2.5f);
            int img_height = Math.round(img_width / 1.52f);
            LayoutUtil.updateLayoutParams(iv_img, (layoutParams) -> {
                layoutParams.width = img_width;
                layoutParams.height = img_height;
            });
            ImageLoader.loadDrawableAspect(ad.img_url, iv_img, aspect -> {
                // Only an aspect of at least 1 changes the width. The new width is height times
                // aspect, capped at half of the ad width minus DeviceUtil.dp2px(6.0f). Height
                // stays at the value set above, and an aspect below 1 keeps the preset box.
                if (aspect >= 1) {
                    // With height 274 and aspect 2.0 the first term is 548; if dp2px(6.0f) is 18
                    // the cap is (1040 - 18) / 2 = 511, so the width becomes 511.
                    int img_width_s = Math.round(Math.min(img_height * aspect, (s2s_ad_width - DeviceUtil.dp2px(6.0f)) / 2f));
                    LayoutUtil.updateLayoutParams(iv_img, (layoutParams) -> layoutParams.width = img_width_s);
                }
            });
            bindTouchListener(adView, ad);
            adView.setOnClickListener((view) -> onType4Click(list, ad, view));
            iv_close.setOnClickListener((view) -> onType4Close(adView, view));
            tv_des.setText(ad.description);
            tv_title.setText(ad.title);
            if (adView instanceof S2STemplateRootView) {
                int index = i;
                ((S2STemplateRootView) adView).setListener(() -> reportType4Impression(index, ad));
            }
            adViews.add(adView);
        }
        return adViews;
    }

    /**
     * Delegates to handleClick with the record's first matching position.
     */
    private void onType4Click(List<AdInfoPoJo> list, AdInfoPoJo ad, View view) {
        handleClick(list.indexOf(ad), ad);
    }

    /**
     * Detach first, then notify the caller with the removed view.
     */
    private void onType4Close(View adView, View viewById) {
        ViewHelper.removeFromParent(adView);
        listener.onClose(adView);
    }

    private void reportType4Impression(int index, AdInfoPoJo ad) {
        listener.onExposure(index);
        CommReportHelper.getInstance().reportImpression(ad, cacheListener.isCacheReady());
    }

    /**
     * Template 5 uses the same image-box sizing as template 4 with a different layout resource.
     * createViews also uses it for any unknown template id.
     */
    private List<View> buildType5Views(int adType, List<AdInfoPoJo> list) {
        if (context == null || list == null || list.isEmpty() || listener == null) {
            return null;
        }
        final List<View> adViews = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AdInfoPoJo ad = list.get(i);
            if (ad == null) {
                continue;
            }
            View adView = LayoutInflater.from(context).inflate(R.layout.s2s_template_view_left_img_right_word, null);
            if (adView == null) {
                continue;
            }
            if (ad.left_right_margin > 0 || ad.top_bottom_margin > 0) {
                adView.setPadding(ad.left_right_margin, ad.top_bottom_margin, ad.left_right_margin, ad.top_bottom_margin);
            }
            LinearLayout ll_container = adView.findViewById(R.id.yd_saas_interstitial_ad_container);
            ImageView iv_img = adView.findViewById(R.id.s2s_template_view_left_img_right_word_img_imageview);
            TextView tv_des = adView.findViewById(R.id.s2s_template_view_left_img_right_word_description_textview);
            TextView tv_title = adView.findViewById(R.id.s2s_template_view_left_img_right_word_title_textview);
            ImageView iv_close = adView.findViewById(R.id.s2s_template_view_close);

            TextView tv_ad_corner = adView.findViewById(R.id.tv_s2s_type5_ad_corner);
            tv_ad_corner.setText(ad.advName);

            int width = adType < 0 ? DeviceUtil.getScreenWidth() : DeviceUtil.dp2px(adType);
            int s2s_ad_width = width - ad.left_right_margin * 2;

            // WRAP_CONTENT height again; only the width is forced to the ad width.
            ll_container.setLayoutParams(new FrameLayout.LayoutParams(s2s_ad_width, -2));
            int img_width = Math.round(s2s_ad_width / 2.5f);
            int img_height = Math.round(img_width / 1.52f);
            LayoutUtil.updateLayoutParams(iv_img, (layoutParams) -> {
                layoutParams.width = img_width;
                layoutParams.height = img_height;
            });
            // An aspect under 1, such as 0.75, keeps the 416 by 274 box. An aspect of 1.2 gives
            // round(274 * 1.2) = 329, below the 511 cap from the same numbers, so the width
            // becomes 329.
            ImageLoader.loadDrawableAspect(ad.img_url, iv_img, aspect -> {
                if (aspect >= 1) {
                    int img_width_s = Math.round(Math.min(img_height * aspect, (s2s_ad_width - DeviceUtil.dp2px(6.0f)) / 2f));
                    LayoutUtil.updateLayoutParams(iv_img, (layoutParams) -> layoutParams.width = img_width_s);
                }
            });
            bindTouchListener(adView, ad);
            adView.setOnClickListener((view) -> onType5Click(list, ad, view));
            iv_close.setOnClickListener((view) -> onType5Close(adView, view));
            tv_des.setText(ad.description);
            tv_title.setText(ad.title);
            if (adView instanceof S2STemplateRootView) {
                int index = i;
                ((S2STemplateRootView) adView).setListener(() -> reportType5Impression(index, ad));
            }
            adViews.add(adView);
        }
        return adViews;
    }

    /**
     * Same click path as every other template.
     */
    private void onType5Click(List<AdInfoPoJo> list, AdInfoPoJo ad, View view) {
        handleClick(list.indexOf(ad), ad);
    }

    private void onType5Close(View adView, View viewById) {
        ViewHelper.removeFromParent(adView);
        listener.onClose(adView);
    }

    /**
     * Same exposure-then-report order as the other templates.
     */
    private void reportType5Impression(int index, AdInfoPoJo ad) {
        listener.onExposure(index);
        CommReportHelper.getInstance().reportImpression(ad, cacheListener.isCacheReady());
    }


    /**
     * Template 6 shows only the image or video; no title or description is set.
     */
    private List<View> buildType6Views(int adType, List<AdInfoPoJo> list) {
        if (context == null || list == null || list.isEmpty() || listener == null) {
            return null;
        }
        final List<View> adViews = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AdInfoPoJo ad = list.get(i);
            if (ad == null) {
                continue;
            }
            View adView = LayoutInflater.from(context).inflate(R.layout.s2s_template_view_img, null);
            if (adView == null) {
                continue;
            }
            if (ad.left_right_margin > 0 || ad.top_bottom_margin > 0) {
                adView.setPadding(ad.left_right_margin, ad.top_bottom_margin, ad.left_right_margin, ad.top_bottom_margin);
            }
            ImageView iv_img = adView.findViewById(R.id.s2s_template_view_img_imageview);
            S2SVideoView videoView = adView.findViewById(R.id.s2s_template_view_img_videoview);
            ImageView iv_close = adView.findViewById(R.id.s2s_template_view_close);

            TextView tv_ad_corner = adView.findViewById(R.id.tv_s2s_type6_ad_corner);
            tv_ad_corner.setText(ad.advName);

            int width = adType < 0 ? DeviceUtil.getScreenWidth() : DeviceUtil.dp2px(adType);
            int s2s_ad_width = width - ad.left_right_margin * 2;
            // Same video condition and 1.78 ratio as template 0.
            if (videoView != null && ad.creative != null && !TextUtils.isEmpty(ad.video_url) && ad.creative.ctype == 2) {
                LayoutUtil.setSizeByRatio(videoView, s2s_ad_width, 1.78f);
                videoView.setVideo(ad);
                videoView.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.GONE);
            } else {
                ImageLoader.loadDrawableAspect(ad.img_url, iv_img, aspect -> {
                    float ratio = Math.max(1.78f, aspect);
                    LayoutUtil.setSizeByRatio(iv_img, s2s_ad_width, ratio);
                });
            }
            bindTouchListener(adView, ad);

            // With no text or button, the whole view and the close icon are the only touch
            // targets.
            adView.setOnClickListener((view) -> onType6Click(list, ad, view));
            iv_close.setOnClickListener((view) -> onType6Close(adView, view));

            if (adView instanceof S2STemplateRootView) {
                int index = i;
                ((S2STemplateRootView) adView).setListener(() -> reportType6Impression(index, ad));
            }
            adViews.add(adView);
        }
        return adViews;
    }

    /**
     * Delegates to handleClick with the record's first matching position.
     */
    private void onType6Click(List<AdInfoPoJo> list, AdInfoPoJo ad, View view) {
        handleClick(list.indexOf(ad), ad);
    }

    /**
     * Detach first, then notify the caller with the removed view.
     */
    private void onType6Close(View adView, View viewById) {
        ViewHelper.removeFromParent(adView);
        listener.onClose(adView);
    }

    /**
     * Same exposure-then-report order as the other templates.
     */
    private void reportType6Impression(int index, AdInfoPoJo ad) {
        listener.onExposure(index);
        CommReportHelper.getInstance().reportImpression(ad, cacheListener.isCacheReady());
    }

    /**
     * When a layout helper is registered, it takes the click completely, with no throttle, report
     * or jump here. Otherwise isClickAllowed can drop the click, and in that case listener.onClick is
     * not called either.
     */
    public void handleClick(final int position, final AdInfoPoJo mAdInfo) {
        // The helper is read from the singleton at each click, so registering or clearing it later
        // changes how views that already exist respond.
        if (S2sRequestHelper.getInstance().layoutHelper != null) {
            S2sRequestHelper.getInstance().layoutHelper.handleAdClick(mAdInfo);
        } else {
            if (!CommonUtil.isClickAllowed()) {
                return;
            }
            // The click is reported before the jump, and by this point bindTouchListener has
            // already stored the tap's coordinates and times on mAdInfo.
            CommReportHelper.getInstance().reportClick(mAdInfo); // 上报点击
            CommJumpHelper.getInstance().jumpByAdType(context, mAdInfo);
        }
        // Reached from either branch. The position is whatever the caller passed, -1 if indexOf
        // found no equal record, and the url is the record's click_url, which may be null.
        if (listener != null) {
            listener.onClick(position, mAdInfo.click_url);
        }
    }

    /**
     * onClick gets the list position and click url, onExposure gets the list position, and onClose
     * gets the root view that was just detached.
     */
    public interface OnClickListener {
        void onClick(int position, String url);

        void onExposure(int position);

        void onClose(View adView);
    }
}
