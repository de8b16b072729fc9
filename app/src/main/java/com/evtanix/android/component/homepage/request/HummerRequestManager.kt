/*
 * Holds the latest home-page configuration in three places: an in-memory field, a per-user JSON
 * file under the cache directory, and the Hummer Memory store. loadCachedResponse fills memory
 * synchronously from the file, and refreshAsync runs fetchAndCache on a pool thread, which fetches
 * through HummerHomePageRequest, stores the result, notifies the reset listener and then writes
 * the file. A reset consumes the in-memory result, so one stored result fires at most one reset.
 * If no listener exists yet, the result waits and setResetListener replays it. The synchronized
 * instance methods and the fetch task all lock the singleton, so storing and notifying never
 * interleave with setting the listener.
 */
package com.evtanix.android.component.homepage.request

import com.didi.hummer.module.Memory
import com.evtanix.android.component.homepage.ResetHomePageDataListener
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.File

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

/***
 * 作用：统一管理首页配置数据的获取
 * 使用：
 * 1、在HomePage中先设置ResetHomePageDataListener，
 * 1-1、然后判断如果已有缓存，再直接执行ResetHomePageDataListener.reset()进行后续逻辑。
 * 1-2、如果没有缓存，等待请求返回，请求返回后即执行reset，将老用户页面ViewModel更新一次
 */
class HummerRequestManager {
    //上次缓存的结果
    private var cachedResponse: String? = null

    private var resetListener: ResetHomePageDataListener? = null

    fun getResetListener(): ResetHomePageDataListener? {
        return resetListener
    }

    /**
     * Returns immediately; the fetch, listener call and file write all happen on the
     * HexinThreadPool task.
     */
    fun refreshAsync() {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any>(), this, HummerRequestManager.changeQuickRedirect, false, 25374, arrayOf<Class<*>>(), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        HexinThreadPool.execute3({ fetchAndCache(this) })
    }

    /**
     * Shares the instance lock with fetchAndCache. A listener set around the time a fetch
     * completes is therefore reset either by the fetch task or here from the stored result.
     */
    @Synchronized
    fun setResetListener(listener: ResetHomePageDataListener?) {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any?>(listener), this, HummerRequestManager.changeQuickRedirect, false, 25370, arrayOf<Class<*>>(ResetHomePageDataListener::class.java), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        this.resetListener = listener
        if (cachedResponse != null) { //如果缓存不为空，则立即执行一次reset
            // With a null listener, resetCache returns before clearing, so the stored result stays
            // for the next listener.
            resetCache()
        }
    }

    /**
     * 同步读取文件缓存，并更新内存中的缓存
     */
    fun loadCachedResponse() {
        //依然需要一个FileUtils的堵塞调用，来获取到内部数据
        val patchRedirect = PatchProxy.proxy(arrayOf<Any>(), this, HummerRequestManager.changeQuickRedirect, false, 25372, arrayOf<Class<*>>(), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        // The path uses the user ID read at this moment, and whatever readFileText returns
        // replaces the in-memory result.
        val cacheData = FileUtils.readFileText(File(getCacheFilePath()))
        cacheResponse(cacheData)
    }

    private fun getCacheFilePath(): String {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any>(), this, HummerRequestManager.changeQuickRedirect, false, 25375, arrayOf<Class<*>>(), String::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }
        //缓存路径在cache目录下，按用户区分
        val userID = SPConfig.readString(MiddlewareProxy.getAppContext(), "sp_name_global_card", "login_userid")
        // Example: with user ID 123 this gives <cacheDir>/first_page_hummer/pageconfig_123.json.
        // The suffix contains a slash, so the file sits in a subdirectory.
        val cacheFilePath: String = HXCommonContext.getAppContext().cacheDir.absolutePath + File.separator + CACHE_FILE_PATH_SUFFIX + "_" + userID + ".json"
        return cacheFilePath
    }

    @Synchronized
    private fun resetCache() {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any>(), this, HummerRequestManager.changeQuickRedirect, false, 25373, arrayOf<Class<*>>(), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        // Without a listener nothing is cleared, which keeps the result available for
        // setResetListener to replay.
        val listener = resetListener ?: return
        listener.reset()
        // Cleared only after the listener ran, so a later setResetListener does not reset again
        // for the same result. The Memory entry is left in place.
        cachedResponse = null
    }

    @Synchronized
    private fun cacheResponse(result: String?) {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any?>(result), this, HummerRequestManager.changeQuickRedirect, false, 25371, arrayOf<Class<*>>(String::class.java), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        // A null result replaces the field but skips Memory, so the Memory entry keeps the last
        // non-null configuration.
        this.cachedResponse = result
        if (result != null) {
            Memory.set(MEMORY_GROUP, MEMORY_KEY_OLD_USER_V3, result)
        }
    }

    companion object {
        private const val CACHE_FILE_PATH_SUFFIX = "first_page_hummer/pageconfig"
        const val MEMORY_GROUP = "homepage"
        const val MEMORY_KEY_OLD_USER_V3 = "oldUserV3Response"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * SYNCHRONIZED mode makes concurrent first calls to getInstance build a single manager.
         */
        private val instanceLazy: Lazy<HummerRequestManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val patchRedirect = PatchProxy.proxy(arrayOf<Any>(), this, HummerRequestManager.changeQuickRedirect, false, 25379, arrayOf<Class<*>>(), HummerRequestManager::class.java)
            if (patchRedirect.isSupported) {
                patchRedirect.result as HummerRequestManager
            } else HummerRequestManager()
        }

        @JvmStatic
        fun getInstance(): HummerRequestManager {
            val patchRedirect = PatchProxy.proxy(arrayOf<Any>(), null, HummerRequestManager.changeQuickRedirect, true, 25377, arrayOf<Class<*>>(), HummerRequestManager::class.java)
            return if (patchRedirect.isSupported) {
                patchRedirect.result as HummerRequestManager
            } else instanceLazy.value
        }

        //请求首页配置，更新缓存、通知监听并写入缓存文件
        private fun fetchAndCache(caller: HummerRequestManager) {
            if (PatchProxy.proxy(arrayOf<Any>(caller), null, HummerRequestManager.changeQuickRedirect, true, 25376, arrayOf<Class<*>>(HummerRequestManager::class.java), Void.TYPE).isSupported) {
                return
            }
            // Runs on the pool thread and blocks it until the request finishes or fails.
            val response = HummerHomePageRequest().requestHomePageConfig()
            synchronized(caller) {
                caller.cacheResponse(response)
                // With no listener set yet the reset does nothing and the cache is kept, so a
                // listener set later gets this fetch replayed.
                caller.resetCache()
            }
            // Written outside the lock, after the listener has run. The path uses the user ID
            // current at this point, which may differ from the one used when the fetch started.
            FileUtils.writeFileText(File(caller.getCacheFilePath()), response)
        }
    }


}
