/*
 * Holds the selected BanKuaiModel in a ViewModel that nested child fragments share. A top fragment
 * creates it with of, which stores it in that fragment's own store. Descendants call sharedOf,
 * which climbs the parent fragments until it finds a store that holds it. Readers observe
 * bkModelLiveData, and writers update it through setBkModel.
 */
package com.evtanix.android.component.selfstock.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.android.component.stockgroup.BanKuaiModel

/**
 * 自选股-板块，子tab间共享数据：bkModelLiveData
 * 多层子Fragment嵌套共享ViewModel ：
 * 由于子子Fragment和子Fragment是嵌套关系所以获取ViewModel并不能简单通过ViewModelProviders
 * 使用 sharedOf 逐级向父Fragment查找共享的ViewModel
 */
class SelfStockChildViewModel : ViewModel() {

    companion object {
        private const val TAG = "SelfStockChildViewModel"

        fun of(
            fragment: Fragment
        ): SelfStockChildViewModel = fragment.run {
            ViewModelProviders.of(fragment).get(SelfStockChildViewModel::class.java)
        }

        /**
         * If this fragment's store lacks the model, create recurses into the parent, and
         * ViewModelProvider then caches the parent's instance in this store too, so later lookups
         * stop here; reaching a fragment with no parent throws UnsupportedOperationException.
         */
        fun sharedOf(fragment: Fragment): SelfStockChildViewModel {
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
            }).get(SelfStockChildViewModel::class.java)
        }
    }

    val bkModelLiveData = MutableLiveData<BanKuaiModel>()

    fun setBkModel(bkModel: BanKuaiModel) {
        // This assigns through setValue, so it has to run on the main thread.
        bkModelLiveData.value = bkModel
    }


}
