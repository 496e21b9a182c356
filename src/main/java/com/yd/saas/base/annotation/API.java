package com.yd.saas.base.annotation;

import com.yd.saas.base.type.AdType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The ad type an API class or builder serves; read by AdType.getType.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface API {
    AdType value();
}
