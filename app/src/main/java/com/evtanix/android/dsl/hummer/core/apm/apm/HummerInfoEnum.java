/*
 * Groups the string render sources and the integer render outcomes that annotate fields and
 * builder setters in HummerJsException and HummerRenderInfo.
 */
package com.evtanix.android.dsl.hummer.core.apm.apm;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HummerInfoEnum {

    @Retention(RetentionPolicy.CLASS)
    public @interface RenderType {
        String URL = "url";
        String ASSETS = "assets";
        String FILE = "file";
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface RenderResult {
        int SUCCESS = 0;
        int FAILURE = 1;
    }
}
