package com.zenvivo.android.b2c.falcon.page;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <li>Falcon展示类型</li>
 */

@Retention(RetentionPolicy.CLASS)
public @interface FalconShowType {

    /**
     * <li>主页</li>
     */
    String MAIN = "main";

    /**
     * <li>内部页面</li>
     */
    String PAGE = "page";

    /**
     * <li>卡片样式</li>
     */
    String CARD = "card";

    /**
     * <li>tab页</li>
     */
    String TAB = "tab";
}
