/*
 * Shows a full-screen, transparent, non-cancelable dialog describing an app that an ad offers for
 * download. It covers the app's icon, name, advertiser and version, plus links to its permissions,
 * privacy agreement and intro page. The constructor builds everything, and each optional field
 * hides its view when the AdInfoPoJo value is empty. Tapped links open YdH5Activity. Tapping the
 * title view counts as agreement: it calls the OnAgreeClickListener and then dismisses the dialog,
 * while the close icon dismisses without calling it.
 */
package com.yd.saas.s2s.sdk.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yd.saas.common.rest.AdHttpUtils;
import com.yd.saas.common.widget.h5.YdH5Activity;
import com.yd.saas.config.http.HttpCallbackBytesListener;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.s2s.R;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

public class DownloadTipDialog extends Dialog {
    /**
     * Stored so the title click handler can call it; it may be null, and that handler checks for
     * null.
     */
    private OnAgreeClickListener agreeClickListener;

    public DownloadTipDialog(@NonNull Context context, final AdInfoPoJo info, OnAgreeClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside touches cannot close the dialog, so inside it only the title
        // and close views dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT, so the transparent window covers the whole screen and the layout
        // below centers the content.
        attributes.width = -1;
        attributes.height = -1;
        window.setAttributes(attributes);

        agreeClickListener = listener;
        // With no info the dialog is dismissed and the constructor returns before any content view
        // is set.
        if (info == null) {
            dismiss();
            return;
        }
        RelativeLayout container = new RelativeLayout(context);
        View parentView = LayoutInflater.from(context).inflate(R.layout.yd_sdk_s2s_download_tip, null);
        final TextView title = (TextView) parentView.findViewById(R.id.tv_yd_saas_s2s_download);
        ImageView close = (ImageView) parentView.findViewById(R.id.iv_yd_saas_download_tip_close);
        final ImageView imgIcon = (ImageView) parentView.findViewById(R.id.iv_yd_saas_s2s_download_icon);
        if (!TextUtils.isEmpty(info.logo_icon)) {
            imgIcon.setVisibility(View.VISIBLE);
            // The icon view is shown at once and loads asynchronously; it gets the bitmap only if
            // the bytes decode to an image with non-zero size. A null decode result throws inside
            // the try and is swallowed, which leaves the icon blank.
            AdHttpUtils.getInstance().getBytes(info.logo_icon, new HttpCallbackBytesListener() {
                @Override
                public void onSuccess(byte[] b) {
                    try {
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(b);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                            imgIcon.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Exception e) {
                }
            });

        } else {
            imgIcon.setVisibility(View.GONE);
        }

        TextView name = (TextView) parentView.findViewById(R.id.tv_yd_saas_s2s_download_name);
        if (!TextUtils.isEmpty(info.app_name)) {
            name.setText(info.app_name);
            name.setVisibility(View.VISIBLE);
        } else {
            name.setVisibility(View.GONE);
        }

        TextView advertiser = (TextView) parentView.findViewById(R.id.tv_yd_saas_s2s_download_advertiser);
        if (!TextUtils.isEmpty(info.advertiser_name)) {
            advertiser.setText(info.advertiser_name);
            advertiser.setVisibility(View.VISIBLE);
        } else {
            advertiser.setVisibility(View.GONE);
        }

        TextView version = (TextView) parentView.findViewById(R.id.tv_yd_saas_s2s_download_version);
        if (!TextUtils.isEmpty(info.app_version)) {
            version.setText(info.app_version);
            version.setVisibility(View.VISIBLE);
        } else {
            version.setVisibility(View.GONE);
        }

        TextView permission = (TextView) parentView.findViewById(R.id.tv_yd_saas_s2s_download_permission);
        // A permissions_url takes precedence and opens that page directly.
        if (!TextUtils.isEmpty(info.permissions_url)) {
            permission.setVisibility(View.VISIBLE);
            permission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YdH5Activity.start(context, info.permissions_url);
                }
            });
        } else if (!TextUtils.isEmpty(info.permissions_url) || info.permission_list != null) {
            // Reached only when permissions_url is empty, so this branch shows the link whenever
            // permission_list is non-null and opens HTML built from that list.
            permission.setVisibility(View.VISIBLE);
            permission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YdH5Activity.startWithUrlOrHtml(context, buildPermissionHtml(info), true);
                }
            });
        } else {
            permission.setVisibility(View.GONE);
        }

        TextView privacy = (TextView) parentView.findViewById(R.id.tv_yd_saas_s2s_download_privacy);
        if (!TextUtils.isEmpty(info.privacy_agreement)) {
            privacy.setVisibility(View.VISIBLE);
            privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YdH5Activity.start(context, info.privacy_agreement);
                }
            });
        } else {
            privacy.setVisibility(View.GONE);
        }

        TextView functionUrl = (TextView) parentView.findViewById(R.id.tv_yd_saas_s2s_download_function);
        if(!TextUtils.isEmpty(info.app_intro_url)) {
            functionUrl.setVisibility(View.VISIBLE);
            functionUrl.setOnClickListener(v -> YdH5Activity.start(context, info.app_intro_url));
        } else {
            functionUrl.setVisibility(View.GONE);
        }

        // The title view doubles as the agree button: it calls the listener first, then dismisses.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreeClickListener != null) {
                    agreeClickListener.onClick();
                }
                dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Portrait takes 90% of the screen width, then two thirds of that by integer division: a
        // width of 1080 gives 972, and 972 / 12 * 8 = 648. Landscape takes 80% of the height, so a
        // height of 1080 gives 864.
        int width;
        if (DeviceUtil.getScreenHeight() > DeviceUtil.getScreenWidth()) {
            width = (int) (DeviceUtil.getScreenWidth() * 0.9) / 12 * 8;
        } else {
            width = (int) (DeviceUtil.getScreenHeight() * 0.8);
        }
        RelativeLayout.LayoutParams parentlp = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parentlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parentlp.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(parentView, parentlp);
        setContentView(container);
    }

    /**
     * Builds a numbered permission list as an HTML page for YdH5Activity, escaping each name and
     * description with htmlEncode. With no list it returns a placeholder page instead.
     */
    private String buildPermissionHtml(AdInfoPoJo info) {
        StringBuilder builder = new StringBuilder();
        try {
            if (info == null || info.permission_list == null) {
                builder.append("<div>暂未获取到权限列表，请稍后再试</div>");

                return HTML_HEAD + builder + HTML_FOOT;
            }

            for (int i = 0; i < info.permission_list.length(); i++) {
                JSONObject item = info.permission_list.optJSONObject(i);
                String name = TextUtils.htmlEncode(item.optString("permission_name"));
                String desc = TextUtils.htmlEncode(item.optString("permission_desc"));
                // Numbering comes from the loop index plus one, so the third entry reads "3.name:
                // desc".
                builder.append(" <li style=\"padding: 3px 0\">\n" +
                        " <span>" + (i + 1) + "." + name + ": " + desc + "</span>\n" +
                        " </li>");
            }
            // The page wrapper is added only after the loop finishes. If an entry throws, for
            // example when optJSONObject returns null, the items built so far come back without
            // HTML_HEAD and HTML_FOOT.
            builder = new StringBuilder(HTML_HEAD + builder + HTML_FOOT);
        } catch (Throwable ignored) {

        }

        return builder.toString();
    }

    /**
     * Called when the user taps the title view, just before the dialog closes.
     */
    public interface OnAgreeClickListener {
        void onClick();
    }

    public static final String HTML_HEAD = "<!DOCTYPE html>\n" +
            "<html id=\"html\">\n" +
            "<head>\n" +
            "<meta charset=\"UTF-8\">\n" +
            "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\" />\n" +
            "<meta HTTP-EQUIV=\"pragma\" CONTENT=\"no-cache\">\n" +
            "</head>\n" +
            "<body>";

    public static final String HTML_FOOT = "</body>\n" +
            "</html>";
}
