/*
 * Loads and edits a user's risk-monitor settings over HTTP and publishes each outcome through
 * LiveData for a screen to observe. Five request methods share one pattern: each cancels any
 * in-flight call tagged with its own URL key, resolves the URL from that key, returns silently
 * when it is not an HTTP URL, then POSTs with cookie and User-Agent headers. Callbacks hop to the
 * main thread and hand off to private companion helpers, which turn success, network failure and
 * parse failure into a LiveData value. Failures surface either as null or as a data object whose
 * subCode is "-1".
 */
package com.evtanix.android.riskmonitor.setting.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evtanix.android.riskmonitor.model.RiskMonitorAddModel
import com.evtanix.android.riskmonitor.model.RiskMonitorComponentModel
import com.evtanix.android.riskmonitor.model.RiskMonitorErrorModel
import com.evtanix.android.riskmonitor.setting.model.MyRiskMonitorSettingModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.router.viewmodel.AbsAndroidViewModel
import com.evtanix.util.HexinUtils
import com.evtanix.util.UrlUtil
import java.io.IOException
import java.util.HashMap
import okhttp3.Call

/**
 * Holds no request state of its own beyond the LiveData fields. Results are tied to their request
 * only through the echoed seqStr or settingData, so observers must use those to match replies.
 */
class MyRiskMonitorSettingViewModel(application: Application) : AbsAndroidViewModel(application) {

    /**
     * Each key serves both as the server-config lookup key for the endpoint URL and as the OkHttp
     * tag used to cancel the previous request of the same kind.
     */
    private val wholeSettingUrlKey = "risk_monitor_whole_setting_url_key"
    private val addSetUrlKey = "risk_monitor_set_add_url"
    private val delSetUrlKey = "risk_monitor_set_del_url"
    private val componentUrlKey = "risk_monitor_component_url"
    private val updateSetUrlKey = "risk_monitor_set_update_url"

    /**
     * Holds the whole settings payload, or null when loading fails, parsing fails or the server
     * returns no list entries. getMaxTemplateNum reads from it.
     */
    var settingLiveData = MutableLiveData<MyRiskMonitorSettingModel.SettingData>()

    /**
     * Result of adding a template; a subCode of "-1" marks any kind of failure.
     */
    var addLiveData = MutableLiveData<RiskMonitorAddModel.Data>()

    /**
     * Result of deleting a setting, carrying the requested seq in seqStr so the observer knows
     * which row it concerns.
     */
    var delSetLiveData = MutableLiveData<RiskMonitorErrorModel.Data>()

    /**
     * Nullable because failure is reported as null rather than as an error object.
     */
    var componentLiveData =
            MutableLiveData<RiskMonitorComponentModel.Data?>()

    /**
     * Result of saving a setting's push options, tagged with the setting's seq (or "-1").
     */
    var updateSetLiveData = MutableLiveData<RiskMonitorErrorModel.Data?>()

    // Falls back to 10 when the server value is missing or not numeric
    fun getMaxTemplateNum() = settingLiveData.value?.maxTemplateNum?.run {
        // For example, "5" gives 5 and "abc" gives 10. If nothing has loaded yet, the value is
        // also 10.
        if (HexinUtils.isDigitsOnly(this)) this.toInt() else 10
    } ?: 10

    /**
     * Fetches the full settings list. It uses an 8-second connect and read timeout, shorter than
     * the 20 seconds used by the edit requests below.
     */
    override fun request() {
        // Cancelling first means a fast repeated refresh replaces the older call instead of racing
        // it. The cancelled call's failure is then dropped by the isCanceled check in onFailure.
        OkHttpUtils.getInstance().cancelTag(wholeSettingUrlKey)
        val appProvider = AppProvider
        val url = appProvider.getServer(wholeSettingUrlKey)
        // An unusable URL produces no callback at all, so the LiveData keeps its previous value
        // and observers see no change.
        if (!UrlUtil.isHttpUrl(url)) {
            return
        }
        OkHttpUtils.post()
                ?.url(url)
                ?.tag(wholeSettingUrlKey)
                ?.addHeader("cookie", appProvider.getCookie())
                ?.addHeader("User-Agent", appProvider.getHexinUA(getApplication()))
                ?.build(null)
                ?.connTimeOut(8000L)
                ?.readTimeOut(8000L)
                ?.execute(
                        object : OkCallback<MyRiskMonitorSettingModel?>(MyRiskMonitorSettingModel::class.java) {
                            override fun onSuccess(
                                    call: Call?,
                                    response: MyRiskMonitorSettingModel?
                            ) {
                                // LiveData.value may only be set on the main thread, which is why
                                // every callback posts through GlobalHandler.runOnMain before
                                // touching it.
                                GlobalHandler.runOnMain { notifySettingResult(response, this@MyRiskMonitorSettingViewModel) }
                            }

                            override fun onFailure(call: Call, e: IOException) {
                                // A cancelled call is one superseded by a newer request. Reporting
                                // it would overwrite the newer request's result with a false
                                // failure.
                                if (call.isCanceled) {
                                    return
                                }
                                GlobalHandler.runOnMain { notifySettingFailed(this@MyRiskMonitorSettingViewModel) }
                            }

                            // Unlike onFailure, parse errors are not checked for cancellation and
                            // always publish a failure.
                            override fun onParseError(e: Exception?) {
                                GlobalHandler.runOnMain { notifySettingParseFailed(this@MyRiskMonitorSettingViewModel) }
                            }
                        }
                )
    }

    /**
     * Adds a monitor setting from a template. The result lands in addLiveData.
     */
    fun requestAddSet(templateId : String?){
        OkHttpUtils.getInstance().cancelTag(addSetUrlKey)
        val appProvider = AppProvider
        val url = appProvider.getServer(addSetUrlKey)
        if (!UrlUtil.isHttpUrl(url)) {
            return
        }
        val params = HashMap<String, String>()
        // A null templateId is still sent, as an empty string, rather than skipping the request.
        params["templateId"] = templateId ?: ""
        OkHttpUtils.post()
                ?.url(url)
                ?.tag(addSetUrlKey)
                ?.addHeader("cookie", appProvider.getCookie())
                ?.addHeader("User-Agent", appProvider.getHexinUA(getApplication()))
                ?.params(params)
                ?.build(null)
                ?.connTimeOut(20000L)
                ?.readTimeOut(20000L)
                ?.execute(
                        object :
                                OkCallback<RiskMonitorAddModel?>(RiskMonitorAddModel::class.java) {
                            override fun onSuccess(
                                    call: Call?,
                                    response: RiskMonitorAddModel?
                            ) {
                                GlobalHandler.runOnMain { notifyAddResult(response, this@MyRiskMonitorSettingViewModel) }
                            }

                            override fun onFailure(call: Call, e: IOException) {
                                if (call.isCanceled) {
                                    return
                                }
                                GlobalHandler.runOnMain { notifyAddFailed(this@MyRiskMonitorSettingViewModel) }
                            }

                            override fun onParseError(e: Exception?) {
                                GlobalHandler.runOnMain { notifyAddParseFailed(this@MyRiskMonitorSettingViewModel) }
                            }
                        }
                )
    }

    /**
     * Deletes the setting identified by seq. The same seq is passed to every outcome helper, so it
     * can be echoed back.
     */
    fun requestDelSet(seq : String?){
        OkHttpUtils.getInstance().cancelTag(delSetUrlKey)
        val appProvider = AppProvider
        val url = appProvider.getServer(delSetUrlKey)
        if (!UrlUtil.isHttpUrl(url)) {
            return
        }
        val params = HashMap<String, String>()
        // A null seq is sent as an empty string. The echoed seqStr stays null in that case.
        params["seq"] = seq ?: ""
        OkHttpUtils.post()
                ?.url(url)
                ?.tag(delSetUrlKey)
                ?.addHeader("cookie", appProvider.getCookie())
                ?.addHeader("User-Agent", appProvider.getHexinUA(getApplication()))
                ?.params(params)
                ?.build(null)
                ?.connTimeOut(20000L)
                ?.readTimeOut(20000L)
                ?.execute(
                        object :
                                OkCallback<RiskMonitorErrorModel?>(RiskMonitorErrorModel::class.java) {
                            override fun onSuccess(
                                    call: Call?,
                                    response: RiskMonitorErrorModel?
                            ) {
                                // seq is captured by the callback rather than read from the
                                // response, because the response model is not relied on to
                                // identify the deleted row.
                                GlobalHandler.runOnMain { notifyDelSetResult(response, seq, this@MyRiskMonitorSettingViewModel) }
                            }

                            override fun onFailure(call: Call, e: IOException) {
                                if (call.isCanceled) {
                                    return
                                }
                                GlobalHandler.runOnMain { notifyDelSetFailed(seq, this@MyRiskMonitorSettingViewModel) }
                            }

                            override fun onParseError(e: Exception?) {
                                GlobalHandler.runOnMain { notifyDelSetParseFailed(seq, this@MyRiskMonitorSettingViewModel) }
                            }
                        }
                )
    }

    /**
     * Loads the component definition for one setting's template. The settingData passed in is
     * attached to the returned data so the observer receives both together.
     */
    fun requestComponent(settingData: MyRiskMonitorSettingModel.Data){
        OkHttpUtils.getInstance().cancelTag(componentUrlKey)
        val appProvider = AppProvider
        val url = appProvider.getServer(componentUrlKey)
        if (!UrlUtil.isHttpUrl(url)) {
            return
        }
        val params = HashMap<String, String>()
        // Only templateId is sent; a null templateId becomes an empty string.
        params["templateId"] = settingData.templateId ?: ""
        OkHttpUtils.post()
                ?.url(url)
                ?.tag(componentUrlKey)
                ?.addHeader("cookie", appProvider.getCookie())
                ?.addHeader("User-Agent", appProvider.getHexinUA(getApplication()))
                ?.params(params)
                ?.build(null)
                ?.connTimeOut(20000L)
                ?.readTimeOut(20000L)
                ?.execute(
                        object :
                                OkCallback<RiskMonitorComponentModel?>(RiskMonitorComponentModel::class.java) {
                            override fun onSuccess(
                                    call: Call?,
                                    response: RiskMonitorComponentModel?
                            ) {
                                GlobalHandler.runOnMain { notifyComponentResult(response, settingData, this@MyRiskMonitorSettingViewModel) }
                            }

                            override fun onFailure(call: Call, e: IOException) {
                                if (call.isCanceled) {
                                    return
                                }
                                GlobalHandler.runOnMain { notifyComponentFailed(this@MyRiskMonitorSettingViewModel) }
                            }

                            override fun onParseError(e: Exception?) {
                                GlobalHandler.runOnMain { notifyComponentParseFailed(this@MyRiskMonitorSettingViewModel) }
                            }
                        }
                )
    }

    /**
     * Saves a setting's push options. mFilterParams carries the extra form fields, and its "items"
     * entry is later copied into the local setting on success.
     */
    fun requestUpdateSet(settingData: MyRiskMonitorSettingModel.Data, mFilterParams: Map<String, String>?){
        OkHttpUtils.getInstance().cancelTag(updateSetUrlKey)
        val appProvider = AppProvider
        val url = appProvider.getServer(updateSetUrlKey)
        if (!UrlUtil.isHttpUrl(url)) {
            return
        }

        val params = HashMap<String, String>()
        params["templateId"] = settingData.templateId ?: ""
        // A missing seq is sent as "-1". Each outcome helper derives the same "-1" for seqStr, so
        // request and reply stay consistent.
        params["seq"] = (settingData.seq ?: -1).toString()
        // pushNum is already a string here; it defaults to "0" when the setting or its pushNum is
        // absent.
        params["pushNum"] = settingData.setting?.pushNum ?: "0"
        // putAll runs after the fixed fields, so a filter entry named templateId, seq or pushNum
        // replaces the value set above.
        if (mFilterParams != null) {
            params.putAll(mFilterParams)
        }

        OkHttpUtils.post()
                ?.url(url)
                ?.tag(updateSetUrlKey)
                ?.addHeader("cookie", appProvider.getCookie())
                ?.addHeader("User-Agent", appProvider.getHexinUA(getApplication()))
                ?.params(params)
                ?.build(null)
                ?.connTimeOut(20000L)
                ?.readTimeOut(20000L)
                ?.execute(
                        object :
                                OkCallback<RiskMonitorErrorModel?>(RiskMonitorErrorModel::class.java) {
                            override fun onSuccess(
                                    call: Call?,
                                    response: RiskMonitorErrorModel?
                            ) {
                                GlobalHandler.runOnMain { notifyUpdateSetResult(response, mFilterParams, settingData, this@MyRiskMonitorSettingViewModel) }
                            }

                            override fun onFailure(call: Call, e: IOException) {
                                if (call.isCanceled) {
                                    return
                                }
                                GlobalHandler.runOnMain { notifyUpdateSetFailed(settingData, this@MyRiskMonitorSettingViewModel) }
                            }

                            override fun onParseError(e: Exception?) {
                                GlobalHandler.runOnMain { notifyUpdateSetParseFailed(settingData, this@MyRiskMonitorSettingViewModel) }
                            }
                        }
                )
    }

    /**
     * The helpers take the view model as a parameter and run only on the main thread, posted there
     * by the callbacks. They are the single place where LiveData values are produced.
     */
    companion object {

        private fun notifySettingResult(
                response: MyRiskMonitorSettingModel?,
                viewModel: MyRiskMonitorSettingViewModel
        ) {
            // Success needs code == 1 and a non-empty list. A valid reply with an empty list is
            // therefore published as null, exactly like a failure.
            if (response != null && response.code == 1 && response.data?.list?.isNotEmpty() == true) {
                viewModel.settingLiveData.value = response.data
            } else {
                viewModel.settingLiveData.value = null
            }
        }

        private fun notifySettingFailed(viewModel: MyRiskMonitorSettingViewModel) {
            viewModel.settingLiveData.value = null
        }

        private fun notifySettingParseFailed(viewModel: MyRiskMonitorSettingViewModel) {
            viewModel.settingLiveData.value = null
        }

        /**
         * Network and parse failures both produce a fresh Data with subCode "-1". Observers can
         * tell failure from success only by subCode, not by the kind of error.
         */
        private fun notifyAddFailed(viewModel: MyRiskMonitorSettingViewModel) {
            val data = RiskMonitorAddModel.Data()
            data.subCode = "-1"
            viewModel.addLiveData.value = data
        }

        private fun notifyAddParseFailed(viewModel: MyRiskMonitorSettingViewModel) {
            val data = RiskMonitorAddModel.Data()
            data.subCode = "-1"
            viewModel.addLiveData.value = data
        }

        private fun notifyAddResult(
                response: RiskMonitorAddModel?,
                viewModel: MyRiskMonitorSettingViewModel
        ) {
            // On success a missing data body is replaced with an empty Data, so observers never
            // get null from addLiveData.
            if (response != null && response.requestSuccess()) {
                viewModel.addLiveData.value = response.data ?: RiskMonitorAddModel.Data()
            } else {
                val data = RiskMonitorAddModel.Data()
                data.subCode = "-1"
                viewModel.addLiveData.value = data
            }
        }

        /**
         * Each delete outcome copies seql into seqStr. Even a failed delete names its row, e.g.
         * seq "7" gives seqStr "7" with subCode "-1".
         */
        private fun notifyDelSetParseFailed(
                seql: String?,
                viewModel: MyRiskMonitorSettingViewModel
        ) {
            val data = RiskMonitorErrorModel.Data()
            data.subCode = "-1"
            data.seqStr = seql
            viewModel.delSetLiveData.value = data
        }

        private fun notifyDelSetResult(
                response: RiskMonitorErrorModel?,
                seql: String?,
                viewModel: MyRiskMonitorSettingViewModel
        ) {
            // On success, the server's own Data, including its subCode, is kept and only seqStr is
            // filled in.
            if (response != null && response.requestSuccess()) {
                val data = response.data ?: RiskMonitorErrorModel.Data()
                data.seqStr = seql
                viewModel.delSetLiveData.value = data
            } else {
                val data = RiskMonitorErrorModel.Data()
                data.subCode = "-1"
                data.seqStr = seql
                viewModel.delSetLiveData.value = data
            }
        }

        private fun notifyDelSetFailed(seql: String?, viewModel: MyRiskMonitorSettingViewModel) {
            val data = RiskMonitorErrorModel.Data()
            data.subCode = "-1"
            data.seqStr = seql
            viewModel.delSetLiveData.value = data
        }

        /**
         * settingData.seq is an optional number here, so seq 3 gives seqStr "3" and a missing seq
         * gives "-1". This matches the value sent in requestUpdateSet.
         */
        private fun notifyUpdateSetFailed(
                settingData: MyRiskMonitorSettingModel.Data,
                viewModel: MyRiskMonitorSettingViewModel
        ) {
            val data = RiskMonitorErrorModel.Data()
            data.subCode = "-1"
            // The same seq-to-string rule appears in each update helper. Changing one without the
            // others would break matching on the observer side.
            data.seqStr = (settingData.seq ?: -1).toString()
            viewModel.updateSetLiveData.value = data
        }

        private fun notifyUpdateSetParseFailed(
                settingData: MyRiskMonitorSettingModel.Data,
                viewModel: MyRiskMonitorSettingViewModel
        ) {
            val data = RiskMonitorErrorModel.Data()
            data.subCode = "-1"
            data.seqStr = (settingData.seq ?: -1).toString()
            viewModel.updateSetLiveData.value = data
        }

        /**
         * On success this also updates settingData in place, so the caller's object reflects the
         * saved push content without reloading the list.
         */
        private fun notifyUpdateSetResult(
                response: RiskMonitorErrorModel?,
                itemsMap: Map<String, String>?,
                settingData: MyRiskMonitorSettingModel.Data,
                viewModel: MyRiskMonitorSettingViewModel
        ) {
            if (response != null && response.requestSuccess()) {
                val data = response.data ?: RiskMonitorErrorModel.Data()
                // With filter params present, pushContent becomes their "items" value, or "" if
                // that key is absent. With no filter params, pushContent is left unchanged.
                // Nothing happens if settingData.setting is null.
                itemsMap?.run {
                    settingData.setting?.pushContent = (itemsMap.get("items") ?: "")
                }
                // seqStr comes from the local settingData, not the response, so the observer can
                // locate the edited row.
                data.seqStr = (settingData.seq ?: -1).toString()
                viewModel.updateSetLiveData.value = data
            } else {
                val data = RiskMonitorErrorModel.Data()
                data.subCode = "-1"
                data.seqStr = (settingData.seq ?: -1).toString()
                viewModel.updateSetLiveData.value = data
            }
        }

        private fun notifyComponentFailed(viewModel: MyRiskMonitorSettingViewModel) {
            viewModel.componentLiveData.value = null
        }

        private fun notifyComponentParseFailed(viewModel: MyRiskMonitorSettingViewModel) {
            viewModel.componentLiveData.value = null
        }

        /**
         * Success here means requestSuccess() is true. Even then, a missing data body still
         * publishes null, which looks the same as a failure.
         */
        private fun notifyComponentResult(
                response: RiskMonitorComponentModel?,
                settingData: MyRiskMonitorSettingModel.Data,
                viewModel: MyRiskMonitorSettingViewModel
        ) {
            if (response != null && response.requestSuccess()) {
                // Attaching the caller's settingData lets the observer edit that setting with the
                // loaded components without a separate lookup.
                response.data?.run {
                    this.settingData = settingData
                }
                // Publishes after the attachment above, so observers always see settingData
                // already set on non-null data.
                viewModel.componentLiveData.value = response.data
            } else {
                viewModel.componentLiveData.value = null
            }
        }
    }
}
