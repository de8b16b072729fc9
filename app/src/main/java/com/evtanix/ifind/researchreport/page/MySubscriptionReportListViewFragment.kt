/*
 * Fragment form of the subscribed report list, reachable through the router path below. A map
 * parameter supplies the report id and display name, the name feeds the title bar, and request
 * sends a first-page POST through the CommonReportRecyclerView taken from the content view.
 * request depends on onContentViewCreated having set recyclerView before setParam arrives.
 */
package com.evtanix.ifind.researchreport.page

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.reportlist.CommonReportRecyclerView
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(title = "分时量", cbasId = "yanbaodingyuexiangqing")
@RouterUri(path = ["ifind.id/7003"])
class MySubscriptionReportListViewFragment : AbstractPageFragment() {
    companion object {
        const val PAGE_KEY = "page"
        const val PAGE_SIZE_KEY = "pageSize"
        const val DEFAULT_PAGE_SIZE = 20
    }

    private var titleView : TextView? = null
    private var reportId : String? = null
    private var title : String? = null
    var recyclerView: CommonReportRecyclerView? = null

    private fun request(){
        val requestModel = HttpRequestModel().apply {
            urlStr = AppProvider.getServer("report_list_url")
            cookie = AppProvider.getCookie()
            postParams = mutableMapOf<String, String>().apply {
                // A null reportId is sent as an empty id; the key is never dropped.
                put("id", reportId ?: "")
                put(PAGE_KEY, "1")
                put(PAGE_SIZE_KEY, DEFAULT_PAGE_SIZE.toString())
            }
            timeout = 8000
        }
        // run skips both showLoadingView and initRequest when recyclerView is null, so a parameter
        // delivered before the content view produces no load.
        recyclerView?.run{
            showLoadingView()
            initRequest("report_list_url", requestModel)
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_common_report_list_container
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        // The view is created once and reused. Later calls only refresh its text, and setParam
        // writes to the same instance once it exists.
        if (titleView == null){
            titleView = HxViewUtil.createTitleText(
                context,
                context.resources.getString(R.string.report_book_title)
            ) as TextView
        }
        if (!TextUtils.isEmpty(title)){
            titleView!!.text = title
        }
        return TitleBarStruct().apply {
            middleView = titleView
        }
    }

    override fun onContentViewCreated(view: View) {
        recyclerView = view as CommonReportRecyclerView
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        (param?.value as? Map<*, *>)?.let {
            if (it.containsKey("id")){
                // A key mapped to null still passes containsKey, and toString turns its value into
                // the text "null".
                reportId = it["id"].toString()
            }
            if (it.containsKey("name")){
                title = it["name"].toString()
                if (!TextUtils.isEmpty(title)){
                    titleView?.text = title
                }
            }

            // Called for every map parameter, even one with neither key, so each setParam starts a
            // fresh first-page load.
            request()
        }
    }
}
