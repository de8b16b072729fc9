/*
 * Shows a list of strings as buttons in a RecyclerView, styles each by a shared selection map and
 * reports taps by adapter position. onCreateViewHolder inflates the item layout and hands the
 * click listener to the holder. onBindViewHolder sets the text, then updateButtonStyle reads
 * mBtnSelectedFlagMap for that position. The owner must assign the map before the first bind. The
 * adapter never writes to the map itself, so after a tap the owner updates it and notifies the
 * adapter to restyle. Each overridden method first lets PatchProxy take over the call when a patch
 * supports it.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.adapter

import android.content.Context
import android.util.SparseBooleanArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.DimensHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class ButtonRecyclerAdapter(btnList: List<String>, private val context: Context, private val itemClickListener: OnBtnItemClickListener?)
    : RecyclerView.Adapter<ButtonRecyclerAdapter.ViewHolder>() {

    private val buttons: List<String> = btnList
    /**
     * Missing keys read as false. Reading the map before it is assigned throws
     * UninitializedPropertyAccessException during binding.
     */
    lateinit var mBtnSelectedFlagMap: SparseBooleanArray

    interface OnBtnItemClickListener {
        fun onItemClick(pos: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, 79025, arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType), ViewHolder::class.java)
        if (result.isSupported) {
            return result.result as ViewHolder
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lunzheng_filter_dialog_button_container_item, parent, false)
        // A null listener is allowed; taps are then ignored.
        return ViewHolder(view, itemClickListener)
    }

    override fun getItemCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 79026, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        return buttons.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 79027, arrayOf<Class<*>?>(ViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        holder.button.text = buttons[position]
        // The style is reapplied on every bind, because a recycled holder keeps the look of its
        // previous position.
        updateButtonStyle(holder, position)
    }

    /**
     * 根据选中状态设置按钮的背景、文字颜色和字号
     * */
    private fun updateButtonStyle(holder: ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 79028, arrayOf<Class<*>?>(ViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Selected buttons get the red-tinted background with red text, and others the gray ones;
        // the font size is font_28 in both cases.
        if (mBtnSelectedFlagMap[position]) {
            holder.button.background = SkinManager.getInstance().getDrawable(com.evtanix.ifind.market.R.drawable.btn_bg_corner_4dp_solid_1ae93030)
            holder.button.setTextColor(HxThemeManager.getSkinColor(context, com.evtanix.ifind.market.R.color.ifind_red_E93030))
            holder.button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(com.evtanix.ifind.market.R.dimen.font_28))
        } else {
            holder.button.background = SkinManager.getInstance().getDrawable(com.evtanix.ifind.market.R.drawable.btn_bg_corner_4dp_solid_f6f6f6)
            holder.button.setTextColor(HxThemeManager.getSkinColor(context, com.evtanix.ifind.market.R.color.gray_666666))
            holder.button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(com.evtanix.ifind.market.R.dimen.font_28))
        }
    }

    inner class ViewHolder(viewItem: View, onBtnItemClickListener: OnBtnItemClickListener?) : RecyclerView.ViewHolder(viewItem) {
        val button: Button = viewItem.findViewById(R.id.btn_container_item)

        init {
            button.setOnClickListener {
                onBtnItemClickListener?.let {
                    // adapterPosition is NO_POSITION while the holder is being removed or before
                    // layout, so taps at such times are dropped.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onBtnItemClickListener.onItemClick(adapterPosition)
                    }
                }
            }
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
