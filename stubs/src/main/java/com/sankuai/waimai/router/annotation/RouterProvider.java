/*
 * Stand-in for WMRouter's @RouterProvider (not served by any registry): marks the static method
 * that hands the router a service's instance, used instead of its constructor.
 */
package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RouterProvider {
}
