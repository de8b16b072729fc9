/*
 * Landscape body for the bond F5 screen that follows the same type-driven switching scheme as the
 * first component, but attaches its chosen child directly to itself with no header.
 * parseRuntimeParam stores the stock info, then either switches to the child for a new type from
 * slot 0 or forwards the params to the current child. Children are inflated lazily from their own
 * type-to-layout map, fall back to the please-wait layout, and are cached per type. All lifecycle
 * calls, onRemove included, go only to the currently attached child.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.land

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.meituan.robust.ChangeQuickRedirect

/**
 * 债券F5横屏版 第二个扩展组件
 */
class BondF5LandSecondComponent : LinearLayout, Component {
    // ===============================
    // 当前展示的组件数据
    // ===============================
    private var stockInfo: EQBasicStockInfo? = null
    private var currentComponent: Component? = null
    /**
     * A value of -1 means nothing is attached yet, so the first Int type other than -1 triggers a
     * switch.
     */
    private var currentType = -1

    // ===============================
    // 类型 - 布局文件 的映射
    // ===============================
    private var layoutIds = mutableMapOf(
        18 to R.layout.component_bond_history_chart_land,
        50 to R.layout.component_bond_history_chart_land,
        34 to R.layout.component_bond_history_chart_land,
        273 to R.layout.bond_f5_broker_today_trend_land_view,
        289 to R.layout.bond_f5_broker_today_trend_land_view,
        322 to R.layout.component_china_usa_bond_history_chart_land,
        321 to R.layout.component_china_usa_bond_today_trend_chart_land
    )
    /**
     * Keyed by type, and entries are never removed here, so a previously shown child is reused
     * with its state when its type returns.
     */
    private var componentCache = mutableMapOf<Int, Component>()

    // =========================================================================
    // 构造函数 constructor
    // =========================================================================
    constructor(context: Context?) : super(context) {

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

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

    override fun onRemove() {
        // Only the attached child is told. Children cached from earlier types receive no onRemove
        // from this method.
        currentComponent?.onRemove()
    }

    override fun lock() {

    }

    override fun unlock() {

    }

    /**
     * 下发运行时参数：记录个股信息，并按类型切换子组件或转发参数
     */
    override fun parseRuntimeParam(param: EQParam?) {
        // Only an EQBasicStockInfo replaces the stored info. Any other value leaves the previous
        // one in place.
        val stock = param?.value
        if (stock is EQBasicStockInfo) {
            stockInfo = stock
        }

        // If the type is null or not an Int, the params are forwarded to the current child without
        // switching.
        val type = param?.getValue(0)
        if (type is Int) {
            if (type != currentType) {
                switchComponent(type)
                // The return prevents a second dispatch, because switchComponent already sends the
                // params.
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
    /**
     * 下发运行时参数
     */
    private fun dispatchParams() {
        currentComponent?.let {
            it.parseRuntimeParam(EQParam().apply {
                setValue(stockInfo)
                setValue(0, currentType)
            })
        }
    }

    private fun getComponent(type: Int): Component? {
        if (componentCache.containsKey(type))
            return componentCache[type]

        return createComponent(type)
    }

    /**
     * 根据类型创建组件
     */
    private fun createComponent(type: Int): Component {
        // An unmapped type gets the please-wait layout. The cast throws ClassCastException if the
        // inflated root does not implement Component.
        var lId = layoutIds[type] ?: R.layout.layout_bond_f5_land_please_wait
        val com = LayoutInflater.from(context).inflate(lId, null) as Component
        componentCache[type] = com
        return com
    }

    /**
     * 切换组件
     */
    private fun switchComponent(type: Int) {
        if (currentType == type) { // 如果类型相同，则不进行处理
            return
        }

        currentType = type

        // The old child is backgrounded before detaching, and the new child gets params before
        // onForeground.
        currentComponent?.onBackground()

        // This clears every child of this layout, so only the newly selected component remains.
        removeAllViews()

        currentComponent = getComponent(type)

        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(currentComponent as View, params)

        dispatchParams()

        currentComponent?.onForeground()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
