/*
 * Source-only marker for int parameters that take a float page type; its one constant is 1.
 */
package com.evtanix.util.floatview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER})
public @interface FloatPageType {
    int DEFAULT_TYPE = 1;

}
