package com.zenvivo.android.b2c.privacy.plugin.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that replaces calls to originalMethod of the class given as originalClass or,
 * by its descriptor, originalClassName, made with the given call instruction (see
 * MethodInvokeOpcode); reviseAll also replaces calls inside libraries.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PrivacyMethodProxy {
    Class<?> originalClass() default Object.class;

    String originalClassName() default "";

    String originalMethod();

    int originalOpcode();

    boolean reviseAll() default false;
}
