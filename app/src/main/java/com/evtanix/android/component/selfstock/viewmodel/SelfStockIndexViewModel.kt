/*
 * Keeps the list of index stocks and the selected position that the index views share across
 * nested fragments, resolved through of and sharedOf like the other self-stock view models.
 * Callers fill the list with setIndexList and move the selection with setSelectPosition. They read
 * the current stock through getSelectedStock, which reconciles the two values.
 */
package com.evtanix.android.component.selfstock.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * 自选股-指数板块共用的
 */
class SelfStockIndexViewModel : ViewModel() {

    companion object {
        private const val TAG = "SelfStockChildViewModel"

        fun of(
            fragment: Fragment
        ): SelfStockIndexViewModel = fragment.run {
            ViewModelProviders.of(fragment).get(SelfStockIndexViewModel::class.java)
        }

        /**
         * Walks up the parent fragments until one holds this model and caches it in each store it
         * passes; throws if none holds it.
         */
        fun sharedOf(fragment: Fragment): SelfStockIndexViewModel {
            return ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
                // 当前Fragment中没有时，尝试从父Fragment获取
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return fragment.parentFragment?.let {
                        sharedOf(it)
                    }?.let {
                        modelClass.cast(it)!!
                    } ?: throw UnsupportedOperationException(
                        "Cannot find the value of type:$modelClass from fragment:$fragment"
                    )
                }
            }).get(SelfStockIndexViewModel::class.java)
        }
    }

    private val indexList = MutableLiveData<List<EQBasicStockInfo>>()

    private val selectPosition = MutableLiveData<Int>()

    /**
     * Starts at 0, so the first index is selected before any call to setSelectPosition.
     */
    init {
        selectPosition.value = 0
    }

    fun getIndexList() = indexList

    fun getSelectPosition() = selectPosition.value ?: 0

    fun getSelectPositionData() = selectPosition

    /**
     * Returns null while the list is null or empty; an out-of-range position falls back to the
     * first item, so with three items a position of 5 or -1 gives item 0.
     */
    fun getSelectedStock(): EQBasicStockInfo? {
        return if (selectPosition.value != null && !indexList.value.isNullOrEmpty()) {
            indexList.value!![if (selectPosition.value!! in indexList.value!!.indices) selectPosition.value!! else 0]
        } else {
            null
        }
    }

    fun setIndexList(list: List<EQBasicStockInfo>) {
        indexList.value = list
    }

    /**
     * Nothing here checks the position against the list; getSelectedStock handles that when
     * reading.
     */
    fun setSelectPosition(position: Int) {
        selectPosition.value = position
    }
}
