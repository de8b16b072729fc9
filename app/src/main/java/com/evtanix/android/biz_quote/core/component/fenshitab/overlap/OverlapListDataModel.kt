/*
 * Requests for the relate list, change rate and up/down labels report their results to the
 * OverlapListDataListener registered through registerListener, which also accepts null.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap

import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * 叠加列表的数据请求与更新
 */
interface OverlapListDataModel {
	fun registerListener(listener: OverlapListDataListener?)

	fun release()

	/**
	 * 请求关联列表
	 */
	fun requestRelateList(stockInfo: EQBasicStockInfo?)

	/**
	 * 请求涨跌幅
	 */
	fun requestZdf(code: String, marketId: String)

	/**
	 * 请求涨跌标签
	 */
	fun requestUpDownLabel(stockInfo: EQBasicStockInfo?)

	/**
	 * 更新叠加股票信息
	 */
	fun updateGroupInfo(groupInfoList: List<OverlapGroupInfo>)
}
