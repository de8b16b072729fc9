/*
 * Shares chart state between tabs by forwarding every read to a ChartsStateHolder that is injected
 * after the view model exists. Until setStateHolder runs, each accessor falls back to null, false
 * or an empty list, so the expected order is: obtain the instance through forFragment, set the
 * holder, then read or observe. forFragment scopes the instance to the given fragment and returns
 * null, after logging a warning, if creation throws.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.evtanix.ifind.biz.hxlog.util.HXLog

/**
 * K线tab间状态共享类
 */
class ChartsStateShareViewModel : ViewModel() {

    /**
     * Null until setStateHolder is called; replacing it later redirects all accessors to the new
     * holder.
     */
    private var stateHolder: ChartsStateHolder? = null

    /**
     * 获取tabList
     */
    val tabsData: LiveData<List<AbstractTab>>?
        get() = stateHolder?.moreTabsLiveData

    /**
     * 获取选中指标position
     */
    val indexData: LiveData<Int>?
        get() = stateHolder?.periodLiveData

    /**
     * 获取选中tab
     */
    val currentTab: AbstractTab?
        get() = stateHolder?.selectedTab

    /**
     * K线是否被加载
     */
    val isLoaded: Boolean
        get() = stateHolder?.isExpandStatus ?: false


    /**
     * A one-time snapshot rather than an observable; it is empty when no holder is set or the
     * LiveData has no value yet.
     */
    val tabs: List<AbstractTab>
        get() = stateHolder?.moreTabsLiveData?.value ?: emptyList()

    /**
     * 是否是更多tab
     */
    fun containsTab(tab: AbstractTab): Boolean {
        return stateHolder?.isMoreTab(tab) ?: false
    }

    val visibleData: LiveData<Boolean>?
        get() = stateHolder?.expandLiveData

    fun setStateHolder(chartsStateHolder: ChartsStateHolder) {
        this.stateHolder = chartsStateHolder
    }

    /**
     * Returns null when no holder is set, so a caller can tell a skipped toggle from one that ran.
     */
    fun refresh(): Unit? {
        return stateHolder?.toggleExpandStatus()
    }

    companion object {

        private const val TAG = "ChartsStateShareViewModel"

        @JvmStatic
        fun forFragment(fragment: Fragment): ChartsStateShareViewModel? {
            return try {
                // The instance is stored in this fragment's ViewModelStore, so tabs share it only
                // when they pass the same fragment.
                ViewModelProviders.of(fragment).get(ChartsStateShareViewModel::class.java)
            } catch (throwable: Throwable) {
                HXLog.fenshiLogger().w(TAG, "ChartsStateShareViewModel create failed!", throwable)
                null
            }
        }
    }

}
