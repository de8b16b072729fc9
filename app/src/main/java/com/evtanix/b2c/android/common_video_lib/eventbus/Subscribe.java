/*
 * Marks a one-parameter method as an event handler. It is retained at runtime so EventBus can find
 * it by reflection, and its delivery mode defaults to MAIN.
 */
package com.evtanix.b2c.android.common_video_lib.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.MAIN;
}
