/*
 * Shows a ranked list of research reports with four period tabs, loading the list through
 * CommonReportRecyclerView. onContentViewCreated calls init, which binds the views, wires
 * item-click analytics and builds the tabs. Selecting a tab stores selectedIndex, puts the list
 * into its loading state and calls request, which turns selectedIndex into the classification code
 * in the POST body. setParam can preselect a tab from an "index" entry in a HashMap, falling back
 * to the first tab when the value is out of range. selectedIndex is the shared state: it drives
 * the request code, the analytics ids and the highlighted tab.
 */
package com.evtanix.android.component.researchReport.page

import android.view.Gravity
import android.view.View
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.form.R
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import com.evtanix.ifind.researchreport.reportlist.CommonReportRecyclerView
import com.evtanix.ifind.researchreport.reportlist.IReportItem
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qmuiteam.qmui.widget.QMUITabSegment
import java.util.HashMap
import java.util.LinkedHashMap

@FragmentInfo(title = "关注排行", cbasId = "guanzhupaihang")
@RouterUri(path = ["ifind.id/11088"])
open class ReportRankingListPageFragment : AbstractPageFragment(),
    QMUITabSegment.OnTabSelectedListener {

    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class; whenever such a call reports
         * isSupported, the method returns early without running its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Keys of the POST body that request() builds.
         */
        const val pageParam = "page"
        const val resultFieldParam = "resultFiled"
        const val classificationParam = "classification_code"
        const val pageSizeParam = "pageSize"
        const val defaultPageSize = 20

        /**
         * Tab positions: they index periodLabels and periodCodes in parallel, and
         * currentClassificationCode maps them to the request codes below.
         */
        const val tabOneDay = 0
        const val tabOneWeek = 1
        const val tabOneMonth = 2
        const val tabThreeMonths = 3

        /**
         * One request code per tab; for example tabOneMonth (2) is sent as codeOneMonth.
         */
        const val codeOneDay = "003000"
        const val codeOneWeek = "003001"
        const val codeOneMonth = "003002"
        const val codeThreeMonths = "003003"

        const val defaultTabIndex = tabOneDay
        /**
         * Tab titles, added in this order by initTabs, so their indices are the valid range that
         * setParam enforces for selectedIndex.
         */
        private val periodLabels = arrayOf("近一天", "近一周", "近一月", "近三月")
        /**
         * Per-tab identifiers used only for analytics through getClassificationCodeAt; the request
         * codes above are a separate set.
         */
        private val periodCodes =
            arrayOf("jinyitian", "jinyizhou", "jinyiyue", "jinsanyue")
    }

    var tabSegment: QMUITabSegment? = null
    var recyclerView: CommonReportRecyclerView? = null

    /**
     * Read by request(), item clicks and onForeground; written by onTabSelected, setParam and
     * onForeground.
     */
    private var selectedIndex = defaultTabIndex
    /**
     * Lets the block in onForeground run only on the first call.
     */
    private var firstForeground = true

    override fun getLayoutResId(): Int = com.evtanix.ifind.android.R.layout.page_report_ranking_list

    override fun onContentViewCreated(view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                false,
                29485,
                arrayOf(View::class.java),
                Void.TYPE
            ).isSupported
        ) return

        init(view)
    }

    // Classification code sent with the request for the selected period tab
    private val currentClassificationCode: String
        get() = when (selectedIndex) {
            tabOneDay -> codeOneDay
            tabOneWeek -> codeOneWeek
            tabOneMonth -> codeOneMonth
            tabThreeMonths -> codeThreeMonths
            else -> ""
        }

    /**
     * Bounds-checked lookup: index 1 gives the second periodCodes entry, while -1 or 4 gives an
     * empty string instead of throwing.
     */
    private fun getClassificationCodeAt(index: Int): String =
        if (index in periodCodes.indices) periodCodes[index] else ""

    override fun onForeground(type: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(type),
                this,
                changeQuickRedirect,
                false,
                29487,
                arrayOf(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) return

        super.onForeground(type)
        if (firstForeground) {
            firstForeground = false
            // Resets to the default tab only when selectedIndex is negative, then refreshes the
            // tab view so the highlight matches.
            if (selectedIndex < 0 && periodLabels.isNotEmpty()) {
                selectedIndex = defaultTabIndex
                tabSegment?.selectTab(selectedIndex)
                tabSegment?.notifyDataChanged()
            }
        }
    }

    fun init(view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                false,
                29486,
                arrayOf(View::class.java),
                Void.TYPE
            ).isSupported
        ) return

        // Both views are nullable and every later use goes through a safe call, so if an id is not
        // found, the steps that need that view are skipped without an error.
        tabSegment = view.findViewById(com.evtanix.ifind.android.R.id.report_ranking_period_tab)
        recyclerView = view.findViewById(com.evtanix.ifind.android.R.id.report_ranking_list)
        recyclerView?.setIReportItem(object : IReportItem {
            override fun onItemClick(
                view: View,
                position: Int,
                dataBean: SearchReportResponseModel.DataBean?
            ) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(view, position, dataBean),
                        this,
                        changeQuickRedirect,
                        false,
                        29493,
                        arrayOf(
                            View::class.java,
                            Integer.TYPE,
                            SearchReportResponseModel.DataBean::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) return

                // Builds the analytics id as period code, a dot, then the item's seq; with tab 1
                // and seq 42 this is "jinyizhou.42", and a null dataBean puts the text "null"
                // after the dot.
                MiddlewareProxy.sendCbasJump(
                    "${getClassificationCodeAt(selectedIndex)}.${dataBean?.seq}",
                    5014
                )
            }

            override fun onItemDelete(
                view: View,
                position: Int,
                dataBean: SearchReportResponseModel.DataBean?
            ) {
                // Deletion is not handled; apart from the patch check this callback does nothing.
                if (PatchProxy.proxy(
                        arrayOf<Any?>(view, position, dataBean),
                        this,
                        changeQuickRedirect,
                        false,
                        29492,
                        arrayOf(
                            View::class.java,
                            Integer.TYPE,
                            SearchReportResponseModel.DataBean::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) return
            }
        }, false)
        initTabs()
    }

    private fun initTabs() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                29488,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) return

        tabSegment?.apply {
            // Clears the tabs before adding one per label in periodLabels.
            reset()
            periodLabels.forEach { label ->
                val tab = QMUITabSegment.Tab(label)
                // Each tab is given two colors from the common text color resources, the DP_14
                // dimension in pixels and centered gravity before it is added.
                tab.U(
                    CompatibilityMethod.getColor(
                        this@ReportRankingListPageFragment.context,
                        R.color.common_second_text_color
                    ),
                    CompatibilityMethod.getColor(
                        this@ReportRankingListPageFragment.context,
                        R.color.common_title_text_color
                    )
                )
                tab.V(
                    this@ReportRankingListPageFragment.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_14)
                )
                tab.I(Gravity.CENTER)
                addTab(tab)
            }
            // The listener is registered before selectTab, so the initial selection can reach
            // onTabSelected, which is the only place in this class that calls request().
            addOnTabSelectedListener(this@ReportRankingListPageFragment)
            selectTab(selectedIndex)
            notifyDataChanged()
        }
    }

    override fun onTabSelected(index: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(index),
                this,
                changeQuickRedirect,
                false,
                29490,
                arrayOf(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) return

        // The analytics event uses the new index directly because selectedIndex still holds the
        // previous tab at this point.
        MiddlewareProxy.sendCbasJump(getClassificationCodeAt(index), -1)
        // Must be set before request(), since request reads currentClassificationCode from
        // selectedIndex.
        selectedIndex = index
        recyclerView?.showLoadingView()
        // Scrolls back to the top so the list for the new period starts from its first row.
        recyclerView?.smoothScrollToPosition(0)
        request()
    }

    override fun onTabUnselected(index: Int) {}

    override fun onTabReselected(index: Int) {}

    override fun onDoubleTap(index: Int) {}

    fun request() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                29489,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) return

        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl("full_search_report")
        model.cookie = MiddlewareProxy.getLoginCookie()
        val body = LinkedHashMap<String, String>()
        // Always asks for page 1 with defaultPageSize rows; with selectedIndex 3, for example, the
        // body carries classification_code 003003.
        body[pageParam] = "1"
        body[resultFieldParam] =
            "seq,reportUrl,title,gplevel,gplevelColor,institution,ctime,pubtime,publishDate,author,stockName,thscode,pnum,summary,isHighLevel,ybSource,pubUrl"
        body[classificationParam] = currentClassificationCode
        body[pageSizeParam] = defaultPageSize.toString()
        model.postParams = body
        model.timeout = 5000
        // The list view sends the request itself; the same "full_search_report" key also resolved
        // the URL above.
        recyclerView?.initRequest("full_search_report", model)
    }

    override fun setParam(param: EQParam?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(param),
                this,
                changeQuickRedirect,
                false,
                29491,
                arrayOf(EQParam::class.java),
                Void.TYPE
            ).isSupported
        ) return

        super.setParam(param)
        val value = param?.value
        // Any value that is not a HashMap leaves the tab selection untouched.
        if (value is HashMap<*, *>) {
            val rawIndex = value["index"]
            // A Double is truncated (2.0 becomes 2) and an Int is taken as is; any other type, or
            // a missing key, keeps the current selectedIndex.
            when (rawIndex) {
                is Double -> selectedIndex = rawIndex.toInt()
                is Int -> selectedIndex = rawIndex
            }
            // Out-of-range values such as 7 or -1 fall back to the first tab.
            if (selectedIndex !in periodLabels.indices) {
                selectedIndex = defaultTabIndex
            }
            // If init has not bound the views yet, only selectedIndex changes, and initTabs
            // selects that tab later.
            tabSegment?.selectTab(selectedIndex)
            tabSegment?.notifyDataChanged()
        }
    }
}
