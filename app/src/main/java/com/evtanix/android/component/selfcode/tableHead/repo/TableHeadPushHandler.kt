/*
 * Keeps table-head push messages and publishes them only after the session id is complete. A
 * received group string is stored on the instance, and then a "sessionid" auth is requested. When
 * the auth callback reports completion, the shared companion handler updates the version on the
 * SSTHDataManager and posts the raw message to a LiveData that every instance shares.
 */
package com.evtanix.android.component.selfcode.tableHead.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.exception.PerformanceMonitorProxy
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.weituo.group.GroupHandler
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.util.Log
import org.json.JSONObject

private const val TAG = "TableHeadPush"

class TableHeadPushHandler : GroupHandler {

    /**
     * The last received message, overwritten on each push. The auth callback reads whatever is
     * stored when it fires, so pushes that arrive close together may lead to only the newest being
     * handled.
     */
    private var groupString: String? = null

    private val authListener: AuthListener = object : AuthListener() {
        override fun authRet(bRet: Boolean, ret: Map<String, Any?>?) {
            val result = ret?.get("isSessionIdComplete")
            HXLog.selfcodeLogger().i(
                "TableHeadPushHandler",
                "authRet() bRet:${bRet}\tresult:${result}\tgroupString:${groupString}"
            )
            // Only a Boolean true counts. A missing key, null, false or any non-Boolean value
            // leaves the message unhandled.
            if (result == true) {
                handleMessage(groupString)
            }
        }
    }

    override fun onReceiveGroup2(groupString: String?) {
        HXLog.selfcodeLogger().i("TableHeadPushHandler", "onReceiveGroup()\t$groupString")
        this.groupString = groupString
        // the group message is only handled once the session id is complete
        HXAuthorManager.getInstance().getAuth("sessionid", authListener)
    }

    companion object {

        private val mutableLiveData: MutableLiveData<String> = MutableLiveData()

        fun create() = TableHeadPushHandler()

        fun getLiveData(): LiveData<String> {
            return mutableLiveData
        }

        /**
         * Returns the integer "ver" field. Null input fails requireNotNull, and malformed JSON or
         * a missing or non-integer field throws. Each of these is recorded and gives -1.
         */
        private fun parseVer(string: String?): Int {
            try {
                return JSONObject(requireNotNull(string)).getInt("ver")
            } catch (e: Exception) {
                PerformanceMonitorProxy.recordException(TAG, "str:$string;${Log.getStackTraceText(e)}")
            }
            return -1
        }

        fun handleMessage(message: String?) {
            HXLog.selfcodeLogger().i(TAG, "TableHeadPushHandler: $message")
            val manager = SelfPCHeadManager.getInstance()
            // The version update runs before the empty check, so a null or empty message still
            // reaches updateData, with -1.
            if (manager is SSTHDataManager) {
                manager.updateData(parseVer(message))
            }
            if (message.isNullOrEmpty()) {
                return
            }
            // postValue can be called from any thread. If several values are posted before the
            // main thread runs, observers see only the latest.
            mutableLiveData.postValue(message)
        }
    }
}
