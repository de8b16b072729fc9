/*
 * Shows a list of news entries for one weiCode inside a page whose content view is a
 * CommonReportRecyclerView. The view is captured in onContentViewCreated, and setParam later reads
 * the title and weiCode, shows the loading view, builds a POST request and hands it to the view
 * through initRequest. The order matters: every use of recyclerView is null-checked, so if
 * setParam runs before the content view exists, no loading view is shown and no request is
 * started.
 */
package com.evtanix.ifind.researchreport.page

import android.text.TextUtils
import android.view.View
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.hexinuilib.widget.title.TitleBarViewUtil
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.reportlist.CommonReportRecyclerView
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct

/**
 * @description 公众号资讯列表
 *
 */
class WechatNewsListPage : AbstractPage() {


    /**
     * Null until onContentViewCreated assigns it, so the calls in setParam and request only take
     * effect after that.
     */
    var recyclerView: CommonReportRecyclerView? = null
    private var title: String? = null
    private var weiCode: String? = null
    private var currentPage = 1

    override fun getLayoutResId(): Int {
        return R.layout.layout_common_report_list_container
    }

    /**
     * The title is only set in setParam, so a struct built before then has no middle view, and an
     * empty title also leaves it out.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        if (!TextUtils.isEmpty(title)) {
            titleBarStruct.setMiddleView(TitleBarViewUtil.createTitleText(context, title))
        }
        return titleBarStruct
    }

    override fun onContentViewCreated(view: View) {
        // The unchecked cast throws if the layout's root is not a CommonReportRecyclerView.
        this.recyclerView = view as CommonReportRecyclerView
        initView()
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        // Both values are read as Strings: a null param, or a missing or non-String value under key
        // 242 or 243, leaves the value null.
        title = param?.getValue(242) as? String
        weiCode = param?.getValue(243) as? String
        recyclerView?.showLoadingView()
        request()
        (AppProvider.getTitleBar(context) as? TitleBar)?.setTitle(title)

    }

    private fun initView() {
    }


    private fun request() {
        val requestModel = com.evtanix.request.model.HttpRequestModel()
        // The body always asks for page 1 with 20 entries, and a null weiCode is sent as an empty
        // value rather than left out.
        requestModel.setUrlStr(AppProvider.getServer("wechat_news_list_url"))
        requestModel.setCookie(AppProvider.getCookie())
        val postParams = mutableMapOf<String, String>()
        postParams["weiCode"] = (weiCode ?: "")
        postParams[PAGE_KEY] = "1"
        postParams[PAGE_SIZE_KEY] = "$DEFAULT_PAGE_SIZE"
        requestModel.setPostParams(postParams)
        requestModel.setTimeout(8000)
        recyclerView?.initRequest("wechat_news_list", requestModel)
    }


    companion object {
        const val PAGE_KEY = "page"
        const val PAGE_SIZE_KEY = "pageSize"
        const val DEFAULT_PAGE_SIZE = 20
    }
}
