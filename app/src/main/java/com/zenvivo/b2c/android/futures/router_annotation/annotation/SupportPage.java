package com.zenvivo.b2c.android.futures.router_annotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记一个可通过 frameId 打开的页面
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SupportPage {

    /**
     * 埋点 id，也是页面节点的名称
     */
    String cbasId() default "";

    /**
     * 页面 id
     */
    int frameId();

    /**
     * 页面栈层级
     */
    int stackLevel() default 0;
}
