package com.evtanix.android.biz_quote.core.component.fenshitab.overlap

import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list.OverlapStockInfo
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list.OverlapTitleLabel

/**
 * 叠加列表项的 UI 事件回调
 */
interface OverlapListItemEventListener {
	/**
	 * 点击 itemView
	 */
	fun onItemClick(itemData: OverlapStockInfo)

	/**
	 * 点击 itemView 的某一个标签
	 */
	fun onTitleLabelClick(
		titleLabel: OverlapTitleLabel,
		itemData: OverlapStockInfo
	)

	/**
	 * 点击某一行的 删除 按钮
	 *
	 * @param itemData 数据
	 */
	fun onItemDelete(itemData: OverlapStockInfo?)
}
