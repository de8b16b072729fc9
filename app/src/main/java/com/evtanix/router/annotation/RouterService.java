package com.evtanix.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service implementation; the generated ServiceInit classes register it under each
 * interface and key (the class name when no key is given).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterService {

    Class[] interfaces();

    String[] key() default {};

    boolean singleton() default false;
}
