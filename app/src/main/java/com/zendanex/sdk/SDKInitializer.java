/*
 * SDK setup entry point: init rejects a null context with a NullPointerException and hands the
 * application context to ZendanexClient.initialize. The two getters return the debug and global
 * configuration held by ConfigMemory.
 */
package com.zendanex.sdk;

import android.content.Context;

import com.zendanex.sdk.debug.DebugConfigure;
import com.zendanex.sdk.global.GlobalConfig;
import com.zendanex.sdk.memory.ConfigMemory;

import java.util.Objects;

import org.zendanex.droid.ZendanexClient;

/**
 * SDK初始化类
 */
public class SDKInitializer {
    public static DebugConfigure getDebugConfigure() {
        return ConfigMemory.getInstance().getDebugConfigure();
    }

    public static GlobalConfig getGlobalConfig() {
        return ConfigMemory.getInstance().getGlobalConfig();
    }

    public static void init(Context context) {
        Objects.requireNonNull(context, "init when content is null");
        ZendanexClient.initialize(context.getApplicationContext());
    }
}
