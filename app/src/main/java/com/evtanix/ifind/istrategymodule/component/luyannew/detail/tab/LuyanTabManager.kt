/*
 * Fetches the tab configuration for one roadshow detail screen over HTTP and reports the result
 * through LuyanTabResponseListener. requestTabConfig builds the URL from a server template and
 * sends a GET tagged TAB_CONFIG_KEY with the app cookie. It routes each callback either to
 * onSuccess with the Data payload or to onFail. cancelRequest cancels by that same tag, so it
 * stops every request still in flight under it, not just the latest one.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import java.io.IOException
import okhttp3.Call

/**
 *    desc   : 路演 Tab 管理类
 */
class LuyanTabManager {

    /**
     * 请求 Tab 配置
     */
    fun requestTabConfig(roadShowType: String, roadShowNum: String, roadShowStatus: String, listener: LuyanTabResponseListener) {
        val urlFormat = AppProvider.instance.getServer(TAB_CONFIG_KEY)
        // The template's placeholders are filled in the order type, number, status; if it holds
        // more than three, String.format throws MissingFormatArgumentException, and if it holds
        // fewer, the extra arguments are ignored.
        val url = String.format(urlFormat, roadShowType, roadShowNum, roadShowStatus)
        OkHttpUtils.get()
                .url(url)
                .addHeader("cookie", AppProvider.instance.getCookie())
                .tag(TAB_CONFIG_KEY)
                .build(null)
                .setConnectTimeout(5000)
                .setReadTimeout(5000)
                .enqueue(object : OkCallback<LuyanTabResponseModel>(LuyanTabResponseModel::class.java) {
                    override fun onSuccess(call: Call?, data: LuyanTabResponseModel?) {
                        // onSuccess fires only when both the response and its data field are
                        // non-null; a body that parses but has no data goes to onFail.
                        data?.data?.let { data ->
                            listener.onSuccess(data)
                        } ?: listener.onFail()
                    }

                    override fun onParseError(e: Exception?) {
                        listener.onFail()
                    }

                    // Network failures reach the listener through GlobalHandler.runOnMain, while
                    // the success and parse-error paths call it directly.
                    override fun onFailure(call: Call, e: IOException) {
                        GlobalHandler.runOnMain {
                            listener.onFail()
                        }
                    }
                })
    }

    fun cancelRequest()  {
        OkHttpUtils.getInstance().cancelTag(TAB_CONFIG_KEY)
    }

    interface LuyanTabResponseListener {

        fun onSuccess(dataModel: LuyanTabResponseModel.Data?)

        fun onFail()

    }

    companion object {

        const val TAB_CONFIG_KEY = "luyan_tab_config"

        const val TYPE_1 = "1"
        const val TYPE_2 = "2"
        const val TYPE_INVALID = "-1"

        const val STATUS_1 = "1"
        const val STATUS_2 = "2"
        const val STATUS_3 = "3"
        const val STATUS_4 = "4"

        const val TAB_WEB = "web"
        const val TAB_NORMAL = "normal"
        const val TAB_HUDONG = "hudong"
        const val TAB_JIANJIE = "jianjie"
        const val TAB_AIZIMU = "aizimu"
        const val TAB_LUYANGAISHU = "luyangaishu"
        const val TAB_XIANGGUANLUYAN = "xiangguanluyan"

    }

}
