/*
 * Holds bond permission data in one shared instance and answers permission questions from it.
 * registerAuthListener queues work on the quote auth process; when that runs, a session event is
 * sent, and if the answer grants access, fetchBondAuthInfo issues a GET to the gateway path and
 * stores the parsed data section in authData. Every query method reads authData, so before the
 * first successful answer they return null or false, except hasChargeAuth for a blank id. Network,
 * status or parse failures are only logged and leave any earlier data in place.
 */
package com.evtanix.ifind.market.permission

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.evtanix.net.okhttp.OkHttpUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * desc   : 债券权限管理
 */
class BondPermissionManager {
    /**
     * Null until the first parsed answer; each later successful parse replaces it wholesale, with
     * null if the answer carries no data section.
     */
    private var authData: BondPermissionModel.Data? = null

    companion object {
        const val CHINA_BOND_CODE = "19"
        private const val AUTH_INFO_PATH = "/standardgwapi/bff/bond_bff/bond_auth/get_bond_auth_info"
        private const val TAG = "BondPermissionManager"

        fun getInstance() = InstanceHelper.instance

        /**
         * 权限变更回调
         */
        private fun refreshOnAuthGranted(manager: BondPermissionManager) {
            val moduleEvent =
                ModuleEvent(4, "sessionid")
            moduleEvent.putExtra("get_auth_listener", object : AuthListener() {
                override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                    // Only an exact Boolean true under isHasGrant triggers a fetch; a missing key
                    // or any other value type does nothing.
                    if (bRet && ret["isHasGrant"] == true) {
                        manager.fetchBondAuthInfo()
                    }
                }
            })
            HxModuleManager.getInstance()
                .getResult<Any>("ifind", moduleEvent)
        }
    }

    object InstanceHelper {
        val instance = BondPermissionManager()
    }

    /**
     * 获取债券权限 计费点信息
     */
    private fun fetchBondAuthInfo() {
        val params = linkedMapOf<String, String>()
        params["types"] = "1,2,3,4,5,6"

        OkHttpUtils.get()
            .url(AppProvider.getCompleteUrlByPath(AUTH_INFO_PATH))
            .params(params)
            .addHeader("Cookie", AppProvider.getCookie(""))
            .build(null)
            .execute(object : Callback {
                override fun onFailure(call: Call, exception: IOException) {
                    ElkLogUploadManager.logDebug(
                        "AM_BOND",
                        "${TAG}.getBondAuthInfo(), onFailure: msg = ${exception.message}"
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    if (!response.isSuccessful) {
                        ElkLogUploadManager.logDebug(
                            "AM_BOND",
                            "${TAG}.getBondAuthInfo(), response code = ${response.code()}, msg = ${response.message()}"
                        )
                        // Closes the unread response here because the failure path never reads the
                        // body.
                        response.close()
                        return
                    }

                    val body = response.body()?.string()
                    // A null or empty body is logged and dropped, so authData keeps its previous
                    // value.
                    if (body.isNullOrEmpty()) {
                        ElkLogUploadManager.logDebug(
                            "AM_BOND",
                            "${TAG}.getBondAuthInfo: response body is null."
                        )
                        return
                    }

                    try {
                        val authInfo = GsonUtil.getGson().fromJson(body, BondPermissionModel::class.java)
                        // Locks the shared instance, the same monitor the @Synchronized checks use
                        // when called on getInstance().
                        synchronized(getInstance()) {
                            authData = authInfo.data
                        }
                    } catch (e: Exception) {
                        ElkLogUploadManager.logDebug(
                            "AM_BOND",
                            "${TAG}.getBondAuthInfo: onParseError, msg = ${e.message}"
                        )
                    }
                }
            })
    }

    fun getAuthCodeList(): MutableList<String>? {
        // Splits the comma list into separate codes, e.g. "19,25" gives ["19", "25"]; null before
        // any data arrives.
        return authData?.chinaBond?.authCode?.split(",") as MutableList<String>?
    }

    /**
     * Broker source codes granted by the auth answer, comma separated; null before it arrives.
     */
    fun getBrokerAuthCode(): String? {
        return authData?.broker?.cctbgc
    }

    fun hasCsiCode(): Boolean {
        val scopeCode = authData?.csi
        // A null csi counts as length 0, so only a non-empty string returns true.
        return (scopeCode?.length ?: 0) > 0
    }

    @Synchronized
    fun hasChinaBondAuth(): Boolean {
        val authCode = authData?.chinaBond?.authCode
        // Text containment on the whole comma list, e.g. "19,25" contains "19" and returns true.
        return authCode?.contains(CHINA_BOND_CODE) ?: false
    }

    @Synchronized
    fun hasChargeAuth(chargeId: String?): Boolean {
        // A null or empty charge id is treated as granted without looking at authData.
        if (chargeId.isNullOrEmpty()) {
            return true
        }
        val authCode = authData?.chinaBond?.authCode
        return authCode?.contains(chargeId) ?: false
    }

    fun registerAuthListener() {
        AuthProcessListenerManager.instance.runWithHQAuthCallBack(Runnable {
            // Passes the receiver, so the refreshed data lands in whichever instance registered.
            refreshOnAuthGranted(this)
        })
    }
}
