/*
 * Binds a row that holds a nested RecyclerView of line types. Each bind builds a fresh
 * LineTypeNodeSelectedAdapter from the tab, orientation and stock, hands it the click listener and
 * feeds it a copy of the list. When isVertical is set, the nested list is laid out as one vertical
 * column with LineTypeSelectedDecoration. Otherwise it becomes a five-column grid with spacing
 * from the proxy API.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.holder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.LineTypeClickInterface
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.LineTypeSelectedDecoration
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.adapter.LineTypeNodeSelectedAdapter
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.resources
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean

/**
 * 画线线型选择列表的holder
 */
class LineTypeSettingListHolder(
    private val viewItem: View, private val isVertical: Boolean,
    private var selectedListener: LineTypeClickInterface?
) : RecyclerView.ViewHolder(viewItem) {
    private val selectedTypeList: RecyclerView? = viewItem.findViewById(R.id.rv_selected_type)


    private fun setupGridLayout(typeList: RecyclerView) {
        // The spacing decoration gets the same column count of 5 so the gaps line up with the
        // grid.
        typeList.layoutManager = GridLayoutManager(viewItem.context, 5)
        // When resources is null, the grid is laid out with no spacing decoration.
        resources?.let {
            typeList.addItemDecoration(
                CurveNeedProxyUtil.curveNeedProxyApi.new_GridSpacingItemDecoration(5,
                it.getDimensionPixelOffset(com.fennevex.R.dimen.dp_8), false))
        }
    }

    private fun setupLinearLayout(typeList: RecyclerView, adapter: LineTypeNodeSelectedAdapter) {
        typeList.layoutManager = LinearLayoutManager(viewItem.context).apply { orientation = LinearLayoutManager.VERTICAL }

        // The decoration receives this bind's adapter, so every rebind needs a new decoration.
        selectedTypeList?.addItemDecoration(LineTypeSelectedDecoration(viewItem.context).apply {
            setAdapter(adapter)
        })
    }


    /**
     * 绑定数据
     */
    fun bind(dataList: List<LineTypeBean>, tabIndex: Int, stockInfo: EQBasicStockInfo?) {
        val context = viewItem.context
        val lineTypeAdapter = LineTypeNodeSelectedAdapter(context, tabIndex, isVertical, stockInfo)
        lineTypeAdapter.setClickInterface(selectedListener)
        selectedTypeList?.adapter = lineTypeAdapter
        // Removes the decoration added on a previous bind, so a reused holder does not stack a
        // second one.
        if (selectedTypeList?.itemDecorationCount == 1) {
            selectedTypeList.removeItemDecorationAt(0)
        }
        selectedTypeList?.let { if (isVertical) setupLinearLayout(it, lineTypeAdapter) else setupGridLayout(it) }
        // Data is set after the adapter and layout are attached, and toMutableList hands the
        // adapter a new list rather than the caller's.
        lineTypeAdapter.setData(dataList.toMutableList())
    }
}
