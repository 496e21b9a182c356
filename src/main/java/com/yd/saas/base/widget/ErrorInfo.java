package com.yd.saas.base.widget;

/**
 * One failed source of a load, as sent in the error report.
 */
public class ErrorInfo {
    public String advId;
    public String tagId;
    public String code;
    public String message;
    public String placeId;
    public String sourceId;
}
