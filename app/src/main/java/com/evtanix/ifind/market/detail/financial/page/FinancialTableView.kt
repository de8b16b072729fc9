/*
 * Builds a financial-statement screen with a report-duration selector, an optional comparison
 * toggle, a bottom period tab bar, a draggable table and a status area for loading, no data and
 * retry. loadStyle turns a style model into requestParams and the tab bars. Tab taps and the
 * toggle edit requestParams and call request(), which resets the view and hands fetching to
 * IFinancialCallBack. Fetched data comes back through loadData, which filters and builds a
 * DragableTableModel on a shared scheduled executor, then posts it to GlobalHandler for display.
 * dataBean, currentDuration and requestParams are shared across these steps, and
 * setFinancialCallBack must be called before request() can fetch anything.
 */
package com.evtanix.ifind.market.detail.financial.page

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.table.dragabletable.CustomDragableTable
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem
import com.evtanix.hexinuilib.component.table.model.DragableTableModel
import com.evtanix.hexinuilib.widget.StatusFrameCreator
import com.evtanix.hexinuilib.widget.StatusFrameLayout
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.financial.model.FinancialDetailModel
import com.evtanix.ifind.market.detail.financial.model.FinancialTableViewStyleModel
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareNetworkProxy
import com.qmuiteam.qmui.widget.QMUITabSegment
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The default defStyleAttr of -1 is passed straight to LinearLayout, and the init block builds the
 * whole view tree during construction.
 */
class FinancialTableView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : LinearLayout(context, attrs, defStyleAttr)
{

    companion object
    {
        // Used only for the start and finish log lines in loadDataInBackground.
        private const val TAG = "FinancialDetailView"

        // Category key that marks a tab bar as the duration selector: createTab gives it a plain
        // tab, and onTabSelected swaps currentDuration only for this key.
        private const val DURATION_TYPE_KEY = "durationType"

        // Style codes read by getCellTextSize and getCellColor; server row types from rowhead are
        // passed in as these codes, so a row of type 1 gets title sizing.
        private const val STYLE_NORMAL = 0
        private const val STYLE_TITLE = 1               // 标题
        private const val STYLE_SUBTITLE = 2            // 次要说明
        private const val STYLE_RATE = 3                // 同比环比

        // Constant switch read by createDividedTab; while true, every divided tab after the first
        // gets a vertical divider.
        private const val SHOW_DIVIDER = true
    }

    /**
     * Its selected state decides whether comparison columns survive filtering in
     * loadDataInBackground; llRate clicks toggle it.
     */
    private lateinit var viewRateCheck: View
    private lateinit var llChange: LinearLayout
    private lateinit var llBottom: LinearLayout
    private lateinit var llAbnormal: LinearLayout
    private lateinit var llRate: LinearLayout
    private lateinit var tvRateChange: TextView
    private lateinit var tvDurationAlone: TextView
    private lateinit var customDraggableTable: CustomDragableTable
    private lateinit var bottomTabSegment: QMUITabSegment            // 底部tab...
    private lateinit var durationTabSegment: QMUITabSegment      // 持续时间选择tabs
    private lateinit var statusFrameLayout: StatusFrameLayout // 等待view
    private lateinit var viewChangeMask: View                 // 切换mask

    /**
     * Written only in onTabSelected, true when the tapped bar is the duration bar; showLoading
     * reads it to hide or show viewChangeMask, and it keeps its value until the next tab
     * selection.
     */
    internal var durationChanged = false// 报告期是否改变，否-保持原有的状态展示loading...
    /**
     * When true, each ACTION_DOWN asks the parent to stop intercepting only if the touch lands on
     * the table, so the table keeps horizontal drags while touches elsewhere give the parent
     * interception back.
     */
    var requestDisallowInterceptTouchEvent = false
    /**
     * Last result given to loadData, cleared by request(). The comparison toggle refilters it
     * without a new fetch, and postTableModel drops a finished table once it has turned null.
     */
    private var dataBean: FinancialDetailModel.DataBean? = null
    /**
     * The pending background build; it is cancelled before each new build, in request() and in
     * onRemove, so only the newest data gets processed.
     */
    private var scheduledTask: ScheduledFuture<*>? = null
    private var callBack: IFinancialCallBack? = null
    /**
     * When false, showLoading hides both the status area and the table instead of showing the
     * loading state.
     */
    var supportLoadingView: Boolean = true                  // 支持 加载view

    /**
     * The duration whose compareData and reportPeriod drive the comparison row and the bottom
     * tabs; loadStyle sets it from the default index, and a duration tab tap replaces it.
     */
    internal var currentDuration: FinancialTableViewStyleModel.Duration? = null
    /**
     * The durations from the last loadStyle that had any; onTabSelected indexes into this list
     * with the tapped tab position.
     */
    internal var durations: List<FinancialTableViewStyleModel.Duration> = ArrayList()

    /**
     * 发起请求参数
     */
    var requestParams: MutableMap<String, String> = LinkedHashMap()
        /**
         * Only this class edits the map; loadStyle clears it before parsing, and the tab listeners
         * remove and add entries as the selection changes.
         */
        private set

    init
    {
        // Runs during construction, so every lateinit view is assigned before any other member can
        // be called.
        init()
    }

    /**
     * Inflates the layout into this view, looks up the child views, styles the duration bar, wires
     * the comparison toggle and the status frame, and ends in the loading state.
     */
    fun init()
    {
        LayoutInflater.from(context).inflate(R.layout.layout_financial_table_view, this)
        customDraggableTable = findViewById(R.id.custom_dragable_table)
        // Fixed first column of 165dp and content columns of 89dp, the same values setColumnWidths
        // uses when there are more than two data columns.
        customDraggableTable.setColumnWidth(resources.getDimension(R.dimen.DP_165).toInt(), resources.getDimension(R.dimen.DP_89).toInt())
        customDraggableTable.setLeftRightPadding(resources.getDimension(R.dimen.DP_16).toInt(), resources.getDimension(R.dimen.DP_16).toInt())
        customDraggableTable.setShowHeaderRightArrow(true)
        // Runs as the table binds each row and restyles the fixed first-column text: rows with
        // isTypeOne are bold with no padding, and all other rows are normal weight with a 14dp
        // left indent.
        customDraggableTable.setOnCustomizeContentViewListener(object : CustomDragableTable.OnCustomizeContentViewListener
        {
            override fun handleContentView(model: DragableTableModel, position: Int, convertView: View?)
            {
                val rowModel: DragableTableModel.RowModel? = model.getRow(position)
                if (null != rowModel)
                {
                    if (convertView != null)
                    {
                        val item = convertView.findViewById<DragableListViewItem>(R.id.dragablelistviewitem)
                        if (item != null)
                        {
                            val fixedColumn = item.fixedColumn
                            val fixText = fixedColumn.getChildAt(0) as TextView?
                            if (fixText != null)
                            {
                                if (rowModel.isTypeOne)
                                {
                                    fixText.typeface = Typeface.DEFAULT_BOLD
                                    fixText.setPadding(0, 0, 0, 0)
                                }
                                else
                                {
                                    fixText.typeface = Typeface.DEFAULT
                                    fixText.setPadding(context.resources.getDimensionPixelSize(R.dimen.DP_14), 0, 0, 0)
                                }
                            }
                        }
                    }
                }

            }

            // Gives no custom view for any row; only handleContentView changes row views.
            override fun getContentView(model: DragableTableModel, position: Int, convertView: View?): View?
            {
                return null
            }

        })
        llChange = findViewById(R.id.ll_change)
        durationTabSegment = findViewById(R.id.duration_tabSegment)
        tvDurationAlone = findViewById(R.id.tv_duration_alone)
        llRate = findViewById(R.id.ll_rate)
        tvRateChange = findViewById(R.id.tv_rate_change)
        viewRateCheck = findViewById(R.id.view_rate_check)
        llChange.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_fg))
        // The duration bar gets a rounded 4dp background in color_E1, with no space between tabs
        // and a 2dp inset on every side.
        durationTabSegment.background = HxDrawableUtil.Builder(Color.TRANSPARENT).solidColor(SkinManager.getInstance().getColor(R.color.color_E1)).cornerRadius(context.resources.getDimension(R.dimen.DP_4)).build()
        durationTabSegment.setItemSpaceInScrollMode(0)
        val cm = context.resources.getDimensionPixelSize(R.dimen.DP_2)
        durationTabSegment.setContentMargin(cm, cm, cm, cm)
        // Comparison columns are shown until loadStyle reads the style's default.
        viewRateCheck.isSelected = true
        // A toggle refilters data that is already loaded. If nothing is loaded, it falls back to a
        // full request().
        llRate.setOnClickListener {
            viewRateCheck.isSelected = !viewRateCheck.isSelected
            dataBean?.apply { loadData(this) } ?: request()
        }
        llBottom = findViewById(R.id.ll_bottom)
        bottomTabSegment = findViewById(R.id.bottom_tabSegment)
        llAbnormal = findViewById(R.id.ll_abnormal)
        // The retry callback requests again only while the network is available, so a retry tap
        // while offline does nothing.
        statusFrameLayout = StatusFrameCreator(context)
                .setNoDataView(R.layout.layout_common_no_data)
                .setLoadCallBack { if (MiddlewareNetworkProxy.isNetworkAvailable(context)) request() }
                .show()
        statusFrameLayout.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        llAbnormal.addView(statusFrameLayout)
        viewChangeMask = findViewById(R.id.view_change_mask)
        // A new view starts in the loading state until data, no data or a failure is reported.
        showLoading()
    }

    fun getBottomTabSegment(): QMUITabSegment = bottomTabSegment

    fun getCustomDraggableTable(): CustomDragableTable = customDraggableTable

    /**
     * Handles ACTION_DOWN here so the parent is told before any child consumes the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean
    {
        if (requestDisallowInterceptTouchEvent && ev != null)
        {
            if (ev.action == MotionEvent.ACTION_DOWN)
            {
                parent?.requestDisallowInterceptTouchEvent(isTouchInside(customDraggableTable, ev))
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Repeats the check for a down event that no child consumed.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean
    {
        if (requestDisallowInterceptTouchEvent && ev != null)
        {
            if (ev.action == MotionEvent.ACTION_DOWN)
            {
                parent?.requestDisallowInterceptTouchEvent(isTouchInside(customDraggableTable, ev))
            }
        }
        return super.onTouchEvent(ev)
    }


    /**
     * Tests raw screen coordinates against the view's on-screen bounds, with edges counted as
     * inside. For example, a view at screen top 300 and 600px high contains rawY 900 but not 901.
     */
    private fun isTouchInside(view: View, ev: MotionEvent?): Boolean
    {
        if (ev == null)
        {
            return false
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        if (ev.rawX < left)
        {
            return false
        }
        else if (ev.rawX > left + view.width)
        {
            return false
        }
        if (ev.rawY < top)
        {
            return false
        }
        return ev.rawY <= top + view.height
    }


    /**
     * Stops a pending table build when the view is taken away.
     */
    fun onRemove()
    {
        cancelScheduledTask()
    }

    fun clearView()
    {
        customDraggableTable.clearView()
    }

    /**
     * 是否请求失败
     */
    fun isRetry(): Boolean = statusFrameLayout.currentType == 1

    /**
     * Maps each key to itself; every parameter key passes through here before use.
     */
    fun getParamKey(key: String): String = key

    /**
     * 存放请求参数
     */
    fun putRequestParam(key: String, param: String?)
    {
        // An empty key or value is skipped, and any earlier value for that key stays in the map.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(param))
        {
            requestParams[key] = param!!
        }
    }

    fun request()
    {
        // Clearing dataBean first makes a build that is already queued get dropped in
        // postTableModel instead of showing stale data.
        dataBean = null
        cancelScheduledTask()
        showLoading()
        customDraggableTable.clearView()
        // With no callback set, nothing is fetched and the view stays in the loading state.
        if (null != callBack)
        {
            callBack!!.request()
        }
    }

    private fun cancelScheduledTask()
    {
        scheduledTask?.run {
            // cancel(true) also interrupts a build that has already started.
            if (!isCancelled) cancel(true)
        }
    }

    fun setFinancialCallBack(iFinancialCallBack: IFinancialCallBack?)
    {
        callBack = iFinancialCallBack
    }

    fun loadStyle(styleModel: FinancialTableViewStyleModel?)
    {
        // Parses a query string into requestParams: "a=1&b=2" gives a→1 and b→2, "x=y=z" gives
        // x→"y=z", and a part with no '=' is dropped.
        requestParams.clear()
        styleModel?.run {
            defaultRequestParams?.let { it ->
                val ary = it.split("&")
                ary.forEach { part ->
                    val kv = part.split("=", limit = 2)
                    if (kv.size == 2)
                    {
                        requestParams[kv[0]] = kv[1]
                    }
                }
            }
        }
        val reportDuration: FinancialTableViewStyleModel.ReportDuration? = styleModel?.reportDuration
        val durations: List<FinancialTableViewStyleModel.Duration>? = reportDuration?.durations
        // With no durations, the change row and the bottom bar are hidden, and durations and
        // currentDuration keep their earlier values.
        if (reportDuration == null || durations == null || durations.isEmpty())
        {
            llChange.visibility = View.GONE
            llBottom.visibility = View.GONE
            return
        }
        llChange.visibility = View.VISIBLE
        llBottom.visibility = View.VISIBLE

        this.durations = durations
        // An out-of-range default falls back to the first entry; for example, index 5 with 3
        // durations selects index 0.
        var selectedIndex = reportDuration.defaultSelectIndex ?: 0
        if (selectedIndex < 0 || selectedIndex >= this.durations.size)
        {
            selectedIndex = 0
        }
        currentDuration = this.durations[selectedIndex]
        // A single duration is shown as a plain label rather than a tab bar, so its request
        // parameter is put directly here instead of by bindTabSegment.
        if (this.durations.size == 1)
        {
            val text = currentDuration?.name ?: ""
            tvDurationAlone.text = text
            tvDurationAlone.visibility = View.VISIBLE
            durationTabSegment.visibility = View.GONE
            // With one duration and no comparison data, the change row has nothing to offer, so it
            // is hidden.
            if (currentDuration?.compareData == null)
            {
                llChange.visibility = View.GONE
            }

            if (TextUtils.isEmpty(text))
            {
                setRateMarginLeft(0)
            }
            else
            {
                setRateMarginLeft(context.resources.getDimensionPixelSize(R.dimen.DP_8))
            }
            // A missing requestKey turns into an empty key, which putRequestParam ignores.
            putRequestParam(getParamKey(reportDuration.requestKey ?: ""), currentDuration?.itemValue ?: "")
        }
        else
        {
            tvDurationAlone.visibility = View.GONE
            durationTabSegment.visibility = View.VISIBLE
            setRateMarginLeft(context.resources.getDimensionPixelSize(R.dimen.DP_8))
            // bindTabSegment puts the parameter for the default duration tab.
            bindTabSegment(durationTabSegment, reportDuration)
        }
        // The toggle follows the style's default, and stays on when the duration has no comparison
        // data.
        viewRateCheck.isSelected = currentDuration?.compareData?.isDefaultSelected ?: true
        updateDurationViews()
    }

    /**
     * Syncs the comparison row and the bottom period bar with currentDuration, and adds the
     * comparison parameter; it runs after loadStyle and after each duration tab change.
     */
    internal fun updateDurationViews()
    {
        if (currentDuration?.compareData == null)
        {
            llRate.visibility = View.GONE
        }
        else
        {
            llRate.visibility = View.VISIBLE
            tvRateChange.text = getRateText()
            // 添加同比环比
            currentDuration?.compareData?.apply {
                // Adds the comparison value under its own key; onTabSelected removes this key
                // before switching durations.
                putRequestParam(requestKey ?: "", selectedValue ?: "")
            }
        }
        // 年报 中报 ...
        currentDuration?.reportPeriod?.periods?.apply {
            if (isNotEmpty())
            {
                llBottom.visibility = View.VISIBLE
                bindTabSegment(bottomTabSegment, currentDuration?.reportPeriod)
            }
            else
            {
                llBottom.visibility = View.GONE
            }
        } ?: run {
            llBottom.visibility = View.GONE
        }

    }

    private fun setRateMarginLeft(left: Int)
    {
        // Returns without change if the layout params are absent.
        val layoutParams = llRate.layoutParams as LayoutParams? ?: return
        layoutParams.leftMargin = left
        llRate.layoutParams = layoutParams
    }

    fun showLoading()
    {
        // The mask is hidden only when the last tab change came from the duration bar.
        viewChangeMask.visibility = if (durationChanged) View.GONE else View.VISIBLE
        if (supportLoadingView)
        {
            llAbnormal.visibility = View.VISIBLE
            // 加载中
            statusFrameLayout.show(3, false)
            statusFrameLayout.reStartLoading()
        }
        else
        {
            // Without loading support, the area is left blank until showTableView makes the table
            // visible again.
            llAbnormal.visibility = View.GONE
            customDraggableTable.visibility = View.GONE
        }
    }

    private fun showTableView()
    {
        // Hides both the status area and the mask before the table appears.
        llAbnormal.visibility = View.GONE
        viewChangeMask.visibility = View.GONE
        customDraggableTable.visibility = View.VISIBLE
    }

    fun showRetry()
    {
        // Posted to GlobalHandler because loadDataInBackground calls this from the executor
        // thread.
        GlobalHandler.post(Runnable { showRetryView() })
    }

    fun showNoData()
    {
        // Posted for the same reason as showRetry.
        GlobalHandler.post(Runnable { showNoDataView() })
    }

    private fun showNoDataView()
    {
        llAbnormal.visibility = View.VISIBLE
        // 无数据
        statusFrameLayout.show(2, false)
    }

    /**
     * State 1 is the value isRetry checks.
     */
    private fun showRetryView()
    {
        llAbnormal.visibility = View.VISIBLE
        // 重试
        statusFrameLayout.show(1, false)
    }

    fun loadData(dataBean: FinancialDetailModel.DataBean?)
    {
        // 在这里处理请求回来的数据，尽量不要阻塞ui线程，填充表格数据
        this.dataBean = dataBean
        // A zero delay runs the build as soon as the executor is free, off the caller's thread; a
        // null dataBean reaches the background step and shows retry there.
        cancelScheduledTask()
        scheduledTask = HexinThreadPool.getScheduledExecutor().schedule(
                { loadDataInBackground(dataBean) },
                0,
                TimeUnit.MILLISECONDS
        )
    }

    private fun loadDataInBackground(dataBean: FinancialDetailModel.DataBean?)
    {
        if (dataBean != null)
        {
            Log.i(TAG, "loadData: start")
            val rowHeadBeanList = dataBean.rowhead
            val dataBeanBody = dataBean.body
            val newDataBeanBody = ArrayList<List<String>>()
            val rateStr = getRateText()
            // Each inner body list is one column, and its first entry is the column header. A
            // column whose header equals the comparison name is dropped unless the toggle is on.
            // For example, headers "A" and "R" with comparison name "R" and the toggle off keep
            // only column A.
            dataBeanBody?.forEach {
                if (rateStr != it[0] || viewRateCheck.isSelected) newDataBeanBody.add(it) // 按照比例过滤
            }
            // Building requires at least one kept column, which also keeps setColumnWidths from
            // dividing by zero.
            if (newDataBeanBody.size > 0 && rowHeadBeanList != null)
            {
                val tableModel = buildTableModel(rowHeadBeanList, newDataBeanBody, rateStr)
                postTableModel(tableModel)
            }
            else
            {
                // 没数据
                showNoData()
            }
        }
        else
        {
            // 请求失败
            showRetry()
        }
        Log.i(TAG, "loadData: finish")
    }

    /**
     * Empty when the current duration has no comparison data, so only columns with an empty header
     * would match it.
     */
    private fun getRateText(): String = currentDuration?.compareData?.name ?: ""

    private fun postTableModel(tableModel: DragableTableModel)
    {
        GlobalHandler.post {
            // Drops the table if request() cleared dataBean after this build started.
            if (dataBean == null) return@post
            showTableView()
            customDraggableTable.setData(tableModel)
        }
    }


    /**
     * 表格数据
     */
    private fun buildTableModel(rowHeadBeanList: List<FinancialDetailModel.DataBean.RowheadBean>, dataBeanBody: List<List<String>>, rateText: String): DragableTableModel
    {
        val tableModel = DragableTableModel()
        // columns counts the body lists, and rows counts the rowhead entries; each row's values
        // and colors arrays hold columns+1 slots, with slot 0 for the row name.
        val columns = dataBeanBody.size
        val rows = rowHeadBeanList.size
        val textHeight = ViewGroup.LayoutParams.MATCH_PARENT
        val contentPadding = intArrayOf(
                resources.getDimension(R.dimen.DP_16).toInt(),
                resources.getDimension(R.dimen.DP_12).toInt(),
                resources.getDimension(R.dimen.DP_16).toInt(),
                resources.getDimension(R.dimen.DP_12).toInt()
        )
        val typeOnePadding = intArrayOf(
                resources.getDimension(R.dimen.DP_16).toInt(),
                resources.getDimension(R.dimen.DP_12).toInt(),
                resources.getDimension(R.dimen.DP_16).toInt(),
                resources.getDimension(R.dimen.DP_12).toInt()
        )

        val tf: Typeface = FontManager.getInstance().getMediumTypeface(context)
        // Called before rows are built so the widths match this data's column count.
        setColumnWidths(columns)
        if (rows > 0)
        {
            for (rowIndex in 0 until rows)
            {
                val headBean = rowHeadBeanList[rowIndex]
                val rowType = headBean.type
                val rowModel = DragableTableModel.RowModel()
                rowModel.type = rowType
                // 第一列固定列
                val values = arrayOfNulls<String> (columns + 1)
                values[0] = headBean.name
                // 字段颜色
                val colors = IntArray(columns + 1)
                colors[0] = getCellColor(rowType, values[0])
                rowModel.setValues(values)
                rowModel.setColors(colors)
                rowModel.rowBackgroundColor = getStyleBackgroundColor()
                rowModel.textSize = getCellTextSize(rowType)
                rowModel.contentTypeface = tf
                rowModel.fixMinTextSize = getCellTextSize(rowType)
                rowModel.setUseCustomFont(true)
                rowModel.setContentColumnLeftPadding(resources.getDimensionPixelSize(R.dimen.DP_2))
                // 表头构造
                if (rowIndex == 0)
                {
                    // Row 0 becomes the header: 12dp content text, 40dp height, names aligned to
                    // the start and values aligned to the end.
                    rowModel.contentTextSize = getCellTextSize(STYLE_SUBTITLE)
                    rowModel.fixMinTextSize = resources.getDimension(R.dimen.DP_10)
                    rowModel.rowHeight = resources.getDimensionPixelSize(R.dimen.DP_40)
                    rowModel.textHeight = ViewGroup.LayoutParams.MATCH_PARENT
                    rowModel.fixGravity = Gravity.START or Gravity.CENTER_VERTICAL
                    rowModel.contentGravity = Gravity.END or Gravity.CENTER_VERTICAL
                    tableModel.setHeaderRow(rowModel)

                }
                else
                {
                    rowModel.contentTextSize = getCellTextSize(STYLE_NORMAL)
                    rowModel.fixMinTextSize = resources.getDimension(R.dimen.DP_10)
                    // Rows of type 1 get a fixed 20dp text height. Other rows fill the height and
                    // align their values to the end.
                    if (rowType == 1)
                    {
                        // 粗体
                        rowModel.setPadding(typeOnePadding)
                        rowModel.textHeight = resources.getDimensionPixelSize(R.dimen.DP_20)
                    }
                    else
                    {
                        rowModel.setPadding(contentPadding)
                        rowModel.textHeight = textHeight
                        rowModel.contentGravity = Gravity.END or Gravity.CENTER_VERTICAL
                    }
                    tableModel.addRow(rowModel)
                }
                // 数据构造
                for (columnIndex in 0 until columns)
                {
                    // Cell (rowIndex, columnIndex) is entry rowIndex of body list columnIndex,
                    // stored one slot right of the row name.
                    val xSub1 = dataBeanBody[columnIndex]

                    // In a comparison column, every row except the header is colored by sign; all
                    // other cells use the row type's color.
                    values[columnIndex + 1] = xSub1[rowIndex].apply {
                        // 处理字段颜色,如果是同比则根据同比获取颜色
                        colors[columnIndex + 1] = if (rateText == xSub1[0] && rowIndex != 0)
                            getCellColor(STYLE_RATE, xSub1[rowIndex])
                        else
                            getCellColor(rowType, xSub1[rowIndex])
                    }
                }
            }
        }
        return tableModel
    }

    /**
     * 设置表格的属性
     */
    private fun setColumnWidths(columns: Int)
    {
        // 行首、单元格宽度
        if (columns <= 2)
        {
            // One or two columns share what is left of the screen. If 165dp is 495px and 16dp is
            // 48px on a 1080px screen, two columns get (1080-495-96)/2 = 244px each.
            customDraggableTable.setColumnWidth(resources.getDimension(R.dimen.DP_165).toInt(), (ScreenUtils.getDefaultScreenWidth() - resources.getDimension(R.dimen.DP_165).toInt() - resources.getDimension(R.dimen.DP_16).toInt() * 2) / columns)
        }
        else
        {
            customDraggableTable.setColumnWidth(resources.getDimension(R.dimen.DP_165).toInt(), resources.getDimension(R.dimen.DP_89).toInt())
        }
    }

    private fun getStyleBackgroundColor(): Int
    {
        return SkinManager.getInstance().getColor(R.color.common_content_bg)
    }

    /**
     * Unknown row types fall back to 14dp, the same as normal rows.
     */
    private fun getCellTextSize(style: Int): Float
    {
        return when (style)
        {
            STYLE_SUBTITLE -> resources.getDimension(R.dimen.DP_12)
            STYLE_NORMAL, STYLE_RATE -> resources.getDimension(R.dimen.DP_14)
            STYLE_TITLE -> resources.getDimension(R.dimen.DP_15)
            else -> resources.getDimension(R.dimen.DP_14)
        }
    }

    /**
     * Colors are read once when the view is created, from the skin active at that time.
     */
    private val colorRed = SkinManager.getInstance().getColor(R.color.color_hangqing_red)
    private val colorGreen = SkinManager.getInstance().getColor(R.color.color_hangqing_green)
    private val colorText2 = SkinManager.getInstance().getColor(R.color.color_T2)
    private val colorText1 = SkinManager.getInstance().getColor(R.color.color_T1)

    /**
     * For comparison cells containing '%': "-3.21%" gives green, "0.00%" gives T1, and "5.00%"
     * gives red. A value without '%', such as "--", falls through to the style default, where
     * unknown styles get T1.
     */
    private fun getCellColor(style: Int, currentValue: String?): Int
    {
        if (style == STYLE_RATE && null != currentValue && currentValue.contains("%"))
        {
            if (currentValue.startsWith("-"))
            {
                return colorGreen
            }
            else
            {
                if ("0.00%" == currentValue)
                {
                    return colorText1
                }
                else
                {
                    return colorRed
                }
            }
        }
        return when (style)
        {
            STYLE_NORMAL -> colorText1
            STYLE_TITLE -> colorText1
            STYLE_SUBTITLE -> colorText2
            else -> colorText1
        }
    }


    /**
     * Used for the "top_tabSegment" key: two theme colors and a 13dp text size.
     */
    private fun createMarketTab(content: String): QMUITabSegment.Tab
    {
        return QMUITabSegment.Tab(content).apply {
            this.U(CompatibilityMethod.getColor(context, R.color.market_color_a9a9a9_323232),
                    CompatibilityMethod.getColor(context, R.color.market_color_EA43EA_E93030))

            // 设置默认状态的文字大小
            this.V(resources.getDimensionPixelSize(R.dimen.DP_13))
        }
    }


    /**
     * Used for any key createTab does not match: T2 and T1 colors and 14dp text, with a
     * 1dp-by-12dp divider at the start of every tab after the first.
     */
    private fun createDividedTab(content: String, index: Int): QMUITabSegment.Tab
    {
        val tab = QMUITabSegment.Tab(content)
        tab.U(CompatibilityMethod.getColor(context, R.color.color_T2),
                CompatibilityMethod.getColor(context, R.color.color_T1))
        tab.W(0, 1)
        tab.V(resources.getDimensionPixelSize(R.dimen.DP_14))
        // 分割线
        if (SHOW_DIVIDER)
        {
            if (index > 0)
            {
                val divider = View(context)
                val lp = RelativeLayout.LayoutParams(context.resources.getDimensionPixelSize(R.dimen.DP_1), context.resources.getDimensionPixelSize(R.dimen.DP_12))
                lp.addRule(RelativeLayout.ALIGN_PARENT_START)
                lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                divider.layoutParams = lp
                divider.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_E2))
                tab.c(divider)
            }
        }
        return tab
    }

    /**
     * Used for the duration keys: 12dp text, a transparent drawable and a color_B1_fg drawable
     * rounded by 2dp, then a 48dp value and two 6dp values.
     */
    private fun createPlainTab(content: String): QMUITabSegment.Tab
    {
        val tab = QMUITabSegment.Tab(content)
        tab.U(SkinManager.getInstance().getColor(R.color.color_T2),
                SkinManager.getInstance().getColor(R.color.color_T1))
        tab.V(context.resources.getDimensionPixelSize(R.dimen.DP_12))
        // 设置底部选择器
        tab.E(
                HxDrawableUtil.Builder(Color.TRANSPARENT).solidColor(SkinManager.getInstance().getColor(R.color.transparent)).build(),
                HxDrawableUtil.Builder(Color.TRANSPARENT).solidColor(SkinManager.getInstance().getColor(R.color.color_B1_fg)).cornerRadius(context.resources.getDimension(R.dimen.DP_2)).build())
        tab.H(resources.getDimensionPixelSize(R.dimen.DP_48))
        tab.R(true)
        tab.K(resources.getDimensionPixelSize(R.dimen.DP_6))
        tab.O(resources.getDimensionPixelSize(R.dimen.DP_6))
        return tab
    }


    /**
     * Chooses the tab style by category key; size is passed in but does not affect the choice.
     */
    fun createTab(key: String, index: Int, size: Int, title: String): QMUITabSegment.Tab
    {
        return when (key)
        {
            DURATION_TYPE_KEY ->
            {
                createPlainTab(title)
            }
            "top_tabSegment" ->
            {
                createMarketTab(title)
            }
            "duration_tabSegment", "duration_tabSegment_only_report" ->
            {
                createPlainTab(title)
            }
            else ->
            {
                createDividedTab(title, index)
            }
        }
    }


    private fun bindTabSegment(tabSegment: QMUITabSegment?, config: FinancialTableViewStyleModel.ICategory?)
    {
        // A missing default index means the first item; a default outside the list puts no
        // parameter but still selects tab 0.
        val list = config?.itemList
        val key = config?.key ?: ""
        val defaultSelectIndex = config?.defaultSelected ?: 0
        if (list != null && tabSegment != null)
        {
            // Removing old tabs and listeners first keeps rebinding from stacking duplicate tabs
            // or request triggers.
            tabSegment.reset()
            tabSegment.clearOnTabSelectedListeners()
            val size = list.size
            var selectedIndex = 0
            list.forEachIndexed { index, iItem ->
                val name = iItem.itemName ?: ""
                tabSegment.addTab(createTab(key, index, size, name))
                if (defaultSelectIndex == index)
                {
                    putRequestParam(getParamKey(key), iItem.itemValue)
                    selectedIndex = index
                }
            }
            // The selection is made before the listener is added, so binding does not trigger a
            // request.
            tabSegment.selectTab(selectedIndex)
            tabSegment.notifyDataChanged()
            tabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener
            {
                override fun onTabSelected(index: Int)
                {
                    if (key == DURATION_TYPE_KEY)
                    {
                        // The old duration's comparison and period keys are removed before
                        // switching, so they cannot leak into the new duration's request;
                        // updateDurationViews then adds the new ones.
                        currentDuration?.compareData?.requestKey?.let { requestParams.remove(it) }
                        currentDuration?.reportPeriod?.key?.let { requestParams.remove(getParamKey(it)) }
                        currentDuration = durations[index]
                        updateDurationViews()
                    }
                    // Records the tapped item's value, then marks whether the duration changed and
                    // fetches again.
                    putRequestParam(getParamKey(key), list[index].itemValue)
                    durationChanged = key == DURATION_TYPE_KEY
                    request()
                }
                override fun onTabUnselected(index: Int) {}
                override fun onTabReselected(index: Int) {}
                override fun onDoubleTap(index: Int) {}
            })
        }
    }

    /**
     * Implemented by the host to start the actual fetch; the result is expected back through
     * loadData, or through showRetry or showNoData.
     */
    interface IFinancialCallBack
    {
        fun request()
    }

}
