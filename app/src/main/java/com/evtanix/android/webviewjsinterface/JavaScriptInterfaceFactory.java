/*
 * Registry the bridge reads to turn a js method name into a class.
 */
package com.evtanix.android.webviewjsinterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * js 方法名到 JavaScriptInterface 实现类全名的注册表，bridge 按它创建接口实例。
 */
public abstract class JavaScriptInterfaceFactory {
    /**
     * ConcurrentHashMap rejects null names or class names; registering a name again replaces its
     * class.
     */
    public static final Map<String, String> mJavaScriptInterfaces = new ConcurrentHashMap<>();
}
