/*
 * Annotation for types, kept at runtime. It carries a string value and an isHost flag, which
 * default to empty and false.
 */
package com.zenvivo.android.b2c.falcon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FalconComponent {
    String value() default "";

    boolean isHost() default false;
}
