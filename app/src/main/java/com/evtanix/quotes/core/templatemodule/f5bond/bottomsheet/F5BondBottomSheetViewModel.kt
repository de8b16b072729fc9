package com.evtanix.quotes.core.templatemodule.f5bond.bottomsheet

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * F5底部弹层的状态：选中的tab位置和弹层的展开状态。
 * Kept in the fragment's store, so both outlast a rebuilt sheet of the same fragment.
 */
class F5BondBottomSheetViewModel : ViewModel() {

    val positionLiveData = MutableLiveData<Int>()

    val stateLiveData = MutableLiveData<Int>()

    fun setPosition(position: Int) {
        positionLiveData.value = position
    }

    fun setState(state: Int) {
        stateLiveData.value = state
    }

    companion object {
        fun sharedOf(fragment: Fragment): F5BondBottomSheetViewModel {
            return ViewModelProvider(fragment).get(F5BondBottomSheetViewModel::class.java)
        }
    }
}
