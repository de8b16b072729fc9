/*
 * Binds one line-type group header row in a RecyclerView: bind sets the label text, then shows the
 * row or collapses it to zero size, depending on the screen orientation and the group's own flag.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.data.LineTypeGroupBean
import com.evtanix.ifind.android.R

/** 线型组标题 */
internal class LineTypeSettingTitleHolder(
    viewItem: View,
) : RecyclerView.ViewHolder(viewItem) {

    /**
     * Declared nullable, so a layout without this id leaves the label unset instead of failing.
     */
    private val titleView: TextView? = viewItem.findViewById(R.id.tvLineTypeTitle)
    val view: View = viewItem

    fun bind(data: LineTypeGroupBean, isVertical: Boolean) {
        bindTitle(data)
        // 竖屏时由组数据决定是否展示标题，横屏时始终展示
        setContentVisible(if (isVertical) data.isShowTitle else true)
    }

    private fun bindTitle(data: LineTypeGroupBean) {
        // Two group names are replaced by shorter labels; any other name is shown unchanged.
        titleView?.text = when (data.lineTypeGroup.get().name) {
            "最近线型" -> "最近使用"
            "几何形状" -> "几何"
            else -> data.lineTypeGroup.get().name
        }
    }

    private fun setContentVisible(visibility: Boolean) {
        // Assumes the holder's view already carries RecyclerView layout params; the cast throws
        // otherwise.
        val layoutParams: ViewGroup.MarginLayoutParams =
            view.layoutParams as RecyclerView.LayoutParams
        if (visibility) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            // Zero width and height make a hidden header take no room in the list.
            layoutParams.width = 0
            layoutParams.height = 0
        }
        // Reassigning the params requests a new layout so the size change is applied.
        view.layoutParams = layoutParams
        view.isVisible = visibility
    }
}
