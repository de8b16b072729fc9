package com.global.oem.servicecomponent.service_dispatch.listener

import android.app.Application
import android.content.Context
import android.content.res.Configuration

import androidx.annotation.MainThread

/**
 * Application 生命周期事件通知，用于监听 Application 系列接口回调事件。
 */
interface IApplicationStateListener {
    /** @see Application.onCreate */
    @MainThread
    fun onApplicationCreate(application: Application) {}

    /** @see Application.onTerminate */
    @MainThread
    fun onApplicationTerminate(application: Application) {}

    /** @see Application.onLowMemory */
    @MainThread
    fun onApplicationLowMemory(application: Application) {}

    /** @see Application.onConfigurationChanged */
    @MainThread
    fun onApplicationConfigurationChanged(application: Application, newConfig: Configuration) {}

    /** @see Application.attachBaseContext */
    @MainThread
    fun onApplicationAttachBaseContext(application: Application, base: Context?) {}
}
