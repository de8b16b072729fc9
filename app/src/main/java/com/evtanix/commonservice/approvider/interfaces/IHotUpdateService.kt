/*
 * Starts a hot update from an Activity. The listener is nullable, so a caller may start it without
 * receiving the completion callback.
 */
package com.evtanix.commonservice.approvider.interfaces

import android.app.Activity

interface IHotUpdateService {
    companion object {
        const val SERVICE_NAME = "IHotUpdateService"
    }

    /**
     * 开始热更新流程
     */
    fun startHotUpdateProcess(activity: Activity, listener: IHotUpdateProcessListener?)
}
