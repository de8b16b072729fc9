/*
 * Static helpers around the Sonic engine. initEngineWithConfig sets up the engine with a runtime
 * built on the application context, and only does so when the guard reports no prior
 * initialisation. The session and preload methods take an optional builder. When it is null, they
 * fall back to createDefaultConfig, which adds a cache-offline header set to true. Each session
 * that is created gets a fresh SonicSessionClientImpl with no Browser yet.
 */
package com.evtanix.ifind.weituo.common;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * sonic引擎工具类
 */
public class SonicUtil {

    /**
     * 使用默认配置初始化sonic
     */
    public static void initEngine() {
        // Passing null makes initEngineWithConfig substitute a new default SonicConfig.Builder.
        initEngineWithConfig(null);
    }

    /**
     * 初始化sonic
     * @param builder sonic的config文件
     */
    public static void initEngineWithConfig(SonicConfig.Builder builder) {
        if (!SonicEngine.j()) { // 判断是否被初始化
            if(builder == null){
                builder = new SonicConfig.Builder();
            }
            SonicConfig config = builder.a();
            // The runtime receives the application-wide context from HXCommonContext rather than
            // any caller's context.
            SonicEngine.c(new SonicRuntimeImpl(HXCommonContext.getAppContext()), config);
        }
    }

    /**
     * 创建默认的配置文件
     */
    private static SonicSessionConfig.Builder createDefaultConfig(){
        SonicSessionConfig.Builder builder = new SonicSessionConfig.Builder();
        Map<String, String> headers = new HashMap<>();
        // Every default session config sends this header pair with its requests.
        headers.put("cache-offline", "true");
        builder.p(true).h(headers);
        return builder;
    }

    /**
     * 通过提供的数据创建sonic使用属性配置信息
     * @param urlStr url链接
     * @param builder sonic session配置信息
     */
    public static SonicSession createSessionWithConfig(String urlStr, SonicSessionConfig.Builder builder) {
        if(builder == null){
            builder = createDefaultConfig();
        }
        SonicSession sonicSession = SonicEngine.f().d(urlStr, builder.a());
        if (null != sonicSession) {// 判断创建是否成功
            // This client's browser field stays null until the caller retrieves it and calls
            // setBrowser.
            sonicSession.e(new SonicSessionClientImpl());
        }else{
            // Failure is only logged, and null is still returned, so callers must check the
            // result.
            Log.d(SonicUtil.class.getName(), "create sonic is fail");
        }
        return sonicSession;
    }

    /**
     * 通过提供的数据创建sonic使用属性配置信息
     * @param urlStr url链接
     */
    public static SonicSession createSession(String urlStr) {
        return createSessionWithConfig(urlStr, null);
    }

    /**
     * 预加载，已配置缓存信息
     * @param urlStr url链接
     */
    public static boolean preloadSession(String urlStr) {
        return preloadSessionWithConfig(urlStr,null);
    }

    /**
     * With a null builder, the same default cache-offline config as createSession is used, and the
     * engine's boolean result is returned unchanged.
     */
    public static boolean preloadSessionWithConfig(String urlStr, SonicSessionConfig.Builder builder) {
        if(builder == null){
            builder = createDefaultConfig();
        }
        return SonicEngine.f().o(urlStr, builder.a());
    }

    /**
     * 销毁sonic引擎
     */
    public static void destroyEngine() {
        SonicEngine.f().b();
    }
}
