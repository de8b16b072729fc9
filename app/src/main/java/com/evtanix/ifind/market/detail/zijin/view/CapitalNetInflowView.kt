/*
 * Shows a row of equal-width columns over a tinted background, each column pairing a label with a
 * colored figure. refresh stores the list and refreshItems rebuilds every child from it, so the
 * view always mirrors the last list given. notifyThemeChanged redoes both the background and the
 * rebuild, so every color is read again from SkinManager. Bean supplies the label and the
 * formatted figure for one column.
 */
package com.evtanix.ifind.market.detail.zijin.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.widget.textview.AutoTextView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.meituan.robust.PatchProxy

class CapitalNetInflowView : LinearLayout, OnThemeChangeListener {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Starts empty, so a rebuild before any refresh adds no columns.
     */
    private var beans: List<Bean> = ArrayList()

    override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 79860, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        applyBackground()
    }

    private fun applyBackground() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 79861, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The background is the theme color at 8% alpha, built through HxDrawableUtil's builder.
        background = HxDrawableUtil.Builder(0)
                .solidColor(com.evtanix.android.theme.SkinManager.getInstance().getColorWithAlpha(R.color.common_chart_color_9C1D42_E96A8F, 0.08f))
                .build()
    }

    fun refresh(list : List<Bean>) {
        if (PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, 79862, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
            return
        }
        // The list reference is kept as given, and later rebuilds, such as on a theme change, read
        // it again.
        beans = list
        refreshItems()
    }

    private fun refreshItems() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 79863, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // All children are removed first, so repeated calls never stack up columns.
        removeAllViews()
        for (bean in beans) {
            val linear: LinearLayout = LinearLayout(context)
            val txtName: TextView = AutoTextView(context, context.resources.getDimension(R.dimen.DP_12))
            val txtValue: TextView = AutoTextView(context, context.resources.getDimension(R.dimen.DP_13))
            txtName.setTextColor(com.evtanix.android.theme.SkinManager.getInstance().getColor(R.color.common_assist_text_color))
            // Negative values take the drop color, while zero and positive take the rise color; a
            // Bean built from name and content keeps value 0.0 and so shows the rise color.
            if (bean.value < 0) {
                txtValue.setTextColor(com.evtanix.android.theme.SkinManager.getInstance().getColor(R.color.common_stock_drop_color))
            } else {
                txtValue.setTextColor(com.evtanix.android.theme.SkinManager.getInstance().getColor(R.color.common_stock_rise_color))
            }
            txtName.gravity = Gravity.CENTER_HORIZONTAL
            txtValue.gravity = Gravity.CENTER_HORIZONTAL
            txtName.text = bean.displayName
            txtValue.text = bean.formattedValue
            linear.orientation = VERTICAL
            linear.addView(txtName)
            linear.addView(txtValue)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // Every column has weight 1, so the row width is split equally; for example, four
            // beans each get a quarter.
            lp.weight = 1f
            lp.gravity = Gravity.CENTER_VERTICAL
            addView(linear, lp)
        }
    }

    override fun notifyThemeChanged() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 79864, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        applyBackground()
        refreshItems()
    }

    /**
     * Holds one column's data: the (day, value) form yields a generated label, and the (name,
     * content) form yields a fixed one.
     */
    class Bean {

        constructor() {}

        constructor(day: Int, value: Double) {
            this.day = day
            this.value = value
        }

        constructor(name : String?, content : String?) {
            this.name = name
            this.content = content
        }

        var day : Int = 0
        var name : String? = null
        var value : Double = 0.0
        var content : String? = null

        val displayName : String
            get() {
                val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 79865, arrayOf<Class<*>>(), String::class.java)
                if (result.isSupported) {
                    return result.result as String
                }
                // A non-null name wins; otherwise the day count is followed by a fixed suffix, so
                // day 5 gives "5" plus that suffix.
                return if (name != null) {
                    name!!
                } else {
                    day.toString() + "日净流入"
                }
            }

        val formattedValue : String
            get() {
                val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 79866, arrayOf<Class<*>>(), String::class.java)
                if (result.isSupported) {
                    return result.result as String
                }
                // The Double is first turned into its string form, so -1234.5 becomes "-1234.5",
                // and DataUnitUtils then does the formatting.
                return DataUnitUtils.formatValue(value.toString(), "")
            }

        companion object {
            @JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
