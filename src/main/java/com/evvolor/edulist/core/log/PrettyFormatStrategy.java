package com.evvolor.edulist.core.log;

import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Writes each message to logcat under its tag, one logcat line per message line. A call's own tag
 * is appended to the builder's tag as "tag-own".
 */
public class PrettyFormatStrategy {

    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        this.tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void log(int priority, @Nullable String onceOnlyTag, String message) {
        String logTag = onceOnlyTag == null ? tag : tag + "-" + onceOnlyTag;
        for (String line : String.valueOf(message).split("\n")) {
            Log.println(priority, logTag, line);
        }
    }

    public static class Builder {
        private String tag = "Logger";

        private Builder() {
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
