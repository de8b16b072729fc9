package com.zenvivo.android.b2c.falcon.page;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <li>页面资源类型</li>
 */
@Retention(RetentionPolicy.CLASS)
public @interface ResourceType {

    /**
     * <li>file 本地资源</li>
     */
    String FILE = "file";

    /**
     * <li>url 远端资源</li>
     */
    String URL = "url";
}
