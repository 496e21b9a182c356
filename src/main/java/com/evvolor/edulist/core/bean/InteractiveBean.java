package com.evvolor.edulist.core.bean;

/**
 * One activity of the interactive list. statue is 0 not started, 1 running, 2 ended; times are
 * milliseconds.
 */
public class InteractiveBean {
    private String activeUrl;
    private String activeImg;
    private int statue;
    private long startTime;
    private long endTime;

    public String getActiveUrl() {
        return activeUrl;
    }

    public String getActiveImg() {
        return activeImg;
    }

    public int getStatue() {
        return statue;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
