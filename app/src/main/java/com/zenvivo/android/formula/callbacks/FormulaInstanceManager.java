/*
 * Keeps a static, thread-safe map from a native instance handle to its FormulaParserCalHandler.
 * registerInstance adds entries and unregisterInstance removes them.
 */
package com.zenvivo.android.formula.callbacks;

import com.zenvivo.android.formula.FormulaParserCalHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 以 native 实例句柄登记存活的计算实例；创建后登记，删除前注销，句柄为 0（创建失败）的不登记。
 */
public final class FormulaInstanceManager {

    private static final Map<Long, FormulaParserCalHandler> INSTANCES = new ConcurrentHashMap<>();

    private FormulaInstanceManager() {
    }

    public static void registerInstance(long instancePtr, FormulaParserCalHandler handler) {
        // A null handler is ignored as well. Registering the same handle again replaces the
        // earlier handler.
        if (instancePtr != 0 && handler != null) {
            INSTANCES.put(instancePtr, handler);
        }
    }

    public static void unregisterInstance(long instancePtr) {
        INSTANCES.remove(instancePtr);
    }
}
