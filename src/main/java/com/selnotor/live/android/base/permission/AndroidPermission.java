/*
 * Holds the token that marks the notification setting in a permission list.
 */
package com.selnotor.live.android.base.permission;

public class AndroidPermission {
  //通知权限
  public static final String NOTIFICATION_PERMISSION = "permission_notifaction";
}
