/*
 * Serves a web page's requests to read and edit the home page's list of common tool ids, which
 * FirstpageFeedNodeManager holds. onEventAction parses a JSON message and switches on its action
 * field. It then either answers at once through onActionCallBack or hands the work to addApp,
 * deleteApp or setAppList, which run later on a handler and store the list with saveToolConfig.
 * addApp and deleteApp send their own reply from inside that posted block, so for those actions
 * the reply arrives after onEventAction has returned.
 */
package com.evtanix.android.component.webjs

import android.webkit.WebView
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class EntryAppInterface : PrinterJavaScriptInterface() {

    companion object {
        private const val TAG = "EntryAppInterface"

        /**
         * ACTION, ID and IDS are the keys read from the incoming message.
         */
        private const val ACTION = "action"
        private const val ID = "id"
        private const val IDS = "ids"

        /**
         * Replies built from these look like {"msg":"success"} or {"msg":"error"}.
         */
        private const val MSG = "msg"
        private const val SUCCESS = "success"
        private const val ERROR = "error"

        private const val ACTION_GET_APP_LIST = "getAppList"

        private const val ACTION_GET_APP_GROUP_INFO = "getAppGroupInfo"

        private const val ACTION_GET_APP_DETAIL_INFO = "getAppDetailInfo"

        private const val ACTION_SET_APP_LIST = "setAppList"

        private const val ACTION_DEL_APP = "cancelApp"

        private const val ACTION_ADD_APP = "subscribeApp"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    /**
     * If an installed patch handles the call, PatchProxy reports isSupported and this body is
     * skipped; every method and posted block here opens with the same guard.
     */
    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(webview, callbackId, message),
                this,
                changeQuickRedirect,
                false,
                37611,
                arrayOf<Class<*>>(
                    WebView::class.java, String::class.java, String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        super.onEventAction(webview, callbackId, message)
        Log.info(TAG, "receive message$message")
        // Stays null for add, delete and unrecognised actions, in which case this method sends no
        // callback.
        var finalStr: String? = null

        try {
            // A null message, invalid JSON or a missing ids array for setAppList throws here or
            // below and is caught, so the page receives {"msg":"error"} instead.
            val jsonObject = JSONObject(message!!)
            val action = jsonObject.optString(ACTION)
            val appId = jsonObject.optString(ID)
            // Null when the message has no ids array; otherwise converted by the JSONArray.toList
            // extension.
            val ids = jsonObject.optJSONArray(IDS)?.toList()
            when (action) {
                ACTION_GET_APP_LIST -> {
                    val commonUseToolIds = FirstpageFeedNodeManager.getInstance().commonUseToolIds
                    // The ids are copied into a new list and serialized as a JSON array of
                    // strings.
                    val newList = commonUseToolIds.toMutableList()
                    finalStr = GsonUtil.gson.toJson(newList)
                }

                ACTION_ADD_APP -> {
                    addApp(appId)
                }

                ACTION_DEL_APP -> {
                    deleteApp(appId)
                }

                // The success reply is built right away while the save itself is only queued, so
                // it confirms that the request was accepted, not that the save has run.
                ACTION_SET_APP_LIST -> {
                    setAppList(ids!!)
                    val jsonObject = JSONObject()
                    jsonObject.put(MSG, SUCCESS)
                    finalStr = jsonObject.toString()
                }

                ACTION_GET_APP_GROUP_INFO -> {
                    val list = FirstpageFeedNodeManager.getInstance().appNodes
                    finalStr = GsonUtil.gson.toJson(list)

                }

                ACTION_GET_APP_DETAIL_INFO -> {
                    finalStr = GsonUtil.toJson(FirstpageFeedNodeManager.getInstance().appInfoNodes)
                }
            }
        } catch (e: Exception) {
            Log.errorWithException(TAG, "something was wrong: ", e)
            val jsonObject = JSONObject()
            jsonObject.put(MSG, ERROR)
            finalStr = jsonObject.toString()
        }
        finalStr?.let {
            onActionCallBack(it)
        }

    }

    private fun setAppList(list: List<String>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(list),
                this,
                changeQuickRedirect,
                false,
                37612,
                arrayOf<Class<*>>(
                    List::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // saveToolConfig receives the ids exactly as the page sent them, on the main thread.
        GlobalHandler.runOnMain {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(list),
                    null,
                    changeQuickRedirect,
                    true,
                    37615,
                    arrayOf<Class<*>>(
                        List::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) return@runOnMain
            FirstpageFeedNodeManager.getInstance().saveToolConfig(list)
        }
    }

    private fun deleteApp(appId: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(appId),
                this,
                changeQuickRedirect,
                false,
                37613,
                arrayOf<Class<*>>(
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // Inside the posted block, the list from commonUseToolIds is changed in place. An id that
        // is not present leaves it unchanged, and the page still gets the list back before it is
        // stored.
        GlobalHandler.post {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(appId, this),
                    null,
                    changeQuickRedirect,
                    true,
                    37616,
                    arrayOf<Class<*>>(
                        String::class.java, EntryAppInterface::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) return@post
            val commonUseToolIds = FirstpageFeedNodeManager.getInstance().commonUseToolIds
            commonUseToolIds.remove(appId)
            onActionCallBack(GsonUtil.toJson(commonUseToolIds))
            FirstpageFeedNodeManager.getInstance().saveToolConfig(commonUseToolIds)

        }

    }

    private fun addApp(appId: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(appId),
                this,
                changeQuickRedirect,
                false,
                37614,
                arrayOf<Class<*>>(
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        GlobalHandler.runOnMain {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(appId, this),
                    null,
                    changeQuickRedirect,
                    true,
                    37617,
                    arrayOf<Class<*>>(
                        String::class.java, EntryAppInterface::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) return@runOnMain
            val commonUseToolIds = FirstpageFeedNodeManager.getInstance().commonUseToolIds
            // For an id that is already present, the page gets the current list back and nothing
            // is saved.
            if (commonUseToolIds.contains(appId)) {
                onActionCallBack(GsonUtil.toJson(commonUseToolIds))
                return@runOnMain
            }
            // At nine or more ids nothing is appended: replaceTool gets the current activity and
            // appId, and this block sends no reply. Below that limit, 5 ids, for example, become
            // 6, and the new list is sent back and saved.
            if (commonUseToolIds.size >= 9) {
                FirstpageFeedNodeManager.getInstance().replaceTool(
                    AppProvider.instance.getActivity(),
                    appId,
                    null
                )
                return@runOnMain
            } else {
                commonUseToolIds.add(appId)
            }
            onActionCallBack(GsonUtil.toJson(commonUseToolIds))
            FirstpageFeedNodeManager.getInstance().saveToolConfig(commonUseToolIds)
        }

    }


}
