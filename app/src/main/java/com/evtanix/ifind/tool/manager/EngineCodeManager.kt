/*
 * Keeps the engine version string in a process-wide cache backed by shared preferences, falling
 * back to the app's version name. loadEngineCode returns the cache when it is non-empty. Otherwise
 * it reads the stored value, and if that is also empty it calls refreshEngineCode, which takes the
 * version name from HexinUtils and stores it through saveEngineCode. setEngineCode changes only
 * the cache. Each patchable method first asks PatchProxy and returns early when the proxy reports
 * the call as supported.
 */
package com.evtanix.ifind.tool.manager

import android.content.Context
import android.text.TextUtils
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.util.HexinUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object EngineCodeManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * 引擎版本的缓存
     */
    fun getEngineCode(): String? {
        return engineCodeCache
    }
    
    /**
     * Shared by all methods; null until something loads or sets it, and it may also hold an empty
     * string read from storage.
     */
    private var engineCodeCache: String? = null
    
    /**
     * 加载引擎版本，先从缓存中获取，如果缓存为空，从SP中读取
     */
    fun loadEngineCode(context: Context?): String? {
        val tp: PatchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(
                    context
                ),
                this,
                changeQuickRedirect,
                false,
                85284,
                arrayOf<Class<*>?>(
                    Context::class.java
                ),
                String::class.java
            )
        if (tp.isSupported) {
            return tp.result as String?
        }
        // An empty string counts as missing, so the code falls through to storage.
        if (!TextUtils.isEmpty(engineCodeCache)) {
            return engineCodeCache
        }
        // With a null context nothing is read, and the current null or empty cache is returned as
        // it is.
        if (context != null) {
            engineCodeCache =
                SPConfig.readString(context, "sp_engine_version_name", "sp_engine_version_key")
            // Example: on a first launch nothing is stored, so readString gives an empty value and
            // refresh fills the cache from the version name and writes it back.
            if (TextUtils.isEmpty(engineCodeCache)) {
                refreshEngineCode(context)
            }
        }
        return engineCodeCache
    }
    
    /**
     * 刷新引擎版本数据
     */
    fun refreshEngineCode(context: Context) {
        
        val tp: PatchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(
                    context
                ),
                this,
                changeQuickRedirect,
                false,
                85286,
                arrayOf<Class<*>?>(
                    Context::class.java
                ),
                Void.TYPE
            )
        if (tp.isSupported) {
            return
        }
        val versionName: String? = HexinUtils.getVersionName(context)
        // The cache takes the version name even when it is null, but only a non-empty name is
        // written to storage.
        engineCodeCache = versionName
        if (versionName != null && !TextUtils.isEmpty(versionName)) {
            saveEngineCode(context, versionName)
        }
    }
    
    /**
     * Overrides only the cache and leaves the stored value alone, so the change lasts for this
     * process only.
     */
    fun setEngineCode(version:String?){
        engineCodeCache = version
    }
    
    fun saveEngineCode(context: Context?, engineCode: String) {
        val tp: PatchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(
                    context, engineCode
                ),
                this,
                changeQuickRedirect,
                false,
                85285,
                arrayOf<Class<*>?>(
                    Context::class.java, String::class.java
                ),
                Void.TYPE
            )
        if (tp.isSupported) {
            return
        }
        // The cache is updated even when the context is null and nothing can be saved.
        engineCodeCache = engineCode
        if (context != null) {
            SPConfig.writeString(
                context,
                "sp_engine_version_name",
                "sp_engine_version_key",
                engineCode
            )
        }
    }
}
