/*
 * Annotation kept at runtime and allowed only on types, so reflection can read a class's business
 * cbasId and title, both optional.
 */
package com.evtanix.android.uiframe.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentInfo {
    /**
     * 业务cbasId。
     */
    String cbasId() default "";
    
    String title() default "";
}
