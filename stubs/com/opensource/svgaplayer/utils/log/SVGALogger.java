// Stand-in for com.opensource.svgaplayer.utils.log.SVGALogger (SVGA player): the player's log switch.
package com.opensource.svgaplayer.utils.log;

public final class SVGALogger {
    private static boolean logEnabled;

    private SVGALogger() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
