/*
 * Marker annotation for methods, kept at runtime so reflection can find it.
 */
package com.zenvivo.android.b2c.falcon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FalconApi {
}
