/*
 * Holds one overLiveData that a parent fragment and its child fragments can share, so data fetched
 * in one place reaches the others through updateOverData. ofFragment returns the instance from a
 * fragment's own store. sharedOf finds a child's instance by walking up parent fragments until one
 * of them already holds it.
 */
package com.evtanix.android.riskmonitor.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.android.riskmonitor.model.RiskMonitorOverModel

/**
 * <p>
 *     智能监控首页-同步概览数据
 */
class RiskMonitorOverviewViewModel: ViewModel() {

    val overLiveData: MutableLiveData<RiskMonitorOverModel.Data?> = MutableLiveData()

    fun updateOverData(data: RiskMonitorOverModel.Data?) {
        overLiveData.value = data
    }

    companion object {
        /**
         * 获得父Fragment共享的ViewModel
         */
        fun sharedOf(fragment: Fragment): RiskMonitorOverviewViewModel {
            val provider = object : ViewModelProvider.Factory{
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The factory runs only when this fragment's store has no instance yet. It
                    // then recurses into the parent, and a fragment with no parent throws, so some
                    // ancestor must call ofFragment first.
                    val parentFragment = fragment.parentFragment
                            ?: throw UnsupportedOperationException(
                                    "Cannot find the value of type:$modelClass from fragment:$fragment")
                    return modelClass.cast(sharedOf(parentFragment))!!
                }

            }
            return ViewModelProvider(fragment.viewModelStore, provider).get(RiskMonitorOverviewViewModel::class.java)
        }

        /**
         * 获取ViewModel当前Fragment的ViewModel.
         */
        fun ofFragment(fragment: Fragment): RiskMonitorOverviewViewModel {
            return ViewModelProviders.of(fragment).get(RiskMonitorOverviewViewModel::class.java)
        }
    }

}
