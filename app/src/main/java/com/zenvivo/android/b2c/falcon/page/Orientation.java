package com.zenvivo.android.b2c.falcon.page;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <li>屏幕旋转模式</li>
 */
@Retention(RetentionPolicy.CLASS)
public @interface Orientation {
    /**
     * <li>纵向</li>
     */
    String PORTRAIT = "portrait";

    /**
     * <li>自动旋转</li>
     */
    String AUTO = "auto";

    /**
     * <li>横屏</li>
     */
    String LANDSCAPE = "landscape";
}
