// Stands in for com.tbruyelle.rxpermissions.Permission (RxPermissions, not served): one permission's answer.
package com.tbruyelle.rxpermissions;

/**
 * Unlike the library's class, equals compares identity only.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
