/*
 * Risk-control parameters arrive only through onRiskControlParamsReceived, as a nullable String,
 * not as a return value.
 */
package com.evtanix.commonservice.approvider.interfaces

interface ILoginService {
    companion object {
        const val SERVICE_NAME = "ILoginService"
    }

    /**
     * split has a default but the later sdtisNeedEncode does not, so a call that omits split must
     * pass sdtisNeedEncode by name.
     */
    fun handleRiskControlParams(callback: OnRiskControlParamsCallback, split: String? = "\r\n",sdtisNeedEncode: Boolean?)

    interface OnRiskControlParamsCallback {
        fun onRiskControlParamsReceived(riskControlParams: String?)
    }
}
