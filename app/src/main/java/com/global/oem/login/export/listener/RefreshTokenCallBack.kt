/*
 * Reports only whether a token refresh succeeded, with no error detail.
 */
package com.global.oem.login.export.listener

interface RefreshTokenCallBack {
    fun onResult(success: Boolean)
}
