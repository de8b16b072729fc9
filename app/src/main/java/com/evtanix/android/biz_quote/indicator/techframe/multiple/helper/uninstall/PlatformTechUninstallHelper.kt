/*
 * Asks the user to confirm removing a large system indicator, then sends a GET request to the
 * uninstall endpoint and reports the outcome. uninstall shows the dialog, and its OK button logs
 * an event, dismisses the dialog and calls doUninstallPlatformTech. That method runs
 * requestUninstall on an I/O thread and handles the response on the main thread. The reply's JSON
 * "code" field picks the branch: success invokes the callback with true and shows a success toast,
 * the cancel code invokes it with false, and anything else only shows a failure toast. The object
 * keeps no state besides its constants.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.uninstall

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.base_dns.HxHttpTools
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.uicomponents.toast.HXToast
import com.evtanix.util.HexinCBASUtil
import com.landevex.dialog.DialogFactory
import com.landevex.dialog.HexinDialog
import com.landevex.utils.UnifyUrlManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

/**
 * 系统指标卸载工具
 *
 */
object PlatformTechUninstallHelper {
    private const val KEY_CODE = "code"
    private const val SUCCESS_CODE = 0
    private const val CANCEL_CODE = -9
    private const val TAG = "PlatformTechUninstallHelper"

    fun uninstall(
        context: Context,
        tech: Tech,
        unInstallCallback: (isDeleteSuccess: Boolean) -> Unit
    ) {
        val resources = context.resources
        val dialog = DialogFactory.getConfirmDialogWithTitleStyle(
            context, 1,
            resources.getString(R.string.uninstall_tech_title),
            resources.getString(R.string.uninstall_tech_content),
            resources.getString(R.string.uninstall_tech_cancle),
            resources.getString(R.string.uninstall_tech_ok)
        )
        // A null dialog from the factory means nothing is shown and the callback is never invoked.
        dialog?.let {
            // Both buttons are looked up by ids from the dialog layout's resource package, and the
            // casts fail at runtime if either view is missing.
            val okBtn: Button = it.findViewById(com.fennevex.R.id.ok_btn) as Button
            val cannelBtn: Button = it.findViewById(com.fennevex.R.id.cancel_btn) as Button
            okBtn.setOnClickListener { v -> onOkClick(tech, it, context, unInstallCallback, v) }
            cannelBtn.setTextColor(
                CommonThemeManager.getColor(
                    context,
                    com.fennevex.R.color.gray_323232
                )
            )
            cannelBtn.setOnClickListener { v -> onCancelClick(tech, it, v) }
            it.show()
        }

    }

    /**
     * Cancel only records an analytics event named from the tech id and closes the dialog; the
     * uninstall callback is not called.
     */
    private fun onCancelClick(tech: Tech, dialog: HexinDialog, view: View?) {
        HexinCBASUtil.sendOperateCbasWithPage(
            1, "unload.quxiao." + HexinCBASUtil.getTechCbasName(tech.techId), null, true
        )
        dialog.dismiss()

    }

    private fun onOkClick(
        tech: Tech,
        dialog: HexinDialog,
        context: Context,
        unInstallCallback: (isDeleteSuccess: Boolean) -> Unit,
        v: View?
    ) {
        HexinCBASUtil.sendOperateCbasWithPage(
            1, "unload.ok." + HexinCBASUtil.getTechCbasName(tech.techId), null, true
        )
        dialog.dismiss()
        doUninstallPlatformTech(context, tech, unInstallCallback)
    }


    /**
     * 执行卸载
     */
    private fun doUninstallPlatformTech(
        context: Context,
        tech: Tech?,
        unInstallCallback: (isDeleteSuccess: Boolean) -> Unit
    ) {
        // A null tech, or one that TechConfig.isLargeTech rejects, returns silently without
        // invoking the callback.
        if (tech != null && TechConfig.isLargeTech(tech)) {
            // The server takes the id offset by 100000, e.g. techId 100123 becomes 123 in the
            // request URL.
            val techType = tech.techId - 100000
            // 大指标卸载
            Observable.create(ObservableOnSubscribe<String> { emitter: ObservableEmitter<String> ->
                requestUninstall(techType, emitter)
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    // Runs on the main thread because of observeOn, so the callback and the toasts
                    // are called from the UI thread.
                    override fun onNext(content: String) {
                        HXLog.multipleSubsLogger().d(
                            TAG,
                            "doUninstallPlatformTech():onNext,content={}",
                            content
                        )
                        if (checkSuccessCode(content)) {
                            unInstallCallback.invoke(true)
                            showToast(context, true)
                        } else if (checkCancelCode(content)) {
                            unInstallCallback.invoke(false)
                        } else {
                            // Any other code, an empty body or a non-JSON body lands here; the
                            // callback is not invoked, so the caller is not told of the failure.
                            showToast(context, false)
                        }

                    }

                    override fun onComplete() {
                        HXLog.multipleSubsLogger()
                            .i(TAG, "doUninstallPlatformTech():onComplete")
                    }

                    // A network or I/O failure lands here; it is logged and the failure toast is
                    // shown, as for other non-cancel failures.
                    override fun onError(e: Throwable) {
                        HXLog.multipleSubsLogger()
                            .e(TAG, "doUninstallPlatformTech():onError, e={}", e)
                        showToast(context, false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        HXLog.multipleSubsLogger()
                            .i(TAG, "doUninstallPlatformTech():onSubscribe")
                    }

                })
        }
    }

    /**
     * @param code 系统指标的ID-100000 = code
     */
    private fun requestUninstall(code: Int, emitter: ObservableEmitter<String>) {
        // Formats the configured URL template with the offset id, attaches the stored cookie only
        // when one exists, and blocks on the HTTP call, which is why it runs on the io scheduler;
        // an exception thrown here is routed by Observable.create to onError.
        val unifyUrl = UnifyUrlManager.getInstance()
        val url = unifyUrl
            .getUrl(R.string.indicator_uninstall_url)
        val indicatorUrl = String.format(url, code)
        val builder = OkHttpUtils.get().url(indicatorUrl)
        val cookie = CookieUpdateHelper.getCookie()
        if (!TextUtils.isEmpty(cookie)) {
            builder.addHeader("Cookie", cookie)
        }
        // Exactly one response string is emitted before completion, so onNext runs at most once
        // per uninstall.
        emitter.onNext(
            builder.url(indicatorUrl).build(HxHttpTools.okhttpTcpDnsService()).executeForString()
        )
        emitter.onComplete()
    }

    /**
     * Returns true only for a parseable JSON body whose "code" is 0, e.g. {"code":0}; an empty
     * body, invalid JSON or a missing "code" returns false, the last two after logging.
     */
    private fun checkSuccessCode(content: String?): Boolean {
        if (TextUtils.isEmpty(content)) return false
        return try {
            val json = JSONObject(content)
            val code = json.getInt(KEY_CODE)
            code == SUCCESS_CODE
        } catch (e: JSONException) {
            HXLog.multipleSubsLogger()
                .e(TAG, "uninstall result not json", e)
            false
        }
    }

    /**
     * Same parsing as checkSuccessCode but matches CANCEL_CODE, so {"code":-9} is true here and
     * false there; it is checked only after the success check fails.
     */
    private fun checkCancelCode(content: String?): Boolean {
        if (TextUtils.isEmpty(content)) return false
        return try {
            val json = JSONObject(content)
            val code = json.getInt(KEY_CODE)
            code == CANCEL_CODE
        } catch (e: JSONException) {
            HXLog.curveLogger()
                .e(TAG, "uninstall result not json", e)
            false
        }
    }

    /**
     * Success shows the uninstall toast centered for 2000 ms; every failure shows the no-network
     * message, whatever the actual cause.
     */
    private fun showToast(context: Context, uninstallSuccess: Boolean) {
        if (uninstallSuccess) {
            HXToast.makeUninstallToast(context, context.getString(R.string.kline_indicator_uninstall), 2000, Gravity.CENTER, 0).show()
        } else {
            HXToast.makeText(
                context,
                context.getString(R.string.multiple_search_no_net),
                2000
            ).show()
        }
    }

}
