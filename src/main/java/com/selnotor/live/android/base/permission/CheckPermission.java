/*
 * Runtime method annotation read by PermissionAspect: it lists the permissions and chooses whether
 * one grant suffices, whether earlier refusals are asked again, and whether the method runs
 * anyway.
 */
package com.selnotor.live.android.base.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckPermission {
    /**
     * 请求的权限
     */
    String[] permissions();

    /**
     * 是否需要全部权限通过才能处理,为false时只要有一个权限通过就行
     */
    boolean isAllAccpet() default true;

    /**
     * 是否需要重复申请
     */
    boolean isRepeatRequest() default true;

    /**
     * 没有权限也不拦截处理
     */
    boolean isProcess() default false;

}
