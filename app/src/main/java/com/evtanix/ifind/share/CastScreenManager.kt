/*
 * Sends cast-screen commands to a server. Each public cast method records a CBAS event tagged by
 * content source, packs a method name and key/value params into JSON, and hands it to sendCommand.
 * sendCommand checks the network and the permission, shows a blocking progress dialog, then posts
 * the JSON as the requestConfig form field with the cookie and reports the outcome by toast.
 * castShareModel picks the cast method for a ShareModel by its imageCaption. The companion holds
 * protocol keys and command names, helpers that classify web types, and a lazily built shared
 * instance.
 */
package com.evtanix.ifind.share

import android.text.TextUtils
import com.evtanix.android.HXNetworkManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.dialog.DialogFactory
import com.evtanix.ifind.dialog.HXProgressDeal
import com.evtanix.ifind.share.model.CastScreenResponseModel
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.log.Log
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.hxshare.android.R
import java.io.IOException
import okhttp3.Call
import org.json.JSONObject

/**
 * description: 推送投屏命令管理
 */
class CastScreenManager {

    companion object {
        const val TAG = "CastScreenManager"

        /**
         * Keys of the JSON envelope that buildCastJson builds: method holds the command name and
         * params holds the nested object of key/value pairs.
         */
        const val METHOD_KEY = "method"
        const val PARAMS_KEY = "params"
        const val TITLE_KEY = "title"
        const val URL_KEY = "url"
        const val FILE_NAME_KEY = "fileName"
        const val HEXIN_CODE_KEY = "hexinCode"
        const val STOCK_CODE_KEY = "stockCode"
        const val MARKET_ID_KEY = "marketId"
        const val ROAD_SHOW_NUM_KEY = "roadShowNum"
        const val TYPE_KEY = "type"

        /**
         * A response whose subCode equals this value makes onSuccess show the server's subMsg
         * instead of the default failure text.
         */
        const val TOAST_MSG_SUB_CODE = "toast_msg"

        /**
         * Command names sent as the method value; each cast method sends exactly one of them.
         */
        const val COMMON_URL_CMD = "cast_screen_common_url"
        const val COMMON_FILE_CMD = "cast_screen_common_file"
        const val FUNC_REPORT_CMD = "cast_screen_func_report"
        const val FUNC_NOTICE_CMD = "cast_screen_func_notice"
        const val FUNC_NEWS_CMD = "cast_screen_func_news"
        const val FUNC_LAW_CMD = "cast_screen_func_law"
        const val FUNC_STOCK_CMD = "cast_screen_func_stock"
        const val FUNC_ROADSHOW_CMD = "cast_screen_func_roadshow"

        //Flag
        const val FLAG_ON = "1"
        const val FLAG_OFF = "2"

        //CBAS
        const val REPORT_SOURCE = "yanbao"
        const val NOTICE_SOURCE = "gonggao"
        const val LAW_SOURCE = "falvfagui"
        const val NEWS_SOURCE = "xinwen"
        const val MINUTE_SOURCE = "fenshi"
        const val ROADSHOW_SOURCE = "luyan"
        const val OTHER_SOURCE = "qitawangye"

        /**
         * True only for web types 1, 4, 5, 8, 9, 10 and 14; every other value, including 0 and
         * negatives, gives false.
         */
        fun isCastableWebType(webType: Int) =
            1 == webType || 4 == webType || 8 == webType || 10 == webType || 9 == webType || 5 == webType || 14 == webType

        /**
         * Returns from unchanged when it is non-empty; only a null or empty from is replaced by a
         * label chosen by type. For example, (null, 14) gives "report" and ("law", 14) gives
         * "law". Types with no label, 10 among them, fall to else and return the original null or
         * empty from.
         */
        fun resolveFrom(from: String?, webType: Int) =
            if (TextUtils.isEmpty(from)) {
                when (webType) {
                    1, 4, 8 -> {
                        "news"
                    }
                    14 -> {
                        "report"
                    }
                    5, 9 -> {
                        "notice"
                    }
                    else -> {
                        from
                    }
                }
            } else {
                from
            }

        /**
         * SYNCHRONIZED ensures concurrent first callers share one instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CastScreenManager()
        }
    }

    /**
     * 根据分享来的model进行投屏
     */
    fun castShareModel(shareModel: ShareModel) {
        // The cast throws if the extra exists but is not a String. A missing extra gives null, so
        // url falls back to contentId: with no originalUrl and contentId "a", "a" is cast.
        val originalUrl = shareModel.getExtra("originalUrl") as String?
        val url = (originalUrl ?: shareModel.contentId)
        HXLog.logLogger().i(TAG, "castByShareModel()\t$originalUrl\t${shareModel.contentId}")
        // Routing is by imageCaption; unknown or null captions go to the generic web page command,
        // the same as report_third.
        when (shareModel.imageCaption) {
            "showNewsBottomBar", "news" -> {
                castNews(shareModel.title, url)
            }
            "notice" -> {
                castNotice(shareModel.title, url)
            }
            "report" -> {
                castReport(shareModel.title, url)
            }
            "law" -> {
                castLaw(shareModel.title, url)
            }
            "report_third" -> {
                url.let { castOtherWebsite(shareModel.title, it) }
            }
            "pdf_file" -> {
                // For PDFs the short URL is sent as the file name, not the title.
                url.let { castPdfFile(shareModel.shortUrl, it) }
            }
            "roadshow" -> {
                // Roadshow casts ignore the URL and send the number and type taken from extras;
                // null extras or missing entries become empty strings in the JSON.
                val num = shareModel.extras?.get(ROAD_SHOW_NUM_KEY) as String?
                var type = shareModel.extras?.get(TYPE_KEY) as String?
                castRoadshow(num, type)
            }
            else -> {
                url.let { castOtherWebsite(shareModel.title, it) }
            }
        }
    }

    /**
     * 投pdf
     */
    fun castPdfFile(fileName: String?, url: String?) {
        // PDFs are recorded under the report source, like castReport, but are sent with the common
        // file command.
        recordCbasEvent(REPORT_SOURCE)
        sendCommand(
            buildCastJson(
                COMMON_FILE_CMD, FILE_NAME_KEY, fileName ?: "", URL_KEY, url ?: ""
            )
        )
    }

    /**
     * 投法规
     */
    fun castLaw(title: String?, url: String?) {
        recordCbasEvent(LAW_SOURCE)
        sendCommand(
            buildCastJson(
                FUNC_LAW_CMD, TITLE_KEY, title ?: "", URL_KEY, url ?: ""
            )
        )
    }

    /**
     * 投新闻
     */
    fun castNews(title: String?, url: String?) {
        recordCbasEvent(NEWS_SOURCE)
        sendCommand(
            buildCastJson(
                FUNC_NEWS_CMD, TITLE_KEY, title ?: "", URL_KEY, url ?: ""
            )
        )
    }

    /**
     * 投公告
     */
    fun castNotice(title: String?, url: String?) {
        recordCbasEvent(NOTICE_SOURCE)
        sendCommand(
            buildCastJson(
                FUNC_NOTICE_CMD, TITLE_KEY, title ?: "", URL_KEY, url ?: ""
            )
        )
    }

    /**
     * 投研报
     */
    fun castReport(title: String?, url: String?) {
        recordCbasEvent(REPORT_SOURCE)
        sendCommand(
            buildCastJson(
                FUNC_REPORT_CMD, TITLE_KEY, title ?: "", URL_KEY, url ?: ""
            )
        )
    }

    /**
     * 投路演
     */
    fun castRoadshow(roadShowNum: String?, type: String?) {
        recordCbasEvent(ROADSHOW_SOURCE)
        sendCommand(
            buildCastJson(
                FUNC_ROADSHOW_CMD, ROAD_SHOW_NUM_KEY, roadShowNum ?: "", TYPE_KEY, type ?: ""
            )
        )
    }

    /**
     * 投个股
     */
    fun castStock(stockInfo: EQBasicStockInfo?) {
        // A null stockInfo still sends the command, with all three codes as empty strings.
        recordCbasEvent(MINUTE_SOURCE)
        sendCommand(
            buildCastJson(
                FUNC_STOCK_CMD,
                HEXIN_CODE_KEY, stockInfo?.getmHexinCode() ?: "",
                STOCK_CODE_KEY, stockInfo?.mStockCode ?: "",
                MARKET_ID_KEY, stockInfo?.getmMarket() ?: ""
            )
        )
    }

    /**
     * 投其他网页
     */
    fun castOtherWebsite(title: String?, url: String?) {
        recordCbasEvent(OTHER_SOURCE)
        sendCommand(
            buildCastJson(
                COMMON_URL_CMD, TITLE_KEY, title ?: "", URL_KEY, url ?: ""
            )
        )
    }

    /**
     * 构建投屏json
     */
    private fun buildCastJson(method: String, vararg params: String): String {
        // For example, method "m" with params ("title", "T", "url", "U") returns
        // {"method":"m","params":{"title":"T","url":"U"}}.
        val jsonObject = JSONObject()
        jsonObject.put(METHOD_KEY, method)

        // params按键、值交替排列
        val paramsJson = JSONObject()
        var counter = 0
        for (param in params) {
            // Only odd indexes write, pairing each value with the key just before it. With an odd
            // count the last key has no value and is dropped, and a repeated key keeps its last
            // value.
            if (counter % 2 == 1) {
                paramsJson.put(params[counter - 1], param)
            }
            ++counter
        }

        jsonObject.put(PARAMS_KEY, paramsJson)
        return jsonObject.toString()
    }

    /**
     * Each cast method calls this before sendCommand, so an event is recorded even when
     * sendCommand later stops on the network or permission check; for example, NEWS_SOURCE yields
     * the behavior "touping.xinwen".
     */
    private fun recordCbasEvent(cbas: String) {
        val cbasModel = CbasModel()
        cbasModel.actionType = 1
        cbasModel.behavior = "touping.${cbas}"
        cbasModel.isAppendPageCbas = false
        CBASUtil.sendCbasModel(cbasModel)
    }

    /**
     * 发送cmd
     */
    fun sendCommand(cmd: String?) {
        Log.i(TAG, "cmd:\t$cmd")
        // With no network the user sees a toast and the method returns before any dialog or
        // request.
        if (!HXNetworkManager.isNetworkAvailable()) {
            ToastUtil.showResToastOnMain(
                HXCommonContext.getAppContext(), R.string.network_not_avaliable,
                2000
            )
            return
        }
        val appProvider = AppProvider.instance
        // A false permission result ends the command here with no toast from this method.
        if (!appProvider.judgeIFinDPermissionAndGuide(appProvider.getActivity())) {
            return
        }

        // The dialog is shown only after the network and permission checks pass, so the early
        // returns above never leave it open. It is built for each command on the activity
        // AppProvider holds then, and it cannot be cancelled, so the user cannot hide it while a
        // request runs. Every callback below dismisses it.
        val dialog = DialogFactory.createProgressDialog(
            appProvider.getActivity(), HXProgressDeal.STYLE_NO_MESSAGE, null
        )
        dialog.setCancelable(false)
        dialog.show()

        // The endpoint comes from the server config under push_cast_screen_url; the JSON travels
        // as the requestConfig form parameter, with connect and read timeouts of 3000 ms each.
        val url = appProvider.getServer("push_cast_screen_url")
        OkHttpUtils.post()
            .url(url)
            .addHeader("cookie", appProvider.getCookie())
            .addParams("requestConfig", cmd)
            .tag(null)
            .build().setConnectTimeout(3000L)
            .setReadTimeout(3000L)
            .enqueue(
                object : OkCallback<CastScreenResponseModel>(CastScreenResponseModel::class.java) {
                    override fun onSuccess(call: Call?, result: CastScreenResponseModel?) {
                        dialog.dismiss()
                        if (null != result) {
                            // A toast_msg subCode means the server supplied the text, so
                            // requestSuccess is not consulted. A non-empty subMsg is shown, and an
                            // empty or null subMsg shows nothing at all.
                            if (TOAST_MSG_SUB_CODE == result.subCode) {
                                val subMsg = result.subMsg
                                if (subMsg != null && subMsg.isNotEmpty()) {
                                    ToastUtil.showTextToastOnMain(
                                        HXCommonContext.getAppContext(), subMsg,
                                        2000
                                    )
                                }
                            } else if (!result.requestSuccess()) {
                                ToastUtil.showResToastOnMain(
                                    HXCommonContext.getAppContext(),
                                    R.string.ifind_string_cast_screen_failed_tips,
                                    2000
                                )
                            }
                        } else {
                            // A null parsed result is treated as a failure.
                            ToastUtil.showResToastOnMain(
                                HXCommonContext.getAppContext(),
                                R.string.ifind_string_cast_screen_failed_tips,
                                2000
                            )
                        }
                    }

                    // Transport errors and parse errors both log the exception and show the same
                    // failure toast as an unsuccessful response.
                    override fun onFailure(call: Call?, e: IOException) {
                        dialog.dismiss()
                        HXLog.logLogger().e(TAG, "onFailure()\te:${e}")
                        ToastUtil.showResToastOnMain(
                            HXCommonContext.getAppContext(),
                            R.string.ifind_string_cast_screen_failed_tips,
                            2000
                        )
                    }

                    override fun onParseError(e: Exception?) {
                        dialog.dismiss()
                        HXLog.logLogger().e(TAG, "onParseError()\te:${e}")
                        ToastUtil.showResToastOnMain(
                            HXCommonContext.getAppContext(),
                            R.string.ifind_string_cast_screen_failed_tips,
                            2000
                        )
                    }
                })
    }
}
