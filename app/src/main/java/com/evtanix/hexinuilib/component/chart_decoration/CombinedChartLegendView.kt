/*
 * Combines a line-chart legend, a popup picker and a selectable circle into one inflated row, and
 * forwards each call to the right child. The children are bound in onFinishInflate, so the view
 * works only when created from a layout, and every other method needs those bindings first. The
 * legend text and the picker take turns in the same place: setPickerViewData shows the picker and
 * hides the legend text, and hidePickViewData does the reverse. pickerDataShown records which of
 * the two is current, so getLegendText reads from the one on screen.
 */
package com.evtanix.hexinuilib.component.chart_decoration

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CombinedChartLegendView : LinearLayout {
    /**
     * These are lateinit: touching any of them before initViews has run throws
     * UninitializedPropertyAccessException, which is why the constructors do no set-up.
     */
    private lateinit var lineChartLegendView: LineChartLegendView
    private lateinit var expandPopupWindowPickerView: ExpandPopupWindowPickerView
    private lateinit var legendSelectCircleView: LegendSelectCircleView
    /**
     * True only between setPickerViewData and the next hidePickViewData; it starts false, so text
     * comes from the legend view by default.
     */
    private var pickerDataShown:Boolean = false

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)


    /**
     * Inflates with attachToRoot true, so the layout's views become children of this LinearLayout
     * and findViewById on this view finds them.
     */
    private fun initViews() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 52848, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        LayoutInflater.from(context).inflate(R.layout.component_combined_legend, this, true)
        lineChartLegendView = findViewById(R.id.chart_legend_view)
        lineChartLegendView.setSelectEnable(false)
        // Passes the color resource id, not a resolved color value.
        lineChartLegendView.setDefaultLegendTitleColor(R.color.color_T2)
        legendSelectCircleView = findViewById(R.id.view_legend_select_circle)
        expandPopupWindowPickerView = findViewById(R.id.expandPopupWindowPickerView)
        expandPopupWindowPickerView.textGravity = Gravity.CENTER
    }

    /**
     * Example: after setPickerViewData and then setChartLegendText("Volume"), this still returns
     * the picker's selected text, because setChartLegendText does not clear pickerDataShown.
     */
    fun getLegendText(): String {
        val redirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 52861, arrayOfNulls<Class<*>>(0), String::class.java)
        return if (redirect.isSupported) {
            redirect.result as String
        } else if (pickerDataShown) {
            expandPopupWindowPickerView.getSelectedText()
        } else {
            lineChartLegendView.chartLegendText
        }
    }

    fun hidePickViewData() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 52859, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        pickerDataShown = false
        expandPopupWindowPickerView.setVisibility(View.GONE)
        lineChartLegendView.setLegendTextVisible(View.VISIBLE)
    }

    /**
     * Only the picker is told about the theme change; the legend view and the circle keep their
     * current colors.
     */
    fun notifyThemeChanged() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 52863, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        expandPopupWindowPickerView.notifyThemeChanged()
    }

    /**
     * super runs first and initViews after it, so the children exist before they are bound.
     */
    override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 52847, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        initViews()
    }

    /**
     * Adds the DP_10 and DP_4 dimensions to the given width and truncates to whole pixels. For
     * example, 100.7f with those at 20 and 8 px gives 128. It edits the picker's existing layout
     * params, so the picker must already have params, as it does once inflated.
     */
    fun resetPickerViewTitleWidth(width: Float) {
        if (PatchProxy.proxy(arrayOf<Any>(width), this, changeQuickRedirect, false, 52857, arrayOf<Class<*>>(java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        var layoutParams = expandPopupWindowPickerView.getLayoutParams()
        layoutParams.width = (width + context.resources?.getDimension(R.dimen.DP_10) as Float + context.resources?.getDimension(R.dimen.DP_4) as Float).toInt()
        expandPopupWindowPickerView.layoutParams = layoutParams
    }

    /**
     * Delegates to resetState, which selects the circle again without notifying its listener.
     */
    fun resetSelectCircleStates() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 52855, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        legendSelectCircleView.resetState()
    }

    /**
     * Each of the four color setters also calls setSelectStatus(true) on the legend view after
     * passing the color on.
     */
    fun setChartLegendBarColor(i: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(i), this, changeQuickRedirect, false, 52853, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        lineChartLegendView.setChartLegendBarColor(i)
        lineChartLegendView.setSelectStatus(true)
    }

    fun setChartLegendBubbleColor(leftColor: Int, rightColor: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(leftColor, rightColor), this, changeQuickRedirect, false, 52851, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        lineChartLegendView.setChartLegendBubbleColor(leftColor, rightColor)
        lineChartLegendView.setSelectStatus(true)
    }

    fun setChartLegendDashedLineColor(i: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(i), this, changeQuickRedirect, false, 52852, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        lineChartLegendView.setChartLegendDashedLineColor(i)
        lineChartLegendView.setSelectStatus(true)
    }

    fun setChartLegendLineColor(i: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(i), this, changeQuickRedirect, false, 52850, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        lineChartLegendView.setChartLegendLineColor(i)
        lineChartLegendView.setSelectStatus(true)
    }

    /**
     * Shows the legend text but leaves the picker's visibility and pickerDataShown unchanged.
     */
    fun setChartLegendText(text: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(text), this, changeQuickRedirect, false, 52849, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        lineChartLegendView.setLegendTextVisible(View.VISIBLE)
        lineChartLegendView.setChartLegendText(text)
    }

    fun setPickerExpandContent(realName: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(realName), this, changeQuickRedirect, false, 52860, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        expandPopupWindowPickerView.setExpandContent(realName)
    }

    /**
     * The flag and the visibility switch first; then clear() runs before setData receives the new
     * list and index.
     */
    fun setPickerViewData(dataList: MutableList<ExpandPopupWindowPickerView.Item>, index: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(dataList, index), this, changeQuickRedirect, false, 52858, arrayOf<Class<*>>(MutableList::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        pickerDataShown = true
        expandPopupWindowPickerView.setVisibility(View.VISIBLE)
        lineChartLegendView.setLegendTextVisible(View.GONE)
        expandPopupWindowPickerView.clear()
        expandPopupWindowPickerView.setData(dataList, index)
    }

    fun setPickerViewOnResultListener(listener: ExpandPopupWindowPickerView.OnResultListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 52862, arrayOf<Class<*> >(
                ExpandPopupWindowPickerView.OnResultListener::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }
        expandPopupWindowPickerView.onResultListener = listener
    }

    /**
     * Setting a color is what makes the circle visible; no method here hides it again.
     */
    fun setSelectCircleColor(i: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(i), this, changeQuickRedirect, false, 52854, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        legendSelectCircleView.visibility = View.VISIBLE
        legendSelectCircleView.setColor(i)
    }

    fun setSelectCircleListener(listener: LegendSelectCircleView.SelectStateChangeListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 52856, arrayOf<Class<*> >(
                LegendSelectCircleView.SelectStateChangeListener::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }
        legendSelectCircleView.setSelectStateChangeListener(listener)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
