/*
 * Foreground and background callbacks with empty defaults, so an implementer overrides only the
 * transition it cares about.
 */
package com.global.oem.servicecomponent.service_dispatch.listener

import android.content.Context

import androidx.annotation.MainThread

/**
 * App 前/后台状态切换通知。
 */
interface IAppForegroundListener {
    @MainThread
    fun onAppForeground(context: Context) {}
    @MainThread
    fun onAppBackground(context: Context) {}
}
