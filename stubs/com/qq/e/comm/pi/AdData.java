// Stand-in for Tencent GDT SDK com.qq.e.comm.pi.AdData (not available here): the material behind an express view.
package com.qq.e.comm.pi;

public class AdData {
    private final String title;

    public AdData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "";
    }

    public int getVideoDuration() {
        return 0;
    }

    /** 1 = image; 2 would be video. */
    public int getAdPatternType() {
        return 1;
    }
}
