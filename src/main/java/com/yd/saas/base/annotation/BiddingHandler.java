package com.yd.saas.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A bidding handle for the network with id value; it also serves the networks of the
 * Advertiser-annotated classes in extend.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BiddingHandler {
    int value();

    Class<?>[] extend() default {};
}
