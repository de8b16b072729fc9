/*
 * Defines how platform techs are loaded and kept: a lifecycle of init, release, clear and reset, a
 * nullable cached list of installs looked up by tech id, and per-user selected tech ids. The list,
 * the encrypted configs and the tech configs are requested asynchronously, and results come back
 * through the nested callbacks. The requestNow flags let callers ask for an immediate request.
 * Several callback methods carry @MainThread, so implementations are expected to deliver them on
 * the main thread.
 */
package com.evtanix.android.biz_quote.indicator.platformtech

import androidx.annotation.MainThread
import com.evtanix.android.biz_quote.charts.curve.tech.model.TechInstall
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech

/**
 * 平台技术接口。
 *
 */
interface IPlatformTechController {

    /**
     * 外部初始化入口。
     *
     * @see reset
     */
    fun init()

    fun isInitialized(): Boolean

    fun isSupported(): Boolean

    /**
     * 释放资源。
     */
    fun release()

    fun clear()

    /**
     * Nullable, so callers must handle null as well as an empty list.
     */
    val techInstalls: List<TechInstall>?

    fun getTechInstall(techId: Int): TechInstall?

    /**
     * 请求技术列表，完成后通过[callback]通知。
     */
    fun requestTechList2(requestNow: Boolean, callback: ListCallback?)

    /**
     * 请求加密技术配置。
     */
    fun requestEncryptConfig(tech: Tech, encryptConfigCallback: EncryptConfigCallback?)

    /**
     * 获取技术配置。
     *
     * @param version 技术版本，可为null。
     */
    fun getTechConfig(tech: Tech, version: Float? = null, requestNow: Boolean, callback: ConfigCallback? = null)

    /**
     * 获取 userId 对应的用户自选技术
     * @param userId 用户id
     * @return 用户自选技术id列表
     */
    fun getUserTechIds(userId: String): MutableList<Int>?
    /**
     * 重置，一般切换用户时调用
     */
    fun reset()
    /**
     * 加载用户自选技术
     */
    fun loadUserTechs(userId: String)
    /**
     * 添加用户自选技术
     */
    fun addUserTech(userId: String, techId: Int)
    /**
     * 技术列表获取完成回调
     */
    fun interface ListCallback {
        // @MainThread marks this as main-thread only, so a listener may touch UI directly when the
        // list finishes loading.
        @MainThread
        fun onListLoaded()
    }

    /**
     * 解析指标回调
     */
    interface ParseCallback {
        fun onParseSucceeded(tech: Tech)
        //type 错误类型，obj 错误时附带信息
        fun onParseFailed(type: Int, obj: Any? = null)
    }

    /**
     * 加密技术配置获取回调。
     */
    fun interface EncryptConfigCallback {
        @MainThread
        fun onEncryptConfigLoaded(config: String?)
    }

    /**
     * 技术配置获取回调。
     */
    interface ConfigCallback {
        /**
         * Error codes passed as onError's type run from 0 to 3, while onError's own default of -1
         * lies outside them.
         */
        companion object {
            const val ERROR_TYPE_UNKNOWN = 0
            const val ERROR_TYPE_NETWORK = 1
            const val ERROR_TYPE_SERVER = 2
            const val ERROR_TYPE_PARSE = 3
            /**
             * ERROR_TYPE_DEFAULT equals ERROR_TYPE_NETWORK, so both are 1 and a receiver cannot
             * tell a default from a network error by type alone.
             */
            const val ERROR_TYPE_DEFAULT = ERROR_TYPE_NETWORK
        }

        /**
         * 数据获取失败，type 为错误类型，msg 为错误信息
         */
        @MainThread
        fun onError(type: Int = -1, msg: String?)

        /**
         * 数据获取有错误，附带错误码、错误信息及公式信息
         */
        fun onFailure(errorCode: String, errorMessage: String, formulaId: String, formulaName: String)

        // 正常情况，数据获取成功
        @MainThread
        fun onSuccess(tech: Tech)

        // 数据获取成功，dataFrom 为数据来源
        @MainThread
        fun onLoaded(tech: Tech, dataFrom: Int)
    }
}
