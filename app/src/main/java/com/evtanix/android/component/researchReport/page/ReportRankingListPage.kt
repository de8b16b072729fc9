/*
 * Lists ranked research reports under four period tabs: recent day, week, month and quarter.
 * Selecting a tab sends a tracking event, stores the index, shows loading, scrolls to the top and
 * requests page one for that period. selectedIndex is the shared state: setParam and onTabSelected
 * write it, and getClassificationCode reads it when the request is built. setParam may run before
 * the tabs exist, in which case setupTabs later selects the stored index.
 */
package com.evtanix.android.component.researchReport.page

import android.view.Gravity
import android.view.View

import com.evtanix.form.R
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import com.evtanix.ifind.researchreport.reportlist.CommonReportRecyclerView
import com.evtanix.ifind.researchreport.reportlist.IReportItem
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.model.HttpRequestModel
import com.qmuiteam.qmui.widget.QMUITabSegment

import java.util.HashMap
import java.util.LinkedHashMap

open class ReportRankingListPage : AbstractPage(), QMUITabSegment.OnTabSelectedListener {

    companion object {
        const val PAGE_KEY = "page"
        const val RESULT_FIELD_KEY = "resultFiled"
        const val CLASSIFICATION_CODE_KEY = "classification_code"
        const val PAGE_SIZE_KEY = "pageSize"
        const val DEFAULT_PAGE_SIZE = 20

        /**
         * Tab indices are positions in PERIOD_LABELS and PERIOD_CODES and the branches of
         * getClassificationCode, so all four must stay in the same order.
         */
        const val TAB_RECENT_DAY = 0
        const val TAB_RECENT_WEEK = 1
        const val TAB_RECENT_MONTH = 2
        const val TAB_RECENT_QUARTER = 3

        /**
         * Sent as the classification_code request parameter for the matching tab.
         */
        const val CODE_RECENT_DAY = "003000"
        const val CODE_RECENT_WEEK = "003001"
        const val CODE_RECENT_MONTH = "003002"
        const val CODE_RECENT_QUARTER = "003003"

        const val TAB_DEFAULT_INDEX = 0

        /**
         * These two arrays run in parallel: index i holds the tab label and the tracking key for
         * the same period.
         */
        private val PERIOD_LABELS = arrayOf("近一天", "近一周", "近一月", "近三月")
        private val PERIOD_CODES = arrayOf("jinyitian", "jinyizhou", "jinyiyue", "jinsanyue")
    }

    /**
     * Starts at 0; setParam clamps it into the tab range, and onTabSelected takes whatever index
     * the tab control reports.
     */
    private var selectedIndex = 0
    /**
     * Ensures that the default-index check in onForeground runs only on the first foreground.
     */
    private var initPending = true
    var reportList: CommonReportRecyclerView? = null
    var periodTab: QMUITabSegment? = null

    fun init(view: View) {
        periodTab = view.findViewById(com.evtanix.ifind.android.R.id.report_ranking_period_tab)
        reportList = view.findViewById(com.evtanix.ifind.android.R.id.report_ranking_list)
        reportList?.setIReportItem(object : IReportItem {
            override fun onItemClick(
                view: View,
                position: Int,
                dataBean: SearchReportResponseModel.DataBean?
            ) {
                // The event key joins the period key and the item seq. For example, week (index 1)
                // with seq 42 gives "jinyizhou.42", and a null dataBean gives the suffix "null".
                MiddlewareProxy.sendCbasJump(
                    "${getPeriodKey(selectedIndex)}.${dataBean?.seq}",
                    5014
                )
            }

            override fun onItemDelete(
                view: View,
                position: Int,
                dataBean: SearchReportResponseModel.DataBean?
            ) {
                // no-op
            }
        }, false)
        setupTabs()
    }

    /**
     * Any index outside 0..3 yields an empty classification code.
     */
    private fun getClassificationCode(): String {
        return when (selectedIndex) {
            TAB_RECENT_DAY -> CODE_RECENT_DAY
            TAB_RECENT_WEEK -> CODE_RECENT_WEEK
            TAB_RECENT_MONTH -> CODE_RECENT_MONTH
            TAB_RECENT_QUARTER -> CODE_RECENT_QUARTER
            else -> ""
        }
    }

    private fun getPeriodKey(index: Int): String {
        // This check is bounds-checked, so -1 or 4 yields an empty key instead of throwing.
        return if (index >= 0 && index < PERIOD_CODES.size) PERIOD_CODES[index] else ""
    }

    private fun setupTabs() {
        periodTab?.apply {
            // reset clears existing tabs, so calling init again does not duplicate them.
            reset()
            PERIOD_LABELS.forEach {
                QMUITabSegment.Tab(it).apply {
                    // The first color is for unselected tabs and the second is for the selected
                    // tab.
                    setTextColor(
                        CompatibilityMethod.getColor(
                            this@ReportRankingListPage.context,
                            R.color.common_second_text_color
                        ),
                        CompatibilityMethod.getColor(
                            this@ReportRankingListPage.context,
                            R.color.common_title_text_color
                        )
                    )
                    setTextSize(
                        this@ReportRankingListPage.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_14))
                    gravity = Gravity.CENTER
                }.also {
                    addTab(
                        it
                    )
                }
            }
            // The listener is registered before selectTab, so the initial selection can reach
            // onTabSelected.
            addOnTabSelectedListener(this@ReportRankingListPage)
            selectTab(selectedIndex)
            notifyDataChanged()
        }
    }

    override fun onContentViewCreated(view: View) {
        init(view)
    }

    override fun getLayoutResId(): Int {
      return com.evtanix.ifind.android.R.layout.page_report_ranking_list
    }

    override fun onForeground(operationMode: Int) {
        super.onForeground(operationMode)
        // A negative index is reset to the default tab only here, on the first foreground.
        if (initPending) {
            if (selectedIndex < 0 && PERIOD_LABELS.isNotEmpty()) {
                selectedIndex = TAB_DEFAULT_INDEX
                periodTab?.selectTab(TAB_DEFAULT_INDEX)
                periodTab?.notifyDataChanged()
            }
            initPending = false
        }
    }

    override fun onDoubleTap(index: Int) {
        // no-op
    }

    override fun onTabSelected(index: Int) {
        // The event uses the new index, and selectedIndex is updated before request, because the
        // request reads the classification code from it.
        MiddlewareProxy.sendCbasJump(getPeriodKey(index), -1)
        selectedIndex = index
        reportList?.showLoadingView()
        reportList?.smoothScrollToPosition(0)
        request()
    }

    override fun onTabUnselected(index: Int) {
        // no-op
    }

    override fun onTabReselected(index: Int) {
        // no-op
    }
    /**
     * Always asks for page 1 with DEFAULT_PAGE_SIZE items; LinkedHashMap keeps the parameters in
     * insertion order.
     */
    fun request() {
        val model = HttpRequestModel()
        val url = MiddlewareProxy.resolveServerUrl("full_search_report")
        model.urlStr = url
        model.setCookie(MiddlewareProxy.getLoginCookie())
        val params: MutableMap<String, String> = LinkedHashMap()
        params[PAGE_KEY] = "1"
        params[RESULT_FIELD_KEY] = "seq,reportUrl,title,gplevel,gplevelColor," +
                "institution,ctime,pubtime,publishDate,author,stockName,thscode,pnum,summary,isHighLevel,ybSource,pubUrl"
        params[CLASSIFICATION_CODE_KEY] = getClassificationCode()
        params[PAGE_SIZE_KEY] = DEFAULT_PAGE_SIZE.toString()
        model.postParams = params
        model.timeout = 5000
        // The list runs the request itself under the key, so this method only builds the model.
        reportList?.initRequest("full_search_report", model)
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        // Only a HashMap value is used; any other value, or a null param, leaves the selection
        // unchanged.
        param?.value
            ?.let { it as? HashMap<*, *> }
            ?.let {
                val indexObj = it["index"]
                // A Double such as 2.0 becomes 2, and a missing or non-numeric "index" keeps the
                // current selection.
                val parsedIndex = when (indexObj) {
                    is Double -> indexObj.toInt()
                    is Int -> indexObj
                    else -> selectedIndex
                }
                selectedIndex = parsedIndex
                // Out-of-range values fall back to the default, so 7 or -1 becomes 0.
                if (selectedIndex < 0 || selectedIndex >= PERIOD_LABELS.size) {
                    selectedIndex = TAB_DEFAULT_INDEX
                }
                // Before init has run, periodTab is null, so only selectedIndex is stored.
                periodTab?.selectTab(selectedIndex)
                periodTab?.notifyDataChanged()
            }
    }
}
