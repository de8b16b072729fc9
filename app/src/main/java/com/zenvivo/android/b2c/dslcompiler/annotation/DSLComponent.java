/*
 * Runtime-retained marker for classes; its value names the component and prefixes its generated
 * $$Invoker class.
 */
package com.zenvivo.android.b2c.dslcompiler.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface DSLComponent {
    String value() default "";
}
