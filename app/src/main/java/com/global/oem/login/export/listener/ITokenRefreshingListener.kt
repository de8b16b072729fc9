/*
 * Reports a token refresh outcome as a success flag plus an optional Throwable.
 */
package com.global.oem.login.export.listener

interface ITokenRefreshingListener {
    fun onRefreshResult(success: Boolean, e: Throwable?)
}
