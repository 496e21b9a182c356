/*
 * Intercepts methods annotated with CheckPermission and runs them once the requested runtime
 * permissions are granted, following the annotation's options. The notification token is stripped
 * from the list first and handled separately by a settings prompt. The remaining permissions go to
 * PermissionUtils, whose observables decide in their subscribers whether the join point proceeds.
 * The list lives in a field that each advised call overwrites before use.
 */
package com.selnotor.live.android.base.permission;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import rx.Subscriber;

@Aspect
public class PermissionAspect {

  private String[] permissions;

  private Activity getCurrentActivity() {
    return PermissionConfig.getTopActivity();
  }

  /**
   * Compacts the field in place, dropping every entry equal to str and trimming the rest. For
   * example, {A, token, B} becomes {A, B} with j = 2, and the method returns true. When str is
   * absent it returns false and leaves the contents unchanged.
   */
  private boolean removeElement(String str) {
    //遍历权限，移除其中需要特殊处理的权限
    int j = 0;
    boolean isNeedNotifa = false;
    for (int i = 0; i < permissions.length; i++) {
      if (!permissions[i].equals(str)) {
        permissions[j++] = permissions[i];
      } else {
        isNeedNotifa = true;
      }
    }
    permissions = Arrays.copyOf(permissions, j);
    return isNeedNotifa;
  }

  /**
   * Only prompts; the advised method is not held back by the notification state.
   */
  private void requestNotifaPermission() {
    //判断是否开启了通知，没有开启则弹出对话框提示
    if (!PermissionUtils.isNotificationEnabled()) {
      //对话框提示
      showNotifiAlertDialog();
    }
  }

  private void showNotifiAlertDialog() {
    DialogUtils.showTwoButtonDialog(getCurrentActivity(), "温馨提示",
        "检测到您已关闭系统通知，想要及时收到通知，请在系统中打开通知。", "取消",
        "去设置", new DialogUtils.TwoCallBack() {
          @Override
          public void onLeftClick() {

          }

          @Override
          public void onRightClick() {
            PermissionUtils.openAppSettings(0);
          }
        });
  }

  /**
   * Matches the execution of any method carrying CheckPermission, whatever its class, return type
   * or parameters.
   */
  @Pointcut("execution(@CheckPermission  * *(..))")//方法切入点
  public void waveCheckPermission() {
  }

  @Around("waveCheckPermission()")
  public void checkPermission(final ProceedingJoinPoint joinPoint) throws Throwable {
    MethodSignature signature = (MethodSignature) joinPoint.getSignature();
    Method method = signature.getMethod();
    CheckPermission annotation = method.getAnnotation(CheckPermission.class);
    //没有权限时是否仍继续处理
    final boolean isProcess = annotation.isProcess();
    //是否需要重复申请
    final boolean isRepeatRequest = annotation.isRepeatRequest();
    permissions = annotation.permissions();
    final boolean isAllAccEpt = annotation.isAllAccpet();

    //没有权限需要处理的话直接跳过
    if (permissions.length == 0) {
      joinPoint.proceed(joinPoint.getArgs());
      return;
    }
    //需要检查通知是否权限是否开启
    if (removeElement(AndroidPermission.NOTIFICATION_PERMISSION)) {
      requestNotifaPermission();
    }
    //如果全部权限是通知，那么直接后续业务
    if (permissions.length == 0) {
      joinPoint.proceed(joinPoint.getArgs());
      return;
    }
    //处理权限
    Activity activity = null;
    // The host comes from the intercepted object: an Activity itself, an androidx Fragment's host,
    // or else the most recently created live activity. When none is found, the method is silently
    // not run.
    Object object = joinPoint.getThis();
    if (object instanceof Activity) {
      activity = (Activity) object;
    } else if (object instanceof Fragment) {
      activity = ((Fragment) object).getActivity();
    } else {
      activity = PermissionConfig.getTopActivity();
    }
    if (activity == null) {
      return;
    }
    // isProcess is consulted only in the all-required branch below. Here the method runs once on
    // completion if any single result was granted, with a toast for each denied one. If no result
    // arrives, it never runs.
    if (!isAllAccEpt) {//只要其中有一个通过就行
      // Each call keeps its own grant flag in its subscriber, so advised calls do not share it.
      PermissionUtils.requestPermissionResultsFiltered(activity,permissions,isRepeatRequest).subscribe(new Subscriber<PermissionResult>() {
        private boolean isGranted = false;

        @Override public void onCompleted() {
          if (isGranted) {
            try {
              joinPoint.proceed(joinPoint.getArgs());
            } catch (Throwable e) {
              e.printStackTrace();
            }
          }
        }

        @Override public void onError(Throwable e) {
          Log.e("PermissionAspect", Log.getStackTraceString(e));
        }

        @Override public void onNext(PermissionResult permission) {
          if (permission.granted) {
            isGranted = true;
          } else {
            Toast.makeText(PermissionConfig.application, "没有获取到权限,请检查权限",
                Toast.LENGTH_SHORT).show();
          }
        }
      });
    } else {//权限必须全部通过
      PermissionUtils.requestPermissionsFiltered(activity,permissions,isRepeatRequest).subscribe(new Subscriber<Boolean>() {
        @Override public void onCompleted() {
        }

        @Override public void onError(Throwable e) {
          Log.e("PermissionAspect", Log.getStackTraceString(e));
        }

        // The filtered request emits one combined flag. A false flag runs the method only if
        // isProcess is set, including when every permission was filtered out as previously
        // refused.
        @Override public void onNext(Boolean granted) {
          if (granted) {
            try {
              joinPoint.proceed(joinPoint.getArgs());
            } catch (Throwable e) {
              e.printStackTrace();
            }
          } else {
            if (isProcess) {
              try {
                joinPoint.proceed(joinPoint.getArgs());
              } catch (Throwable e) {
                e.printStackTrace();
              }
            } else {
              Toast.makeText(PermissionConfig.application, "没有获取到权限,请检查权限",
                  Toast.LENGTH_SHORT).show();
            }
          }
        }
      });
    }
  }
}
