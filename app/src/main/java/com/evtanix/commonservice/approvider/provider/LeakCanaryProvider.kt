/*
 * Switches leak detection on and off through a router-resolved ILeakCanaryService. No state is
 * kept here, so repeated or unpaired calls pass straight through.
 */
package com.evtanix.commonservice.approvider.provider

import com.evtanix.commonservice.approvider.interfaces.ILeakCanaryService
import com.sankuai.waimai.router.Router

object LeakCanaryProvider {

    /**
     * When this is null, both methods do nothing.
     */
    val leakCanaryService: ILeakCanaryService? =
        Router.getService(ILeakCanaryService::class.java, "ILeakCanaryService")

    /**
     * 启动LeakCanary检测
     */
    fun startLeakCanary() {
        leakCanaryService?.enableLeakCanary()
    }

    /**
     * 停止LeakCanary检测
     */
    fun stopLeakCanary() {
        leakCanaryService?.disableLeakCanary()
    }

}
