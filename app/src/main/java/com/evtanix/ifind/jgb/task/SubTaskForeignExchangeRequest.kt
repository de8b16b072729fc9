/*
 * Fetches a foreign exchange permission map over HTTP and hands it to auth listeners. requestAuth
 * acts on the task status: success returns the cached map, not-started launches a request,
 * processing queues the listener, and error either retries or answers false. startRequest queues
 * the listener, resolves the URL and marks the task processing, which runs executeRequest on the
 * thread pool. executeRequest parses the response, sets the status and calls notifyAuthResult,
 * which answers every queued listener and clears the list. The listener list and the recheck of
 * the processing status are guarded by locking this task.
 */
package com.evtanix.ifind.jgb.task

import com.google.gson.reflect.TypeToken
import com.evtanix.app.URLParse
import com.evtanix.common.component.auth.AuthRetryDialog
import com.evtanix.commonservice.approvider.model.auth.AuthResult
import com.evtanix.commonservice.approvider.model.auth.AuthType
import com.evtanix.commonservice.approvider.provider.AuthProvider
import com.evtanix.commonservice.approvider.provider.SwitchProvider
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.GetBuilder
import com.evtanix.netmodule.util.ModuleManager
import org.json.JSONObject

class SubTaskForeignExchangeRequest : HttpRequestTask() {
    private var permissionMap: Map<String, Any>? = null
    private var requestUrl: String? = null

    override fun markProcessing() {
        super.markProcessing()
        // The network call runs off the caller's thread; results arrive through notifyAuthResult,
        // not a return value.
        HexinThreadPool.execute(Runnable {
            executeRequest(this@SubTaskForeignExchangeRequest)
        })
    }

    /**
     * params are ignored; only the URL for the permission key is resolved, and executeRequest
     * reads it.
     */
    override fun prepareRequest(params: TaskParams?) {
        requestUrl = URLParse.getInstance().getRequestUrl(ModuleManager.getContext(),
                "foreign_exchange_permission")
    }

    override fun getResult(): TaskParams {
        // Holds the last parsed map, or null if no request has succeeded.
        val result = TaskParams()
        result.put("foreign_exchange_permission", permissionMap)
        return result
    }

    override fun handleResult(nIndex: Int, ret: Any?, nStatusCode: Int) {}
    override fun onProcessControl(httpStatusCode: Int): Any? {
        return null
    }

    /**
     * Only the succeeded case returns the map; every other path returns null and answers through
     * listener.authRet, either at once or after the request ends.
     */
    override fun requestAuth(listener: AuthListener?, needRetry: Boolean, showRetryDialog: Boolean): Map<String, Any>? {
        HXLog.logLogger().i("SubTaskForeignExchange", "getResultEx()\t" + status)
        if (status == TaskStatusType.STATUS_SUCCEED) {
            return permissionMap
        } else if (status == TaskStatusType.STATUS_ERROR) {
            if (needRetry) {
                // 自动重试一次，之后由弹窗让用户决定是否重试
                if (retryCount < 1) {
                    startRequest(listener, true)
                } else {
                    AuthRetryDialog.getInstance().show(ModuleManager.getContext(),
                            object : AuthRetryDialog.OnRetryDialogListener {
                                override fun onRetry() {
                                    resetRetryCount()
                                    startRequest(listener, false)
                                }
                            })
                }
            } else {
                // Going back to not-started makes the next call send a new request; the listener
                // gets false plus whatever map is held.
                setStatus(TaskStatusType.STATUS_NOT_START)
                listener?.authRet(false, permissionMap)
            }
        } else if (status == TaskStatusType.STATUS_NOT_START) {
            startRequest(listener, false)
        } else if (status == TaskStatusType.STATUS_PROCESSING) {
            synchronized(this@SubTaskForeignExchangeRequest) {
                // Checked again under the lock because the worker may have set the final status in
                // the meantime; then the listener is answered directly instead of being queued.
                if (status == TaskStatusType.STATUS_PROCESSING) {
                    addListener(listener)
                } else {
                    listener?.authRet(status == TaskStatusType.STATUS_SUCCEED, permissionMap)
                }
            }
        }
        return null
    }

    private fun startRequest(listener: AuthListener?, isAddCount: Boolean) {
        // The listener is queued before markProcessing starts the worker, so it is in the list
        // before notifyAuthResult can run.
        addListener(listener)
        prepareRequest(null)
        markProcessing()
        if (isAddCount) {
            retryCount++
        }
    }

    private fun addListener(listener: AuthListener?) {
        synchronized(this@SubTaskForeignExchangeRequest) {
            // Null listeners and duplicates are skipped, so each listener is answered once per
            // request.
            if (listener != null && authListeners != null && !authListeners!!.contains(listener)) {
                authListeners!!.add(listener)
            }
        }
    }

    private fun notifyAuthResult(isSucceed: Boolean) {
        // Runs on the worker thread and calls listeners while holding the lock; clearing
        // afterwards means a listener gets only one answer per request.
        synchronized(this@SubTaskForeignExchangeRequest) {
            var index = 0
            val size = authListeners!!.size
            while (index < size) {
                authListeners!![index]?.authRet(isSucceed, permissionMap)
                index++
            }

            // With the new auth switch off, the result is also broadcast, but only when a map
            // exists.
            if (!SwitchProvider.useNewAuth()) {
                val map = permissionMap
                if (map != null) {
                    val authResult = AuthResult(isSucceed, map.toMutableMap())
                    AuthProvider.sendAuthStateMsg(AuthType.FOREIGN_EXCHANGE_PERMISSION, authResult)
                }
            }
            authListeners!!.clear()
        }
    }

    companion object {
        private const val TAG = "SubTaskForeignExchangeRequest"

        private fun executeRequest(sTaskForeignExchange: SubTaskForeignExchangeRequest) {
            // result may be null, which the null-safe calls below treat as failure.
            val result: JSONObject? = (OkHttpUtils.get()
                    .addHeader("cookie", AppProvider.getCookie()) as GetBuilder)
                    .url(sTaskForeignExchange.requestUrl)
                    .tag(null)
                    .build().executeForJsonObject()
            var isSuccess = false
            try {
                // Success needs code "1"; a missing code defaults to "0" and fails, as does a data
                // string that parses to null.
                if ("1" == result?.optString("code", "0")) {
                    val type = object : TypeToken<Map<String, Any>>() {
                    }.type
                    sTaskForeignExchange.permissionMap = GsonUtil.fromJsonType<Map<String, Any>>(result?.optString("data"), type)

                    if (sTaskForeignExchange.permissionMap != null) {
                        isSuccess = true
                        ElkLogUploadManager.logDebug("SubTaskForeignExchange", "permissionMap: " + sTaskForeignExchange.permissionMap!!)
                    }
                }
            } catch (e: Exception) {
                // Parse exceptions are logged and handled as failure, not rethrown.
                ElkLogUploadManager.logDebug("SubTaskForeignExchange", e.message)
                e.printStackTrace()
            }
            if (isSuccess) {
                ElkLogUploadManager.logDebug("SubTaskForeignExchange", "executeTask(),STATUS_SUCCEED")
                // Status is set before notifying, so a requestAuth call racing with notification
                // sees the final status.
                sTaskForeignExchange.setStatus(TaskStatusType.STATUS_SUCCEED)
                sTaskForeignExchange.notifyAuthResult(true)
            } else {
                ElkLogUploadManager.logDebug("SubTaskForeignExchange", "executeTask(),STATUS_ERROR, code = " + if (result != null) result?.optString("code", "0") else null)
                sTaskForeignExchange.setStatus(TaskStatusType.STATUS_ERROR)
                sTaskForeignExchange.notifyAuthResult(false)
            }
        }

    }
}
