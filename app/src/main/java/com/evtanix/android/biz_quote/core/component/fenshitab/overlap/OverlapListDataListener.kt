package com.evtanix.android.biz_quote.core.component.fenshitab.overlap

/**
 * 叠加列表的数据回调
 */
interface OverlapListDataListener {
	/**
	 * 接收关联列表
	 */
	fun onReceiveRelateList(groupInfoList: List<OverlapGroupInfo>?)

	/**
	 * 批量接收涨跌标签
	 */
	fun onReceiveUpDownLabel(upAndDownMap: Map<String, Int>?)

	/**
	 * 接收涨跌幅
	 */
	fun onReceiveZdf(
		codeArray: Array<String>?,
		zdfArray: Array<String>?,
		colorArray: IntArray?
	)
}
