/*
 * Collects the settings for a web page screen and packs them into one WebViewPageBean. Callers set
 * the public fields, add URLs and titles, then call addParams or addDefaultParams. Each such call
 * builds one map from integer function keys to per-function setting maps, using the field values
 * at that moment, and appends it to arrayParams. It then pushes the URL list, title list,
 * parameter list and the other fields onto webViewPageBean. Fields must therefore be set before
 * addParams, because the string values already placed in appended maps do not change later.
 */
package com.evtanix.common.component.web.webjump

import android.text.TextUtils
import com.evtanix.common.component.web.func.FunctionWebViewBack
import com.evtanix.ifind.tool.bean.NewsNodeItem
import com.evtanix.ifind.tool.web.OnHXWebViewListener
import com.evtanix.ifind.tool.web.WebViewPageBean

class HXWebModel{

    var from: String? =null
    var cbasId: String?=null
    var titleWebDecode =false
    /**
     * Selects which entry of urlWebs and titleWebs the share and cast-screen maps fall back to;
     * the same index is handed to the bean.
     */
    var curParamsIndex =0
    var onHXWebViewListener: OnHXWebViewListener?=null
    var webCanGoback =false
    var backgroundColor: Int? =null
    var newsNodeItem: NewsNodeItem?=null
    var useWebViewDefaultTitle = false//是否使用webview的默认标题
    var needWaitDoCookieCallBack = false
    var clickListener: FunctionWebViewBack.OnWebBackClickListener? =null
    @JvmField val webViewPageBean = WebViewPageBean()
    private var pageMode = 1
    private val urlWebs:ArrayList<String> = ArrayList()//urls 链接数组
    private val titleWebs:ArrayList<String> = ArrayList()//title 数组
    /**
     * Holds one entry per addParams call: the outer key is a function number (1, 2, 4, 5, 6, 7,
     * 10, 11 or 16) and the inner map carries that function's settings.
     */
    private val arrayParams:ArrayList<Map<Int,Map<String,Any>>> = ArrayList()//webview的参数
    var titleString = ""
    var webViewFrameId = -1
    var bottomVisible = true
    var shareUrl = ""
    var shareTitle = ""
    var shareUrlFrientster = ""
    var shareDescription = ""
    var collectionType  = "1"
    var newsTitle = ""
    var newsDate = ""
    var newsTime = ""
    var newsSource = ""
    var stockTitle = ""
    var stockCode = ""
    var ztType  = "1" //收藏类型
    var informationId  = "" //新闻id
    var summary  = "" //新闻摘要
    var infoType  = ""

    /**
     * Returns an empty map when clickListener is null, but both callers check for a listener
     * first, so key 1 always carries one.
     */
    private fun buildClickListenerParams(): HashMap<String, Any> {
        val clickListenerParams = HashMap<String, Any>()
        if (clickListener != null){
            clickListenerParams["clickListener"] = clickListener!!
        }
        return clickListenerParams
    }

    /**
     * With a null list every function except cast screen (16) gets an entry. With a list, only the
     * named functions get one. Key 1 depends on clickListener alone, whatever the list holds. An
     * empty list therefore yields only key 1 with a listener, or else an empty map. For example,
     * ["share","download"] gives keys 5 and 6, each with its own equal share map.
     */
    private fun buildFunctionParams(functions: ArrayList<String>?): HashMap<Int, Map<String, Any>> {
//          functions == null 默认全部展示
        val params = HashMap<Int, Map<String, Any>>()
        if (functions != null) {
            if (functions.contains("share")) {
                params[5] = buildShareParams()
            }
            if (clickListener != null) {
                params[1] = buildClickListenerParams()
            }
            if (functions.contains("speech")) {
                params[2] = HashMap()
            }
            if (functions.contains("collection")) {
                params[4] = buildCollectionParams()
            }
            if (functions.contains("download")) {
                params[6] = buildShareParams()
            }
            if (functions.contains("xinwenTopView")) {
                params[7] = buildNewsParams()
            }
            if (functions.contains("stockTitle")) {
                params[10] = buildStockParams()
            }
            if (functions.contains("collectionForZT")) {
                params[11] = buildCollectionZtParams()
            }
            if (functions.contains("more_tool_cast_screen")) {
                params[16] = buildCastScreenParams()
            }
        } else {
            params[5] = buildShareParams()
            if (clickListener != null) {
                params[1] = buildClickListenerParams()
            }
            params[2] = HashMap()
            params[4] = buildCollectionParams()
            params[6] = buildShareParams()
            params[7] = buildNewsParams()
            params[10] = buildStockParams()
            params[11] = buildCollectionZtParams()
        }
        return params
    }


    /**
     * The URL falls back to the current page: if shareUrl is empty and urlWebs = ["a","b"] with
     * curParamsIndex 1, shareUrl becomes "b". With index 2 the entry is out of range, so the empty
     * shareUrl is kept. The title falls back to titleString, not to titleWebs.
     */
    private fun buildShareParams(): HashMap<String, String> {
        val shareParams = HashMap<String, String>()
        if (TextUtils.isEmpty(shareUrl)) {
            if (urlWebs.size > curParamsIndex) {
                shareParams["shareUrl"] = urlWebs[curParamsIndex]
            } else {
                shareParams["shareUrl"] = shareUrl
            }
        } else {
            shareParams["shareUrl"] = shareUrl
        }
        if (TextUtils.isEmpty(shareTitle)) {
            shareParams["shareTitle"] = titleString
        } else {
            shareParams["shareTitle"] = shareTitle
        }

        shareParams["shareUrlFrientster"] = shareUrlFrientster
        shareParams["shareDescription"] = shareDescription
        return shareParams
    }


    private fun buildNewsParams(): HashMap<String, String> {
        val newsParams = HashMap<String, String>()
        newsParams["title"] = newsTitle
        newsParams["date"] = newsDate
        newsParams["time"] = newsTime
        newsParams["source"] = newsSource
        return newsParams
    }


    private fun buildStockParams(): HashMap<String, String> {
        val stockParams = HashMap<String, String>()
        stockParams["title"] = stockTitle
        stockParams["code"] = stockCode
        return stockParams
    }


    private fun buildCollectionParams(): HashMap<String, String> {
        val collectionParams = HashMap<String, String>()
        collectionParams["type"] = collectionType
        return collectionParams
    }


    private fun buildCollectionZtParams(): HashMap<String, String> {
        val collectionParams = HashMap<String, String>()
        collectionParams["type"] = ztType
        collectionParams["informationId"] = informationId
        collectionParams["summ"] = summary
        collectionParams["info_type"] = infoType
        return collectionParams
    }

    /**
     * Uses the same URL rule as buildShareParams. The title instead falls back to titleWebs at
     * curParamsIndex, and it stays the possibly empty shareTitle when that index is out of range.
     */
    private fun buildCastScreenParams(): HashMap<String, String> {
        val castScreenParams = HashMap<String, String>()
        if (TextUtils.isEmpty(shareUrl)) {
            if (urlWebs.size > curParamsIndex) {
                castScreenParams["shareUrl"] = urlWebs[curParamsIndex]
            } else {
                castScreenParams["shareUrl"] =  shareUrl
            }
        } else {
            castScreenParams["shareUrl"] = shareUrl
        }
        if (TextUtils.isEmpty(shareTitle) && titleWebs.size > curParamsIndex) {
            castScreenParams["shareTitle"] = titleWebs[curParamsIndex]
        } else {
            castScreenParams["shareTitle"] = shareTitle
        }
        return castScreenParams
    }


    fun setPageMode(pageMode: Int) {
        this.pageMode = pageMode
    }

    fun addTitleWeb(titleWeb: String) {
        titleWebs.add(titleWeb)
    }

    fun addUrlWeb(url: String) {
        urlWebs.add(url)
    }

    fun getPageMode():Int{
        return this.pageMode
    }

    /**
     * Passes null, so the map gets every default function except cast screen.
     */
    fun addDefaultParams() {
        addParams(null)
    }

    //目前的办法是全部按照传入的
    fun addParams(functions: ArrayList<String>?) {
        val webViewParams = buildFunctionParams(functions)
        arrayParams.add(webViewParams)
        webViewPageBean.setUrl_webs(urlWebs)
        webViewPageBean.setArrayParams(arrayParams)
        webViewPageBean.setCurParamsIndex(curParamsIndex)
        webViewPageBean.setOnHXWebViewListener(onHXWebViewListener)
        webViewPageBean.setTitleString(titleString)
        webViewPageBean.setWebViewFrameId(webViewFrameId)
        webViewPageBean.setWebCanGoback(webCanGoback)
        webViewPageBean.setBottomVisible(bottomVisible)
        webViewPageBean.setNeedWaitDoCookieCallBack(needWaitDoCookieCallBack)
        webViewPageBean.setUseWebViewDefaultTitle(useWebViewDefaultTitle)
        webViewPageBean.setTitle_webs(titleWebs)
        webViewPageBean.setFrom(from)
        webViewPageBean.setCbasId(cbasId)
        webViewPageBean.setTitleWebDecode(titleWebDecode)
        if (backgroundColor != null){
            webViewPageBean.setBackgroundColor(backgroundColor!!)
        }
        if (newsNodeItem != null){
            webViewPageBean.setNewsNodeItem(newsNodeItem!!)
        }
    }
    /**
     * Returns the same instance as the webViewPageBean field, so it is only complete after
     * addParams or addDefaultParams has run.
     */
    fun getWebViewPageBean(): WebViewPageBean{
        return this.webViewPageBean
    }

}
