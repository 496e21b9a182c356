// Stand-in for com.baidu.mobads.sdk.api.FeedNativeView (Baidu Mobads SDK feed template view): shows the ad's title and description.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.TextView;

public class FeedNativeView extends TextView {

    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse response) {
        setText(response.getTitle() + "\n" + response.getDesc());
    }
}
