/*
 * Shares one EQBasicStockInfo, the stock the index chart shows, across nested fragments. The of
 * method creates the instance in a fragment's own store, and sharedOf finds it by walking up the
 * parent fragments. The chart observes it through getStockInfoLiveData after setStockInfo sets a
 * value.
 */
package com.evtanix.android.component.selfstock.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class SelfStockIndexChartVM : ViewModel() {
    companion object {
        private const val TAG = "SelfStockChildViewModel"

        fun of(
            fragment: Fragment
        ): SelfStockIndexChartVM = fragment.run {
            ViewModelProviders.of(fragment).get(SelfStockIndexChartVM::class.java)
        }

        /**
         * An ancestor must call of first, because this throws UnsupportedOperationException when
         * no ancestor store holds this type; an instance found higher up is also cached in this
         * fragment's store.
         */
        fun sharedOf(fragment: Fragment): SelfStockIndexChartVM {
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
            }).get(SelfStockIndexChartVM::class.java)
        }
    }

    private val stockInfoLiveData = MutableLiveData<EQBasicStockInfo>()

    /**
     * This returns the MutableLiveData itself, so callers can write to it as well as observe it.
     */
    fun getStockInfoLiveData() = stockInfoLiveData

    fun setStockInfo(stockInfo: EQBasicStockInfo) {
        stockInfoLiveData.value = stockInfo
    }
}
