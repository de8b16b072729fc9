/*
 * Holds only a nested result callback with no-argument failure and success methods.
 */
package com.evtanix.thslogin_export.service.provide.interfaces

/**
 * 快速绑定服务
 */
interface IQuickBindService {

    /**
     * 快速绑定的结果回调
     */
    interface EventCallback {

        fun onFailure()

        fun onSuccess()
    }
}
