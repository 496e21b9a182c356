/*
 * Requests runtime permissions through RxPermissions, optionally skipping any whose last recorded
 * outcome was a refusal. Each outcome is written back through PermissionRecordManager so later
 * calls can skip it. Two shapes are offered: a single combined flag, or one PermissionResult per
 * permission with skipped ones reported as denied. The class also checks notification and coarse
 * location state and builds intents for the app's system settings page.
 */
package com.selnotor.live.android.base.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PermissionUtils {

    /**
     * Always asks again, including permissions refused before.
     */
    public static Observable<Boolean> requestPermissions(@NonNull final Activity activity,
                                                         @NonNull String[] permissions) {
        return requestPermissionsFiltered(activity, permissions, true);
    }

    public static Observable<Boolean> requestPermissionsFiltered(@NonNull final Activity activity,
                                                                 @NonNull String[] permissions,
                                                                 boolean needRequestFilteredPermissions) {
        // The flag is inverted: filtering happens only when re-asking is not wanted. For example,
        // {CAMERA, RECORD_AUDIO} with needRequest false and CAMERA recorded as refused leaves
        // remaining {RECORD_AUDIO} and one rejected result.
        RemoveRejectResult removeRejectResult = filterRejectedPermissions(permissions, !needRequestFilteredPermissions);
        permissions = removeRejectResult.permissions;

        // With nothing left to ask, false is emitted without showing any request, whether the
        // input was empty or all entries were refused before.
        if (permissions == null || permissions.length == 0) {
            return Observable.just(false);
        }
        final String[] remaining = permissions;
        final List<PermissionResult> rejectedResults = removeRejectResult.rejectedResults;
        return new RxPermissions(activity).request(permissions)
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean result) {
                        // Any skipped permission forces false, since it was counted as refused,
                        // regardless of what the user grants now.
                        if (rejectedResults != null && rejectedResults.size() > 0) {
                            return false;
                        } else {
                            return result;
                        }
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        // Records each asked permission from the system state after the request,
                        // not from the combined flag; skipped ones keep their old record.
                        for (String permission : remaining) {
                            int granted = ContextCompat.checkSelfPermission(activity, permission);
                            PermissionRecordManager.saveReject(permission, granted == PackageManager.PERMISSION_DENIED);
                        }
                    }
                });
    }

    public static Observable<PermissionResult> requestPermissionResults(Activity activity, String[] permissions) {
        return requestPermissionResultsFiltered(activity, permissions, true);
    }

    /**
     * Skipped permissions are emitted as denied results alongside one result per remaining
     * permission from RxPermissions. Each emission is saved, so a skipped one is saved again as
     * refused.
     */
    public static Observable<PermissionResult> requestPermissionResultsFiltered(Activity activity, String[] permissions, boolean needRequestFilteredPermissions) {
        RemoveRejectResult removeRejectResult = filterRejectedPermissions(permissions, !needRequestFilteredPermissions);
        final List<PermissionResult> rejectedResults = removeRejectResult.rejectedResults;
        final String[] remaining = removeRejectResult.permissions;
        List<Observable<PermissionResult>> observableList = new ArrayList<>();
        if (rejectedResults != null && rejectedResults.size() > 0) {
            for (PermissionResult permission : rejectedResults) {
                observableList.add(Observable.just(permission));
            }
        }
        if (remaining != null && remaining.length > 0) {
            observableList.add(new RxPermissions(activity).requestEach(remaining)
                    .map(new Func1<Permission, PermissionResult>() {
                        @Override
                        public PermissionResult call(Permission permission) {
                            return new PermissionResult(permission.name, permission.granted,
                                    permission.shouldShowRequestPermissionRationale);
                        }
                    }));
        }
        // With neither list filled, the merge completes without emitting anything.
        return Observable.merge(observableList)
                .doOnNext(new Action1<PermissionResult>() {
                    @Override
                    public void call(PermissionResult result) {
                        PermissionRecordManager.saveReject(result.name, !result.granted);
                    }
                });
    }

    private static Intent createAppSettingsIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API level 9 and later open the app details screen directly; older levels use the legacy
        // settings activity with the package as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }

        return intent;
    }

    public static boolean hasLocationPermission(Context context){
        // 0 is the granted state, checked for this process, user id and package.
        int permissionState = PermissionChecker.checkPermission(context,
                "android.permission.ACCESS_COARSE_LOCATION",
                Process.myPid(), Process.myUid(), context.getPackageName());
        return permissionState == 0;
    }

    /**
     * 判断通知权限是否开启
     *
     * @return true 表示开启
     */
    public static boolean isNotificationEnabled() {
        // Reads the system per-app notification switch through the Application set in
        // PermissionConfig.init.
        return NotificationManagerCompat.from(PermissionConfig.application).areNotificationsEnabled();
    }

    private static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    /**
     * 通过反射AppOpsManager判断通知权限是否开启
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationOpAllowed(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            // Looked up by name at run time: checkOpNoThrow(int op, int uid, String package) and
            // the static op-code field.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_NAME);
            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return (int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Any caught reflection failure is logged and counted as not allowed.
        return false;
    }


    /**
     * When selfDecide is false, the array passes through unchanged with a null rejected list. When
     * it is true, the array is split by the stored refusal flag, and the rest keep their original
     * order.
     */
    private static RemoveRejectResult filterRejectedPermissions(String[] permissions, boolean selfDecide) {
        RemoveRejectResult removeRejectResult = new RemoveRejectResult();
        if (!selfDecide) {
            removeRejectResult.permissions = permissions;
        } else {
            //1.remove rejected permission
            List<String> remainingList = new ArrayList<>(Arrays.asList(permissions));
            List<PermissionResult> rejectedPermissionResults = new ArrayList<>();
            for (String permission : permissions) {
                if (PermissionRecordManager.isRejected(permission)) {
                    // Each listed occurrence is removed and reported once, so duplicates yield
                    // duplicate rejected results.
                    remainingList.remove(permission);
                    rejectedPermissionResults.add(new PermissionResult(permission, false));
                }
            }
            removeRejectResult.permissions = remainingList.toArray(new String[0]);
            //2.record filtered permissions
            removeRejectResult.rejectedResults = rejectedPermissionResults;
        }
        return removeRejectResult;
    }

    /**
     * Holds the split made by filterRejectedPermissions: the names still to ask and the results
     * for those skipped.
     */
    private static class RemoveRejectResult {
        private List<PermissionResult> rejectedResults;
        private String[] permissions;
    }

    /**
     * Starts settings from the Application context, which needs the new-task flag; init must have
     * run.
     */
    public static void openAppSettings(final int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", PermissionConfig.application.getPackageName(), null));
        PermissionConfig.application.startActivity(intent);
    }

    /**
     * The intent already carries the new-task flag, so any Context may start it.
     */
    public static void startAppSettings(Context context) {
        context.startActivity(createAppSettingsIntent(context));
    }
}
