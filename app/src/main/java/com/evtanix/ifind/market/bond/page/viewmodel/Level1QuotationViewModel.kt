/*
 * Holds state shared by the level-one quote board: tab list, selected tab index, a just-trade flag
 * and a table state, each in its own LiveData. Child fragments reach one common instance through
 * sharedOf, which walks up the parent chain.
 */
package com.evtanix.ifind.market.bond.page.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.ifind.market.bond.model.level1quote.F5Level1QuoteTabInfo

/**
 * 急速一档看板的ViewModel
 */
class Level1QuotationViewModel : ViewModel() {
	/**
	 * 急速看板的Tab信息
	 */
	private val tabInfos = MutableLiveData<List<F5Level1QuoteTabInfo>>()

	/**
	 * 当前看板列表Tab所在位置
	 */
	private val selectedTabPos = MutableLiveData<Int>()

	/**
	 * 是否只成交
	 */
	private val justTrade = MutableLiveData<Boolean>()
	/**
	 * 看板表格状态
	 */
	private val tableState = MutableLiveData<Int>()

	companion object {

		/**
		 * 从父级Fragment获取共享的ViewModel
		 */
		fun sharedOf(fragment: Fragment): Level1QuotationViewModel {
			// If this fragment's store lacks the model, the factory asks the parent recursively,
			// so the nearest ancestor holding one supplies it and each store between caches it.
			// For example, with A hosting B hosting C and A using getFromFragment, sharedOf(C)
			// resolves through B to A's instance. A chain with no holder throws
			// UnsupportedOperationException.
			return ViewModelProvider(fragment.viewModelStore,
					object : ViewModelProvider.Factory {
						override fun <T : ViewModel> create(modelClass: Class<T>): T {
							return fragment.parentFragment?.let {
								modelClass.cast(sharedOf(it))!!
							}
									?: throw UnsupportedOperationException("Cannot find the value of type:$modelClass from fragment:$fragment")
						}
					}).get(Level1QuotationViewModel::class.java)
		}


		/**
		 * 为自身组件，提供ViewModel
		 */
		fun getFromFragment(fragment: Fragment): Level1QuotationViewModel {
			return ViewModelProviders.of(fragment).get(Level1QuotationViewModel::class.java)
		}
	}

	/**
	 * 获得选中的tab position
	 */
	fun getSelectedTabPos(): Int {
		// Reads 0 before any position has been set.
		return selectedTabPos?.value ?: 0
	}

	fun getSelectedTabPosLiveData(): LiveData<Int> {
		return selectedTabPos
	}

	/**
	 * 获取当前选中的Tab的数据来源
	 */
	fun getSelectedTabSource(): String {
		val tabs = tabInfos?.value
		val position = getSelectedTabPos()
		// With two tabs and position 2, this check fails and the empty string is returned.
		if (tabs != null && tabs.size > position) {
			return tabs[position].source
		}
		return ""
	}

	fun getTabInfosLiveData(): LiveData<List<F5Level1QuoteTabInfo>> {
		return tabInfos
	}

	fun setTabInfos(list: List<F5Level1QuoteTabInfo>) {
		tabInfos.value = list
	}

	fun setSelectedTabPos(currentSelectTabPos: Int) {
		// Writes only when unset or changed, so observers are not notified again for a repeated
		// position.
		if (selectedTabPos?.value == null) {
			selectedTabPos.value = currentSelectTabPos
		} else if (selectedTabPos.value != null && currentSelectTabPos != selectedTabPos.value) {
			selectedTabPos.value = currentSelectTabPos
		}
	}

	fun setJustTrade(isJustTrade: Boolean) {
		justTrade.value = isJustTrade
	}

	fun setTableState(tableState: Int) {
		this@Level1QuotationViewModel.tableState.value = tableState
	}
}
