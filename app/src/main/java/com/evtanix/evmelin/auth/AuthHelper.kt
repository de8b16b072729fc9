/*
 * Gets a device passport for the current user and turns it into a risk-control parameter string
 * that is handed to a callback. handleRiskControlParams2 asks the passport service of
 * DeviceRiskControlManager for a passport and passes buildRiskControlParams as the completion
 * lambda. That method builds RiskControlData from the passport and the caller's options, then asks
 * the same manager to serialize it. The caller gets the result only through
 * OnRiskControlParamsCallback, never as a return value.
 */
package com.evtanix.evmelin.auth

import com.evtanix.b2c.android.devicefingerprint.DeviceRiskControlManager
import com.evtanix.b2c.android.devicefingerprint.model.RiskControlData
import com.evtanix.b2c.android.fingerprint.model.DevicePassport
import com.evtanix.commonservice.approvider.interfaces.ILoginService
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.tool.log.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object AuthHelper {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private val riskControlAppKey = "YOUR_RISK_CONTROL_APP_KEY"

    /**
     * 获取风控认证参数
     *
     * @param split 分割符
     * @param sdtisNeedEncode 是否需要编码
     * @param callback 结果回调
     */
    fun handleRiskControlParams2(
        callback: ILoginService.OnRiskControlParamsCallback,
        split: String? = "\r\n",
        sdtisNeedEncode: Boolean = false
    ) {
        // If a Robust redirect claims method 59095, it replaces this body and requestPassport is
        // not called.
        if (PatchProxy.proxy(arrayOf(callback, split, sdtisNeedEncode), this, changeQuickRedirect, false, 59095, arrayOf(ILoginService.OnRiskControlParamsCallback::class.java, String::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        Log.i("AM_LOGIN", "AM_LOGIN_handleRiskControlParams(): switch on")
        // Whatever passport arrives, including null, is forwarded along with the caller's
        // separator and encode flag unchanged.
        DeviceRiskControlManager.getInstance().passportService.requestPassport(AppProvider.getUserId()) { devicePassport: DevicePassport? -> buildRiskControlParams(split, sdtisNeedEncode, callback, devicePassport) }
    }

    private fun buildRiskControlParams(
        seprator: String?,
        isNeedEncode: Boolean,
        callback: ILoginService.OnRiskControlParamsCallback,
        devicePassport: DevicePassport?
    ) {
        var riskParams: String
        if (PatchProxy.proxy(arrayOf(seprator, isNeedEncode, callback, devicePassport), null, changeQuickRedirect, true, 59096, arrayOf(String::class.java, java.lang.Boolean.TYPE, ILoginService.OnRiskControlParamsCallback::class.java, DevicePassport::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null passport and an invalid one both take the else branch, so the callback runs once
        // on either path, with built params or with an empty string.
        if (devicePassport != null && devicePassport.isValid) {
            ElkLogUploadManager.logDebug("AM_DEVICE_FINGER", "handleRiskControlParams(): device passport is valid")
            // The builder takes the passport, the caller's separator and encode flag,
            // riskControlAppKey and the app version.
            val riskControlData = RiskControlData.Builder().setPassport(devicePassport).setToken(seprator).setRiskEnabled(isNeedEncode).setUserAgent(riskControlAppKey).setServerUrl(AppProvider.getAppVersion()).build()
            val riskControlService = DeviceRiskControlManager.getInstance()
            riskParams = riskControlService.buildRequestParams(riskControlData)
            Log.i("AM_LOGIN", "riskParams = $riskParams, callback = $callback")
            callback.onRiskControlParamsReceived(riskParams)
        } else {
            ElkLogUploadManager.logDebug("AM_DEVICE_FINGER", "handleRiskControlParams(): device passport is invalid")
            riskParams = ""
            callback.onRiskControlParamsReceived(riskParams)
        }
    }
}
