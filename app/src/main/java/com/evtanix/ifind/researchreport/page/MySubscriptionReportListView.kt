/*
 * Shows one subscribed report's list page. setParam reads an id and a name from a map parameter,
 * keeps the name for the title, and calls request, which passes a first-page POST model to the
 * recycler view captured in onContentViewCreated. getTitleBarStruct and setParam share one lazily
 * created title TextView, so whichever runs later sets the visible text.
 */
package com.evtanix.ifind.researchreport.page

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.reportlist.CommonReportRecyclerView
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.request.model.HttpRequestModel

class MySubscriptionReportListView : AbstractPage() {
    companion object {
        const val PAGE_KEY = "page"
        const val PAGE_SIZE_KEY = "pageSize"
        const val DEFAULT_PAGE_SIZE = 20
    }

    private var titleView : TextView? = null
    private var reportId : String? = null
    private var title : String? = null
    var recyclerView: CommonReportRecyclerView? = null

    /**
     * Builds the list request from the current reportId. onContentViewCreated must have run first:
     * while recyclerView is still null, nothing is loaded and nothing retries.
     */
    private fun request(){
        val requestModel = HttpRequestModel().apply {
            urlStr = AppProvider.getServer("report_list_url")
            cookie = AppProvider.getCookie()
            postParams = mutableMapOf<String, String>().apply {
                put("id", reportId ?: "")
                // This always asks for page "1" with a size of "20" (DEFAULT_PAGE_SIZE as text),
                // so each call starts the list from its beginning.
                put(PAGE_KEY, "1")
                put(PAGE_SIZE_KEY, DEFAULT_PAGE_SIZE.toString())
            }
            timeout = 8000
        }
        recyclerView?.run{
            showLoadingView()
            initRequest("report_list_url", requestModel)
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_common_report_list_container
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        if (titleView == null){
            titleView = HxViewUtil.createTitleText(
                context,
                context.resources.getString(R.string.report_book_title)
            ) as TextView
        }
        // A non-empty title from setParam replaces the default string resource; with no title, the
        // resource text stays.
        if (!TextUtils.isEmpty(title)){
            titleView!!.text = title
        }
        return TitleBarStruct().apply {
            middleView = titleView
        }
    }

    override fun onContentViewCreated(view: View) {
        // Assumes the layout root is a CommonReportRecyclerView; any other view makes this cast
        // throw.
        recyclerView = view as CommonReportRecyclerView
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        (param?.value as? Map<*, *>)?.let {
            if (it.containsKey("id")){
                reportId = it["id"].toString()
            }
            if (it.containsKey("name")){
                title = it["name"].toString()
                if (!TextUtils.isEmpty(title)){
                    titleView?.text = title
                }
            }

            request()
        }
    }
}
