/*
 * Implements both share callbacks with empty bodies and holds a settable callbackTag string.
 */
package com.evtanix.android.component.share.callback

/**
 *
 *
 * 分享回调默认实现
 */
class DefaultShareCallback : IShareCallback {

    var callbackTag: String? = null

    override fun onCbasReceived(cbas: String?) {

    }

    override fun onShareResult(sdkType: Int, resCode: Int) {

    }
}
