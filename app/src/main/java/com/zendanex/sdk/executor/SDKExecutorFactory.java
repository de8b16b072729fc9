/*
 * Hands out thread pools cached by string key. The first request for a key creates an executor of
 * the requested type and stores it. Later requests for that key return the same executor, whatever
 * type they ask for. Both public getters are synchronized on the class, so concurrent first
 * requests for one key create only one executor. Nothing in this class removes or shuts down a
 * cached executor.
 */
package com.zendanex.sdk.executor;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.zendanex.droid.Logger;

/**
 * SDK执行器工厂
 */
public class SDKExecutorFactory {

    private static final String TAG = "SDKExecutorFactory";

    /**
     * Type codes accepted by createExecutor; any other value yields null.
     */
    public final static int TYPE_CACHED = 0;
    public final static int TYPE_SINGLE = 1;
    public final static int TYPE_FIXED = 2;

    /**
     * Predefined keys, each naming its own shared cached executor.
     */
    public final static String SELF_NET_QUALITY_CHECK_BY_LOCAL_KEY = "executor_self_net_quality_check_by_local";
    public final static String SELF_NET_QUALITY_CHECK_BY_SERVER_KEY = "executor_self_net_quality_check_by_server";
    public final static String OTHER_NET_QUALITY_CHECK_KEY = "executor_other_net_quality_check";

    // 按key缓存的执行器
    private static Map<String, Executor> executorMap = new HashMap<>();

    /**
     * 创建出的执行器
     *
     * @param type
     */
    private static Executor createExecutor(int type) {
        Executor executor = null;
        switch (type) {
            case TYPE_CACHED:
                executor = Executors.newCachedThreadPool();
                break;
            case TYPE_SINGLE:
                executor = Executors.newSingleThreadExecutor();
                break;
            case TYPE_FIXED:
                // 线程数量目前写死为2
                executor = Executors.newFixedThreadPool(2);
                break;
            default:
                break;
        }
        // Reached only for an unsupported type, since each known case assigns a new executor.
        if (executor == null) {
            Logger.e(TAG, "createExectutor type not support>error!");
            return null;
        }
        return executor;
    }

    /**
     * 默认的执行器
     *
     * @param executorKey
     */
    public static synchronized Executor getExecutor(String executorKey) {
        // Requests a cached pool only when the key is new. If the key was first created with
        // another type, that executor is returned instead.
        return getExecutorOfType(executorKey, TYPE_CACHED);
    }

    /**
     * 创建指定类型的执行器
     *
     * @param executorKey
     * @param type
     */
    public static synchronized Executor getExecutorOfType(String executorKey, int type) {
        if (TextUtils.isEmpty(executorKey)) {
            Logger.e(TAG, "getExecutor executorKey is null>error!");
            return null;
        }
        // For example, getExecutorOfType("k", TYPE_SINGLE) followed by getExecutor("k") returns
        // the single-thread executor.
        Executor executor = executorMap.get(executorKey);
        if (executor == null) {
            executor = createExecutor(type);
            // An unsupported type is not cached, so a later call with a valid type can still
            // create the executor for this key.
            if (executor == null) {
                Logger.e(TAG, "getExecutor executor is null>error!");
                return null;
            }
            executorMap.put(executorKey, executor);
        }
        return executor;
    }
}
