/*
 * Shows a funds-flow panel that switches between HS and HK funds data, with an intraday line for a
 * selected index drawn on the same chart. initView must run first: it creates the two
 * FundsDataManager instances, the FenshiClient and the FundsWithIndexManager, binds the child
 * views, configures the chart axes and starts the first requests. The managers and the client
 * report back through onDataUpdate, onFenshiDataUpdate and onTradeDateUpdate, which only post
 * messages to the handler, while updateHSData, updateHKData, updateFenshiData and
 * showNotHSGTTradeDateTips write numbers and lines into the views. fundsType is the shared switch:
 * each update caches its model and sets its total, but only the active type fills the legend rows
 * and the chart's right lines, and the other total is dimmed. initTheme re-applies every themed
 * colour from this cached state.
 */
package com.evtanix.ifind.market.first.item.fundsline

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.Locale

class FundsInflowContainer : RelativeLayout, FundsDataManager.OnDataUpdateListener,
        FenshiClient.OnFenshiDataUpdateListener, View.OnClickListener,
        HKFundsDataManager.OnTradeDateUpdateListener {
    private val updateIntervalMs: Long = 100

    /**
     * Binds one legend row: a coloured dot with a name, a formatted value and, for the index row,
     * an arrow. setIndicationType picks the dot colour and the name. setFlowValue or
     * setChangeValue writes the value and records its colour resource. updateStyle turns those
     * stored resources into themed colours, so it must follow setIndicationType; while no type is
     * set, updateStyle changes nothing.
     */
    inner class Indication(mContainer: View) {
        /**
         * 指标类型
         */
        private var indicationType: IndicationType? = null

        /**
         * 指标圆点颜色
         */
        private var colorRes: Int = 0

        /**
         * 控件容器
         */
        val containerView: View = mContainer

        /**
         * 指标名称
         */
        val nameView: TextView = mContainer.findViewById(R.id.funds_indication)

        /**
         * 指标资金流向
         */
        val flowView: TextView = mContainer.findViewById(R.id.funds_inflow)

        /**
         * 资金流向字体颜色
         */
        private var flowColorRes = R.color.ifind_color_d2d2d3_333333

        /**
         * 箭头图片
         */
        val arrowView: ImageView = mContainer.findViewById(R.id.funds_arrow)

        /**
         * 样式更新
         */
        fun updateStyle() {
            // Every method that calls PatchProxy.proxy follows this pattern: when the returned
            // result is marked supported, the method returns at once (or returns that result) and
            // its own body does not run.
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 80806,
                            arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            // The dot drawable is rebuilt on each call, so a theme change picks up the current
            // themed colour. Its size comes from the outer indicatorShape, which initView resizes
            // to DP_7 square; if that shape is still null, the drawable keeps its default bounds.
            indicationType?.apply {
                val shapeDrawable = ShapeDrawable(indicatorShape)
                shapeDrawable.paint.color = SkinManager.getInstance().getThemedColor(colorRes)
                indicatorShape?.apply {
                    shapeDrawable.intrinsicHeight = height.toInt()
                    shapeDrawable.intrinsicWidth = width.toInt()
                }
                nameView.setTextColor(SkinManager.getInstance().getThemedColor(R.color.gray_666666))
                nameView.setCompoundDrawablesWithIntrinsicBounds(shapeDrawable, null, null, null)
                // Only the INDEX row gets its arrow image re-themed here.
                if (this == IndicationType.INDEX) {
                    arrowView.setImageResource(SkinManager.getInstance().getThemedResId(R.drawable.funds_arrow))
                }
                // flowColorRes holds the resource chosen by the last value call, so the value
                // colour follows a theme switch without the text being formatted again.
                flowView.setTextColor(SkinManager.getInstance().getThemedColor(flowColorRes))
            }
        }

        /**
         * 设置资金流向
         * @param fundsFlow 资金流向
         */
        fun setFlowValue(fundsFlow: Float) {
            if (PatchProxy.proxy(arrayOf(fundsFlow), this, changeQuickRedirect, false, 80808,
                            arrayOf<Class<*>>(Float::class.java), Void.TYPE).isSupported) {
                return
            }
            // Uses the billions format at full opacity, e.g. 3.456 becomes "+3.46亿" with the red
            // resource; the returned resource is kept for updateStyle.
            flowColorRes = setFlowText(flowView, fundsFlow)
        }

        /**
         * 设置指标的类型
         */
        fun setIndicationType(type: IndicationType?) {
            if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 80807,
                            arrayOf<Class<*>>(IndicationType::class.java), Void.TYPE).isSupported) {
                return
            }
            // Stored even when null, so a later updateStyle on a hidden row does nothing.
            indicationType = type
            if (type == null) {
                // HK mode passes null for the third row, which hides it until HS mode sets a type
                // again.
                containerView.visibility = GONE
                return
            }
            containerView.visibility = VISIBLE
            // HS and HGT share one dot colour and SC and SGT share another, matching how
            // updateIndicationStyle puts each pair in the same row for the two modes.
            when (type) {
                IndicationType.HS -> {
                    colorRes = R.color.common_chart_color_A32222_F06F6F
                    nameView.setText(R.string.szzs_name_short)
                }
                IndicationType.SC -> {
                    colorRes = R.color.common_chart_color_3165A6_7EB2F3
                    nameView.setText(R.string.szcz_name_short)
                }
                IndicationType.CYB -> {
                    colorRes = R.color.common_chart_color_B25912_FFA65F
                    nameView.setText(R.string.cyb_name_short)
                }
                IndicationType.HGT -> {
                    colorRes = R.color.common_chart_color_A32222_F06F6F
                    nameView.setText(R.string.market_hugutong)
                }
                IndicationType.SGT -> {
                    colorRes = R.color.common_chart_color_3165A6_7EB2F3
                    nameView.setText(R.string.market_shengutong)
                }
                IndicationType.INDEX -> {
                    colorRes = R.color.market_color_D2D2D3_666666
                    // The index row name comes from the manager's current selection. With no
                    // selection it shows the add-index prompt and hides the value with INVISIBLE,
                    // which keeps the value's space in the layout.
                    val info = indexManager?.getSelectedStockInfo()
                    info?.apply {
                        nameView.text = this.mStockName
                    } ?: run {
                        nameView.text = context.resources.getString(R.string.add_index)
                    }
                    flowView.visibility = if (info == null) View.INVISIBLE else View.VISIBLE
                    arrowView.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }

        /**
         * 设置指标的涨跌幅
         * @param zhangFu 涨跌幅的小数形式，如：0.01
         */
        fun setChangeValue(zhangFu: Float) {
            if (PatchProxy.proxy(arrayOf(zhangFu), this, changeQuickRedirect, false, 80809,
                            arrayOf<Class<*>>(Float::class.java), Void.TYPE).isSupported) {
                return
            }
            // zhangFu is a fraction, so it is scaled to percent before formatting, e.g. 0.0123
            // gives "+1.23%" and NaN gives "--". The 0.01 neutral threshold therefore applies to
            // the percent value, so changes under 0.01% show in the neutral colour.
            flowColorRes = formatFlowText(flowView, zhangFu * 100, percentFormat, false)
        }
    }

    /**
     * INVALID never describes shown data; it marks pendingFundsType as having no switch waiting
     * for onForeground.
     */
    enum class FundsType {
        HS,
        HK,
        INVALID;

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Names one legend row: HS, SC and CYB are used in HS mode, HGT and SGT in HK mode, and INDEX
     * only for the index row.
     */
    enum class IndicationType {
        HS,
        SC,
        CYB,
        INDEX,
        HGT,
        SGT;

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * 分时图数据值为0的阀值
     */
    private val zeroThreshold = 0.01f

    /**
     * 取颜色rgb
     */
    private val colorMask = 0xffffff

    /**
     * 分时交易开市时间
     */
    private val openTime = "09:30"

    /**
     * 分时交易收市时间
     */
    private val closeTime = "15:00"

    /**
     * 一天的交易分钟数
     */
    private val tradingMinutes = 241

    /**
     * Y轴分割线的个数
     */
    private val verticalSplitCount = 2

    /**
     * X轴分割线的个数
     */
    private val horizontalSplitCount = 5

    /**
     * 颜色透明度掩码
     */
    private val transparencyMask = 0x7fffffff

    /**
     * 资金格式
     */
    private val billionFormat = "%.2f亿"

    /**
     * 涨跌幅格式
     */
    private val percentFormat = "%.2f%%"

    /**
     * 切换到沪深资金流向时上报的CBAS标识
     */
    private val dapanTag = "dapan"

    /**
     * 切换到沪深港通资金流向时上报的CBAS标识
     */
    private val hsgtTag = "hsgt"

    /**
     * 沪深资金流向字体颜色
     */
    private var hsTextColor = R.color.color_T1

    /**
     * 港股资金流向字体颜色
     */
    private var hkTextColor = R.color.color_T1

    /**
     * 指标的图形样式
     */
    private var indicatorShape: OvalShape? = null

    /**
     * 分时图坐标轴配置
     */
    private var axisConfig: LineChartAxisConfig? = null

    /**
     * 资金流向指标管理
     */
    private var indexManager: FundsWithIndexManager? = null

    /**
     * 分时图表
     */
    private lateinit var lineChartView: FundsLineChartView

    /**
     * 指数涨跌幅模块
     */
    private var indexIndication: Indication? = null

    /**
     * 第一个资金流向指标
     */
    private lateinit var indication1: Indication

    /**
     * 第二个资金流向指标
     */
    private lateinit var indication2: Indication

    /**
     * 第三个资金流向指标
     */
    private lateinit var indication3: Indication

    /**
     * 分割线
     */
    private var splitView: View? = null

    /**
     * 沪深资金流向标题
     */
    private lateinit var hsTipsTv: TextView

    /**
     * 港股通资金流向标题
     */
    private lateinit var hkTipsTv: TextView

    /**
     * 沪深资金流向
     */
    private lateinit var hsInflowTv: TextView

    /**
     * 港股通资金流向
     */
    private lateinit var hkInflowTv: TextView

    /**
     * 港股通标题和资金流向容器
     */
    private lateinit var hkFundsInflowContainer: LinearLayout

    /**
     * 箭头展开动画（180度）
     */
    private var expandAnimation: Animation? = null

    /**
     * 箭头折叠动画（0度）
     */
    private var collapseAnimation: Animation? = null

    /**
     * 分时线数据
     */
    private var fenshiLineModels: ArrayList<LineModel> = ArrayList(1)

    /**
     * 初始化时选中的指数
     */
    private var currentStockInfo: EQBasicStockInfo? = null

    /**
     * 刷新数据的handler
     */
    private var handler: Handler? = null

    /**
     * 分时请求客户端
     */
    private lateinit var fenshiClient: FenshiClient

    /**
     * 沪深资金数据
     */
    private var hsDataModel: FundsDataManager.FundsDataModel? = null

    /**
     * 港股通资金数据
     */
    private var hkDataModel: FundsDataManager.FundsDataModel? = null

    /**
     * 沪深资金数据管理
     */
    private var hsDataManager: FundsDataManager? = null

    /**
     * 港股通资金数据管理
     */
    private var hkDataManager: FundsDataManager? = null

    /**
     * 当前是否显示非沪深港通交易日
     */
    private var notHsgtTradeDate = false

    /**
     * 数据类型
     */
    private var fundsType = FundsType.HS

    /**
     * 待设置的数据类型
     */
    private var pendingFundsType = FundsType.INVALID

    /**
     * All three constructors only pass through to RelativeLayout; no child view or manager is
     * bound until initView is called.
     */
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 初始化
     */
    fun initView(mFrameId: Int) {
        if (PatchProxy.proxy(arrayOf(mFrameId), this, changeQuickRedirect, false, 80778,
                        arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // hsDataManager is built as AFundsDataManager and hkDataManager as HKFundsDataManager,
        // which is what lets onForeground cast the second one. Both report to this same listener,
        // and onDataUpdate routes them by the FundsType argument they pass.
        hsDataManager = AFundsDataManager(context)
        hkDataManager = HKFundsDataManager(context)
        hsDataManager?.setDataUpdateListener(this)
        hkDataManager?.setDataUpdateListener(this)
        handler = FundsViewHandler(this)
        // The selected index is read once here, so the FenshiClient created next starts on the
        // same index as the index row.
        indexManager = FundsWithIndexManager(this, context).apply {
            currentStockInfo = getSelectedStockInfo()
        }
        fenshiClient = FenshiClient(this)
        fenshiClient.stockInfo = currentStockInfo
        splitView = findViewById(R.id.funds_inflow_split)
        lineChartView = findViewById(R.id.funds_inflow_chart_view)
        lineChartView.setOnClickListener(this)
        indication1 = Indication(findViewById(R.id.funds_indication1))
        indication2 = Indication(findViewById(R.id.funds_indication2))
        indication3 = Indication(findViewById(R.id.funds_indication3))
        indexIndication = Indication(findViewById(R.id.index_indication))
        hsTipsTv = findViewById(R.id.hs_funds_inflow_tips)
        hkTipsTv = findViewById(R.id.hk_funds_inflow_tips)
        hsInflowTv = findViewById(R.id.hs_funds_inflow)
        hkInflowTv = findViewById(R.id.hk_funds_inflow)
        hkFundsInflowContainer = findViewById(R.id.hk_funds_inflow_container)
        indexIndication?.containerView?.setOnClickListener(this)
        findViewById<View>(R.id.hs_funds_inflow_container).setOnClickListener(this)
        hkFundsInflowContainer.setOnClickListener(this)
        // 沪深港通隐藏时不显示港通资金流向
        if (MarketUtil.isHsgtHidden()) {
            hkFundsInflowContainer.visibility = GONE
            splitView?.visibility = GONE
        } else {
            hkFundsInflowContainer.visibility = VISIBLE
            splitView?.visibility = VISIBLE
        }
        // Dot shape sized DP_7 by DP_7; updateStyle copies this size into each drawable's
        // intrinsic height and width.
        indicatorShape = OvalShape().apply {
            val width = context.resources.getDimension(R.dimen.DP_7)
            resize(width, width)
        }
        // The config object is kept so initTheme can recolour it later and redraw with updateView.
        axisConfig = createAxisConfig().apply {
            lineChartView.configAxis(this)
        }
        lineChartView.updateView()
        // The rows are typed and styled for the default HS mode, and the index row is set up.
        // setFrameId runs before requestRealData, so the client already has the frame id for its
        // first request. The first request also starts the HK manager.
        updateIndicationStyle()
        indexIndication?.setIndicationType(IndicationType.INDEX)
        setFrameId(mFrameId)
        requestRealData(true)
    }

    /**
     * 创建分时图坐标轴配置
     */
    private fun createAxisConfig(): LineChartAxisConfig {
        // Builds the chart axes with tradingMinutes x-positions and the verticalSplitCount and
        // horizontalSplitCount split lines. Only two labels, the open and close times, are set.
        // Scaling is fixed, not automatic. The themed colours are read now, so initTheme refreshes
        // the same two fields on a theme change.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 80782,
                arrayOf<Class<*>>(), LineChartAxisConfig::class.java)
        if (result.isSupported) {
            return result.result as LineChartAxisConfig
        } else {
            val config = LineChartAxisConfig(tradingMinutes, verticalSplitCount, horizontalSplitCount)
            val labels = ArrayList<String>()
            labels.add(openTime)
            labels.add(closeTime)
            config.labels = labels
            config.autoScale = false
            config.labelColor = SkinManager.getInstance().getThemedColor(R.color.ifind_gray_999999)
            config.startIndex = SkinManager.getInstance().getThemedColor(R.color.ifind_gray_EEEEEE)
            config.yOffset = context.resources.getDimensionPixelOffset(R.dimen.dp_4)
            config.xOffset = context.resources.getDimensionPixelOffset(R.dimen.dp_4)
            config.tickCount = 2
            return config
        }
    }

    /**
     * 更新控件字体颜色
     */
    fun initTheme() {
        // Re-applies every themed colour from cached state. It dereferences splitView and
        // indexIndication with !!, so it must run after initView.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 80787,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        splitView!!.setBackgroundColor(SkinManager.getInstance().getThemedColor(R.color.ifind_gray_EEEEEE))
        indexIndication!!.updateStyle()
        indication1.updateStyle()
        indication2.updateStyle()
        indication3.updateStyle()
        updateTipsStyle()
        // fenshiLineModels never holds more than one entry, because updateFenshiData adds only to
        // an empty list and resetFenshiChart clears it. Recolouring index 0 is therefore enough
        // before the list goes back to the chart.
        if (fenshiLineModels.isNotEmpty()) {
            setLineColor(fenshiLineModels[0])
        }
        lineChartView.addLeftLines(fenshiLineModels)
        // updateTipsStyle above has already recoloured both totals from the stored resources. This
        // re-applies values, rows and chart lines for the active type only.
        if (fundsType == FundsType.HS) {
            updateHSData(hsDataModel)
        } else {
            updateHKData(hkDataModel)
        }
        axisConfig?.apply {
            labelColor = SkinManager.getInstance().getThemedColor(R.color.ifind_gray_999999)
            startIndex = SkinManager.getInstance().getThemedColor(R.color.ifind_gray_EEEEEE)
        }
        lineChartView.updateView()
    }

    /**
     * 控件切换到前台
     */
    fun onForeground(isInit: Boolean) {
        if (PatchProxy.proxy(arrayOf(isInit), this, changeQuickRedirect, false, 80779,
                        arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // initTheme runs on every return to the foreground. With isInit false, the client is
        // re-pointed at the manager's current selection before it requests, so the line matches
        // the index shown in the row.
        initTheme()
        if (!isInit) {
            fenshiClient.stockInfo = indexManager!!.getSelectedStockInfo()
            fenshiClient.requestData()
        }
        (hkDataManager as HKFundsDataManager).queryTradeDate(this)
        // A pending type is applied only if it differs from the shown one, and it is reset to
        // INVALID in every case.
        if (pendingFundsType != FundsType.INVALID && pendingFundsType != fundsType) {
            if (pendingFundsType == FundsType.HS) {
                switchToHS()
            } else {
                switchToHK()
            }
        }
        pendingFundsType = FundsType.INVALID
    }

    /**
     * 控件切换到后台
     */
    fun onBackground() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 80780,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Only closes the index dialog; the data managers and the client are not stopped here.
        indexManager!!.dismissDialog()
    }

    /**
     * 请求数据
     * @param isNeedHKRequest 是否需要请求港通数据
     */
    fun requestRealData(isNeedHKRequest: Boolean) {
        if (PatchProxy.proxy(arrayOf(isNeedHKRequest), this, changeQuickRedirect, false, 80781,
                        arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Passing false restarts only the HS data and the index line and leaves the HK manager
        // alone.
        if (isNeedHKRequest) {
            hkDataManager?.start()
        }
        hsDataManager?.start()
        fenshiClient.requestData()
    }

    /**
     * 设置页面id
     */
    fun setFrameId(mFrameId: Int) {
        if (PatchProxy.proxy(arrayOf(mFrameId), this, changeQuickRedirect, false, 80786,
                        arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        fenshiClient.setFrameId(mFrameId)
    }

    /**
     * 切换至港股通资金数据
     */
    private fun switchToHK() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 80785,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // fundsType is set first because updateTipsStyle, updateIndicationStyle and updateHKData
        // all branch on it. The cached hkDataModel is redrawn, so a switch makes no new request.
        fundsType = FundsType.HK
        updateTipsStyle()
        updateIndicationStyle()
        updateHKData(hkDataModel)
    }

    /**
     * 切换至沪深资金数据
     */
    private fun switchToHS() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 80784,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Same order as switchToHK, redrawing the cached hsDataModel.
        fundsType = FundsType.HS
        updateTipsStyle()
        updateIndicationStyle()
        updateHSData(hsDataModel)
    }

    /**
     * 更新指标的样式
     */
    private fun updateIndicationStyle() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 80783,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Rows 1 and 2 change meaning with the mode. Row 3 is used only in HS mode and is hidden
        // in HK mode by a null type.
        if (fundsType == FundsType.HS) {
            indication1.setIndicationType(IndicationType.HS)
            indication2.setIndicationType(IndicationType.SC)
            indication3.setIndicationType(IndicationType.CYB)
        } else {
            indication1.setIndicationType(IndicationType.HGT)
            indication2.setIndicationType(IndicationType.SGT)
            indication3.setIndicationType(null)
        }
        indication1.updateStyle()
        indication2.updateStyle()
        indication3.updateStyle()
    }

    /**
     * 设置上下切换指标文字风格
     */
    private fun updateTipsStyle() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 80794,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The active title is bold in colour T1 and its total fully opaque. The other title is
        // plain in colour T2, and its total is ANDed with transparencyMask, which clears the top
        // alpha bit, e.g. 0xFFE93030 becomes 0x7FE93030. Both titles use the DP_16 text size.
        if (fundsType == FundsType.HS) {
            hsTipsTv.setTextColor(SkinManager.getInstance().getThemedColor(R.color.color_T1))
            hsInflowTv.setTextColor(SkinManager.getInstance().getThemedColor(hsTextColor))
            hsTipsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelOffset(R.dimen.DP_16).toFloat())
            hsTipsTv.typeface = Typeface.DEFAULT_BOLD
            hkTipsTv.setTextColor(SkinManager.getInstance().getThemedColor(R.color.color_T2))
            hkInflowTv.setTextColor(SkinManager.getInstance().getThemedColor(hkTextColor) and transparencyMask)
            hkTipsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelOffset(R.dimen.DP_16).toFloat())
            hkTipsTv.typeface = Typeface.DEFAULT
        } else {
            hkTipsTv.setTextColor(SkinManager.getInstance().getThemedColor(R.color.color_T1))
            hkInflowTv.setTextColor(SkinManager.getInstance().getThemedColor(hkTextColor))
            hkTipsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelOffset(R.dimen.DP_16).toFloat())
            hkTipsTv.typeface = Typeface.DEFAULT_BOLD
            hsTipsTv.setTextColor(SkinManager.getInstance().getThemedColor(R.color.color_T2))
            hsInflowTv.setTextColor(SkinManager.getInstance().getThemedColor(hsTextColor) and transparencyMask)
            hsTipsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelOffset(R.dimen.DP_16).toFloat())
            hsTipsTv.typeface = Typeface.DEFAULT
        }
    }

    override fun onTradeDateUpdate(isTradeDate: Boolean) {
        if (PatchProxy.proxy(arrayOf(isTradeDate), this, changeQuickRedirect, false, 80801,
                        arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Posted as message 1 with the boolean as obj, so the view change happens when the handler
        // processes the message rather than inside this callback.
        handler?.obtainMessage(1, isTradeDate)?.sendToTarget()
    }

    /**
     * 设置非沪深港通交易日提示
     */
    fun showNotHSGTTradeDateTips(isTradeDate: Boolean?) {
        if (PatchProxy.proxy(arrayOf(isTradeDate), this, changeQuickRedirect, false, 80802,
                        arrayOf<Class<*>>(Boolean::class.javaObjectType), Void.TYPE).isSupported) {
            return
        }
        // isTradeDate must not be null, or the !! throws. The flag is stored in either mode, but
        // the chart tip changes here only in HK mode; updateHKData applies the stored flag when HK
        // is shown later.
        notHsgtTradeDate = !isTradeDate!!
        if (fundsType == FundsType.HK) {
            lineChartView.fundsTips = (if (notHsgtTradeDate) context.resources.getString(R.string.not_hsgt_trade_date_tips) else null)
            lineChartView.updateView()
        }
    }

    override fun onDataUpdate(fundsDataModel: FundsDataManager.FundsDataModel?, fundsType: FundsType) {
        if (PatchProxy.proxy(arrayOf(fundsDataModel, fundsType), this, changeQuickRedirect, false, 80798,
                        arrayOf<Class<*>>(FundsDataManager.FundsDataModel::class.java, FundsType::class.java), Void.TYPE).isSupported) {
            return
        }
        // The parameter shadows the fundsType field, so the message code follows the reported
        // data, not the shown mode: 2 for HS and 3 for any other type.
        val i = if (fundsType == FundsType.HS) 2 else 3
        handler!!.obtainMessage(i, fundsDataModel).sendToTarget()
    }

    override fun onFenshiDataUpdate(data: FenshiClient.FenshiModule?) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 80799,
                        arrayOf<Class<*>>(FenshiClient.FenshiModule::class.java), Void.TYPE).isSupported) {
            return
        }
        // Message 4 carries the index line data to the handler.
        handler?.obtainMessage(4, data)?.sendToTarget()
    }

    fun updateFenshiData(data: FenshiClient.FenshiModule?) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 80803,
                        arrayOf<Class<*>>(FenshiClient.FenshiModule::class.java), Void.TYPE).isSupported) {
            return
        }
        // A non-empty zdValues is drawn as the chart's left line. Null data or an empty array
        // clears the chart instead, and the index row then shows "0.00%" in the neutral colour.
        val zdValues = data?.zdValues
        if (zdValues != null && zdValues.isNotEmpty()) {
            // The single LineModel is created once; later calls only replace its values, so its
            // colours carry over between updates.
            if (fenshiLineModels.isEmpty()) {
                val fenshiLineModel = LineModel(zdValues, true, context.resources.getDimensionPixelOffset(R.dimen.DP_1),
                        SkinManager.getInstance().getThemedColor(R.color.market_color_D2D2D3_666666), true)
                // The left line is drawn dashed (drawLines dashes a line whose visible is false);
                // its values also drive the index change ratio here.
                fenshiLineModel.visible = false
                setLineColor(fenshiLineModel)
                fenshiLineModels.add(fenshiLineModel)
            } else {
                fenshiLineModels[0].values = zdValues
            }
            lineChartView.addLeftLines(fenshiLineModels)
            // prePrice becomes the left-axis base, and the last value divided by it is the change
            // shown in the index row. For example, a last value of 15 over a prePrice of 3000
            // gives 0.005, which setChangeValue shows as "+0.50%".
            lineChartView.leftBaseValue = data!!.prePrice
            lineChartView.updateView()
            indexIndication!!.setChangeValue(zdValues[zdValues.size - 1] / data.prePrice)
        } else {
            resetFenshiChart(0f)
        }
    }

    /**
     * 重置分时图为空
     */
    private fun resetFenshiChart(zhangFu: Float) {
        if (PatchProxy.proxy(arrayOf(zhangFu), this, changeQuickRedirect, false, 80796,
                        arrayOf<Class<*>>(java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        // An empty list clears the left lines on the chart. Clearing fenshiLineModels afterwards
        // makes the next updateFenshiData build a fresh LineModel.
        lineChartView.addLeftLines(ArrayList<LineModel>())
        lineChartView.updateView()
        indexIndication!!.setChangeValue(zhangFu)
        fenshiLineModels.clear()
    }

    fun onIndexChanged(stockInfo: EQBasicStockInfo?) {
        if (PatchProxy.proxy(arrayOf(stockInfo), this, changeQuickRedirect, false, 80795,
                        arrayOf<Class<*>>(EQBasicStockInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        // The client is registered and re-pointed at the new index before it requests. The old
        // line is then cleared with NaN, so the row shows "--" until new data arrives.
        with(fenshiClient) {
            register()
            this.stockInfo = stockInfo
            requestData()
        }
        resetFenshiChart(Float.NaN)
        // A null stock hides the value and shows the add-index prompt, matching what
        // setIndicationType does for INDEX.
        indexIndication?.flowView?.visibility = if (stockInfo == null) View.INVISIBLE else View.VISIBLE
        indexIndication?.nameView?.text = stockInfo?.mStockName ?: context.resources.getString(R.string.add_index)
    }

    fun onDialogDismiss() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 80797,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Created on the first dismiss and then reused. It turns the arrow from 180 back to 0
        // degrees around its centre over 500 ms, and fillAfter keeps the final angle.
        if (collapseAnimation == null) {
            collapseAnimation = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            collapseAnimation?.duration = 500
            collapseAnimation?.fillAfter = true
        }
        indexIndication!!.arrowView.startAnimation(collapseAnimation)
    }

    override fun onClick(v: View) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 80800,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // A tap on the panel already shown is ignored. A real switch first sends a CBAS record
        // whose behaviour is dapanTag or hsgtTag.
        when (v.id) {
            R.id.hs_funds_inflow_container -> {
                if (fundsType == FundsType.HK) {
                    CBASUtil.sendCbasModel(CbasModel().apply { behavior = dapanTag })
                    switchToHS()
                }
            }
            R.id.hk_funds_inflow_container -> {
                if (fundsType == FundsType.HS) {
                    CBASUtil.sendCbasModel(CbasModel().apply { behavior = hsgtTag })
                    switchToHK()
                }
            }
            R.id.index_indication -> {
                // Created on the first tap and then reused. It turns the arrow from 0 to 180
                // degrees and holds that angle until onDialogDismiss turns it back.
                if (expandAnimation == null) {
                    expandAnimation = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f)
                    expandAnimation?.duration = 500
                    expandAnimation?.fillAfter = true
                }
                indexIndication!!.arrowView.startAnimation(expandAnimation)
                // Shows the index manager's dialog; onBackground dismisses it.
                indexManager!!.showDialog()
            }
            R.id.funds_inflow_chart_view -> {
                // Tapping the chart opens the detail page only while HK data is shown.
                if (fundsType == FundsType.HK) {
                    jump2HuShenGongTongPage()
                }
            }
            else -> {
            }
        }
    }

    /**
     * 跳转到港股通详情
     */
    private fun jump2HuShenGongTongPage() {
        // 1.创建动作
        val action: EQAction = EQGotoFrameAction(1, 5055)

        // 港股通 - 沪深通
        val webParamsMap: MutableMap<String, String> = LinkedHashMap()
        // The module manager's result must be a non-null String, or the cast throws. The map is
        // serialised to JSON in insertion order, url then title, and the JSON is set as the
        // action's parameter before the action runs on the activity found from the context.
        val url = HxModuleManager.getInstance().getResult("ifind",
                ModuleEvent(4247, "hushengongtong")) as String
        webParamsMap["url"] = url
        webParamsMap["title"] = "Default"
        if (webParamsMap.containsKey("url")) {
            // 2.2 设置动作参数
            val eqParam = EQParam(171, GsonUtil.getGson().toJson(webParamsMap))
            action.setParam(eqParam)
            // 2.3 执行动作
            ModuleProxy.executeAction(AppProvider.findActivityFrom(context), action)
        }
    }

    /**
     * 更新港股通资金流向
     */
    fun updateHKData(dataModel: FundsDataManager.FundsDataModel?) {
        if (PatchProxy.proxy(arrayOf(dataModel), this, changeQuickRedirect, false, 80790,
                        arrayOf<Class<*>>(FundsDataManager.FundsDataModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // The model is cached first, so switchToHK and initTheme can redraw it later. Data counts
        // only with exactly two values, and the total is their sum, e.g. [5.2, -1.7] gives 3.5,
        // shown as "+3.50亿". Any other shape shows "--".
        hkDataModel = dataModel
        val values = dataModel?.values
        val hasData = values != null && values.size == 2
        val flow = if (hasData) values!![0] + values[1] else Float.NaN
        // The total is dimmed while HK is not the active type. The returned resource is kept in
        // hkTextColor for updateTipsStyle. The rows and the chart are touched only in HK mode.
        hkTextColor = setFlowTextAlpha(hkInflowTv, flow, fundsType != FundsType.HK)
        if (fundsType != FundsType.HK) {
            return
        }
        // With no data, the rows show "--" and the right lines are cleared with an empty list.
        indication1.setFlowValue(if (hasData) values!![0] else Float.NaN)
        indication2.setFlowValue(if (hasData) values!![1] else Float.NaN)
        lineChartView.addRightLines(if (hasData) dataModel?.lineModels else ArrayList<LineModel>())
        lineChartView.fundsType = FundsType.HK
        // The trade-date tip is re-applied here because every switch into HK mode passes through
        // this method.
        lineChartView.fundsTips = (if (notHsgtTradeDate) context.resources.getString(R.string.not_hsgt_trade_date_tips) else null)
        lineChartView.updateView()
    }

    /**
     * 更新沪深资金流向
     */
    fun updateHSData(dataModel: FundsDataManager.FundsDataModel?) {
        if (PatchProxy.proxy(arrayOf(dataModel), this, changeQuickRedirect, false, 80789,
                        arrayOf<Class<*>>(FundsDataManager.FundsDataModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // Data counts only with exactly three values. The total adds the first two, e.g. [12.3,
        // -4.1, 2.0] gives 8.2, shown as "+8.20亿". The third value appears only in the third row.
        hsDataModel = dataModel
        val values = dataModel?.values
        val hasData = values != null && values.size == 3
        val flow = if (hasData) values!![0] + values[1] else Float.NaN
        hsTextColor = setFlowTextAlpha(hsInflowTv, flow, fundsType != FundsType.HS)
        if (fundsType != FundsType.HS) {
            return
        }
        indication1.setFlowValue(if (hasData) values!![0] else Float.NaN)
        indication2.setFlowValue(if (hasData) values!![1] else Float.NaN)
        indication3.setFlowValue(if (hasData) values!![2] else Float.NaN)
        lineChartView.addRightLines(if (hasData) dataModel?.lineModels else ArrayList<LineModel>())
        lineChartView.fundsType = FundsType.HS
        // The trade-date tip is cleared because HS mode never shows it.
        lineChartView.fundsTips = (null)
        lineChartView.updateView()
    }

    /**
     * 设置分时图的颜色
     */
    private fun setLineColor(lineModel: LineModel) {
        if (PatchProxy.proxy(arrayOf(lineModel), this, changeQuickRedirect, false, 80788,
                        arrayOf<Class<*>>(LineModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // lineColor and highlightIndex get themed colours. selectedIndex keeps only the RGB part
        // of the gray through colorMask, which leaves its alpha at 0.
        val color = SkinManager.getInstance().getThemedColor(R.color.ifind_gray_EEEEEE)
        lineModel.lineColor = SkinManager.getInstance().getThemedColor(R.color.market_color_666666_EEEEEE)
        lineModel.highlightIndex = color
        lineModel.selectedIndex = color and colorMask
    }

    /**
     * 设置资金流向的字体颜色
     * @param fundsFlowTv 资金流向控件
     * @param fundsFlow 资金流向
     * @return 资金流向的颜色资源
     */
    private fun setFlowText(fundsFlowTv: TextView, fundsFlow: Float): Int {
        // Formats in billions at full opacity and returns the chosen colour resource.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(fundsFlowTv, fundsFlow), this, changeQuickRedirect, false, 80792,
                arrayOf<Class<*>>(TextView::class.java, java.lang.Float.TYPE), Integer::class.javaPrimitiveType)
        return if (result.isSupported) {
            result.result as Int
        } else {
            setFlowTextAlpha(fundsFlowTv, fundsFlow, false)
        }
    }

    /**
     * 设置资金流向的字体颜色
     * @param fundsFlowTv 资金流向控件
     * @param fundsFlow 资金流向
     * @param isHalfTransparent 是否半透明
     * @return 资金流向的颜色资源
     */
    private fun setFlowTextAlpha(fundsFlowTv: TextView, fundsFlow: Float, isHalfTransparent: Boolean): Int {
        // Uses the billions format. isHalfTransparent dims only the applied colour; the returned
        // value is still the plain colour resource, which callers store and re-theme later.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(fundsFlowTv, fundsFlow, isHalfTransparent), this, changeQuickRedirect, false, 80791,
                arrayOf<Class<*>>(TextView::class.java, java.lang.Float.TYPE, java.lang.Boolean.TYPE), Integer::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        } else {
            return formatFlowText(fundsFlowTv, fundsFlow, billionFormat, isHalfTransparent)
        }
    }

    /**
     * 设置资金流向的字体颜色
     * @param textView 资金流向控件
     * @param fundsFlow 资金流向
     * @param formatStr 资金流向的格式
     * @param isHalfTransparent 是否半透明
     * @return 资金流向的颜色资源
     */
    private fun formatFlowText(textView: TextView, fundsFlow: Float, formatStr: String, isHalfTransparent: Boolean): Int {
        // NaN shows "--" in the neutral colour. Values within ±0.01 keep their formatted number
        // but get the neutral colour and no sign, e.g. 0.008 shows "0.01亿". Larger positive values
        // get a '+' and red, and negative ones keep their own minus sign and green. The method
        // returns the resource rather than the resolved colour, so callers can re-theme later.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(textView, fundsFlow, formatStr, isHalfTransparent), this, changeQuickRedirect, false, 80793,
                arrayOf<Class<*>>(TextView::class.java, java.lang.Float.TYPE, String::class.java, java.lang.Boolean.TYPE), Integer::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        } else {
            val flowString = StringBuffer()
            val colorRes: Int
            // Float.compare returns 0 for NaN against NaN, unlike ==, so this is how the NaN
            // placeholder used for missing data is detected.
            val isInvalidData = java.lang.Float.compare(fundsFlow, java.lang.Float.NaN) == 0 || Math.abs(fundsFlow) <= zeroThreshold
            if (isInvalidData) {
                colorRes = R.color.ifind_color_d2d2d3_333333
            } else {
                if (fundsFlow > 0) {
                    flowString.append('+')
                    colorRes = R.color.color_hangqing_red
                } else {
                    colorRes = R.color.color_hangqing_green
                }
            }
            val value = if (java.lang.Float.compare(fundsFlow, java.lang.Float.NaN) == 0) "--"
            else String.format(Locale.getDefault(), formatStr, fundsFlow)
            flowString.append(value)
            var color = SkinManager.getInstance().getThemedColor(colorRes)
            if (isHalfTransparent) {
                // Clearing the top alpha bit lowers the opacity, e.g. alpha 0xFF becomes 0x7F.
                color = color and transparencyMask
            }
            textView.setTextColor(color)
            textView.text = flowString
            return colorRes
        }
    }

    /**
     * The same changeQuickRedirect is passed to every PatchProxy.proxy call in this class,
     * including those in Indication.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
