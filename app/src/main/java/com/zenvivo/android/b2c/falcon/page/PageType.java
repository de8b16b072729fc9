package com.zenvivo.android.b2c.falcon.page;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <li>页面类型</li>
 */
@Retention(RetentionPolicy.CLASS)
public @interface PageType {
    /**
     * <li>Hummer页面</li>
     */
    String HUMMER = "hummer";

    /**
     * <li>Web页面</li>
     */
    String WEB = "web";

    /**
     * <li>卡片页</li>
     */
    String CARD = "card";
}
