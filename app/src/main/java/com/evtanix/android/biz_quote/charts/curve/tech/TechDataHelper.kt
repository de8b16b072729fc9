/*
 * Reads, writes and deletes per-user technical-indicator sync caches in the app cache directory.
 * It also converts between Tech lists and the JSON layout exchanged with the server, and keeps a
 * per-user version string in SharedPreferences. Cache files are named from the trimmed phone
 * number plus a fixed suffix, so the file saveTechSyncCache writes is the one
 * loadAllTechSyncCaches later finds, splits back into a user id, and passes to readTechSyncCache
 * for parsing. fillTechJson and buildTechIndexMap share one key rule: large indicators get a PFT_
 * key derived from the id, and small ones use their system techKey. The current user is read from
 * UserInfoProvider on every call, and the object holds no state of its own.
 */
package com.evtanix.android.biz_quote.charts.curve.tech

import android.app.Application
import android.text.TextUtils
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.biz.common_utils.FileConfig
import com.evtanix.thslogin_export.service.provide.UserInfoProvider
import com.evtanix.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.LinkedList

/**
 * 技术指标缓存数据辅助工具。
 * 封装 cache 文件的读写、版本管理、JSON 解析等操作。
 */
object TechDataHelper {

    /**
     * 从本地文件读取云端技术指标缓存。
     * 文件名格式：《用户ID》_techsync_cache_new.dat
     *
     * @param userId 用户ID
     * @return 解析后的 JSONObject，读取失败返回 null
     */
    private fun readTechSyncCache(userId: String): JSONObject? {
        // The id is trimmed, so " abc " and "abc" map to the same file, matching the name
        // saveTechSyncCache writes.
        val cacheName = "${userId.trim()}_techsync_cache_new.dat"
        val app: Application = HexinApplication.getApplication()
        var inputStream: InputStream? = null
        var baos: ByteArrayOutputStream? = null
        try {
            // A null stream means there is no readable file and the method falls through to the
            // null return; otherwise the whole file is buffered in 1 KB chunks, because JSONObject
            // needs the complete text.
            inputStream = FileUtils.openCacheInputStream(app, cacheName)
            if (inputStream != null) {
                baos = ByteArrayOutputStream()
                val buf = ByteArray(1024)
                var len = inputStream.read(buf)
                while (len != -1) {
                    baos.write(buf, 0, len)
                    len = inputStream.read(buf)
                }
                // Any IO error or text that is not a JSON object is logged, and the method then
                // returns null instead of throwing.
                return JSONObject(baos.toString())
            }
        } catch (e: IOException) {
            Log.printStackTrace(e)
        } catch (e: JSONException) {
            Log.printStackTrace(e)
        } finally {
            // The finally block runs on the successful return too, so both streams are closed in
            // every case; a close failure is only logged and does not change the returned value.
            try {
                inputStream?.close()
                baos?.close()
            } catch (e: IOException) {
                Log.printStackTrace(e)
            }
        }
        return null
    }

    /**
     * 从缓存目录中读取所有已保存的用户技术指标数据。
     *
     * @return 用户ID → JSONObject 的映射
     */
    fun loadAllTechSyncCaches(): HashMap<String, JSONObject> {
        // The result is always a non-null map; it is empty when no matching file exists or none
        // can be parsed.
        val result: HashMap<String, JSONObject> = HashMap()
        val app: Application = HexinApplication.getApplication()
        // The listing matches the suffix without its leading underscore, so the stricter check
        // below filters what comes back.
        val cachedList: List<String>? = FileConfig.listCacheFilesContaining(app, "techsync_cache_new.dat")
        if (cachedList != null && cachedList.isNotEmpty()) {
            for (fileName in cachedList) {
                val suffix = fileName
                // indexOf returns -1 when the underscored suffix is absent and 0 when nothing
                // precedes it; both are skipped. Example: "u1_techsync_cache_new.dat" gives index
                // 2 and user id "u1".
                if (suffix.indexOf("_techsync_cache_new.dat") <= 0) {
                    continue
                }
                val userId = suffix.substring(0, suffix.indexOf("_techsync_cache_new.dat"))
                // The file is reopened by rebuilding its name from the user id; users whose file
                // cannot be read or parsed are left out of the map rather than mapped to null.
                val json = readTechSyncCache(userId)
                if (json != null) {
                    result[userId] = json
                }
            }
        } else {
            Log.verbose("TECH_CONFIG", "getTechSyncCaches: no tech cache file.")
        }
        return result
    }

    /**
     * 删除当前用户在缓存目录下的指定文件。
     * 文件名格式：《用户ID》_fileName
     *
     * @param fileName 文件名
     */
    fun deleteCacheFile(fileName: String) {
        val userInfo = UserInfoProvider
        // Nothing is deleted when no user is logged in or the phone number is null. The name is
        // built like the sync cache name, so passing "techsync_cache_new.dat" targets the current
        // user's sync cache.
        if (userInfo.isNotLoggedIn) return

        val app: Application = HexinApplication.getApplication()
        val currentUserId = userInfo.phoneNumber
        if (currentUserId != null) {
            val cacheDir: File = app.cacheDir
            val cacheFile = File(cacheDir, "${currentUserId.trim()}_$fileName")
            if (cacheFile.exists()) {
                cacheFile.delete()
            }
        }
    }

    /**
     * 将指标子节点解析为 JSONObject。
     *
     * @param childObj 指标节点对象
     * @return 子 JSONObject，解析失败返回 null
     */
    fun parseChildObj(childObj: Any): JSONObject? {
        var jsonObj: JSONObject? = null
        // Only JSONObject and String inputs are handled. Any other type, such as a JSONArray,
        // yields null, and so does a string that cannot be parsed as a JSON object.
        when (childObj) {
            is JSONObject -> jsonObj = childObj
            is String -> {
                try {
                    jsonObj = JSONObject(childObj)
                } catch (e: JSONException) {
                    Log.printStackTrace(e)
                    Log.verbose("TECH_CONFIG", "TECH_CONFIG_getChildObj():JSONException=$e")
                } catch (e: Exception) {
                    Log.verbose("TECH_CONFIG", "TECH_CONFIG_getChildObj():Exception=$e")
                }
            }
        }
        return jsonObj
    }

    /**
     * 将指标列表填充到 JSONObject 中。
     * 用于生成待上传的技术指标数据结构。
     *
     * @param jObj    目标 JSONObject
     * @param techList 需要填充的技术指标列表
     */
    fun fillTechJson(jObj: JSONObject, techList: LinkedList<Tech>?) {
        // A null or empty list leaves jObj untouched. Iteration holds the list's monitor, so other
        // code that synchronizes on the same list cannot change it mid-loop.
        if (techList == null || techList.size <= 0) return
        try {
            synchronized(techList) {
                for (i in techList.indices) {
                    val tech = techList[i]
                    // Example: a large indicator with techId 100012 is stored as "PFT_12". Ids
                    // that are neither large nor small are skipped, and so are small ones without
                    // a systemTech.
                    if (TechConfig.isLargeTechId(tech.techId)) {
                        // 大指标使用 PFT_ 前缀的 key 存储
                        jObj.put("PFT_" + (tech.techId - 100000), JSONObject())
                    } else if (TechConfig.isSmallTechId(tech.techId)) {
                        // 小指标以自身 key 存储子参数
                        val systemTech = tech.systemTech ?: continue
                        // The catch sits outside the loop, so a JSONException from put stops the
                        // loop, and the remaining indicators are not added.
                        jObj.put(systemTech.techKey, JSONObject(systemTech.childMap))
                    }
                }
            }
        } catch (e: JSONException) {
            Log.printStackTrace(e)
        }
    }

    /**
     * 从 JSON 中解析指定 key 对应的技术指标数据。
     *
     * @param jObj 解析源 JSONObject
     * @param key  技术指标的 key
     * @return 解析后的 Tech 对象，不存在返回 null
     */
    fun parseTechFromJson(jObj: JSONObject, key: String): Tech? {
        var tech: Tech? = null
        val mKeys = jObj.keys()
        // The method scans every configured system indicator for one whose techKey equals key; if
        // none matches, it returns null.
        val systemTechs = TechConfig.getSystemTechs()
        val n = systemTechs.size()
        for (i in 0 until n) {
            val systemTech = systemTechs.valueAt(i) as Tech.SystemTech
            // The new Tech is built around the clone, so childMap below is set on the clone and
            // not on the entry held in getSystemTechs().
            val copy = systemTech.clone()
            if (TextUtils.equals(copy.techKey, key)) {
                tech = Tech(copy.techId, copy.techName, systemTech = copy).apply {
                    val map = HashMap<String, String>()
                    // Every key of jObj becomes a child parameter holding its string value, with
                    // "ENE_" removed, so "ENE_N" is stored as "N". A key whose getString throws is
                    // logged and left out.
                    while (mKeys.hasNext()) {
                        try {
                            var k = mKeys.next()
                            val value: String = jObj.getString(k)
                            if (k.startsWith("ENE_")) {
                                k = k.replace("ENE_", "")
                            }
                            map[k] = value
                        } catch (e: JSONException) {
                            Log.printStackTrace(e)
                        }
                    }
                    this.systemTech?.apply { childMap = map }
                }
                // Stops at the first system indicator whose key matches.
                break
            }
        }
        return tech
    }

    /**
     * 将云端返回的全量指标数据写入本地缓存。
     * 文件名格式：《用户ID》_techsync_cache_new.dat
     *
     * @param buffer 网络返回的字节数组
     * @return true 写入成功，false 写入失败
     */
    fun saveTechSyncCache(buffer: ByteArray?): Boolean {
        // A null buffer returns false at once, without the failure logging at the end.
        if (buffer == null) return false
        TechConfigManager.instance.logTechEvent("saveTechSyncCache buffer =  $buffer")

        val userInfo = UserInfoProvider
        // isSaved starts false and becomes true only once the buffer has been written.
        var isSaved = false
        // Saving requires a logged-in user with a non-blank phone number; otherwise isSaved stays
        // false and the failure path below runs.
        if (userInfo.isLoggedIn) {
            val userId: String = userInfo.phoneNumber ?: ""
            if (!TextUtils.isEmpty(userId.trim())) {
                val cacheName = "${userId.trim()}_techsync_cache_new.dat"
                val app: Application = HexinApplication.getApplication()
                // 清除旧缓存文件
                FileUtils.deleteCacheFile(app, cacheName)
                var outputStream: OutputStream? = null
                var bos: DataOutputStream? = null
                try {
                    // The old file is already deleted by this point. If no stream opens, false is
                    // returned at once, skipping the failure logging, although the finally block
                    // still runs.
                    outputStream = FileUtils.openCacheOutputStream(app, cacheName)
                    if (outputStream != null) {
                        bos = DataOutputStream(outputStream)
                        bos.write(buffer)
                        bos.flush()
                        // Success is marked only after both write and flush complete.
                        // recordSyncEvent receives 2 here and 3 on the failure path below.
                        isSaved = true
                        TechConfigManager.instance.logTechEvent("save cache success")
                        TechConfigManager.instance.recordSyncEvent(2)
                        Log.verbose("TECH_CONFIG", "save cache success")
                    } else {
                        return false
                    }
                } catch (e: IOException) {
                    Log.printStackTrace(e)
                    isSaved = false
                } finally {
                    // A close that throws sets isSaved back to false, so the returned value also
                    // reflects close errors.
                    try {
                        outputStream?.close()
                        bos?.close()
                    } catch (e: IOException) {
                        Log.printStackTrace(e)
                        isSaved = false
                    }
                }
            }
        } else {
            Log.verbose("TECH_CONFIG", "_saveTechSyncCache userInfo != null")
        }
        if (!isSaved) {
            TechConfigManager.instance.logTechEvent("_saveTechSyncCache:info=saved faild")
            TechConfigManager.instance.recordSyncEvent(3)
            Log.verbose("TECH_CONFIG", "_saveTechSyncCache:info=saved faild")
        }
        return isSaved
    }

    /**
     * 将版本号写入 SharedPreferences。
     * SP 文件名：sp_user_set，Key 格式：《用户ID》_set_version
     *
     * @param version 版本号字符串
     */
    fun saveVersionToSp(version: String) {
        // The version is committed only when a phone number exists; the log line runs either way.
        val userId: String? = UserInfoProvider.phoneNumber
        if (userId != null) {
            SPUtils.commitStringDefault("sp_user_set", "${userId.trim()}_set_version", version)
        }
        Log.verbose("TECH_CONFIG", "_saveVersionToSp version =$version")
    }

    /**
     * 从 SharedPreferences 读取当前保存的版本号。
     * 无缓存指标时始终返回默认版本 "1.0"。
     *
     * @param userId       用户ID
     * @param hasCacheTech 是否存在缓存指标
     * @return 版本号字符串，默认为 "1.0"
     */
    fun getSavedVersion(userId: String, hasCacheTech: Boolean): String {
        var sp = SPUtils.getString(
            HexinApplication.getApplication(),
            "sp_user_set",
            "${userId.trim()}_set_version"
        )
        // When hasCacheTech is false the result is "1.0" whatever is stored, and a missing stored
        // value also gives "1.0". Example: with "3.2" stored, no cache gives "1.0" and a cache
        // gives "3.2".
        if (!hasCacheTech) {
            sp = "1.0"
        }
        return sp ?: "1.0"
    }

    /**
     * 构建技术指标索引映射表。
     * 大指标使用 PFT_ 前缀的 key；小指标以自身 key 存入。
     *
     * @param showTechList 显示的技术指标列表
     * @param hideTechList 隐藏的技术指标列表
     * @return 指标 key → 在列表中的 index 的映射
     */
    fun buildTechIndexMap(showTechList: java.util.LinkedList<Tech>, hideTechList: java.util.LinkedList<Tech>): HashMap<String, String> {
        // Values are list positions as strings; for example, the third item gives "2". Positions
        // count within each list separately.
        val techIndexMap = HashMap<String, String>()
        // 同时扫描显示列表和隐藏列表
        for (i in showTechList.indices) {
            val tech = showTechList[i]
            // Classification here uses isLargeTech(tech) rather than the id checks in
            // fillTechJson. Any non-large indicator with a systemTech is keyed by its techKey.
            if (TechConfig.isLargeTech(tech)) {
                techIndexMap["PFT_" + (tech.techId - 100000)] = i.toString()
            } else {
                tech.systemTech?.let {
                    techIndexMap[it.techKey] = i.toString()
                }
            }
        }
        // The hidden list is scanned second, so when a key occurs in both lists, its hidden-list
        // position replaces the shown one.
        for (i in hideTechList.indices) {
            val tech = hideTechList[i]
            if (TechConfig.isLargeTech(tech)) {
                techIndexMap["PFT_" + (tech.techId - 100000)] = i.toString()
            } else {
                tech.systemTech?.let {
                    techIndexMap[it.techKey] = i.toString()
                }
            }
        }
        return techIndexMap
    }

}
