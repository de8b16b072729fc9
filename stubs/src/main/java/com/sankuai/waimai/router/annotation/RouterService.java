/*
 * Stand-in for WMRouter's @RouterService (not served by any registry): marks a service
 * implementation; the generated ServiceInit classes register it.
 */
package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterService {

    Class[] interfaces();

    String[] key() default {};

    boolean singleton() default false;
}
