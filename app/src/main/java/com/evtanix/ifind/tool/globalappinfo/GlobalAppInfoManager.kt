/*
 * Lazily loads the global app-info JSON into one shared bean and serves its hotline strings. Both
 * getters call loadGlobalAppInfo on first use, which fetches the file text through HxModuleManager
 * and parses it with Gson. showHotlineText formats the display hotline into a string resource and
 * sets it on a TextView. If loading fails the bean stays null, so the getters return empty strings
 * and retry the load on each call.
 */
package com.evtanix.ifind.tool.globalappinfo

import android.content.Context
import android.widget.TextView
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ResFinder

class GlobalAppInfoManager private constructor() {

    private val jsonPath = "fileupdate/global_app_info/globalAppInfo.json"
    private var globalAppInfoBean: GlobalAppInfoBean? = null

    /**
     * 获取热线号（用于拨打电话）
     *
     */
    fun getHotlineCall(): String {
        if (null == globalAppInfoBean) {
            loadGlobalAppInfo()
        }
        return globalAppInfoBean?.hotlineCall ?: ""
    }

    /**
     * 获取热线号（用于页面显示）
     *
     */
    fun getHotlineShow(): String {
        if (null == globalAppInfoBean) {
            loadGlobalAppInfo()
        }
        return globalAppInfoBean?.hotlineShow ?: ""
    }

    /**
     * 展示热线号文本，resId对应文本需满足String.format格式
     *
     */
    fun showHotlineText(context: Context?, tv: TextView?, resId: Int) {
        if (null == context) {
            return
        }
        val hotlineShowFormat = ResFinder.getStringResource(context, resId)
        if (null != hotlineShowFormat) {
            // Any extra argument is ignored by String.format, so a format without a placeholder
            // just shows its fixed text.
            val showText = String.format(hotlineShowFormat, getHotlineShow())
            tv?.text = showText
        }
    }

    /**
     * 加载配置json文件，初始化globalAppInfoBean
     */
    fun loadGlobalAppInfo() {
        // 65556: module event that returns the content of the file at jsonPath
        val jsonContent = ModuleEvent(65556, jsonPath).let { event ->
            HxModuleManager.getInstance().getResult("ifind", event) as String?
        }
        try {
            // The !! turns a null parse result, such as from null content, into an exception
            // caught below, leaving any earlier bean unchanged.
            globalAppInfoBean = HexinUtils.getGson().fromJson(jsonContent, GlobalAppInfoBean::class.java)!!
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The single instance is created when Helper is first accessed through getInstance.
     */
    object Helper {
        val manager = GlobalAppInfoManager()
    }

    companion object {
        @JvmName("getInstance")
        fun getInstance() = Helper.manager
    }
}
