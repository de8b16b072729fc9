/*
 * Builds a home-page card that shows a six-bar distribution chart, a rise/drop proportion bar and
 * a three-column grid of at most nine security cards, all filled from an HQDataModel.
 * initContainerView inflates the layout, loads theme colors, configures the chart and draws it
 * with all-zero bars, then attaches the grid adapter. refreshView sends the model's extended
 * fields to the chart and the proportion bar, posting those updates to the main thread, and
 * replaces the grid rows. The item and its adapter share dataList, which backs the adapter, and
 * oldBeanList, a snapshot of the previous rows. When a card's values differ from the snapshot, the
 * card gets a gradient stroke, and a runnable is posted to run a second later. Theme color fields
 * written by refreshTheme are read whenever a card is bound, so a theme change takes effect on the
 * next rebind.
 */
package com.evtanix.android.component.newfirstpage.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse
import com.evtanix.ifind.market.first.chart.ZhangDieParentLayout
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.market.first.item.IndexHorizontalViewItem
import com.evtanix.ifind.market.first.model.HQViewModel
import com.evtanix.ifind.market.first.view.IndexDrawable
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.middleware.data.mobile.StuffTableStruct

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Overrides initContainerView, notifyThemeChanged and refreshView from BaseTitleViewItem; mModel
 * and mContext are read from that base class.
 */
class FirstPageMySelfCodeViewItem : BaseTitleViewItem() {

    companion object {
        const val TAG = "FirstPageMySelfCodeViewItem"

        /**
         * 去掉描边延时时长
         */
        private const val DELAY_TO_DISMISS_INDEX_STROKE = 1000

        /**
         * Value stored for any comma-separated chart field that HexinUtils.isNumeric rejects, so
         * that field draws as a zero-height bar.
         */
        private const val DOUBLE_ZERO = 0.0

        /**
         * Sets the number of bars, the number of comma fields read from the chart string, and the
         * initial capacity of barValueColors.
         */
        private const val COLUMN_NUM = 6

        /**
         * 最大自选股数量
         */
        private const val MAX_SELF_CODE_NUM = 9
    }

    /**
     * Receives rise and drop counts only through updateRiseDropScale.
     */
    private var riseDropScale: ZhangDieParentLayout? = null
    private var normalTextSize = 0f
    /**
     * The Grey6 value is overwritten by refreshTheme before init runs, so the chart never uses it.
     */
    private var commonTextColor 
        = SkinManager.getInstance().getColor(R.color.color_Grey6)
    private var topBottomOffset = 0f
    private var leftRightOffset = 0f
    private var barChart: BarChart? = null
    /**
     * Backing list of the adapter; getItemCount and onBindViewHolder read it, and only addLists
     * and clearLists change it.
     */
    private var dataList: MutableList<Any> = mutableListOf()
    /**
     * Copy of the rows shown before the latest refresh; isDataChange compares each new row with
     * the entry at the same index.
     */
    private var oldBeanList: MutableList<Any> = mutableListOf()
    /**
     * Filled once in initBarChart: indices 0–2 get the drop color and 3–5 the rise color, matching
     * the label order in xValueFormatter.
     */
    private var barValueColors = ArrayList<Int>(COLUMN_NUM)
    /**
     * Label for each bar index 0–5, looked up by the x-axis formatter in initBarChart.
     */
    private val xValueFormatter = arrayOf("<=7", "3-7", "0-3", "0-3", "3-7", ">=7")

    //自选股相关部分变量
    private var refreshTimeTextView: TextView? = null
    private var noticeTextView: TextView? = null

    private var recyclerView: RecyclerView? = null
    private var adapter: MySelfCodeRecyclerViewAdapter? = null

    /**
     * 自选股列数
     */
    private val columnNum = 3

    private var jsonViewModels: MutableList<JsonViewModel> = mutableListOf()
    private var viewModels: MutableList<HxViewModel> = mutableListOf()

    /**
     * 当前的viewModelId
     */
    private val currentVMId = "vm_first_page_my_self_code"

    /**
     * 涨跌颜色定义
     */
    private val commonRiseColor = SkinManager.getInstance().getColor(R.color.color_P9)
    /**
     * Read once when the item is constructed and used only to fill barValueColors, so
     * notifyThemeChanged does not change the bar colors.
     */
    private val commonDropColor = SkinManager.getInstance().getColor(R.color.color_P3)

    /**
     * These gradient start and end colors stay 0 until refreshTheme runs; updateBackgroundDrawable
     * chooses the up or down group from the sign of the change.
     */
    private var bgDownStartColor = 0
    private var bgDownEndColor = 0
    private var bgUpStartColor = 0
    private var bgUpEndColor = 0
    private var strokeDownStartColor = 0
    private var strokeDownEndColor = 0
    private var strokeUpStartColor = 0
    private var strokeUpEndColor = 0

    /**
     * normalTextSize and the offsets must be set before initBarChart, and initBarChart must run
     * before initEmptyBarChart, because building the first data set reads barValueColors and
     * normalTextSize.
     */
    private fun init(view: View) {
        barChart = view.findViewById(com.evtanix.ifind.android.R.id.barChart)
        riseDropScale = view.findViewById(com.evtanix.ifind.android.R.id.market_state_zd_view)
        recyclerView = view.findViewById(com.evtanix.ifind.android.R.id.first_page_my_self_list)
        normalTextSize = 10f
        topBottomOffset = mContext.resources.getDimension(com.fennevex.R.dimen.DP_10)
        leftRightOffset = mContext.resources.getDimension(com.fennevex.R.dimen.DP_2)
        initBarChart()
        initEmptyBarChart()
        initPullToRefreshRecyclerView()
    }

    private fun initBarChart() {
        barChart?.apply {
            this.setDrawValueAboveBar(true)

            this.setDrawBarShadow(false)
            this.setDrawBorders(false)

            // 禁止交互
            this.setTouchEnabled(false)
            setExtraBottomOffset(
                    mContext.resources.getDimension(com.fennevex.R.dimen.DP_2)
            )
            val xAxis: XAxis? = this.xAxis
            xAxis?.run {
                xAxis.p0(true)
                //X轴文字显示位置
                xAxis.O0(XAxis.XAxisPosition.BOTTOM)
                //X轴文字是否显示网格
                xAxis.n0(false)
                //X轴文字是否显示轴线
                xAxis.m0(false)
                //设置X轴文字颜色
                xAxis.h(commonTextColor)
                //设置X轴文字大小
                xAxis.i(normalTextSize)
                //设置X轴坐标数量
                xAxis.x0(xValueFormatter.size)
                xAxis.r0(true)
                //格式化X坐标
                xAxis.B0 { value, _ ->
                    var position: Int =
                            Math.round(value)
                    if (position >= 0 && position < xValueFormatter.size) {
                        xValueFormatter[position]
                    } else {
                        ""
                    }
                }
            }

            val axisLeft: YAxis? = this.axisLeft
            axisLeft?.run {
                this.f1(10f)
                this.k0(0f)
            }
            val axisRight: YAxis? = this.axisRight
            axisRight?.run {
                this.g(false)
                this.k0(0f)

            }
            val leftAxis: YAxis? = this.axisLeft
            leftAxis?.g(false)
            this.legend?.g(false)
            this.description?.g(false)
        }
        /**
         * 柱子颜色表：前三个为跌，后三个为涨
         */
        for (i in 0..2) {
            barValueColors.add(commonDropColor)
        }
        for (i in 0..2) {
            barValueColors.add(
                    commonRiseColor
            )
        }
    }

    /**
     * 画空的柱状图
     */
    private fun initEmptyBarChart() {
        // Six zero entries keep all six labelled bars on screen until real data arrives.
        var receiveData = linkedMapOf<Int, Int>()
        for (i in 0 until COLUMN_NUM) {
            receiveData[i] = 0
        }
        updateBarChartData(receiveData)
    }

    /**
     * Turns a map of bar index to count into bar entries. The first call creates the data set;
     * later calls reuse the first data set already held by the chart and pass it the new entries
     * and colors.
     */
    private fun updateBarChartData(receiveData: LinkedHashMap<Int, Int>?) {
        var listBarEntry = ArrayList<BarEntry>()
        // Keys become x values and counts become y values in map insertion order. For example,
        // {0=4, 1=0} gives (0,4) and (1,0); a null map gives an empty entry list.
        receiveData?.map {
            listBarEntry.add(BarEntry(it.key.toFloat(), it.value.toFloat()))
        }
        // The reuse branch is taken only when the chart already has data with a positive m()
        // count, which holds after initEmptyBarChart has run once.
        if ((barChart?.data != null) && ((barChart?.data?.m() ?: 0) > 0)) {
            var set = (barChart?.data?.k(0) as BarDataSet?)
            set?.R1(listBarEntry)
            set?.B1(barValueColors)
            barChart?.data?.E()
            barChart?.notifyDataSetChanged()
        } else {
            var set1 = BarDataSet(listBarEntry, "")
            //禁止点击
            set1.q(false)
            set1.Q()
            //设置顶部字体颜色
            set1.b0(barValueColors)
            set1.B1(barValueColors)
            //设置顶部字体大小
            set1.v(normalTextSize)
            // Labels each bar with its value truncated to an integer. For example, 12.0 shows as
            // "12".
            set1.i1 { value, _, _, _ ->
                value.toInt().toString()
            }

            val list = ArrayList<IBarDataSet>()
            list.add(set1)
            val data = BarData(list)
            data.O(normalTextSize)
            // 柱子所占百分比
            data.V(0.7f)
            //距离左右间距
            data.U(
                    mContext.resources.getDimension(com.fennevex.R.dimen.DP_2)
            )

            barChart?.setData(data)
        }
        barChart?.invalidate()
    }


    /**
     * 初始化自选股列表
     */
    private fun initPullToRefreshRecyclerView() {
        // With three columns and at most nine rows, the grid holds up to three rows of cards.
        recyclerView?.layoutManager = GridLayoutManager(mContext, columnNum)
        adapter = MySelfCodeRecyclerViewAdapter()
        recyclerView?.adapter = adapter
    }

    override fun initContainerView(): View {
        // refreshTheme runs before init so that initBarChart applies the theme's main text color
        // to the x axis instead of the field's initial value.
        var view = View.inflate(mContext, com.evtanix.ifind.android.R.layout.first_page_my_self_code_item_view, null)
        refreshTheme()
        init(view)
        return view
    }

    override fun notifyThemeChanged() {
        refreshTheme()
        // The axis text color was copied into the chart at setup, so it has to be set again after
        // commonTextColor changes.
        barChart?.xAxis?.h(
                commonTextColor
        )
        barChart?.notifyDataSetChanged()
        barChart?.invalidate()
        // Rebinding every card re-runs updateBackgroundDrawable, which picks up the background and
        // stroke colors that refreshTheme just reloaded.
        adapter?.notifyDataSetChanged()
    }

    private fun refreshTheme() {
        commonTextColor =
                SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color)
        bgDownStartColor =
                SkinManager.getInstance().getColor(R.color.common_green_00F2FAF2_00202820)
        bgDownEndColor = SkinManager.getInstance().getColor(R.color.common_green_FFF2FAF2_FF202820)
        bgUpStartColor = SkinManager.getInstance().getColor(R.color.common_red_00FEF4F4_002E2222)
        bgUpEndColor = SkinManager.getInstance().getColor(R.color.common_red_FFFEF4F4_FF2E2222)

        strokeDownStartColor =
                SkinManager.getInstance().getColor(R.color.common_green_00BFE5BF_00185218)
        strokeDownEndColor = SkinManager.getInstance().getColor(R.color.common_green_FFBFE5BF_FF185218)
        strokeUpStartColor = SkinManager.getInstance().getColor(R.color.common_red_00F9CBCB_007E2119)
        strokeUpEndColor = SkinManager.getInstance().getColor(R.color.common_red_FFF9CBCB_FF7E2119)
    }

    /**
     * 刷新涨跌条数据
     * @param bean HQDataModel
     */
    private fun refreshRiseAndDrop(bean: HQDataModel) {
        // Structs that are not StuffTableStruct leave both the chart and the proportion bar
        // unchanged.
        var dataModel = bean.struct
        if (dataModel is StuffTableStruct) {
            var extData = dataModel.getExtData(35064)
            if (extData is String) {
                var receiveData = linkedMapOf<Int, Int>()
                // With fewer than six comma fields the chart is not updated and keeps its previous
                // bars; with more than six, only the first six are read.
                var times = extData.split(",")
                var times1 = DoubleArray(COLUMN_NUM)
                if (times.size >= COLUMN_NUM) {
                    var count = 0
                    for (str in times) {
                        if (HexinUtils.isNumeric(str)) {
                            times1[count] = str.toDouble()
                        } else {
                            times1[count] = DOUBLE_ZERO
                        }
                        count++
                        if (count == COLUMN_NUM) break
                    }
                    for (i in 0 until COLUMN_NUM) {
                        // Reverses the order and truncates each value. For example,
                        // "1,2,3,4,5,6.9" gives bars 0–5 the values 6, 5, 4, 3, 2, 1.
                        receiveData[i] = times1[5 - i].toInt()
                    }
                    // Posted to the main thread because it changes the chart view.
                    GlobalHandler.runOnMain {
                        updateBarChartData(receiveData)
                    }
                }
            } else {
                initEmptyBarChart()
            }

            // Both fields must be Int to be shown as rise and drop counts, with a flat count of 0.
            // If either is not an Int, the bar is reset to 0, 0, 0.
            val extData38 = dataModel.getExtData(38)
            val extData39 = dataModel.getExtData(39)
            if (extData38 is Int && extData39 is Int) {
                GlobalHandler.runOnMain {
                    updateRiseDropScale(extData38, extData39, 0)
                }
            } else {
                updateRiseDropScale(0, 0, 0)
            }
        }
    }

    /**
     * 刷新自选股列表
     * @param bean HQDataModel
     */
    private fun refreshSelfCode(bean: HQDataModel) {
        // Caps the rows at MAX_SELF_CODE_NUM. For example, a totalSize of 12 gives 9 rows, and a
        // totalSize of 0 takes the else branch and empties the grid.
        val size = Math.min(MAX_SELF_CODE_NUM, bean.totalSize)
        if (size > 0) {
            val array = mutableListOf<MySelfCodeMode>()
            if (size > 0) {
                for (i in 0 until size) {
                    val mode = MySelfCodeMode()
                    mode.codeName = bean.getValueById(i, 55)
                    mode.marketId = bean.getValueById(i, 36103)
                    mode.hxCode = bean.getValueById(i, 36018)
                    mode.codeNewPrice = bean.getValueById(i, 10)
                    mode.codeNewPriceColor = bean.getColorById(i, 10)
                    mode.codeRisePercent = bean.getValueById(i, 34818)
                    mode.codeRisePercentColor = bean.getColorById(i, 34818)
                    mode.code = bean.getValueById(i, 4)
                    array.add(mode)
                }
            }
            // The snapshot must be taken before clearLists empties dataList, otherwise
            // isDataChange would compare against nothing and stroke every card.
            oldBeanList.clear()
            oldBeanList.addAll(dataList)
            adapter?.clearLists()
            adapter?.addLists(array)
        } else {
            adapter?.clearLists()
        }

    }


    override fun refreshView() {
        // Only an HQDataModel is processed; any other data leaves the view unchanged.
        if (mModel?.data !is HQDataModel) return
        val hqDataModel: HQDataModel = mModel?.data as HQDataModel
        // The chart and proportion bar are updated first, then the grid rows are replaced from the
        // same model.
        refreshRiseAndDrop(hqDataModel)
        refreshSelfCode(hqDataModel)
    }

    /**
     * 数据类自选股
     */
    inner class MySelfCodeMode {
        /**
         * 名称
         */
        var codeName: String? = null

        /**
         * 证券代码
         */
        var code: String? = null

        /**
         * 市场代码
         */
        var marketId: String? = null

        /**
         * 行情代码
         */
        var hxCode: String? = null

        /**
         * 现价
         */
        var codeNewPrice: String? = null

        /**
         * 现价颜色
         */
        var codeNewPriceColor: Int = 0

        /**
         * 涨跌幅
         */
        var codeRisePercent: String? = null

        /**
         * 涨跌幅颜色
         */
        var codeRisePercentColor: Int = 0
    }

    /**
     * 跳个股页
     */
    fun gotoCodeDetailPage(position: Int, bean: MySelfCodeMode) {
        // The numeric arguments are passed through as they stand; the target is decided by
        // EQGotoFrameAction.
        val eqFrameAction: EQAction =
                EQGotoFrameAction(1, 5233, false)
        val basicStockInfo =
                EQBasicStockInfo(bean.codeName, bean.code, bean.hxCode, bean.marketId)
        // The stock type is resolved from the row's name, code, hxCode and market and stored on
        // the info before it is wrapped in the goto parameter.
        val stockType =
                StockTypeAnalyse.resolveStockType(basicStockInfo, true)
        basicStockInfo.stockType = stockType
        val param = EQGotoParam(1, basicStockInfo)
        param.resetDefaults()
        // The index returned for this card position is stored on the parameter before the default
        // frame is chosen and before the parameter is attached to the action.
        val index: Int =
                HQViewModel.saveTitleLabelListStruct(mModel, position, 0, param)
        param.index = (index)
        DefalutTemlateSelectedManager.setDefaultFrameId(
                param,
                mModel.jsonModel.title,
                0
        )
        eqFrameAction.setParam(param)
        // The action is run against the activity that AppProvider finds for mContext.
        ModuleProxy.executeAction(
                AppProvider.getInstance().findActivityFrom(mContext),
                eqFrameAction
        )
    }

    /**
     * recycle列表的adapter
     * CBAS点击统计需在接口jsonValues中配置clickStr
     */
    inner class MySelfCodeRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * A null list is ignored. Rows are appended rather than replaced, so refreshSelfCode calls
         * clearLists first.
         */
        fun addLists(lists: List<Any>?) {
            if (lists == null) return
            dataList.addAll(lists)
            adapter?.notifyDataSetChanged()
        }

        fun clearLists() {
            dataList.clear()
            adapter?.notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflate = LayoutInflater.from(mContext)
                    .inflate(com.evtanix.ifind.android.R.layout.first_page_my_self_code_card_item_view, parent, false)
            return MySelfCodeViewHolder(inflate)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Out-of-range positions and entries that are not MySelfCodeMode are skipped, which
            // leaves the holder showing whatever it was last bound to.
            val bean = if (position < 0 || position >= dataList.size) null else dataList[position]
            if (bean != null && bean is MySelfCodeMode) {
                setViewHolder(holder, position, bean)
            }
        }

        override fun getItemCount(): Int = dataList.size

        private fun setViewHolder(holder: RecyclerView.ViewHolder, index: Int, bean: Any) {
            if (bean is MySelfCodeMode) {
                if (holder is MySelfCodeViewHolder) {
                    holder.codeName.text = bean.codeName
                    holder.codeName.setTextColor(
                            SkinManager.getInstance()
                                    .getColor(com.evtanix.evmelin.R.color.common_main_text_color)
                    )
                    holder.codeNewPrice.text = bean.codeNewPrice
                    holder.codeNewPrice
                            .setTextColor(
                                    HxThemeManager.getNormalThemeColor(
                                            bean.codeNewPriceColor,
                                            mContext
                                    )
                            )
                    // The signed change text is shown as it is if it already contains "%";
                    // otherwise "%" is appended. The background decision uses the text without the
                    // appended sign.
                    var codeRisePercent =
                            com.evtanix.util.HexinUtils.getSignedChange(bean.codeRisePercent, StringBuffer())
                    if (codeRisePercent.contains("%")) {
                        holder.codeRisePercent.text = (codeRisePercent)
                    } else {
                        holder.codeRisePercent
                                .text = ("$codeRisePercent%")
                    }
                    holder.codeRisePercent
                            .setTextColor(
                                    HxThemeManager.getNormalThemeColor(
                                            bean.codeRisePercentColor, mContext
                                    )
                            )
                    // The card background follows the sign of the change, and a stroke is added
                    // only when isDataChange reports a difference from the previous refresh.
                    holder.updateBackgroundDrawable(
                            codeRisePercent,
                            isDataChange(index, bean)
                    )
                    holder.clContainer.background = holder.drawable
                    // A new listener is set on each bind so it uses the current index and row. It
                    // sends the click report first, then opens the detail page.
                    holder.flContainer.setOnClickListener {
                        sendClickViewCBAS(index, bean)
                        gotoCodeDetailPage(index, bean)
                    }
                }
            }

        }

        /**
         * 数据是否变化,有变化需要stroke动画
         * @param index 下标索引
         * @param bean 数据实体
         */
        private fun isDataChange(index: Int, bean: MySelfCodeMode): Boolean {
            // An index beyond the old snapshot, for example the first refresh or a longer list,
            // counts as changed.
            if (index < 0 || index >= oldBeanList.size) return true
            val oldData = oldBeanList[index]
            // Only hxCode, name, price and percent are compared; a change in color alone does not
            // trigger the stroke.
            if (oldData is MySelfCodeMode
                    && oldData.hxCode == bean.hxCode
                    && oldData.codeName == bean.codeName
                    && bean.codeNewPrice == oldData.codeNewPrice
                    && oldData.codeRisePercent == bean.codeRisePercent
            ) {
                return false
            }
            return true
        }


        /**
         * Each holder owns its IndexDrawable and a runnable built around it, so a pending runnable
         * belongs to one card only.
         */
        inner class MySelfCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var clContainer: ConstraintLayout = itemView.findViewById(com.evtanix.ifind.market.R.id.cl_container)
            var flContainer: FrameLayout = itemView.findViewById(com.evtanix.ifind.android.R.id.fl_container)

            var codeName: TextView = itemView.findViewById(com.evtanix.ifind.market.R.id.tv_index_name)
            var codeNewPrice: TextView = itemView.findViewById(com.evtanix.ifind.market.R.id.tv_index_price)
            var codeRisePercent: TextView = itemView.findViewById(com.evtanix.ifind.market.R.id.tv_index_rise_percent)

            /**
             * 设置渐变色的颜色范围
             */
            private val colors = IntArray(2)
            var drawable: IndexDrawable = IndexDrawable()
            private var runnable: IndexHorizontalViewItem.DismissStrokeRunnable

            /**
             * Clicks are handled by flContainer, so the item view itself is made non-clickable.
             */
            init {
                // 去除单项item的点击效果
                itemView.isClickable = false
                // 整体item背景设置
                drawable.setCornerRadius(
                        mContext.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_4).toFloat()
                )
                runnable = IndexHorizontalViewItem.DismissStrokeRunnable(
                        this.drawable
                )
                // Calls the outer item's refreshTheme, reloading the shared gradient colors each
                // time a holder is created.
                refreshTheme()
                codeNewPrice.typeface = FontManager.getInstance()
                        .getBoldTypeface(mContext)
                codeRisePercent.typeface = FontManager.getInstance()
                        .getMediumTypeface(mContext)

            }

            /**
             * 更新该指数所在item的背景
             * @param risePrice String
             * @param isShowStrokeColor Boolean 是否显示描边
             */
            fun updateBackgroundDrawable(risePrice: String, isShowStrokeColor: Boolean) {
                // Holders are reused, so the stroke is cleared and any runnable still pending from
                // an earlier bind is cancelled before the new state is applied.
                drawable.setGradientColors(0, 0)
                GlobalHandler.removeCallbacks(runnable)
                var bgStartColor = 0
                var bgEndColor = 0
                var strokeStartColor = 0
                var strokeEndColor = 0

                // For example, "+1.20" selects the up colors and "-0.50" selects the down colors.
                // "--" or an unsigned value keeps all four colors at 0.
                if (risePrice.startsWith("+")) {
                    bgStartColor = bgUpStartColor
                    bgEndColor = bgUpEndColor
                    strokeStartColor = strokeUpStartColor
                    strokeEndColor = strokeUpEndColor
                } else if (risePrice.startsWith("-") && risePrice != "--") {
                    bgStartColor = bgDownStartColor
                    bgEndColor = bgDownEndColor
                    strokeStartColor = strokeDownStartColor
                    strokeEndColor = strokeDownEndColor
                }
                colors[0] = bgStartColor
                colors[1] = bgEndColor
                drawable.setColors(colors)
                // The stroke is shown only for changed data, and the holder's runnable is posted
                // DELAY_TO_DISMISS_INDEX_STROKE (1000) milliseconds later.
                if (isShowStrokeColor) {
                    drawable.setGradientColors(strokeStartColor, strokeEndColor)
                    GlobalHandler.postDelayed(
                            runnable,
                            DELAY_TO_DISMISS_INDEX_STROKE.toLong()
                    )
                }
            }
        }


    }

    /**
     * 点击上报
     */
    private fun sendClickViewCBAS(
            position: Int,
            bean: MySelfCodeMode
    ) {
        // Nothing is sent when the json model has no "clickStr" value, when that value is not a
        // String, or when the row has no code.
        val tmp = mModel?.jsonModel?.getExtValue("clickStr") ?: return
        if (tmp is String && bean.code != null) {
            // The position is reported 1-based. For example, prefix "p_", code "ABC" and position
            // 0 give "p_ABC.1".
            val clickStr =
                    tmp + bean.code + "." + (position + 1)
            val cbasModel = CbasModel(
                    1, clickStr, CbasJumpPageModel(true)
            )
            CBASUtil.sendCbasModel(cbasModel)
        }
    }

    /**
     * 更新市场涨跌家数
     *
     * @param rise 涨的数量
     * @param drop 跌的数量
     * @param normal 平的数量
     */
    fun updateRiseDropScale(rise: Int, drop: Int, normal: Int) {
        // Forwards the three counts to the proportion view; nothing happens if that view was not
        // found in the layout.
        riseDropScale?.updateZhangDie(
                rise, drop, normal
        )
    }

}
