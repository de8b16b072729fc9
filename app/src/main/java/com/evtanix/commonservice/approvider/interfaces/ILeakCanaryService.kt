/*
 * Switches LeakCanary leak detection on or off through two argument-free calls.
 */
package com.evtanix.commonservice.approvider.interfaces

interface ILeakCanaryService {

    companion object {
        const val SERVICE_NAME = "ILeakCanaryService"
    }

    /*开启LeakCanary*/
    fun enableLeakCanary()

    /*关闭LeakCanary*/
    fun disableLeakCanary()
}
