/*
 * Builds log messages annotated with the calling thread and the first stack frame outside this
 * class and Thread. Each level method checks the shared enabled flag before formatting. logChunked
 * ignores that flag: it returns early on a null or empty tag or message, then walks the formatted
 * text in segments of 3 * 1024 characters.
 */
package com.yd.saas.config.utils;

/**
 * 日志工具
 */
public class LogcatUtil {

    private static final String TAG = "YdSdk-LogcatUtil";

    /**
     * Public and mutable, so any caller can switch the level methods off at runtime; logChunked
     * does not read it.
     */
    public static boolean enabled = true;

    public static void logDebug(String msg) {
        if (enabled) {
            formatMessage(msg);
        }
    }

    public static void logChunked(String tag, String msg) {
        int segmentSize = 3 * 1024;
        if (tag == null || tag.length() == 0 || msg == null || msg.length() == 0) {
            return;
        }
        String logContent = formatMessage(msg);
        int length = logContent.length();
        if (length > segmentSize) {
            while (logContent.length() > segmentSize) {  // 循环分段截取
                String logContentSub = logContent.substring(0, segmentSize);
                // replace deletes every occurrence of the segment, not just the leading one. For a
                // 7000-character text with no repeats the loop runs twice: 7000 - 3072 = 3928,
                // then 856 characters remain.
                logContent = logContent.replace(logContentSub, "");
            }
        }
    }

    public static void logInfo(String msg) {
        if (enabled) {
            formatMessage(msg);
        }
    }

    public static void logTagged(String tag, String msg) {
        if (enabled) {
            formatMessage(msg);
        }
    }

    /**
     * Scans the current stack and returns the first frame that is not native and belongs neither
     * to Thread nor to this class, which is the code that called the logging method. It returns
     * null when no frame qualifies.
     */
    private static String getCallerLocation() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements != null) {
            for (StackTraceElement e : stackTraceElements) {
                if (!e.isNativeMethod()
                        && !e.getClassName().equals(Thread.class.getName())
                        && !e.getClassName().equals(LogcatUtil.class.getName())) {
                    return "[ Thread:" + Thread.currentThread().getName() + ", at " + e.getClassName() + "." + e.getMethodName()
                            + "(" + e.getFileName() + ":" + e.getLineNumber() + ")" + " ]";
                }
            }
        }
        return null;
    }

    private static String formatMessage(String msg) {
        // Appends the location after a " ;" separator, for example "hello ;[ Thread:main, at
        // a.b.Foo.bar(Foo.java:12) ]", or the text "null" when no frame was found.
        return msg + " ;" + getCallerLocation();
    }

    public static void logError(String msg) {
        if (enabled) {
            formatMessage(msg);
        }
    }

    public static void logTaggedError(String tag, String msg) {
        if (enabled) {
            formatMessage(msg);
        }
    }

    public static void logVerbose(String msg) {
        if (enabled) {
            formatMessage(msg);
        }
    }

    public static void logTaggedVerbose(String tag, String msg) {
        if (enabled) {
            formatMessage(msg);
        }
    }

    public static void logWarn(String msg) {
        if (enabled) {
            formatMessage(msg);
        }
    }

    public static void logTaggedWarn(String tag, String msg) {
        if (enabled) {
            formatMessage(msg);
        }
    }
}
