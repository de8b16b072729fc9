/*
 * Runtime-visible method annotation holding an int value that defaults to 500.
 */
package com.garnodex.clicklimit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ClickLimit {

    int value() default 500;
}
