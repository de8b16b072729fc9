/*
 * Routes asynchronous API calls from scripts either to an invoker registered in this process or to
 * a host-side manager. invokeAsync looks up the component and API in FalconInvokers. A found
 * invoker that isHostInvoker does not mark as host runs through the inherited ApiManager path.
 * Every other call is recorded by FalconAPIMonitor. If a HostApiManager has been set, the call is
 * forwarded to it after a permission check; if none has been set, the callback gets a
 * not-supported error.
 */
package com.zenvivo.android.b2c.falcon.api

import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.api.host.HostApiManager
import com.zenvivo.android.b2c.falcon.monitor.FalconAPIMonitor
import com.zenvivo.android.b2c.falcon.util.FalconLog
import com.zenvivo.android.b2c.falcon.util.ProcessUtil

/**
 * APIManager，基础的APIManager只包含SDK进程的API，对应各模块的Components，增加宿主进程的支持
 */
class FalconApiManager : ApiManager() {

    /**
     * Stays null until setHostApiManager is given a manager; while null, every call the local
     * registry cannot serve is answered with JSAPI_NOT_SUPPORT.
     */
    private var hostApiManager: HostApiManager? = null

    override fun invokeAsync(
            context: FalconContext,
            componentName: String?,
            objectId: String?,
            apiName: String?,
            jsCallback: FalconCallback,
            vararg params: Any?
    ) {
        FalconLog.getApiLogger().i(
                TAG, ("invokeAsync, componentName={}, apiName={}, objectId={}, params={}"),
                componentName, apiName, objectId, params
        )
        // SDK进程拿到调用方法的invoker需要判断invoker的name是否是宿主的component，如果是跳出到宿主
        // 如果当前不是SDK进程，直接跳出到宿主
        val invoker = FalconInvokers.get(componentName, apiName)
        // A missing invoker, for example an unregistered name pair, also takes the else branch, so
        // it is still offered to the host manager.
        if (invoker != null && !isHostInvoker(invoker, context)) {
            // 当前进程可以处理，调用`ApiManager.invokeAsync`方法
            super.invokeAsync(context, componentName, objectId, apiName, jsCallback, *params)
        } else {
            FalconAPIMonitor.recordCall(context, componentName, apiName, jsCallback)
            FalconLog.getApiLogger().i(
                    TAG, "invokeAsync, SDK process can not get current component's invoker,name={}",
                    componentName
            )

            if (null != hostApiManager) {
                // 宿主中有，但在其他进程，调用`HostApiManager.invoke`方法
                if (!hasPermission(componentName, apiName)) {
                    jsCallback.resolve(CallBackModel(ErrorInfo.JSAPI_HAS_NO_PERMISSION))
                    return
                }
                hostApiManager?.invoke(
                        componentName,
                        objectId, apiName, jsCallback, *params
                )
            } else {
                // 没有宿主的ApiManager，直接回调不支持的错误
                jsCallback.resolve(
                        CallBackModel(
                                ErrorInfo.JSAPI_NOT_SUPPORT, "hostApiManager is null"
                        )
                )
            }
        }
    }

    /**
     * 判断是否是宿主中的Invoker
     */
    fun isHostInvoker(invoker: IInvoker<out IFalconComponent>?, context: FalconContext?): Boolean {
        // When the context is present and ProcessUtil reports its process name as the current
        // process, the invoker counts as local whatever its isHost flag says. Otherwise the flag
        // decides, and a null invoker counts as not host.
        return if (context != null && ProcessUtil.isCurrentProcess(
                        ProcessUtil.getCurrentProcessName(context.context), context.context)) {
            false
        } else invoker?.isHost ?: false
    }

    fun setHostApiManager(hostApiManager: HostApiManager?) {
        this.hostApiManager = hostApiManager
    }

    /**
     * HummerBridge.isInFalcon returns this value for any context registered with one of these
     * managers.
     */
    override fun supportsSyncInvoke(): Boolean {
        return true
    }

    companion object {
        private const val TAG: String = "FalconApiManager"
    }
}
