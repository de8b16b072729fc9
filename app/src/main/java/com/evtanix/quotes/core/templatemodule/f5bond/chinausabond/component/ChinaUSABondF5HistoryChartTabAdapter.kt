package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.component

import com.evtanix.android.component.hangqing.gangmeigu.segment.HkUsTabSegment

/**
 * 中美国债F5历史图表标签适配器
 *
 * 用于管理和展示中美国债F5历史图表的标签切换功能
 * 实现了HkUsTabSegment.Adapter接口
 */
class ChinaUSABondF5HistoryChartTabAdapter(
    /** 标签列表 */
    private val labels: List<String>
) : HkUsTabSegment.Adapter {

    /**
     * 获取标签总数
     *
     * @return 标签数量
     */
    override fun getCount(): Int = labels.size

    /**
     * 根据位置获取对应的标签
     *
     * @param position 标签位置索引
     * @return 标签文本，如果位置无效则返回空字符串
     */
    override fun getItem(position: Int): String = if (position in labels.indices) labels[position] else ""
}
