/*
 * Landscape header for the bond F5 screen that inflates its own container, shows the stock name
 * and code, and hosts one swappable child Component picked by an integer type. parseRuntimeParam
 * updates the stock info, rebinds the header and theme colours, then either switches to the child
 * for a new type or forwards the params to the child already shown. Children are inflated on first
 * use from layoutIds, falling back to the please-wait layout, and are cached per type so switching
 * back reuses the same instance. Foreground and background calls reach only the attached child,
 * while onRemove reaches every cached child.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.land

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinUtils
import com.meituan.robust.ChangeQuickRedirect

/**
 * 债券F5横屏版 第一个扩展组件
 */
class BondF5LandFirstComponent : LinearLayout, Component {

    // ===============================
    // 顶部股票信息
    // ===============================
    // 子组件容器
    private var curveHeadContainer: LinearLayout? = null

    // 股票名称
    private var stockNameView: TextView? = null

    // 股票代码
    private var stockCodeView: TextView? = null

    // 市场标志
    private var marketLogoView: TextView? = null

    // 列表指示标
    private var listIndicatorView: ImageView? = null

    // 关闭
    private var closeView: ImageView? = null

    // 股票名称字符数阈值
    private val stockNameThreshold = 8

    // ===============================
    // 当前展示的组件数据
    // ===============================
    private var stockInfo: EQBasicStockInfo? = null

    /**
     * Only the child currently attached to the container; foreground and background calls below
     * are forwarded to it alone, while every cached child receives onRemove.
     */
    private var currentComponent: Component? = null

    /**
     * The value -1 means no child has been attached yet, so the first Int type other than -1
     * always causes a switch.
     */
    private var currentType = -1 // 当前组件类型

    // ===============================
    // 类型 - 布局文件 的映射
    // ===============================
    private var layoutIds = mutableMapOf(
        273 to R.layout.bond_f5_broker_today_handicap_land_view,
        289 to R.layout.bond_f5_broker_today_handicap_land_view,
        18 to R.layout.bond_f5_history_head_land_view,
        50 to R.layout.bond_f5_history_head_land_view,
        34 to R.layout.bond_f5_history_head_land_view,
        321 to R.layout.chin_usa_bond_f5_head_land_view,
        322 to R.layout.chin_usa_bond_f5_head_land_view
    )

    /**
     * Entries are only added, in createComponent, and never removed here, so a child keeps its
     * state across switches for the lifetime of this view.
     */
    private var componentCache = mutableMapOf<Int, Component>()

    // ===============================
    // 构造方法
    // ===============================
    constructor(context: Context?) : super(context) {
        // Inflating with this as the root attaches the container's children directly to this
        // layout, which is why findViewById is then called on that root. All three constructors
        // repeat this lookup.
        LayoutInflater.from(this.context).inflate(R.layout.layout_bond_f5_land_first_container, this).apply {
            curveHeadContainer = findViewById(R.id.ll_curvehead_container)
            stockNameView = findViewById(R.id.tv_stockname)
            stockCodeView = findViewById(R.id.tv_stockcode)
            marketLogoView = findViewById(R.id.stock_market_logo)
            listIndicatorView = findViewById(com.evtanix.ifind.market.R.id.iv_list_indicator)
            closeView = findViewById(com.fennevex.R.id.tv_close)
        }

        // The market logo is hidden in every constructor, and nothing in this class makes it
        // visible again.
        marketLogoView?.visibility = View.GONE
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(this.context).inflate(R.layout.layout_bond_f5_land_first_container, this).apply {
            curveHeadContainer = findViewById(R.id.ll_curvehead_container)
            stockNameView = findViewById(R.id.tv_stockname)
            stockCodeView = findViewById(R.id.tv_stockcode)
            marketLogoView = findViewById(R.id.stock_market_logo)
            listIndicatorView = findViewById(com.evtanix.ifind.market.R.id.iv_list_indicator)
            closeView = findViewById(com.fennevex.R.id.tv_close)
        }

        marketLogoView?.visibility = View.GONE
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(this.context).inflate(R.layout.layout_bond_f5_land_first_container, this).apply {
            curveHeadContainer = findViewById(R.id.ll_curvehead_container)
            stockNameView = findViewById(R.id.tv_stockname)
            stockCodeView = findViewById(R.id.tv_stockcode)
            marketLogoView = findViewById(R.id.stock_market_logo)
            listIndicatorView = findViewById(com.evtanix.ifind.market.R.id.iv_list_indicator)
            closeView = findViewById(com.fennevex.R.id.tv_close)
        }

        marketLogoView?.visibility = View.GONE
    }

    /**
     * 不处理通知，直接返回-1
     * @param url 通知字符串
     */
    override fun OnNotifyProcess(url: String?): Int = -1

    override fun onForeground() {
        currentComponent?.onForeground()
    }

    override fun onBackground() {
        currentComponent?.onBackground()
    }

    /**
     * Every cached child is told, including those that were swapped out earlier.
     */
    override fun onRemove() {
        componentCache.values.forEach { it.onRemove() }
    }

    override fun lock() {

    }

    override fun unlock() {

    }

    /**
     * 下发运行时参数：更新个股信息，并按类型切换子组件或转发参数
     */
    override fun parseRuntimeParam(param: EQParam?) {
        // Only an EQBasicStockInfo replaces the stored info. Otherwise the header keeps showing
        // the previous stock.
        val stock = param?.value
        if (stock is EQBasicStockInfo) {
            stockInfo = stock
        }

        // 更新头部个股信息
        bindStockInfo(stockInfo)
        applyThemeColors()

        // The type is read from slot 0. If it is null or not an Int, no switch happens and the
        // params go to the current child, or nowhere if no child is attached.
        val type = param?.getValue(0)
        if (type is Int) {
            if (type != currentType) {
                switchComponent(type)
                // The early return avoids a second dispatch, because switchComponent already
                // forwards the params to the new child.
                return
            }
        }

        dispatchParams()
    }

    /**
     * 当控件加载完成后回调
     */
    override fun onPageFinishInflate() {

    }

    /**
     * 该组件被选中
     */
    override fun onActivity() {

    }

    // =========================================================================
    // 内部方法 private
    // =========================================================================
    private fun applyThemeColors() {
        stockNameView?.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.land_curve_stock_name_color))
        stockCodeView?.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.land_curve_minutesk_item_text_color))
        closeView?.setImageResource(CommonThemeManager.getDrawableRes(context, com.evtanix.form.R.drawable.land_kline_close))
        listIndicatorView?.setImageResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.market.R.drawable.icon_close_drawer))
    }

    /**
     * 根据类型创建组件
     */
    private fun createComponent(type: Int): Component {
        // A type with no mapping gets the please-wait layout. The cast throws ClassCastException
        // if the layout's root view does not implement Component.
        var lId = layoutIds[type] ?: R.layout.layout_bond_f5_land_please_wait
        // Inflating with a null parent drops the root's own layout params. switchComponent
        // supplies MATCH_PARENT params when it attaches the view.
        val com = LayoutInflater.from(context).inflate(lId, null) as Component
        componentCache[type] = com
        return com
    }

    private fun getComponent(type: Int): Component? {
        if (componentCache.containsKey(type))
            return componentCache[type]

        return createComponent(type)
    }

    /**
     * 切换组件
     */
    private fun switchComponent(type: Int) {
        // parseRuntimeParam already checks for the same type, but this guard keeps a repeated call
        // from detaching and re-adding the same child.
        if (currentType == type) { // 如果类型相同，则不进行处理
            return
        }

        currentType = type

        // The old child is sent to the background before it is detached. The new child receives
        // params before onForeground, so it starts with the current stock and type.
        currentComponent?.onBackground()

        // The container holds exactly one child at a time.
        curveHeadContainer?.removeAllViews()

        currentComponent = getComponent(type)

        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The cast to View holds because every child comes from an inflated layout root.
        curveHeadContainer?.addView(currentComponent as View, params)

        dispatchParams()

        currentComponent?.onForeground()
    }

    /**
     * 下发运行时参数
     */
    private fun dispatchParams() {
        // A fresh EQParam is built each time, carrying stockInfo as its value and currentType in
        // slot 0, so the child sees the same type key that selected it.
        currentComponent?.let {
            it.parseRuntimeParam(EQParam().apply {
                setValue(stockInfo)
                setValue(0, currentType)
            })
        }
    }

    private fun bindStockInfo(stockInfo: EQBasicStockInfo?) {
        // When the info or its code is null, the header keeps its old text and size.
        if (stockInfo == null || stockInfo.mStockCode == null) {
            return
        }

        // This mutates the object passed in, which is the stockInfo field itself, so the
        // replacement name also reaches the child through dispatchParams.
        if (!HexinUtils.isValidStockName(stockInfo.mStockName)) {
            stockInfo.mStockName = MiddlewareProxy.getCachedStockCode(stockInfo.mStockCode, stockInfo.mMarket)
        }
        if (TextUtils.isEmpty(stockInfo.mStockName)) { // 本地没有找到名称时显示"--"
            stockInfo.mStockName = "--"
        }
        stockNameView?.text = stockInfo.mStockName // 更新股票名称
        stockCodeView?.text = stockInfo.mHexinCode // 更新股票代码

        // 股票名字超过7个字时，字号缩小
        val len = stockInfo.mStockName?.length ?: 0
        // With a threshold of 8, a name of length 8 uses the smaller size, 5 uses the normal size,
        // and 10 uses the smallest. A null name counts as length 0 and gets the normal size.
        if (len == stockNameThreshold) {
            stockNameView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.land_curve_current_stockname_textsize_smaller).toFloat())
        } else if (len < stockNameThreshold) {
            stockNameView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.land_curve_current_stockname_textsize).toFloat())
        } else {
            stockNameView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.land_curve_current_stockname_textsize_smallest).toFloat())
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
