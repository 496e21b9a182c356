package com.evvolor.edulist.core.log;

import androidx.annotation.Nullable;

/**
 * Sends log lines to logcat through its format strategy. Override isLoggable to filter them.
 */
public class AndroidLogAdapter {

    private final PrettyFormatStrategy formatStrategy;

    public AndroidLogAdapter(PrettyFormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    public boolean isLoggable(int priority, @Nullable String tag) {
        return true;
    }

    public void log(int priority, @Nullable String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }
}
