/*
 * Groups general bridge calls: capability probing through FalconInvokers, clipboard read and
 * write, network type, a loading indicator, settings screens, modal dialogs and toasts. Results go
 * back through FalconCallback.resolve. Most calls resolve right away, but showModal resolves later
 * from a button click through respondModal. hideLoading works on whatever LoadingDialog shows,
 * which showLoading sets up. showModal and showToast stop early when requireParams returns null.
 */
package com.zenvivo.android.b2c.falcon.api.feedback

import com.blankj.utilcode.util.NetworkUtils
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Build

import com.didi.hummer.render.utility.ToastUtil
import com.google.gson.internal.LinkedTreeMap
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.FalconInvokers
import com.zenvivo.android.b2c.falcon.requireParams
import com.zenvivo.android.b2c.falcon.ui.LoadingDialog
import com.zenvivo.android.b2c.falcon.util.FalconLog
import com.zenvivo.android.b2c.falcon.util.FalconUtil
import com.zenvivo.android.b2c.falcon.withMessage
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy

import kotlin.jvm.JvmStatic

@FalconComponent(Fl.FL)
class Fl : IFalconComponent {

    companion object {
        /**
         * FL is the component name, the log tag, and the default module that canIUse falls back
         * to.
         */
        const val FL = "fl"
        const val TAG = FL

        @FalconApi
        @JvmStatic
        fun canIUse(param: String?): Boolean {
            if (param.isNullOrEmpty()) {
                return false
            }

            // For example, "fl.showToast" splits to module "fl" and name "showToast". "showToast"
            // alone uses module FL. For "a.b.c" only the first two parts are used, and
            // dropLastWhile removes the empty piece after a trailing dot, so "x." gives just "x".
            val names = param.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val module: String
            val name: String

            if (names.size > 1) {
                module = names[0]
                name = names[1]
            } else {
                module = FL
                name = names[0]
            }

            // Returns true only when FalconInvokers has an entry for exactly this module and name
            // pair.
            return FalconInvokers[module, name] != null
        }

        data class ShowLoadingParam(val title: String?)

        @FalconApi
        @JvmStatic
        fun getClipboardData(context: FalconContext, callback: FalconCallback) {
            val clipboardManager = context.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if (clipboardManager == null || clipboardManager.hasPrimaryClip() == false) {
                FalconLog.getApiLogger().i(TAG, "getClipboardData, clipboardManager is null or no primary clip")
                callback.resolve("")
                return
            }
            val clipData = PrivacyProxy.getPrimaryClip(clipboardManager)
            if (clipData != null && clipData.itemCount != 0) {
                val item = clipData.getItemAt(0)
                // Only the first item is read. An item without text gives null here, unlike the ""
                // replies on the other paths.
                callback.resolve(item?.text?.toString())
            } else {
                FalconLog.getApiLogger().i(TAG, "getClipboardData, no clip data")
                callback.resolve("")
            }
        }

        @FalconApi
        @JvmStatic
        fun getNetworkType(context: FalconContext, callback: FalconCallback) {
            val params = hashMapOf<String, String>()
            // The blankj NetworkType enum name is turned into a short lowercase string; for
            // example, NETWORK_WIFI becomes "wifi" and NETWORK_4G becomes "4g". The reply is the
            // map {"networkType": "wifi"}.
            params["networkType"] = NetworkUtils.getNetworkType().name.removePrefix("NETWORK_").lowercase()
            callback.resolve(params)
        }

        @FalconApi
        @JvmStatic
        fun hideLoading(falconCallback: FalconCallback) {
            LoadingDialog.dismiss()
            falconCallback.resolve(ErrorInfo.OK)
        }

        @FalconApi
        @JvmStatic
        fun jumpNotificationSetting(context: FalconContext, callback: FalconCallback) {
            val activity = FalconUtil.getActivity(context.context)
            if (activity != null) {
                // API 26 and above opens the notification settings page, while older versions fall
                // back to the app settings page. With no activity nothing opens, yet OK is still
                // returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    FalconUtil.openNotificationSettings(activity)
                } else {
                    FalconUtil.openAppSettings(activity)
                }
            }
            callback.resolve(ErrorInfo.OK)
        }

        @FalconApi
        @JvmStatic
        fun jumpSetting(context: FalconContext, callback: FalconCallback) {
            FalconUtil.getActivity(context.context)?.let {
                FalconUtil.openAppSettings(it)
            }
            callback.resolve(ErrorInfo.OK)
        }

        @FalconApi
        @JvmStatic
        fun setClipboardData(context: FalconContext, data: String?, callback: FalconCallback) {
            val clipboardManager = context.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            clipboardManager?.setPrimaryClip(ClipData.newPlainText(null, data))
            clipboardManager?.let {
                ToastUtil.c("内容已复制", 1_500)
            }
            callback.resolve(ErrorInfo.OK)
        }

        @FalconApi
        @JvmStatic
        fun showLoading(context: FalconContext, param: ShowLoadingParam?, falconCallback: FalconCallback) {
            // apply returns its receiver, so the elvis branch runs only when getActivity returns
            // null.
            FalconUtil.getActivity(context.context)?.apply {
                val decorView = window.decorView
                LoadingDialog.show(decorView, param?.title)
                falconCallback.resolve(ErrorInfo.OK)
            } ?: falconCallback.resolve(withMessage(ErrorInfo.INTERNAL_ERROR, "activity is null"))
        }

        @FalconApi
        @JvmStatic
        fun showModal(context: FalconContext, params: Map<String, Any?>?, falconCallback: FalconCallback) {
            // The as String? and as Boolean? casts throw ClassCastException if a value has another
            // type. Because the dialog is cancelable, closing it with back or an outside tap
            // triggers neither button, and the callback is not resolved.
            params.requireParams(falconCallback)?.let {
                val title = it["title"] as String?
                val content = it["content"] as String?
                val showCancel = it["showCancel"] as Boolean?

                val dialog = AlertDialog.Builder(context.context)
                    .setCancelable(true)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton("确定") { _, _ ->
                        respondModal(falconCallback, isCancel = false)
                    }
                // Only showCancel == true adds the cancel button; null or false leaves the single
                // confirm button.
                if (showCancel == true) {
                    dialog.setNegativeButton("取消") { _, _ ->
                        respondModal(falconCallback, isCancel = true)
                    }
                }
                // The color change comes after show() because the dialog's buttons are created by
                // show().
                dialog.create().apply {
                    show()
                    getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                    getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                }
            }
        }

        /**
         * Duration is 1500 ms by default.
         */
        @FalconApi
        @JvmStatic
        fun showToast(param: Map<String, Any?>?, callback: FalconCallback) {
            param.requireParams(callback)?.let {
                val title = it["title"] as String?
                val duration = it["duration"] as Number?

                val durationInt = duration?.toInt() ?: 1500
                ToastUtil.c(title ?: "", durationInt)
                // This call resolves true rather than an ErrorInfo.
                callback.resolve(true)
            }
        }

        private fun respondModal(callback: FalconCallback, isCancel: Boolean) {
            // The reply holds exactly one key, either {"confirm": true} or {"cancel": true}, so
            // the absent key stands for false.
            val result = LinkedTreeMap<String, Any>()
            if (isCancel) {
                result["cancel"] = true
            } else {
                result["confirm"] = true
            }
            callback.resolve(result)
        }
    }

}
