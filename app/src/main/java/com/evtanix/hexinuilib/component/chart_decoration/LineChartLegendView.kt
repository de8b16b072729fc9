/*
 * A chart legend entry built from an inflated layout holding a status icon, a colour swatch, a
 * title, an optional value text and an expandable picker. The swatch can be a solid bar or line, a
 * dashed pair or two bubbles. The setChartLegend*Color methods store legendColor and shape the
 * swatch, but only updateLineStatus paints the swatch and title, from the selected flag, the skin
 * colours and the icon's visibility. Clicking the left container toggles selection, repaints and
 * notifies the listener, while setSelectStatus repaints without notifying. Each method that begins
 * with a PatchProxy check returns early, or returns the proxy's result, when that check reports
 * the call as supported.
 */
package com.evtanix.hexinuilib.component.chart_decoration

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.picker.ExExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.round.RoundView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * describe: 图表legend视图
 */
class LineChartLegendView : LinearLayout, View.OnClickListener {
    /**
     * Inflated layout root. The other view fields are looked up from it once in initViews and stay
     * null if the layout lacks the id, which is why each use goes through a safe call.
     */
    private var rootView: View? = null
    private var statusIcon: ImageView? = null
    private var lineView: RoundView? = null
    private var titleText: TextView? = null
    private var valueText: TextView? = null
    private var pickerView: ExExpandPopupWindowPickerView? = null

    /**
     * Selection state, toggled by onClick and set by setSelectStatus. updateLineStatus reads it,
     * and selectedStatus exposes it.
     */
    private var selected = false
    private var legacyFlag = false
    private var selectedListener: OnLineChartLegendSelectedListener? = null   // 点击监听
    /**
     * Corner radius applied by setBarChartLegendRadius(true). It starts at 0, is set from DP_1 in
     * initViews, and the Float overload can overwrite it.
     */
    private var barRadius = 0f
    /**
     * When false, onClick returns before toggling, so taps neither change selection nor reach the
     * listener.
     */
    private var selectEnabled = true      // 是否可选中

    /**
     * Swatch colour for the unselected case with the icon hidden. refreshTheme reloads it from the
     * skin, replacing any value passed to setNoSelectLineColor.
     */
    private var noSelectLineColor = SkinManager.getInstance().getColor(R.color.ifind_gray_EEEEEE)
    /**
     * The setter is renamed on the JVM so it does not clash with the explicit setLegendColor(Int)
     * method. The stored colour reaches the swatch only when updateLineStatus runs.
     */
    @set:JvmName("setLegendColorField")
    private var legendColor = SkinManager.getInstance().getColor(R.color.ifind_gray_EEEEEE)       // 指标颜色
        set(legendColor) {
            field = legendColor
        }
    /**
     * Title colour used by updateLineStatus when the legend is selected or the icon is visible.
     */
    private var secondTextColor = SkinManager.getInstance().getColor(R.color.common_second_text_color)
    /**
     * Kept as a resource id rather than a resolved colour so refreshTheme can resolve it again
     * against the current skin.
     */
    private var defaultTitleColorRes = R.color.common_assist_text_color
    private var titleColor = SkinManager.getInstance().getColor(defaultTitleColorRes)
    /**
     * Status icon backgrounds. updateLineStatus and setStatusSelectDrawableRes pick between this
     * and selectStatusDrawable by selection state.
     */
    private var defaultStatusDrawable = R.drawable.icon_legend_status_defalut
    private var selectStatusDrawable = R.drawable.icon_legend_status_select_yellow

    /**
     * Both constructors build the child views at once, so every setter can be used right after
     * construction.
     */
    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    /**
     * Inflates the layout without a parent, caches the child views, wires the left container's
     * click to onClick, then adds the root as the only child of this LinearLayout. Because
     * inflation has no parent, the layout root's own layout_ attributes are not applied, and
     * addView gives it default parameters.
     */
    private fun initViews() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 52870, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.component_market_trace_chartlegend, null, false)
        statusIcon = rootView?.findViewById(R.id.view_chart_legend_status_icon)
        lineView = rootView?.findViewById(R.id.view_chart_legend_line)
        titleText = rootView?.findViewById(R.id.tv_chart_legend_title)
        valueText = rootView?.findViewById(R.id.tv_chart_legend_value)
        pickerView = rootView?.findViewById(R.id.id_main_pop_pick_view);
        // Only the left container gets the click listener, so taps on the picker do not toggle
        // selection.
        rootView?.let {
            val left_container: RelativeLayout? = it.findViewById(R.id.left_container);
            left_container?.let {
                left_container.setOnClickListener(this);
            }
        }
        barRadius = context.resources.getDimension(R.dimen.DP_1)
        addView(rootView)
    }

    /**
     * Collapses the picker if the layout has one; pickViewExpandContent is the counterpart.
     */
    fun dismissPickerView() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 52879, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        if (pickerView != null) {
            pickerView!!.retractContent()
        }
    }

    /**
     * Returns the title's current text. String.valueOf turns a missing title view into the string
     * "null" rather than throwing.
     */
    val chartLegendText: String
        get() {
            val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 52884, arrayOfNulls<Class<*>>(0), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return java.lang.String.valueOf(titleText?.text)
        }

    fun getLegendColor(): Int {
        return legendColor
    }

    fun getOnSelectedListener(): OnLineChartLegendSelectedListener? {
        return selectedListener
    }

    /**
     * Mirrors the selected field, which updateLineStatus also reads directly.
     */
    val selectedStatus: Boolean
        get() = selected


    /**
     * Example: with selectEnabled true and selected false, a tap sets selected to true, repaints
     * through updateLineStatus, then calls the listener with true. The listener runs after the
     * repaint, so the new colours are already applied when it is called.
     */
    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 52899, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!selectEnabled) return
        selected = !selected
        updateLineStatus()
        selectedListener?.onLegendSelectedChanged(selected)
    }

    /**
     * 显示pickerView
     */
    fun pickViewExpandContent(){
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 52878, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Expansion is skipped while the picker's canClick is false.
        if (pickerView != null && pickerView!!.canClick) {
            pickerView!!.expandContent()
        }
    }

    /**
     * Chooses which swatch is visible from the type string. "bubble" shows the two circles,
     * "dashedLine" shows the dashed pair, and any other value, including "line", "bar" or an
     * unknown string, shows the solid lineView. The companion TYPE_LEGEND_* constants hold these
     * strings. The method only toggles visibility; colours come from the matching
     * setChartLegend*Color method.
     */
    fun refreshLegendLineView(type: String) {
        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 52891, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        lineView?.visibility = GONE
        val rl_legend_dashed_line: RelativeLayout? = rootView?.findViewById(R.id.rl_legend_dashed_line)
        val rl_legend_bubble: RelativeLayout? = rootView?.findViewById(R.id.rl_legend_bubble)
        if ("bubble" == type) {
            lineView?.visibility = GONE
            rl_legend_dashed_line?.visibility = GONE
            rl_legend_bubble?.visibility = VISIBLE
        } else if ("dashedLine" == type) {
            lineView?.visibility = GONE
            rl_legend_dashed_line?.visibility = VISIBLE
            rl_legend_bubble?.visibility = GONE
        } else {
            lineView?.visibility = VISIBLE
            rl_legend_dashed_line?.visibility = GONE
            rl_legend_bubble?.visibility = GONE
        }
    }

    /**
     * Resets both texts to the DP_12 dimension. getDimension already returns pixels, hence
     * COMPLEX_UNIT_PX.
     */
    fun refreshSize() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 52902, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        titleText?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, context.resources
                .getDimension(R.dimen.DP_12)
        )
        valueText?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, context.resources
                .getDimension(R.dimen.DP_12)
        )
    }

    /**
     * Re-resolves the skin colours and repaints, so call it after a skin change. legendColor is
     * caller-supplied and is kept as it is.
     */
    fun refreshTheme() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 52901, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        noSelectLineColor = SkinManager.getInstance().getColor(R.color.ifind_gray_EEEEEE)
        secondTextColor = SkinManager.getInstance().getColor(R.color.common_second_text_color)
        titleColor = SkinManager.getInstance().getColor(defaultTitleColorRes)
        updateLineStatus()
    }

    /**
     * 切换柱形图 圆角
     */
    fun setBarChartLegendRadius(enable: Boolean) {
        // True applies barRadius; false squares the corners.
        if (PatchProxy.proxy(arrayOf(if (enable) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 52892, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        if (enable) {
            lineView?.setRadius(barRadius)
        } else {
            lineView?.setRadius(0f)
        }
    }

    /**
     * 显示柱形图legend
     */
    fun setChartLegendBarColor(legendColor: Int) {
        // Makes the solid swatch DP_6 by DP_6 with barRadius corners and stores the colour. The
        // swatch takes that colour only at the next updateLineStatus, for example through
        // setSelectStatus or refreshTheme.
        if (PatchProxy.proxy(arrayOf(legendColor), this, changeQuickRedirect, false, 52888, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        this.legendColor = legendColor
        if (lineView?.layoutParams != null) {
            lineView!!.layoutParams.width = context.resources
                .getDimensionPixelSize(R.dimen.DP_6)
        }
        if (lineView?.layoutParams != null) {
            lineView!!.layoutParams.height = context.resources
                .getDimensionPixelSize(R.dimen.DP_6)
        }
        setBarChartLegendRadius(true)
    }

    /**
     * Shows the bubble group with the left and right circles coloured, then places the title to
     * the right of the group. It does not hide the dashed group, so switching from dashed to
     * bubble also needs refreshLegendLineView("bubble").
     */
    fun setChartLegendBubbleColor(leftColor: Int, rightColor: Int) {
        if (PatchProxy.proxy(arrayOf(leftColor, rightColor), this, changeQuickRedirect, false, 52889, arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        lineView?.visibility = GONE
        val rl_legend_bubble: RelativeLayout? = rootView?.findViewById(R.id.rl_legend_bubble)
        rl_legend_bubble?.visibility = VISIBLE
        val leftCircle: RoundView? = rootView?.findViewById(R.id.leftCircle)
        leftCircle?.let {
            leftCircle.setBackgroundColor(leftColor)
        }

        val rightCircle: RoundView? = rootView?.findViewById(R.id.rightCircle)
        rightCircle?.let {
            rightCircle.setBackgroundColor(rightColor)
        }

        // addRule is keyed by verb, so repeated calls replace the RIGHT_OF anchor rather than
        // adding a second one. The params are set back on the title so it is laid out again.
        val rl_temp =
            titleText?.layoutParams as RelativeLayout.LayoutParams
        rl_legend_bubble?.let { rl_temp.addRule(RelativeLayout.RIGHT_OF, it.id) }
        titleText?.layoutParams = rl_temp
    }

    /**
     * Same pattern as the bubble method, for the dashed group: both halves take the one colour and
     * the title is anchored to the group's right edge.
     */
    fun setChartLegendDashedLineColor(dashedLineColor: Int) {
        if (PatchProxy.proxy(arrayOf(dashedLineColor), this, changeQuickRedirect, false, 52890, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        lineView?.visibility = GONE
        val rl_legend_dashed_line: RelativeLayout? = rootView?.findViewById(R.id.rl_legend_dashed_line)
        rl_legend_dashed_line?.visibility = VISIBLE

        val left_line: RoundView? = rootView?.findViewById(R.id.left_line)
        left_line?.let {
            left_line.setBackgroundColor(dashedLineColor)
        }

        val right_line: RoundView? = rootView?.findViewById(R.id.right_line)
        right_line?.let {
            right_line.setBackgroundColor(dashedLineColor)
        }

        val rl_temp =
            titleText?.layoutParams as RelativeLayout.LayoutParams
        rl_legend_dashed_line?.let { rl_temp.addRule(RelativeLayout.RIGHT_OF, it.id) }
        titleText?.layoutParams = rl_temp
    }

    /**
     * 显示折线图legend
     */
    fun setChartLegendLineColor(legendColor: Int) {
        // Makes the solid swatch a DP_8 by DP_2 strip and stores the colour. It shares
        // setBarChartLegendRadius(true) with the bar variant, so the strip also gets barRadius
        // corners. As with the bar variant, the colour reaches the view at the next
        // updateLineStatus.
        if (PatchProxy.proxy(arrayOf(legendColor), this, changeQuickRedirect, false, 52887, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        this.legendColor = legendColor
        if (lineView?.layoutParams != null) {
            lineView?.layoutParams?.width = context.resources
                .getDimensionPixelSize(R.dimen.DP_8)
        }
        if (lineView?.layoutParams != null) {
            lineView?.layoutParams?.height = context.resources
                .getDimensionPixelSize(R.dimen.DP_2)
        }
        setBarChartLegendRadius(true)
    }

    fun setChartLegendText(text: String) {
        if (PatchProxy.proxy(arrayOf(text), this, changeQuickRedirect, false, 52883, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        titleText?.setText(text)
    }

    /**
     * location takes a companion LOCATION_* value. 0 hides the value text and returns. 1 puts it
     * right of the title, centred vertically, with a DP_4 left margin. 2 puts it under the title,
     * aligned to the title's left edge, with a DP_4 top margin. Any other number leaves it visible
     * with its existing rules.
     */
    fun setChartLegendValueLocation(location: Int) {
        if (PatchProxy.proxy(arrayOf(location), this, changeQuickRedirect, false, 52898, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        if (location == LOCATION_GONE) {
            valueText?.visibility = GONE
            return
        }
        valueText?.visibility = VISIBLE
        val params =
            valueText?.layoutParams as RelativeLayout.LayoutParams?
        if (location == LOCATION_RIGHT) {
            params?.addRule(RelativeLayout.RIGHT_OF, R.id.tv_chart_legend_title)
            params?.addRule(RelativeLayout.CENTER_VERTICAL)
            params?.leftMargin = context.resources
                .getDimensionPixelSize(R.dimen.DP_4)
        }
        if (location == LOCATION_BELOW) {
            params?.addRule(RelativeLayout.BELOW, R.id.tv_chart_legend_title)
            params?.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_chart_legend_title)
            params?.topMargin = context.resources
                .getDimensionPixelSize(R.dimen.DP_4)
        }
        valueText?.layoutParams = params
    }

    fun setChartLegendValueText(text: String) {
        if (PatchProxy.proxy(arrayOf(text), this, changeQuickRedirect, false, 52885, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        valueText?.setText(text)
    }

    fun setChartLegendValueTextColor(color: Int) {
        if (PatchProxy.proxy(arrayOf(color), this, changeQuickRedirect, false, 52886, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        valueText?.setTextColor(color)
    }

    /**
     * Affects only the solid swatch; the dashed and bubble groups and the texts keep their
     * visibility.
     */
    fun setChartLegendVisible(isVisible: Boolean) {
        if (PatchProxy.proxy(arrayOf(if (isVisible) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 52896, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        lineView?.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * Both texts get width minus DP_20, in pixels. Example: if DP_20 resolves to 40 px, a width of
     * 100 gives both texts 60 px, while a width of 40 gives 0 and the method returns with nothing
     * changed.
     */
    fun setChartLegendWidth(width: Int) {
        if (PatchProxy.proxy(arrayOf(width), this, changeQuickRedirect, false, 52894, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        val pickViewWidth = width - context.resources
            .getDimensionPixelSize(R.dimen.DP_20)
        if (pickViewWidth <= 0){
            return
        }
        val textLP = if (titleText != null) titleText?.layoutParams else null
        val valueLP = if (valueText != null) valueText?.layoutParams else null
        textLP?.let {
            textLP.width = pickViewWidth
        }
        valueLP?.let {
            valueLP.width = pickViewWidth
        }
        titleText?.layoutParams = textLP
        valueText?.layoutParams = valueLP
    }

    fun setCustomFixContent(fixName: String) {
        if (PatchProxy.proxy(arrayOf(fixName), this, changeQuickRedirect, false, 52872, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (pickerView != null) {
            pickerView!!.setCustomFixContent(fixName)
        }
    }

    /**
     * 设置默认legend标题的颜色
     *
     * @param colorRes 颜色资源文件
     */
    fun setDefaultLegendTitleColor(colorRes: Int) {
        // Stores the resource id so refreshTheme can re-resolve it, and resolves it now. The title
        // shows the new colour only at the next updateLineStatus, and only when the legend is
        // unselected with the icon hidden.
        if (PatchProxy.proxy(arrayOf(colorRes), this, changeQuickRedirect, false, 52897, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        defaultTitleColorRes = colorRes
        titleColor = SkinManager.getInstance().getColor(defaultTitleColorRes)
    }

    /**
     * Plain store with no repaint, like the bar and line colour setters but without their
     * resizing.
     */
    fun setLegendColor(legendColor: Int) {
        this.legendColor = legendColor
    }

    fun setLegendTextVisible(visibility: Int) {
        if (PatchProxy.proxy(arrayOf(visibility), this, changeQuickRedirect, false, 52882, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        titleText?.visibility = visibility
    }

    /**
     * The next refreshTheme call overwrites this with the skin colour.
     */
    fun setNoSelectLineColor(color: Int) {
        noSelectLineColor = color
    }

    fun setOnSelectedListener(listener: OnLineChartLegendSelectedListener?) {
        selectedListener = listener
    }

    /**
     * Loads the items, calls clear, then selects index in the new list and makes the picker
     * visible. Within this class, only this method shows the picker.
     */
    fun setPickViewDate(dataList: List<ExpandPopupWindowPickerView.Item>, index: Int) {
        if (PatchProxy.proxy(arrayOf(dataList, index), this, changeQuickRedirect, false, 52875, arrayOf(MutableList::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        pickerView?.setData(dataList, index)
        pickerView?.clear()
        pickerView?.select(index, true)
        pickerView?.visibility = VISIBLE
    }

    /**
     * This and the following pick-view setters forward straight to the picker and do nothing when
     * the layout has no picker.
     */
    fun setPickViewItemWidth(itemWidth: Int) {
        if (PatchProxy.proxy(arrayOf(itemWidth), this, changeQuickRedirect, false, 52874, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        pickerView?.customItemWidth = itemWidth
    }

    fun setPickViewMaxLine(maxLine: Int) {
        if (PatchProxy.proxy(arrayOf(maxLine), this, changeQuickRedirect, false, 52876, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        pickerView?.setMaxLine(maxLine)
    }

    fun setPickViewOnClickListener(listener: View.OnClickListener) {
        if (PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 52877, arrayOf(View.OnClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        pickerView?.setOnClickListener(listener)
    }

    fun setPickViewSelectListener(onResultListener: ExpandPopupWindowPickerView.OnResultListener?) {
        if (PatchProxy.proxy(arrayOf(onResultListener), this, changeQuickRedirect, false, 52871, arrayOf(ExpandPopupWindowPickerView.OnResultListener::class.java), Void.TYPE).isSupported) {
            return
        }
        pickerView?.onResultListener = onResultListener
    }

    fun setScrollMode(model: Int) {
        if (PatchProxy.proxy(arrayOf(model), this, changeQuickRedirect, false, 52873, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        pickerView?.scrollMode = model
    }

    /**
     * Affects only taps; setSelectStatus still changes selection when this is false.
     */
    fun setSelectEnable(enable: Boolean) {
        selectEnabled = enable
    }

    /**
     * Programmatic counterpart of onClick: it sets the state and repaints but never calls the
     * selected listener.
     */
    fun setSelectStatus(select: Boolean) {
        if (PatchProxy.proxy(arrayOf(if (select) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 52895, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        selected = select
        updateLineStatus()
    }

    /**
     * Icon visibility also feeds updateLineStatus, but this method does not repaint. Call
     * updateLineStatus or setSelectStatus afterwards so the swatch and title follow.
     */
    fun setStatusIconVisible(isShow: Boolean) {
        if (PatchProxy.proxy(arrayOf(if (isShow) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 52880, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        statusIcon?.visibility = if (isShow) VISIBLE else GONE
    }

    /**
     * 当前选中标识背景
     */
    fun setStatusSelectDrawableRes(selectDrawableRes: Int) {
        // Stores the drawable and applies it at once, showing the default drawable while the
        // legend is unselected.
        if (PatchProxy.proxy(arrayOf(selectDrawableRes), this, changeQuickRedirect, false, 52881, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        selectStatusDrawable = selectDrawableRes
        statusIcon?.background = SkinManager.getInstance().getDrawable(
            if (selectedStatus)
                selectStatusDrawable
            else
                defaultStatusDrawable
        )
    }

    /**
     * 更新legend 指标颜色
     */
    fun updateLineStatus() {
        // Example: selected false with the icon visible takes the first branch and paints
        // legendColor and secondTextColor, so only the icon then tells the two states apart. Only
        // selected false with the icon GONE gets noSelectLineColor and titleColor. The icon
        // background is set afterwards in both branches.
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 52900, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Unselected colors are used only when the status icon is hidden
        if (selected || !(if (statusIcon != null && statusIcon!!.visibility == GONE) true else false)) {
            lineView?.setBackgroundColor(
                legendColor
            )
            titleText?.setTextColor(
                secondTextColor
            )
        } else {
            lineView?.setBackgroundColor(
                noSelectLineColor
            )
            titleText?.setTextColor(
                titleColor
            )
        }
        statusIcon?.background = SkinManager.getInstance().getDrawable(
            if (selectedStatus)
                selectStatusDrawable
            else
                defaultStatusDrawable
        )
    }

    /**
     * Stores the radius and applies it now, so later setBarChartLegendRadius(true) calls,
     * including those from the colour setters, reuse it.
     */
    fun setBarChartLegendRadius(radius: Float) {
        if (PatchProxy.proxy(arrayOf(radius), this, changeQuickRedirect, false, 52893, arrayOf(Float::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        barRadius = radius
        setBarChartLegendRadius(true)
    }

    /**
     * Swatch type strings for refreshLegendLineView and value locations for
     * setChartLegendValueLocation.
     */
    companion object {
        const val TYPE_LEGEND_LINE: String = "line"
        const val TYPE_LEGEND_BAR: String = "bar"
        const val TYPE_LEGEND_BUBBLE: String = "bubble"
        const val TYPE_LEGEND_DASHED_LINE: String = "dashedLine"
        private const val LOCATION_GONE = 0
        private const val LOCATION_RIGHT = 1
        private const val LOCATION_BELOW = 2
        /**
         * Static hook passed to every PatchProxy check in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmStatic
        fun getLOCATION_GONE(): Int {
            // Static accessors for Java callers. Each returns the proxy's result when supported,
            // otherwise the private constant through the matching companion getter, so GONE, RIGHT
            // and BELOW give 0, 1 and 2.
            val result = PatchProxy.proxy(arrayOfNulls(0), null, changeQuickRedirect, true, 52903, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Int
            }
            return locationGoneValue
        }

        val locationGoneValue: Int
            get() {
                val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 52906, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
                if (result.isSupported) {
                    return result.result as Int
                }
                return LOCATION_GONE
            }

        @JvmStatic
        fun getLOCATION_RIGHT(): Int {
            val result = PatchProxy.proxy(arrayOfNulls(0), null, changeQuickRedirect, true, 52904, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Int
            }
            return locationRightValue
        }

        val locationRightValue: Int
            get() {
                val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 52907, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
                if (result.isSupported) {
                    return result.result as Int
                }
                return LOCATION_RIGHT
            }

        @JvmStatic
        fun getLOCATION_BELOW(): Int {
            val result = PatchProxy.proxy(arrayOfNulls(0), null, changeQuickRedirect, true, 52905, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Int
            }
            return getLocationBelowValue()
        }

        fun getLocationBelowValue(): Int {
            val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 52908, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Int
            }
            return LOCATION_BELOW
        }
    }
}
