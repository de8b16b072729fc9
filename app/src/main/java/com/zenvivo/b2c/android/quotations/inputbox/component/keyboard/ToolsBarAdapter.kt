/*
 * Binds ToolsBarFuncModel items into fixed-width cells that hold an icon and a red dot. The width
 * starts at icon size plus padding on both sides, and updateItemWidth can narrow it to fit the
 * list. keyIconFuncIds marks function ids whose icon is replaced by the themed keyboard drawable.
 * clearKeyIcons and addKeyIcon edit that set and rebind every item. A click clears the red-point
 * flag on the item's config. The adapter also remembers the itemView last bound with a
 * NoteLabelConfig.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component.keyboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.solnedex.android.theme.skin.ThemeSkinManager
import com.zenvivo.android.b2c.libandroid.base.HXBaseViewHolder
import com.zenvivo.b2c.android.quotations.inputbox.InputBoxes
import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.config.NoteLabelConfig
import com.zenvivo.b2c.android.quotations.inputbox.utils.InputBoxBaseAdapter
import com.zenvivo.b2c.android.quotations.inputbox.utils.Utils

class ToolsBarAdapter(context: Context) :
    InputBoxBaseAdapter<ToolsBarFuncModel>(context, R.layout.view_item_toolbar_func) {
    private var iconSize = 0
    /**
     * Pixels; for example, with iconSize 66 and padding 45, it starts at 66 + 90 = 156. Only
     * updateItemWidth changes it later.
     */
    private var itemWidth = 0
    /**
     * Set while binding; stays null until a note-label item has been bound.
     */
    private var noteLabelItemView: View? = null

    //需要显示键盘的功能Id
    private var keyIconFuncIds: MutableList<Int> = mutableListOf()

    init {
        iconSize = context.resources.getDimensionPixelSize(R.dimen.hux_22dp)
        // default item padding hux_15dp on each side
        itemWidth = iconSize + context.resources.getDimensionPixelSize(R.dimen.hux_15dp) * 2
    }

    override fun bindItemView(holder: HXBaseViewHolder, position: Int, layoutId: Int) {
        val functionModel = getData()[position] as ToolsBarFuncModel
        val imageView = holder.findView<View>(R.id.iv_item_toolbar_image) as ImageView

        //红点
        val viewRedPoint = holder.findView<View>(R.id.iv_red_point) as ImageView

        val config = functionModel.config
        if (config is NoteLabelConfig) {
            noteLabelItemView = holder.itemView
        }
        // Forces a square icon of iconSize and a cell of itemWidth by full height; reassigning the
        // params requests a new layout.
        val params = imageView.layoutParams
        params?.let {
            it.height = iconSize
            it.width = iconSize
        }
        imageView.layoutParams = params
        val itemViewParams = holder.itemView.layoutParams
        itemViewParams?.let {
            it.width = itemWidth
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        holder.itemView.layoutParams = itemViewParams
        // The dot shows only when showRedPoint is exactly true; false or null hides it.
        viewRedPoint.visibility = if (config.showRedPoint == true) View.VISIBLE else View.GONE
        // Marked ids show the theme's keyboard drawable instead of their configured icon.
        if (keyIconFuncIds.contains(functionModel.funcId))
            imageView?.setImageDrawable(
                ThemeSkinManager.getInstance()
                    .getDrawable(
                        R.drawable.icon_keyboard
                    )
            )
        else
            Utils.setIconImage(context, imageView, config, config.iconResId)
    }

    /**
     * 列表item的点击事件，隐藏红点
     * @param itemView
     * @param position
     */
    override fun onItemClicked(itemView: View, position: Int) {
        val functionModel = getData()[position] as ToolsBarFuncModel
        // Clearing the flag on the config keeps the dot hidden on later rebinds; hiding the view
        // gives the immediate effect.
        functionModel.config.showRedPoint = false
        itemView.findViewById<View>(R.id.iv_red_point)?.visibility = View.GONE
    }

    /**
     * 获取笔记标签功能项的itemView
     */
    fun getNoteLabelItemView(): View? {
        return noteLabelItemView
    }

    fun clearKeyIcons() {
        keyIconFuncIds.clear()
        // Marked ids can be at any position, so every item is rebound.
        notifyDataSetChanged()
    }

    fun addKeyIcon(funId: Int) {
        keyIconFuncIds.add(funId)
        notifyDataSetChanged()
    }

    /**
     * 计算Item个数,item个数*默认宽度>列表宽度,说明有些item经过了截断处理，没显示出来，
     * 此时需要重新计算item宽度，以至能所有item都能显示出来,充满整个屏幕
     *
     * @param recyclerViewWidth recyclerView宽度
     */
    fun updateItemWidth(recyclerViewWidth: Int) {
        // Example: 5 items of 156 on a 700-wide list give 780 > 700, so newItemWidth = 140. That
        // is kept if 140 − 66 exceeds the 5dp minimum; otherwise an exception is reported and the
        // width stays. Empty data never enters the branch, so there is no division by zero.
        if (getData().size * itemWidth > recyclerViewWidth) {
            val newItemWidth = recyclerViewWidth / getData().size
            if (newItemWidth - iconSize > context.resources.getDimensionPixelSize(R.dimen.hux_5dp)) {
                itemWidth = newItemWidth
            } else {
                InputBoxes.getExceptionHandler()?.handleException(
                    Exception(
                        "updateItemWidth exception newItemWidth=$newItemWidth recyclerViewWidth=$recyclerViewWidth dataSize=" + getData().size + " iconSize=" + iconSize + " itemWidth=" + itemWidth
                    ), "updateItemWidth"
                )
            }
        }
        // Rebinds even when the width is unchanged, so new sizes reach items already laid out.
        notifyDataSetChanged()
    }

    override fun setData(list: List<ToolsBarFuncModel>?) {
        super.setData(list)
    }

}
