/*
 * Runtime-retained method annotation that MockManager.addRuleClass finds by reflection to turn a
 * method's returned string into a mock rule.
 */
package com.evtanix.b2c.android.voiceplayercomponent.mock;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MockData {
    String key() default "";

    /**
     * When false, addRuleClass skips the method and registers no rule for it.
     */
    boolean enable() default true;

}
