/*
 * Wraps the event capture SDK. initEventCaptureSdk configures it and stores the returned sdkId in
 * the companion, and each later upload and setUserId call passes that id back. Initialization,
 * uploads and user-id updates first check a shared-preferences switch through isOpen, and return
 * silently when it is off. Both upload methods prefix the id and hand a ServiceParam to
 * HxCbasAgentProvider.doEvent, catching any exception. parseCbasId splits combined old/new ids.
 */
package com.evtanix.hxcbas

import android.app.Application
import android.content.Context
import android.text.TextUtils

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.model.CBASVersionType
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.zenvivo.event_capture_api.HxCbasConfig
import com.zenvivo.event_capture_api.datamodel.ServiceParam
import com.zenvivo.event_capture_api.event.Action
import com.zenvivo.event_capture_api.event.DataManager
import com.zenvivo.event_capture_api.event.DebugMode
import com.zenvivo.event_capture_api.interfaces.UnifiedCBASExceptionCallback
import com.zenvivo.event_capture_api.provider.HxCbasAgentProvider

import java.util.LinkedHashMap

class NewCBASUtil {
    companion object {
        const val TAG = "NewCBASUtil"
        const val SPIDER_URL = "https://spider.analytics.example"
        const val APP_KEY = "YOUR_APP_KEY"
        /** 事件id前缀 */
        const val EVENT_PREFIX = "iFinDapp_ifind_"
        const val EXCEPTION_CALLBACK_TAG = "UnifiedCBASExceptionCallback"

        @Volatile
        private var instance: NewCBASUtil? = null
        /**
         * Stays 0 until initEventCaptureSdk runs with the switch on. setUserId treats 0 as not
         * initialized.
         */
        private var sdkId: Int = 0


        /**
         * Double-checked locking: the volatile field makes a published instance visible to the
         * unlocked first check, and the lock ensures only one thread constructs it.
         */
        fun getInstance(): NewCBASUtil {
            if (instance == null) {
                synchronized(NewCBASUtil::class.java) {
                    if (instance == null) {
                        instance = NewCBASUtil()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * 初始化
     */
    fun initEventCaptureSdk(context: Context){
        if (!isOpen()) {
            return
        }
        // The cast requires an Application context; any other Context throws ClassCastException.
        val config = HxCbasConfig.Builder()
            .setApplication(context as Application)
            .setBaseUrl(SPIDER_URL)
            .setAppKey(APP_KEY)
            .setDebugMode(DebugMode.OFF)
            .build()
        sdkId = HxCbasAgentProvider.init(config)
        val userId = AppProvider.getUserId()
        // userId为空时改用lastUserId
        val curUserId = if (TextUtils.isEmpty(userId)) {
            AppProvider.getLastUserId()
        } else {
            // 如果有值，上传当前userId
            userId
        }
        HxCbasAgentProvider.setUserId(sdkId, curUserId ?: "")
        //异常回调
        DataManager.setExceptionCallback(object : UnifiedCBASExceptionCallback {
            override fun onException(eventData: String?) {
                // A null payload logs only the tag.
                ElkLogUploadManager.logDebug("AM_LOG", EXCEPTION_CALLBACK_TAG + (eventData ?: ""))
            }
        })
    }
    /**
     * Read on every call with a default of off, so changing the preference affects the next call
     * without reinitializing.
     */
    fun isOpen(): Boolean {
        return SPUtils.getBoolean("sp_name_new_cbas_open",
            "sp_key_new_cbas_open", false)
    }
    /**
     * 上传cbas
     */
    fun sendEvent(cbasId: String, logMap: Map<String, Any>, action: Action = Action.CLICK,
                  isAppendPagePrefix:Boolean = false){
        if (!isOpen()) {
            return
        }
        val params: MutableMap<String, Any> = LinkedHashMap()
        for ((key, value) in logMap) {
            params[key] = if (value != null) value else ""
        }
        // Without the page prefix, cbasId "buy" gives "iFinDapp_ifind_buy". With it, AppProvider's
        // page prefix is inserted between EVENT_PREFIX and cbasId.
        val eventId = "$EVENT_PREFIX${if (isAppendPagePrefix) AppProvider.getPageCBASPrefix()+cbasId else cbasId}"
        val serviceParam = ServiceParam(sdkId, eventId, action, params)
        try {
            Log.debug(TAG, serviceParam.oid)
            if (!logMap.isNullOrEmpty() && Log.isEnabled()) {
                Log.debug(TAG, GsonUtil.getGson().toJson(logMap))
            }
            // Exceptions from logging or doEvent are printed, not propagated, so callers never see
            // a failed upload.
            HxCbasAgentProvider.doEvent(serviceParam)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 上传cbas，参数直接带进CBASId
     */
    fun sendEventById(cbasId: String?, action: Action = Action.CLICK){
        // A null id is dropped. The event carries only the prefixed id and the action, with no
        // params.
        if(cbasId == null || !isOpen()) return
        val serviceParam = ServiceParam(sdkId, "$EVENT_PREFIX$cbasId", action)
        Log.debug(TAG, serviceParam.oid)
        try {
            HxCbasAgentProvider.doEvent(serviceParam)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 新老cbas统一解析方法 前面是老的后面是新的，比如53610$NHV_XXX
     */
    fun parseCbasId(cbasId: String?, type: CBASVersionType = CBASVersionType.NEW):String{
        if (!TextUtils.isEmpty(cbasId)){
            if (cbasId!!.contains("$")){
                val list = cbasId.split("$")
                // Only the first two pieces count, so "a$b$c" gives "b" for NEW. "a$" gives "" for
                // NEW.
                if (list.size >= 2){
                    return if (type == CBASVersionType.NEW) list[1] else list[0]
                }
            }
            // An id without "$" counts as old: OLD returns it unchanged, and NEW falls through to
            // "". Null or empty input gives "" for both.
            if (type == CBASVersionType.OLD){
                return cbasId
            }
        }
        return "";
    }
    /**
     * 设置user_id
     */
    fun setUserId(userId: String?){
        if (!isOpen()) {
            return
        }
        // Empty ids are ignored, and calls made before initialization never reach the SDK.
        if (!TextUtils.isEmpty(userId) && sdkId != 0) {
            HxCbasAgentProvider.setUserId(sdkId, userId!!)
        }
    }

}
