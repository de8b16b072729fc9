package com.evtanix.b2c.android.common_video_lib.network.mock;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 模拟数据返回
 * 与:{@link MockManager#addRuleClass(Object)}, 这两个方法配合更佳
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MockData {
    /**
     * mock规则, 请求接口开头, 匹配mock数据
     */
    String key() default "";

    /**
     * true 启用,false 禁用
     */
    boolean enable() default true;
}
