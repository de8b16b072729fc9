/*
 * Shows a small popup beside a tapped pie-chart slice with a title, a coloured marker and two
 * key/value rows. showPieChartClickDialog inflates fresh content on each call, fills it from its
 * arguments and shows it through a PopupWindow kept in popupWindow, which is reused while the
 * context stays the same and dropped when dismissed. The popup is placed relative to an anchor
 * view using the tap point and the chart radius. A lazily created shared instance is reachable
 * through getInstance.
 */
package com.evtanix.ifind.market.detail.template.f9.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.evtanix.ifind.market.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class F9PieChartClickDialog {
    /**
     * The popup currently in use, or null before the first call and after a dismiss.
     */
    var popupWindow: PopupWindow? = null

    fun showPieChartClickDialog(
        context: Context,
        title: String,
        key1: String,
        value1: String,
        key2: String,
        value2: String,
        resId: Int,
        view: View,
        x: Float,
        y: Float,
        pieChartCircleRadius: Float
    ) {
        if (PatchProxy.proxy(
                arrayOf(context, title, key1, value1, key2, value2, resId, view, x, y, pieChartCircleRadius),
                this,
                changeQuickRedirect,
                false,
                78069,
                arrayOf(
                    Context::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    View::class.java,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A new content view is inflated on every call, so each showing gets freshly filled text
        // rather than edits to the previous view.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.layout_f9_pie_chart_dailog, null)

        val llContainer = dialogView as LinearLayout
        llContainer.findViewById<TextView>(R.id.tvTitleContent).text = title
        llContainer.findViewById<TextView>(R.id.tvKey1).text = key1
        llContainer.findViewById<TextView>(R.id.tvValue1).text = value1
        llContainer.findViewById<TextView>(R.id.tvKey2).text = key2
        llContainer.findViewById<TextView>(R.id.tvValue2).text = value2
        // resId is applied directly as a colour value, not looked up as a resource.
        llContainer.findViewById<View>(R.id.viewTitleIcon).setBackgroundColor(resId)

        // The popup is reused while it belongs to the same context and is released when dismissed.
        // Each call replaces its content and shows it again.
        if (popupWindow == null || popupWindow?.contentView?.context !== context) {
            val created = PopupWindow(context)
            // The identity check means only the dismiss of the popup still held in the field
            // clears it, not one that was already replaced.
            created.setOnDismissListener { if (popupWindow === created) popupWindow = null }
            popupWindow = created
        }
        popupWindow?.setBackgroundDrawable(context.resources.getDrawable(R.color.transparent))
        popupWindow?.let {
            // Fixed size taken from dimension resources, independent of the text length.
            it.width = context.resources.getDimension(R.dimen.DP_160).toInt()
            it.height = context.resources.getDimension(R.dimen.DP_80).toInt()
            it.contentView = llContainer
            // Outside touch combined with a background drawable and focus lets a tap outside the
            // popup dismiss it.
            it.isOutsideTouchable = true
            it.setBackgroundDrawable(BitmapDrawable())
            it.isFocusable = true
            // showAsDropDown offsets from the anchor's bottom-left corner; example: x 100, y 300
            // and radius 80 give offsets 100 and 140, with toInt truncating any fraction.
            it.showAsDropDown(view, x.toInt(), (y - 2 * pieChartCircleRadius).toInt())
        }

    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private var instance: F9PieChartClickDialog? = null
        private val lock = Any()

        fun getInstanceOrNull(): F9PieChartClickDialog? {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                78070,
                arrayOf(),
                F9PieChartClickDialog::class.java
            )
            if (result.isSupported) {
                return result.result as F9PieChartClickDialog?
            }
            return instance
        }

        fun setInstance(instance: F9PieChartClickDialog?) {
            if (PatchProxy.proxy(
                    arrayOf(instance),
                    this,
                    changeQuickRedirect,
                    false,
                    78071,
                    arrayOf(F9PieChartClickDialog::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            this.instance = instance
        }

        /**
         * Double-checked creation: the outer check skips the lock once an instance exists, and the
         * inner one stops two racing threads from both creating it.
         */
        fun getInstance(): F9PieChartClickDialog {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                78072,
                arrayOf(),
                F9PieChartClickDialog::class.java
            )
            if (result.isSupported) {
                return result.result as F9PieChartClickDialog
            }
            if (getInstanceOrNull() == null) {
                synchronized(lock) {
                    if (getInstanceOrNull() == null) {
                        setInstance(F9PieChartClickDialog())
                    }
                }
            }
            return getInstanceOrNull()!!
        }
    }
}
