/*
 * Completion callback for IHotUpdateService.startHotUpdateProcess; it passes no result.
 */
package com.evtanix.commonservice.approvider.interfaces

/**
 * 热加载执行结束回调
 */
interface IHotUpdateProcessListener {
    fun onProcessFinished()
}
