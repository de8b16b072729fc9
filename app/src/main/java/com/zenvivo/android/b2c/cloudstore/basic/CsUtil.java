/*
 * Builds the string keys under which cloud store data and versions are kept, and checks whether a
 * store context and a strategy are complete enough for a request. Every key starts with a fixed
 * tag, followed by the user id, the cloud app name and the store path with one leading slash
 * removed, so keys for different users, apps or paths do not collide. getCacheKey and
 * getCachePrefix share one layout, and getCachedVersion reads a stored version through the key
 * that getVersionKey builds.
 */
package com.zenvivo.android.b2c.cloudstore.basic;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.zenvivo.android.b2c.cloudstore.service.HxCloudStoreContext;
import com.zenvivo.android.b2c.cloudstore.service.ICloudStoreStrategy;
import com.zenvivo.android.b2c.cloudstore.store.VersionPersistManager;

/**
 * CloudStore 工具类
 *
 */
public class CsUtil {
    private static final String TAG = "CsUtil";

    /**
     * 获取缓存 key 信息
     *
     * @param key key 信息
     * @return 缓存 key 信息
     */
    @NonNull
    public static String getCacheKey(HxCloudStoreContext context, String key) {

        String path = context.getCloudStorePath();
        // Only a single leading slash is dropped, e.g. "/cfg/home" becomes "cfg/home" and "//cfg"
        // becomes "/cfg"; a null path throws here, which isContextValid guards against.
        String finalCloudStorePath = path.startsWith("/") ? path.substring(1) : path;
        // Example: user "u1", app "shop", path "/cfg/home" and key "k" give
        // "cloud_store_u1_shop_cfg/home_k".
        return "cloud_store_" + context.getUserId() + "_" + context.getCloudAppName() + "_" + finalCloudStorePath +
                        "_" + key;
    }

    /**
     * 获取缓存 prefix 信息
     *
     * @return 缓存 prefix 信息
     */
    @NonNull
    public static String getCachePrefix(HxCloudStoreContext context) {
        String prefix;
        String path = context.getCloudStorePath();
        String finalCloudStorePath = path.startsWith("/") ? path.substring(1) : path;
        // Matches getCacheKey's result without the key, so getCacheKey(context, k) always equals
        // this prefix plus k.
        prefix = "cloud_store_" + context.getUserId() + "_" + context.getCloudAppName() + "_" + finalCloudStorePath +
                        "_";
        return prefix;
    }

    /**
     * 获取缓存版本信息
     *
     * @param key cacheKey
     * @return 缓存版本
     */
    public static long getCachedVersion(HxCloudStoreContext context, String key) {
        String versionKey = getVersionKey(context, key);
        return VersionPersistManager.getInstance().getVersion(versionKey);
    }

    /**
     * 获取缓存版本 Key
     *
     * @param key key 信息
     * @return 缓存版本 key
     */
    @NonNull
    public static String getVersionKey(HxCloudStoreContext context, String key) {

        String path = context.getCloudStorePath();
        String finalCloudStorePath = path.startsWith("/") ? path.substring(1) : path;
        // Unlike the cache key, an empty or null key adds nothing here, e.g.
        // "cloud_store_version_u1_shop_cfg/home"; a non-empty key adds "_" and the key.
        return "cloud_store_version_" + context.getUserId() + "_" + context.getCloudAppName() + "_" +
                        finalCloudStorePath + (TextUtils.isEmpty(key) ? "" : "_" + key);
    }

    /**
     * 是否为主线程
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }


    /**
     * 判断 HxCloudStoreContext 是否有效
     *
     * @param hxCloudStoreContext HxCloudStoreContext
     * @return 是否有效
     */
    public static boolean isContextValid(HxCloudStoreContext hxCloudStoreContext) {
        // All three fields that go into the keys must be non-empty.
        if (hxCloudStoreContext == null || StringUtils.isEmpty(hxCloudStoreContext.getCloudAppName())
                || StringUtils.isEmpty(hxCloudStoreContext.getCloudStorePath())
                || StringUtils.isEmpty(hxCloudStoreContext.getUserId())) {

            return false;
        }
        return true;
    }

    /**
     * 判断 hxCloudStoreContext + strategy 是否有效
     *
     * @param hxCloudStoreContext HxCloudStoreContext
     * @param strategy            ICloudStoreStrategy
     * @return 是否有效
     */
    public static boolean isRequestValid(HxCloudStoreContext hxCloudStoreContext, ICloudStoreStrategy strategy) {

        if (!isContextValid(hxCloudStoreContext)) {
            CsLog.getLogger().e(TAG, "hxCloudStoreContext is invalid");
            return false;
        }
        // 请求模式为 0 时必须提供 strategy
        if (hxCloudStoreContext.getRequestMode() == 0) {
            // Mode 0 fails without a strategy but logs nothing, unlike the invalid-context case;
            // every other mode passes without one.
            return strategy != null;
        } else {
            return true;
        }
    }
}
