package com.evtanix.android.biz_selfstock.drawerview.stockgroupold.horizontal

import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * 股票点击事件监听
 */
interface OnStockItemClickListener {
    /**
     * 股票点击点击回调
     * @param position 点击项的位置
     * @param stockInfo 股票信息对象
     */
    fun onStockItemClick(position: Int, stockInfo: EQBasicStockInfo?)
}
