/*
 * Fetches technical-indicator configuration lists over HTTP for a set of metadata ids. When the
 * caller supplies no ids, it first looks them up through MetaDataReqClient. requestTechConfigs
 * decides whether a fetch is needed, and joinMetaIds turns the metadata into a comma-separated
 * query value. doRequestTechConfigs then performs the GET, parses the body, pushes the parsed data
 * into SystemIndicatorInfoListService and hands the Result to the inherited dispatchResult.
 * Request failures are logged and reported through MultipleTechElkSender, not passed to the
 * caller's callback.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.request

import com.google.gson.reflect.TypeToken
import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.base_common_util.ServerTimeProvider
import com.evtanix.android.base_common_utils.ext.removeLastCharFromBuilder
import com.evtanix.android.base_dns.HxHttpTools
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechConfigList
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.MultipleTechElkSender
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetaData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ugc.Response
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.lib.utils.GsonUtils
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.thslogin_export.service.provide.UserInfoProvider
import com.landevex.utils.UnifyUrlManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback

/**
 * 获取技术指标配置数据接口
 */
class TechConfigDataReqClient : AbsTechRequestClient() {
    companion object {
        private const val TAG = "TechConfigDataReqClient"

        /**
         * Sent as the platform query parameter on every config request.
         */
        private const val PLATFORM = "gphone"
    }

    /**
     * Used only when requestTechConfigs is called without metadata, to fetch the ids first.
     */
    private val metaDataClient = MetaDataReqClient()

    /**
     *  拼接元数据的id
     */
    private fun joinMetaIds(metaList: List<MetaData>): String  {
        // Entries whose metaId is null are skipped, and each kept id gets a trailing comma. The
        // last comma is then dropped, so ids 3, null and 7 give "3,7".
        var builder = StringBuilder()
        metaList.forEach {
            if (it.metaId != null) {
                builder.append(it.metaId)
                builder.append(",")
            }
        }
        return builder.removeLastCharFromBuilder().toString()
    }

    /**
     *  从网络拉取配置项数据
     */
    private fun doRequestTechConfigs(
        metaIdList: List<MetaData>,
        callBack: (Boolean, TechConfigList?, String?, Response<TechConfigList>?) -> Unit
    ) {
        val metaIds = joinMetaIds(metaIdList)
        val cookie = CookieUpdateHelper.getCookie()
        val url = UnifyUrlManager.getInstance().getUrl(R.string.tech_config_request_url)
        OkHttpUtils
            .get()
            .addHeader("Cookie", cookie)
            .url(url)
            .addParams("platform", PLATFORM)
            .addParams("meta_ids", metaIds)
            .build(HxHttpTools.okhttpTcpDnsService())
            .enqueue(object : Callback {
                override fun onFailure(call: Call?, e: IOException?) {
                    // A network failure is only logged and reported; callBack is not invoked on
                    // this path.
                    HXLog.multipleSubsLogger().e(TAG, "doRequestTechConfigs():onFailure e={}", e)
                    MultipleTechElkSender.uploadErrorReport("dataList",
                        "requestFailed", "error=${e?.message}")
                }

                override fun onResponse(call: Call?, response: okhttp3.Response?) {
                    if (response == null) {
                        HXLog.multipleSubsLogger().e(TAG, "doRequestTechConfigs():requestFailed, get empty response")
                        MultipleTechElkSender.uploadErrorReport("dataList",
                            "requestFailed", "get empty response")
                        return
                    }

                    if (response.isSuccessful) {
                        // Reading the body with string() also closes it, so this branch needs no
                        // explicit close.
                        val content = response.body()?.string()
                        HXLog.multipleSubsLogger().d(TAG, "doRequestTechConfigs():metaids={}, response={}, content={}", metaIds, response, content)
                        // Parsing, the cast and updateTechConfig all run inside runCatching.
                        // Malformed JSON, a null parse result failing the non-null cast, or an
                        // exception from the service update all become a failed Result instead of
                        // throwing out of the callback.
                        val result = runCatching {
                            (GsonUtils.fromJsonType<Response<TechConfigList>>(
                                content,
                                object : TypeToken<Response<TechConfigList>>() {}.type
                            ) as Response<TechConfigList>)
                                .also {
                                    // The service is updated before dispatchResult runs, so the
                                    // stored config is already current when the caller receives
                                    // the result.
                                    SystemIndicatorInfoListService.updateTechConfig(it.data)
                                }
                        }
                        dispatchResult(result, callBack)
                    } else {
                        HXLog.multipleSubsLogger().e(TAG, "doRequestTechConfigs():requestFailed, response={}", response)
                        MultipleTechElkSender.uploadErrorReport("dataList",
                            "requestFailed", "response=$response")
                        // The body was never read on this branch, so the response is closed here
                        // to release its connection.
                        response.close()
                    }
                }
            })
    }

    /**
     *  请求技术指标配置数据。
     *  forceRequest 是否强制从网络拉取
     *  metaIds 指定元数据，为空时先请求元数据
     *  callBack 结果回调
     */
    fun requestTechConfigs(
        forceRequest: Boolean = false,
        metaIds: List<MetaData>? = null,
        callBack: (Boolean, TechConfigList?, String?, Response<TechConfigList>?) -> Unit
    ): Boolean {
        // With no metadata given, the call always goes through the metadata lookup and returns
        // true, ignoring forceRequest and the expiry check.
        if (metaIds.isNullOrEmpty()) {
            metaDataClient.requestMetaIds( callBack = { success, metadataList, msg, traceId ->
                if (success) {
                    metadataList?.takeIf { it.isNotEmpty() }?.let {
                        val size = it.size
                        // Fewer than two metadata entries is only reported; the config request
                        // still goes ahead with what was returned.
                        if (size < 2) {
                            MultipleTechElkSender.uploadErrorReport("meta",
                                "metaListSizeError",
                                "serveDataSize=$size, serverMetaInfos=${joinMetaIds(it)}")
                        }
                        doRequestTechConfigs(it, callBack)
                    } ?: run {
                        // A successful lookup that returns a null or empty list ends here with a
                        // log line. No config request is made and callBack is not called.
                        HXLog.multipleSubsLogger().i(TAG, "requestTechConfigs():request success, but no data.It is possible, may be a new guy")
                    }
                } else {
                    HXLog.multipleSubsLogger().e(TAG, "requestTechConfigs():failed to request metaids, msg={}, traceid={}", msg, traceId?.traceId)
                    MultipleTechElkSender.uploadErrorReport("meta",
                        "requestFailed", "$msg, traceId=${traceId?.traceId}")
                }
            })
            return true
        }

        // The stored value is compared with server time below, so it acts as an expiry timestamp
        // in ms. It is kept per phone number in the multipleTech preferences.
        val expireInterval = SPUtils.getLongMultiProcessDefault(
            "multipleTech",
            "tech_list_expire_interval_" + UserInfoProvider.instance.getPhoneNumberOrEmpty()
        )
        val serverTimestamp = ServerTimeProvider.getServerTime()
        // Example: an expiry of 1000500 against a server time of 1000000 gives isFresh true, with
        // 500 ms left.
        val isFresh = expireInterval > serverTimestamp
        HXLog.multipleSubsLogger().i(
            TAG, "requestTechConfigs():forceRequest={}, serviceTime={}ms, expireTime={}ms, freshTime={}, isDataFresh={}",
            forceRequest, serverTimestamp, expireInterval, expireInterval - serverTimestamp, isFresh)
        val isMetaDataCached = SystemIndicatorInfoListService.isMetaCached()
        // A fetch happens when forced, when the stored expiry has passed, or whenever isMetaCached
        // reports true. Fresh data with none of these returns false without calling callBack.
        if (forceRequest || !isFresh || isMetaDataCached) {
            doRequestTechConfigs(metaIds, callBack)
            return true
        }
        return false
    }
}
