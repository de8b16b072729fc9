/*
 * A small facade over MMKV stores. Four getters pick a store by id, using the default store for a
 * null id. They also choose single- or multi-process mode, and the migratable variants pick a
 * directory under the app's files dir. All encode, decode, remove and clear helpers go through
 * getMmkv, so they only work on single-process stores in MMKV's own root, never on migratable or
 * multi-process ones. Every method first asks PatchProxy with changeQuickRedirect and returns the
 * proxy's result when it reports isSupported. Null keys become an empty-string key, and null
 * defaults become 0, 0L or false.
 */
package com.evtanix.hxutils.util

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.tencent.mmkv.MMKV

object MMKVUtils {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * migratableMmkv
     * 该方法打开的MMKV文件在app私有目录files下的/mmkv_migratable目录中
     *
     * @param context Context
     * @param mmId String?
     * @return MMKV
     */
    fun getMigratableMmkv(context: Context, mmId: String?): MMKV {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, mmId), this, changeQuickRedirect,false, 59603, arrayOf<Class<*>>(Context::class.java, String::class.java), MMKV::class.java)
        if (result.isSupported) {
            return result.result as MMKV
        }
        // A null mmId returns the default store in MMKV's root, not in the migratable directory;
        // otherwise the store lives in filesDir's absolute path plus migratablePath, e.g.
        // <files>/mmkv_migratable.
        return if (mmId == null) MMKV.defaultMMKV() else MMKV.mmkvWithID(mmId,context.filesDir.absolutePath + migratablePath)
    }




    /**
     * migratableMultiProcessMmkv
     *
     * @param context Context
     * @param mmId String?
     * @return MMKV
     */
    fun getMultiProcessMigratableMmkv(context: Context, mmId: String?): MMKV {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, mmId), this, changeQuickRedirect,false, 59604, arrayOf<Class<*>>(Context::class.java, String::class.java), MMKV::class.java)
        if (result.isSupported) {
            return result.result as MMKV
        }
        // Multi-process mode with a null crypt key; as above, a null id falls back to the default
        // store outside the migratable directory.
        return if (mmId == null) MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null) else MMKV.mmkvWithID(mmId, MMKV.MULTI_PROCESS_MODE,null,context.filesDir.absolutePath + migratablePath)
    }

    /**
     * mmkv
     * 未指定id时返回默认的MMKV
     * @param mmId String?
     * @return MMKV
     */
    fun getMmkv(mmId: String?): MMKV {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(mmId), this, changeQuickRedirect, false, 59601, arrayOf<Class<*>>(String::class.java), MMKV::class.java)
        if (result.isSupported) {
            return result.result as MMKV
        }
        // A non-null id opens a single-process store in MMKV's root directory, which is the store
        // every helper below uses.
        return if (mmId == null) MMKV.defaultMMKV() else MMKV.mmkvWithID(mmId)
    }

    /**
     * multiProcessMmkv
     *
     * @param mmId String?
     * @return MMKV
     */
    fun getMultiProcessMmkv(mmId: String?): MMKV {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(mmId), this, changeQuickRedirect,false, 59602, arrayOf<Class<*>>(String::class.java), MMKV::class.java)
        if (result.isSupported) {
            return result.result as MMKV
        }
        return if (mmId == null) MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null) else MMKV.mmkvWithID(mmId, MMKV.MULTI_PROCESS_MODE)
    }
    /**
     * encode
     * 给MMKV赋值
     * @param id String?
     * @param key String?
     * @param value String
     */
    fun encodeString(id: String?, key: String?, value: String) {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(id, key, value), this, changeQuickRedirect,false, 59605, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        // The id picks the store through getMmkv, and a null key is written under an empty-string
        // key, so all null-key writes in one store overwrite each other.
        getMmkv(id).encode(key ?: "", value)
    }

    fun encodeInt(id: String?, key: String?, value: Int) {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(id, key, value), this, changeQuickRedirect,false, 59606, arrayOf(String::class.java, String::class.java, Int::class.javaPrimitiveType), Void.TYPE)
        if (result.isSupported) {
            return
        }
        // Same routing as encodeString; only the value type differs.
        getMmkv(id).encode(key ?: "", value)
    }

    fun encodeLong(id: String?, key: String?, value: Long) {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(id, key, value), this, changeQuickRedirect,false, 59607, arrayOf(String::class.java, String::class.java, Long::class.javaPrimitiveType), Void.TYPE)
        if (result.isSupported) {
            return
        }
        getMmkv(id).encode(key ?: "", value)
    }

    fun encodeBoolean(id: String?, key: String?, value: Boolean) {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(id, key, value), this, changeQuickRedirect, false,59608, arrayOf(String::class.java, String::class.java, Boolean::class.javaPrimitiveType), Void.TYPE)
        if (result.isSupported) {
            return
        }
        getMmkv(id).encode(key ?: "", value)
    }


    //读取整型变量 int
    fun decodeInt2(id: String?, key: String?, defaultValue: Int?): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(id, key, defaultValue), this, changeQuickRedirect,false, 59610, arrayOf<Class<*>>(String::class.java, String::class.java, Int::class.javaObjectType), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // A null defaultValue becomes 0, so a missing key read with a null default returns 0
        // rather than failing.
        return getMmkv(id).decodeInt(key ?: "", defaultValue ?: 0)
    }

    //读取长整型变量 long
    fun decodeLong2(id: String?, key: String?, defaultValue: Long?): Long {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(id, key, defaultValue), this, changeQuickRedirect,false, 59609, arrayOf<Class<*>>(String::class.java, String::class.java, Long::class.javaObjectType), Long::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Long
        }
        // A null defaultValue becomes 0L, so a missing key read this way returns 0L.
        return getMmkv(id).decodeLong(key ?: "", defaultValue ?: 0L)
    }


    //读取字符串变量 String
    fun decodeString2(id: String?, key: String?, defaultValue: String?): String? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(id, key, defaultValue), this, changeQuickRedirect,false, 59611, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        // Unlike the numeric readers, the default is passed through as is, so a missing key with a
        // null default returns null.
        return getMmkv(id).decodeString(key ?: "", defaultValue)
    }

    //读取布尔变量 true false
    fun decodeBoolean(id: String?, key: String?, defaultValue: Boolean?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(id, key, defaultValue), this, changeQuickRedirect,false, 59612, arrayOf<Class<*>>(String::class.java, String::class.java, Boolean::class.javaObjectType), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A null defaultValue becomes false.
        return getMmkv(id).decodeBool(key ?: "", defaultValue ?: false)
    }

    /**
     * removeKey
     *
     * @param id String?
     * @param key String?
     */
    fun removeKey(id: String?, key: String?) {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(id, key), this, changeQuickRedirect,false, 59613, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        // A null key removes the entry stored under the empty-string key, which is the same key
        // that null-key writes use.
        getMmkv(id).removeValueForKey(key ?: "")
    }

    /**
     * clearMmkv
     *
     * @param id String?
     */
    fun clearMmkv(id: String?) {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(id), this, changeQuickRedirect,false, 59614, arrayOf<Class<*>>(String::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        // Removes every key in the store named by id, or in the default store when id is null.
        getMmkv(id).clearAll()
    }

    /**
     * Starts with a slash because it is appended directly to filesDir's absolute path.
     */
    private const val migratablePath = "/mmkv_migratable"
}
