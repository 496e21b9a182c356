/*
 * Holds static settings with plain getters and setters shared by the whole process: the item limit
 * starts at 1000, the scroll speed at 60, and the enabled flag at false.
 */
package com.evvolor.edulist.core.pagelayoutmanager;

public class PagerConfig {

    private static final String TAG = "PagerGrid";
    
    // Configuration variables
    private static int maxItems = 1000;
    private static float scrollSpeed = 60f;
    /**
     * Not initialised, so it is false and isEnabled returns false until setEnabled(true) is
     * called.
     */
    private static boolean enabled;
    
    /**
     * Logging hook; produces no output.
     */
    public static void logDebug(String message) {
        if (!isEnabled()) {
        }
    }
    
    /**
     * Logging hook; produces no output.
     */
    public static void logWarning(String message) {
        if (!isEnabled()) {
        }
    }

    
    // Getters
    public static int getMaxItems() {
        return maxItems;
    }
    
    public static float getScrollSpeed() {
        return scrollSpeed;
    }
    
    public static boolean isEnabled() {
        return enabled;
    }

    // Setters
    public static void setMaxItems(int maxItems) {
        // Stores any value as given, including zero or negative numbers; setScrollSpeed likewise
        // does no range check.
        PagerConfig.maxItems = maxItems;
    }
    
    public static void setScrollSpeed(float scrollSpeed) {
        PagerConfig.scrollSpeed = scrollSpeed;
    }
    
    public static void setEnabled(boolean enabled) {
        PagerConfig.enabled = enabled;
    }
}
