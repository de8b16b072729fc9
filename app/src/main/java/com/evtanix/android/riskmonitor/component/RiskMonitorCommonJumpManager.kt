/*
 * Opens a risk-monitor link through a process-wide singleton. openRiskMonitorUrl rejects an empty
 * url with a toast and expands any other url through MiddlewareProxy.buildFullUrl. It then sends
 * PDF addresses to the announcement detail page and all other addresses to the web page
 * controller. For web pages the title text comes from webTitle when it is given, and otherwise
 * from the business type.
 */
package com.evtanix.android.riskmonitor.component

import android.content.Context
import android.text.TextUtils

import com.evtanix.android.component.v14.SelfCodeAnncDetailProxy
import com.evtanix.android.riskmonitor.model.RiskMonitorDataManager
import com.evtanix.common.component.web.webjump.HXWebJumpCtrl
import com.evtanix.common.component.web.webjump.HXWebModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.istrategymodule.component.view.RelateZixunListItem
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.BitmapUtils
import com.evtanix.ifind.tool.web.WebViewPageBean
import com.evtanix.middleware.MiddlewareProxy

import java.util.ArrayList
import java.util.HashMap

class RiskMonitorCommonJumpManager {
    companion object {
        /**
         * The instance is created on first access under a lock, so every caller shares one object.
         */
        private val instanceLazy: Lazy<RiskMonitorCommonJumpManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RiskMonitorCommonJumpManager() }

        val instance: RiskMonitorCommonJumpManager
            get() = instanceLazy.value
    }

    private fun createWebModel(
        url: String,
        title: String?
    ): WebViewPageBean {
        val webModel = WebViewPageBean()
        val arrayParams: MutableList<Map<Int, Map<String, Any>>> = ArrayList()
        val urls: MutableList<String> = ArrayList()
        urls.add(url)
        val shareArray: MutableMap<Int, Map<String, Any>> = HashMap()
        val params: MutableMap<String, Any> = HashMap()
        params["shareTitle"] = title ?: ""
        params["shareUrl"] = url
        shareArray[5] = params
        arrayParams.add(shareArray)
        webModel.setUrl_webs(urls)
        webModel.setArrayParams(arrayParams)
        webModel.setDisplayVoiceButton(false)
        return webModel
    }

    fun openRiskMonitorUrl(mContext: Context, bizType: String?, url: String, title: String?, webTitle: String? = null) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showResToastOnMain(
                mContext,
                R.string.string_risk_monitor_url_error_tip,
                2000
            )
            return
        }
        var tempUrl = MiddlewareProxy.buildFullUrl(mContext, url)
        // A PDF is recognised by its suffix, or by that suffix directly before a query string, in
        // lower or upper case only. For example, ".../a.pdf?x=1" takes the PDF branch, while
        // ".../a.Pdf" does not.
        if (tempUrl.endsWith(".pdf") ||
            tempUrl.endsWith(".PDF") ||
            tempUrl.contains(".pdf?") ||
            tempUrl.contains(".PDF?")) {
            val relateZixunListItem = RelateZixunListItem("", "\u8207\u60c5\u9884\u8b66", "", tempUrl, 0, "");
            relateZixunListItem.category = tempUrl
            relateZixunListItem.imageUrl = "\u8207\u60c5\u9884\u8b66"
            // BitmapUtils derives this name from the full url and the ".PDF" suffix.
            relateZixunListItem.announcementType = BitmapUtils.buildCacheFileName(tempUrl, ".PDF")
            SelfCodeAnncDetailProxy.jumpToAnncDetailPage(mContext,
                EQParam(12, relateZixunListItem))
        } else {
            val model = HXWebModel()
            model.addUrlWeb(tempUrl)
            // A null title leaves the page title unset.
            title?.let {
                model.addTitleWeb(title)
            }
            //webView页面，点击手机底部返回按钮后，会返回上一张界面还是返回上一个H5页面，设置true
            model.webCanGoback = true
            model.webViewFrameId = 5014
            //设置底部栏是否显示
            model.bottomVisible = false
            model.curParamsIndex = 0
            model.setPageMode(8)
            model.cbasId = "fengxianjiankong.web"
            model.useWebViewDefaultTitle = false
            // The assignment inside let yields Unit, not null, so run supplies the business-type
            // title only when webTitle is null. An empty webTitle is still used as it is.
            webTitle?.let {
                model.titleString = it
            } ?: run {
                model.titleString = RiskMonitorDataManager.instance.getBizTypeTitle(bizType)
            }
            HXWebJumpCtrl.getInstance().jump(model)
        }

    }
}
