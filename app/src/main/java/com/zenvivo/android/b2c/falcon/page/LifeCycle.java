package com.zenvivo.android.b2c.falcon.page;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <li>生命周期定义</li>
 */
@Retention(RetentionPolicy.CLASS)
public @interface LifeCycle {
    /**
     * <li>创建</li>
     */
    String ON_CREATE = "onCreate";

    /**
     * <li>显示</li>
     */
    String ON_APPEAR = "onAppear";

    /**
     * <li>隐藏</li>
     */
    String ON_DISAPPEAR = "onDisappear";

    /**
     * <li>销毁</li>
     */
    String ON_DESTROY = "onDestroy";
}
