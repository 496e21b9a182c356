package com.yd.spi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as an implementation of the listed service interfaces. Each such class is listed
 * under META-INF/services/&lt;interface name&gt;, where SPILoader and ServiceLoader find it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SPI {
    Class<?>[] value();
}
