package com.yd.saas.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The ad network (adv_id) an adapter, handler or pre-initializer serves. A value of -1 marks a
 * custom source, whose id is custom. keyClass names the network SDK classes it needs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Advertiser {
    int value();

    Class<?>[] keyClass() default Object.class;

    int custom() default -1;
}
