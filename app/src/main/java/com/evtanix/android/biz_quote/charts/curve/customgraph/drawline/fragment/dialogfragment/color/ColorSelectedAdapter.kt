/*
 * Feeds a list of color beans to a RecyclerView of swatches and tracks one selected index.
 * setItems replaces the data and the selection, then rebinds everything. Each bind installs a
 * click handler that moves the selection, rebinds all cells so the old and new highlights update,
 * and then reports the clicked bean to the listener. The listener is optional and is set
 * separately.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.color

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.interfaces.ColorAdapterInterface
import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.b2c.android.drawline.data.setting.ColorSettingBean

import java.util.ArrayList

/**
 * Adapter for the color grid picker. Keeps one selected position and reports
 * clicked colors to the listener.
 */
class ColorSelectedAdapter(mInflater: LayoutInflater) : RecyclerView.Adapter<ColorGridViewHolder>() {

    /**
     * This may stay null, in which case a click only moves the highlight.
     */
    private var listener: com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.interfaces.ColorAdapterInterface? = null
    /**
     * This is an index into items that starts at 0 and is not range-checked, so an index beyond
     * the list leaves no cell highlighted.
     */
    private var selectedPosition = 0
    /**
     * This is the adapter's own copy of the data, refilled by setItems.
     */
    private val items: MutableList<ColorSettingBean> = ArrayList()

    /** Inflater supplied at construction — passed in rather than derived internally. */
    private val inflater: LayoutInflater = mInflater

    /** Inflates layout_draw_line_color_grid for each swatch. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorGridViewHolder {
        PatchProxy.proxy(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, 6543, arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType), ColorGridViewHolder::class.java).run {
            if (isSupported) {
                return result as ColorGridViewHolder
            }
        }
        val view = inflater.inflate(R.layout.layout_draw_line_color_grid, parent, false)
        return ColorGridViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ColorGridViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 6544, arrayOf(ColorGridViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        val colorSettingBean = items[position]
        holder.itemView.setOnClickListener {
            // The position is captured at bind time; because the data changes only through
            // notifyDataSetChanged, every listener is rebuilt with fresh positions.
            onItemClicked(this, position, colorSettingBean, it)
        }
        holder.bind(colorSettingBean, position == selectedPosition)
    }

    override fun getItemCount(): Int = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6545, arrayOf(), Int::class.javaPrimitiveType).let { patchProxy ->
        if (patchProxy.isSupported) {
            return (patchProxy.result as Int)
        } else {
            return items.size
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<ColorSettingBean>, selectedPos: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(list, selectedPos), this, changeQuickRedirect, false, 6546, arrayOf(MutableList::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }

        // For example, eight beans with selectedPos 3 highlight the fourth cell after the full
        // rebind below.
        selectedPosition = selectedPos
        // Clearing and copying keeps later changes to the caller's list from reaching the adapter.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setListener(listener: com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.interfaces.ColorAdapterInterface?) {
        this.listener = listener
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun onItemClicked(it: ColorSelectedAdapter, position: Int, colorSettingBean: ColorSettingBean, it2: View) {
            if (PatchProxy.proxy(arrayOf<Any?>(it, position, colorSettingBean, it2), null, changeQuickRedirect, true, 6547, arrayOf(ColorSelectedAdapter::class.java, Int::class.javaPrimitiveType, ColorSettingBean::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }

            // Clicking cell 5 while cell 3 is selected stores 5 and rebinds all cells, so cell 3
            // loses its outline and cell 5 gains one before the listener receives bean 5.
            it.selectedPosition = position
            it.notifyDataSetChanged()
            val cai = it.getListener()
            if (cai != null) {
                cai.onColorSelected(colorSettingBean)
            }

        }
    }

    fun getListener() = listener
    fun getInflater() = inflater
}
