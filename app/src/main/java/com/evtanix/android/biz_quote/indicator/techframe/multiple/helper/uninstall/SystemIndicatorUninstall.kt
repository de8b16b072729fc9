/*
 * Confirms and performs removal of a "CUSTOM" indicator through
 * SystemIndicatorAvailableRepository. showConfirmDialog wires the OK button to the companion's
 * onOkClick, which dismisses the dialog, calls uninstallRemote on the same instance and then
 * reports a delete event, while the cancel button only dismisses. uninstallRemote passes the
 * tech's type and key to the repository and relays the result to the caller's callback, showing a
 * failure toast when the result is false.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.uninstall

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import com.evtanix.android.biz_quote.indicator.systemtech.repository.SystemIndicatorAvailableRepository
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorUninstallCallback
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.AIStrategyIndicatorCBAS
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.uicomponents.toast.HXToast
import com.landevex.dialog.DialogFactory
import com.landevex.dialog.HexinDialog

/**
 * AI 大师专用指标/我的指标卸载工具
 */
class SystemIndicatorUninstall {
    companion object {
        private const val TAG = "IndicatorUninstallHelper"
        /**
         * The delete event is reported after uninstallRemote returns, whatever the uninstall
         * result turns out to be.
         */
        private fun onOkClick(
            dialog: HexinDialog,
            uninstall: SystemIndicatorUninstall,
            context: Context,
            tech: Tech,
            callback: ((Boolean) -> Unit),
            view: View?
        ) {
            dialog.dismiss()
            uninstall.uninstallRemote(context, tech, callback)
            AIStrategyIndicatorCBAS.reportDelete()
        }

        /**
         * Cancelling neither reports an event nor invokes the uninstall callback.
         */
        private fun onCancelClick(dialog: HexinDialog, view: View?) {
            dialog.dismiss()
        }
    }

    /**
     * 服务端卸载
     */
    private fun uninstallRemote(
        context: Context,
        tech: Tech,
        unInstallCallback: ((isDeleteSuccess: Boolean) -> Unit)?
    ) {
        val indicatorType = tech.type
        val indicatorKey = tech.techKey
        // A tech lacking a type or key returns here without calling the repository or the
        // callback, so the caller hears nothing.
        if (indicatorType == null || indicatorKey == null) {
            return
        }
        val repository = SystemIndicatorAvailableRepository
        repository.unInstallIndicator(
            indicatorType,
            indicatorKey,
            object : SystemIndicatorUninstallCallback {
                override fun onUninstallResult(isUninstallSuccess: Boolean) {
                    //卸载结果处理
                    HXLog.multipleSubsLogger()
                        .i(TAG, "doRemoteIndicatorUninstall(): onCallback, isUninstallSuccess=$isUninstallSuccess")
                    // The callback is nullable here, and a null callback still lets the failure
                    // toast appear.
                    unInstallCallback?.invoke(isUninstallSuccess)
                    if (!isUninstallSuccess) {
                        HXToast.makeUninstallToast(context, context.getString(R.string.kline_indicator_uninstall_failed),
                        2000, Gravity.CENTER, 0).show()
                    }
                }

                // Errors are logged and uploaded with the indicator key and message, but this path
                // triggers neither the callback nor a toast.
                override fun onUninstallError(errorMessage: String, indicatorKey: String) {
                    //上报卸载指标错误日志
                    HXLog.multipleSubsLogger().i(TAG,
                        "doRemoteIndicatorUninstall():sendErrorLog, indicator=$indicatorKey, msg=$errorMessage"
                    )
                    ElkLogUploadManager.uploadLog(
                        TAG,
                        "indicator=" + indicatorKey + ", msg=" + errorMessage
                    )
                }

            }
        )
    }

    /**
     * 弹框
     *
     * @param context         上下文
     * @param tech            待卸载的指标
     * @param unInstallCallback 卸载结果回调
     */
    fun showConfirmDialog(
        context: Context,
        tech: Tech,
        unInstallCallback: (isDeleteSuccess: Boolean) -> Unit
    ) {
        val resources = context.resources
        // The dialog uses its own content string, uninstall_aistrategy_tech_content, unlike the
        // platform helper. The factory may return null, in which case nothing is shown and the
        // callback is never invoked.
        val dialog = DialogFactory.getConfirmDialogWithTitleStyle(
            context, 1,
            resources.getString(R.string.uninstall_tech_title),
            resources.getString(R.string.uninstall_aistrategy_tech_content),
            resources.getString(R.string.uninstall_tech_cancle),
            resources.getString(R.string.uninstall_tech_ok)
        )
        dialog?.let {
            // Captures this instance so the companion's onOkClick can call its private
            // uninstallRemote.
            val uninstall = this
            val okBtn: Button = it.findViewById<Button>(com.fennevex.R.id.ok_btn)
            val cannelBtn: Button = it.findViewById<Button>(com.fennevex.R.id.cancel_btn)
            okBtn.setOnClickListener { v ->
                onOkClick(
                    it,
                    uninstall,
                    context,
                    tech,
                    unInstallCallback,
                    v
                )
            }
            cannelBtn.setTextColor(
                CommonThemeManager.getColor(
                    context,
                    com.fennevex.R.color.gray_323232
                )
            )
            cannelBtn.setOnClickListener { v -> onCancelClick(it, v) }
            it.show()
        }

    }
}
