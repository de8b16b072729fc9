/*
 * Four no-argument callbacks, one per page lifecycle stage.
 */
package com.zenvivo.android.b2c.dslrender_api.export.view

/**
 * 组件生命周期，由页面在创建、暂停、恢复、销毁时分发
 */
interface ILifeCycle {
    fun onCreate()

    fun onPause()

    fun onResume()

    fun onDestroy()
}
