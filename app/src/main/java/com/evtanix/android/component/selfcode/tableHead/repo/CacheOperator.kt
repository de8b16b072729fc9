/*
 * Stores one cached text payload per enum constant in a cache file, with the user id and version
 * code it was saved with kept in shared preferences. whiteCache records the user id and version
 * before writing the file. readCache returns the file content only when the caller's version is
 * not newer than the stored one and the user id matches, or without any check when either argument
 * is null. Keys and the file name come from the constant's name, so each constant has its own
 * entries.
 */
package com.evtanix.android.component.selfcode.tableHead.repo

import android.content.Context
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext

enum class CacheOperator {

    /**
     * 自选股列表
     */
    SELF_CODE_TABLE_HEAD;

    private fun getCachedUserId(): String? {

        return SPUtils.getStringDefault(
            "cached_http_req_key_table",
            getUserIdKey()
        )
    }

    private fun getUserIdKey(): String {
        return "${this.name}_userId"
    }

    private fun getVersionCode(): Int {

        // Returns -1 when nothing was saved, so any version of 0 or above fails the check in
        // readCache.
        return SPUtils.getIntDefault(
            "cached_http_req_key_table",
            getVersionCodeKey(),
            -1
        )
    }

    private fun getVersionCodeKey(): String {
        return "${this.name}_versionCode"
    }

    private fun updateCachedUserId(userId: String) {
        SPUtils.commitStringDefault(
            "cached_http_req_key_table",
            getUserIdKey(),
            userId
        )
    }

    private fun updateVersionCode(versionCode: Int) {
        SPUtils.commitIntDefault(
            "cached_http_req_key_table",
            getVersionCodeKey(),
            versionCode
        )
    }

    /**
     * 读取缓存
     *
     * @param version 应用的versionCode。如果传了versionCode, 会将当前versionCode和本地保存的versionCode比较
     * @param userId 用户userId
     */
    fun readCache(version: Int?, userId: String?): String? {
        return if (version != null && userId != null) {
            // Example: if the stored version is 5, passing 6 gives null, while passing 5 or 4 goes
            // on to the user id check.
            if (version <= getVersionCode()) {
                if (userId == getCachedUserId()) {
                    FileUtils.readCacheText(getCachedFileName(), application())
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            FileUtils.readCacheText(getCachedFileName(), application())
        }
    }

    /**
     * 保存缓存
     *
     * @param data 服务器返回的内容
     * @param userId 用户id，后续用来做校验，缓存时需要区分用户
     */
    fun whiteCache(data: String, userId: String, version: Int) {
        updateCachedUserId(userId)
        updateVersionCode(version)
        FileUtils.writeCacheText(application(), getCachedFileName(), data)
    }


    private fun getCachedFileName() = "${this.name}_cacheFile"


    private fun application(): Context {

        return HXCommonContext.getApplicationContext()
    }

}
