package com.zenvivo.android.b2c.http.domain;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.http.domain.impl.InstanceCreator;
import com.zenvivo.android.b2c.http.domain.impl.THSDomainEnableCallBack;
import com.zenvivo.android.b2c.http.domain.impl.THSDomainInstanceHolder;

/**
 * 域名判断解析。
 * <p>使用：</p>
 * <ol>
 * <li>调用initService方法初始化。</li>
 * <li>传入当前app的 {@link Application}对象、开启账号。</li>
 * <li>开启或关闭功能使用{@link THSDomainService}的setEnabled方法，
 * 可单独开启某个业务线的功能</li>
 * </ol>
 * <p/>
 * 代码实例：
 * <pre>
 * THSDomainResolver.initService(this,account);
 * THSDomainService service = THSDomainResolver.getService(account);
 * service.setEnabled(true);
 * </pre>
 */

public final class THSDomainResolver {
    /**
     * One holder for the whole process, so every call for the same appId sees the same service
     * instance.
     */
    private static final THSDomainInstanceHolder instanceHolder =
            new THSDomainInstanceHolder(new InstanceCreator());

    private THSDomainResolver() {

    }

    /**
     * 获取组件实例，通过它可以进行更多的操作。
     *
     * @param appId 开启账号。
     * @return 组件实例
     */
    public static synchronized THSDomainService getService(String appId) {
        // Returns the internal error service when the appId is empty or has not been initialised
        // yet, never null.
        return instanceHolder.getService(appId);
    }

    /**
     * 初始化判断解析组件。
     *
     * @param context Application 对象。
     * @param appId   开启账号。
     * @param userId  当前用户ID
     * @return 域名解析服务。
     */
    @NonNull
    public static synchronized THSDomainService initService(Application context, String appId, String userId) {
        return initServiceWithCallback(context, appId, userId, null, false);
    }

    /**
     * 初始化判断解析组件。
     *
     * @param context  Application 对象。
     * @param appId    开启账号。
     * @param userId   当前用户ID
     * @param callback 回调函数
     * @param testMode 是否为测试模式
     * @return 域名解析服务。
     */
    @NonNull
    public static synchronized THSDomainService initServiceWithCallback(Application context, String appId, String userId,
                                                                        THSDomainEnableCallBack callback, boolean testMode) {
         // A second call with the same appId reuses the existing service; only userId is updated,
         // and callback and testMode are ignored.
         return instanceHolder.getOrCreateService(context, appId, userId, callback, testMode);
     }
 }
