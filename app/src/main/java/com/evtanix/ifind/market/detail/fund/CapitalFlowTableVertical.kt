/*
 * Builds one stacked table per top tab from a JSON config and keeps only the selected one visible.
 * onFinishInflate looks up the container and shared header, then creates a CapitalFlowViewHelper
 * that loads the config and reports tab changes back here. It then inflates the tables. Lifecycle
 * calls such as request, onForeground and onBackground go only to the table at selectedIndex. Once
 * a host passes in a header container and scroll view, setFixHeader moves the selected table's own
 * header into that container on each tab change.
 */
package com.evtanix.ifind.market.detail.fund

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.evtanix.hexinuilib.component.scrollview.CustomNestedScrollView
import com.evtanix.ifind.market.R
import com.qmuiteam.qmui.widget.QMUITabSegment

open class CapitalFlowTableVertical : LinearLayout, QMUITabSegment.OnTabSelectedListener {
    /**
     * Asset path passed to CapitalFlowViewHelper.init, which reads the tab and header
     * configuration from it.
     */
    private val configPath = "json/capital_flow_table.json"

    /**
     * 头布局
     */
    private var headerContainer: ViewGroup? = null
    /**
     * Both the scroll view and headerContainer come from setSupportNestedScroll and stay null
     * until it is called.
     */
    private var scrollview: CustomNestedScrollView? = null
    private lateinit var capitalFlowTableHeader: LinearLayout
    lateinit var containerLayout: LinearLayout

    /**
     * 当前选中Tab位置
     */
    private var selectedIndex = 0
    var capitalFlowViewHelper: CapitalFlowViewHelper? = null

    /**
     * Null until a host calls setSupportNestedScroll, and setFixHeader does nothing while it is
     * null. Once set, its true or false value is passed on to the selected table.
     */
    private var supportNestedScroll: Boolean? = null

    /**
     * 资金流向列表
     */
    private var tableList: MutableList<CapitalFlowTableList> = ArrayList()

    /**
     * 列表头布局
     */
    private var headerList: MutableList<LinearLayout> = ArrayList()

    /**
     * 按照Tab位置，获取表头对象
     */
    private fun getHeaderLayout(tabIndex: Int): LinearLayout? {
        // Yields null for any index outside headerList, for example before initTableViews has
        // filled it.
        return if (tabIndex in 0 until headerList.size) {
            headerList[tabIndex]
        } else null
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * 按照Tab位置，获取列表对象
     */
    private fun getTable(position: Int): CapitalFlowTableList? {
        return if (position in 0 until tableList.size) {
            tableList[position]
        } else null
    }

    /**
     * 初始化各列表对象
     */
    private fun initTableViews() {
        val context = context

        // With no loaded config or no top tabs, no tables are created. Both lists stay empty, so
        // every later lookup returns null.
        val titleList = capitalFlowViewHelper?.model?.toptTabs ?: return

        // tableList and headerList are filled in the same order, so index i in either list matches
        // top tab i.
        titleList.indices.forEach { topTabIndex ->
            val tableView = LayoutInflater.from(context)
                .inflate(R.layout.page_capital_flow_table_list, null, false) as CapitalFlowTableList
            // Only the first table starts visible, matching the helper, which selects tab 0.
            tableView.visibility = if (topTabIndex == 0) View.VISIBLE else View.GONE
            tableView.topTabIndex = topTabIndex
            // The top tab whose config id is "selfcode" gets extra setup before its sub tabs are
            // built.
            if (titleList[topTabIndex].id == "selfcode") {
                tableView.initSelfCodeTab()
            }
            tableView.initSubTab()
            tableView.resetSortId = false
            tableView.resetListView = false
            tableList.add(tableView)
            // Each table has its own header view. Keeping a reference lets setFixHeader detach it
            // and move it into the host container later.
            val header =
                tableView.findViewById<LinearLayout>(R.id.capital_flow_table_header)
            headerList.add(header)
            tableView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            containerLayout.addView(tableView)
        }
    }

    /**
     * 更新列表的可见性
     */
    private fun setTableVisibility(position: Int) {
        val size = tableList.size
        if (size > 0) {
            // An out-of-range position hides every table.
            for (i in 0 until size) {
                if (i != position) {
                    tableList[i].visibility = View.GONE
                } else {
                    tableList[i].visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 初始化布局
     */
    fun initParams() {
        // Configures only the selected table and does nothing if no table exists at selectedIndex.
        val table: CapitalFlowTableList = getTable(selectedIndex) ?: return
        table.setHeaderFixColumnVisisble(true)
        table.updateDataAndHeader()
        table.setListItemBackgroundColorId(R.color.common_content_bg)
    }

    fun onBackground() {
        getTable(selectedIndex)?.onBackground()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        containerLayout = findViewById<LinearLayout>(R.id.ll_capital_flow_list_container)
        capitalFlowTableHeader = findViewById<LinearLayout>(R.id.capital_flow_table_header)
        // The helper must be initialised before initTableViews, because the table count comes from
        // the helper's model.
        capitalFlowViewHelper = CapitalFlowViewHelper(context, this)
        capitalFlowViewHelper?.init(configPath, this@CapitalFlowTableVertical)

        initTableViews()
    }

    fun onForeground() {
        getTable(selectedIndex)?.onForeground()
    }

    fun onRemove() {
        // Unlike the foreground and background calls, removal is sent to every table, not just the
        // selected one.
        tableList.size.takeIf{ it > 0 }?.let { size ->
            for (i in 0 until size){
                tableList[i].onRemove()
            }
        }
    }

    override fun onTabSelected(index: Int) {
        // selectedIndex is set first because setFixHeader, getTable and onForeground all read it.
        selectedIndex = index
        setFixHeader()
        setTableVisibility(index)

        getTable(index)?.onTopTabSelected(index, false)
        onForeground()
    }

    override fun onDoubleTap(index: Int) {
    }

    override fun onTabUnselected(index: Int) {
    }

    override fun onTabReselected(index: Int) {

    }

    fun request() {
        getTable(selectedIndex)?.request()
    }

    fun setFixHeader() {
        supportNestedScroll?.let {
            // The container is cleared and the shared header re-added, then the selected table's
            // header is appended. A view can have only one parent, so that header is first removed
            // from wherever it sits.
            headerContainer?.removeAllViews()
            headerContainer?.addView(capitalFlowTableHeader)
            val table = getTable(selectedIndex)
            val header = getHeaderLayout(selectedIndex)
            val parent = header?.parent
            if (parent is ViewGroup) {
                parent.removeView(header)
            }
            header?.let {
                headerContainer?.addView(header)
            }
            table?.setSupportNestedScroll(it, headerContainer, scrollview)
        }
    }

    fun setSupportNestedScroll(
        support: Boolean,
        headerContainer: ViewGroup,
        scrollview: CustomNestedScrollView
    ) {
        // Stores the host views so later tab switches can reuse them in setFixHeader. Only the
        // currently selected table is told now.
        this.supportNestedScroll = support
        this.headerContainer = headerContainer
        this.scrollview = scrollview
        this.supportNestedScroll?.let {
            val table = getTable(selectedIndex)
            table?.setSupportNestedScroll(it, this.headerContainer, this.scrollview)
        }
    }
}
