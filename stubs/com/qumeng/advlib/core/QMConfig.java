// Stand-in for com.qumeng.advlib.core.QMConfig (Qumeng ad SDK init settings); the stand-in needs none.
package com.qumeng.advlib.core;

import android.content.Context;

public class QMConfig {

    public static class Builder {

        public Builder androidId(String androidId) {
            return this;
        }

        public QMConfig build(Context context) {
            return new QMConfig();
        }
    }
}
