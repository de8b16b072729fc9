/*
 * Registers a fragment under the router path "ifind.id/7011" that lists news entries for one
 * weiCode, with the list's own view doing the loading. onContentViewCreated keeps the root view as
 * recyclerView, then setParam stores the title and weiCode, shows loading, builds the HTTP request
 * and passes it on with initRequest, and finally sets the title bar text. Because recyclerView is
 * only used through null checks, a setParam call that arrives before the content view is created
 * starts no request and shows no loading view.
 */
package com.evtanix.ifind.researchreport.page

import android.text.TextUtils
import android.view.View
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.hexinuilib.widget.title.TitleBarViewUtil
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.reportlist.CommonReportRecyclerView
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.router.annotation.RouterUri

/**
 * @description 公众号资讯列表
 *
 */
@RouterUri(path = ["ifind.id/7011"])
@FragmentInfo(title = "公众号资讯", cbasId = "gongzhonghaozixun")
class WechatNewsListPageFragment : AbstractPageFragment() {


    /**
     * Stays null until the content view is created; any earlier call through it is skipped.
     */
    var recyclerView: CommonReportRecyclerView? = null
    private var title: String? = null
    private var weiCode: String? = null
    private var currentPage = 1

    override fun getLayoutResId(): Int {
        return R.layout.layout_common_report_list_container
    }

    /**
     * If this runs before setParam, title is still null and the struct carries no middle view.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        if (!TextUtils.isEmpty(title)) {
            titleBarStruct.setMiddleView(TitleBarViewUtil.createTitleText(context, title))
        }
        return titleBarStruct
    }

    override fun onContentViewCreated(view: View) {
        // The layout's root view must be a CommonReportRecyclerView, or this cast throws a
        // ClassCastException.
        this.recyclerView = view as CommonReportRecyclerView
        initView()
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        // A null param, or a missing or non-String value under key 242 or 243, leaves the
        // matching field null.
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
        // The URL comes from the server entry "wechat_news_list_url", and the session cookie is
        // attached to the request.
        requestModel.setUrlStr(AppProvider.getServer("wechat_news_list_url"))
        requestModel.setCookie(AppProvider.getCookie())
        val postParams = mutableMapOf<String, String>()
        postParams["weiCode"] = (weiCode ?: "")
        // The page is fixed at "1" and the size at DEFAULT_PAGE_SIZE, so for example the body
        // holds page=1 and pageSize=20.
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
