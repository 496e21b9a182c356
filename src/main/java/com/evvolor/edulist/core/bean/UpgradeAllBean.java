package com.evvolor.edulist.core.bean;

/**
 * Version check answer: info holds an UpgradeBean as a JSON string.
 */
public class UpgradeAllBean {
    private String info;

    public String getInfo() {
        return info;
    }
}
