/*
 * Annotation holding two string keys, US_ALL and HK_ORDINARY, which DxjlSettingPage passes to
 * ShortTermElfManagerFactory to get the US and HK setting managers.
 */
package com.evtanix.ifind.market.detail.handicap.dxjl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.ANNOTATION_TYPE, ElementType.FIELD, ElementType.TYPE, ElementType.LOCAL_VARIABLE,
        ElementType.TYPE_USE, ElementType.PARAMETER, ElementType.TYPE_PARAMETER, ElementType.METHOD,
        ElementType.CONSTRUCTOR})
public @interface ShortTermElfType {
    String US_ALL = "UsAll";
    String HK_ORDINARY = "HkOrdinary";
}
