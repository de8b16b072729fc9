/*
 * Keeps one shared, mutable map from component name to invoker that other code can extend at run
 * time.
 */
package com.zenvivo.android.b2c.dslrender;

import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 基础组件信息Map
 * <p>
 * 基础组件配置，运行时可以填充额外的invoker
 *
 * @see BaseInvoker
 */
public class ComponentInvokerMap {

    public static Map<String, BaseInvoker> invokers = new HashMap<>();

    /**
     * 注册invoker
     */
    public static void registerInvokers(Map<String, BaseInvoker> invokerMap) {
        // An incoming entry whose name already exists overwrites the old invoker.
        invokers.putAll(invokerMap);
    }
}
