/*
 * Turns a risk-monitor error code and message into a toast, a modal dialog or a fixed add-limit
 * dialog, and may notify the caller through OnErrorCallBack. Callers get the one shared instance
 * from getInstance and pass the sub code to handleError. The companion getters expose the codes so
 * the branches and callers compare the same values. Toast paths call back at once, while dialog
 * paths call back only when OK is tapped.
 */
package com.evtanix.android.riskmonitor.component

import android.content.Context
import android.content.DialogInterface
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.dialog.CustomDialog
import com.fennevex.R
import kotlin.LazyThreadSafetyMode

class RiskMonitorErrorManager {

    interface OnErrorCallBack {
        fun onError(errorCode: String)
    }

    companion object {

        /**
         * SYNCHRONIZED lazy means concurrent first calls to getInstance still create only one
         * manager.
         */
        private val lazyInstance: Lazy<RiskMonitorErrorManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RiskMonitorErrorManager() }

        private val codeAddMax = "101"

        private val codeToastCallback = "202"

        private val codeToastOptional = "303"

        private val codeDialogOrToast = "505"

        private val codeDialog = "606"

        fun getCodeAddMax(): String {
            return codeAddMax
        }

        fun getCodeToastOptional(): String {
            return codeToastOptional
        }

        fun getCodeDialog(): String {
            return codeDialog
        }

        fun getCodeToastCallback(): String {
            return codeToastCallback
        }

        fun getCodeDialogOrToast(): String {
            return codeDialogOrToast
        }

        fun getInstance(): RiskMonitorErrorManager {
            return lazyInstance.value
        }
    }

    /**
     * Outside taps and cancel are disabled, so the OK button is the intended way to close it, and
     * that button is where the callback gets the code.
     */
    private fun showErrorDialog(
        context: Context,
        subCode: String,
        subMsg: String?,
        callBack: OnErrorCallBack?
    ) {
        CustomDialog.Builder(context)
            .setMessage(subMsg)
            .setPositiveButtonRes(R.string.button_ok) { di: DialogInterface, _: Int ->
                di.dismiss()
                callBack?.onError(subCode)
            }.setOutsideCancelable(false).setCancelable(false).create().show()
    }

    fun handleError(
        context: Context,
        subCode: String?,
        subMsg: String?,
        isDialog: Boolean,
        callBack: OnErrorCallBack?,
        isShowToast: Boolean = true
    ) {
        // A null code shows nothing and never calls back.
        if (subCode == null) {
            return
        }
        when (subCode) {
            getCodeAddMax() -> {
                // This branch shows its own fixed tip and ignores subMsg and callBack.
                RiskMonitorDialogManager(context).showMessageDialog(com.evtanix.ifind.android.R.string.string_risk_monitor_add_max_tip)
            }
            getCodeToastCallback() -> {
                ToastUtil.showTextToastOnMain(context, subMsg, 2000)
                //需要回调处理
                callBack?.onError(subCode)
            }
            getCodeToastOptional() -> {
                // isShowToast defaults to true, so only callers passing false hide the toast; the
                // callback runs either way.
                if (isShowToast) {
                    ToastUtil.showTextToastOnMain(context, subMsg, 2000)
                }
                //需要回调处理
                callBack?.onError(subCode)
            }
            getCodeDialogOrToast() -> {
                // When isDialog is true, the callback waits for the OK tap; otherwise it fires
                // right after the toast.
                if (isDialog) {
                    showErrorDialog(context, subCode, subMsg, callBack)
                } else {
                    ToastUtil.showTextToastOnMain(context, subMsg, 2000)
                    callBack?.onError(subCode)
                }
            }
            else -> {
                // Codes outside the five known ones fall through silently; for example, "404"
                // shows nothing and never calls back.
                if (subCode == getCodeDialog()) {
                    showErrorDialog(context, subCode, subMsg, callBack)
                }
            }
        }
    }
}
