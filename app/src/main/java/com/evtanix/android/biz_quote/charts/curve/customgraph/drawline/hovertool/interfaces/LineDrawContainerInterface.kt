package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.interfaces

import com.zenvivo.b2c.android.drawline.data.line.BaseLine

/**
 * 添加画线容器的通信抽象
 */
interface LineDrawContainerInterface {
    /**
     * 设置添加画线状态
     */
    fun setAddingState(isAdd:Boolean)

    /**
     * 点击取消
     */
    fun onDrawCancel()

    /**
     * 完成画线
     */
    fun onDrawComplete()

    /**
     * 重复画线
     */
    fun onDrawStart()

    /**
     * 删除画线
     */
    fun onDeleteLine()

    /**
     * 重置按钮状态
     */
    fun resetButtonState()

    /**
     * 刷新工具栏
     */
    fun refreshToolBar()

    /**
     * 刷新撤销按钮(临时画线操作保存后可撤销)
     */
    fun refreshUndoButton()

    /**
     * 分时k线切换按钮
     */
    fun onPeriodChange()

    /**
     * 新画线添加到画线容器
     */
    fun onLineAdded(baseLine: BaseLine)
    /**
     * y轴固定
     */
    fun onYAxisFixed()
}
