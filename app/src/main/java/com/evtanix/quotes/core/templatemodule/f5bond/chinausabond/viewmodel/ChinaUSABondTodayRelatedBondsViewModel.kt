/*
 * Keeps the tab selection, table data and table display state for a two-tab related-bonds screen
 * and exchanges requests with HxBondF5Manager, receiving results through its own DataCallback
 * methods. The selected tab index is kept in LiveData and mirrored into BondF5TabManager under a
 * fixed tag, and the previous index is remembered for requestTabData. Each request maps the tab
 * index to a BondF5BusinessType name and sends the parameters as JSON. Replies update
 * tableViewState first and then tableData, and a fragment can reuse an instance held by an
 * ancestor fragment.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.ViewModelStore

import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.model.BondF5BusinessType
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5TabManager
import com.evtanix.quotes.core.templatemodule.f5bond.HxBondF5Manager
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model.ChinaUSABondTabModel
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model.HMTableDataStockModel
import com.evtanix.util.gson.GsonUtil
import com.landevex.HXCommonContext
import com.squareup.moshi.Types

import java.util.Objects

class ChinaUSABondTodayRelatedBondsViewModel : ViewModel(), DataCallback {

    /** 上一次选择的tab */
    private var lastSelectTab = 0
    /** 当前tab选择 */
    private val selectTabData = MutableLiveData<Int>()
    /**
     * 当前表格数据
     */
    private val tableData = MutableLiveData<HMTableDataStockModel>()

    /**
     * tab 数据列表
     */
    private val tabList = mutableListOf<ChinaUSABondTabModel>()

    /** 表格的状态，正常、网络错误或者无数据等 */
    private val tableViewState = MutableLiveData<String>("tableViewStateNormal")

    fun getTableViewState() = tableViewState

    /**
     * 通过 tab index 获取业务类型
     *
     * @param [tabIndex] 当前页面的 tab index
     * @return 当前 tab index 对应的业务类型，如果没有找到则返回空字符串
     */
    private fun getBusinessType(tabIndex: Int): String {
        // Only indexes 0 and 1 have a business type, matching the two entries built by
        // buildTabList.
        return when (tabIndex) {
            0 -> BondF5BusinessType.today_relatedBonds_sameOrg.name
            1 -> BondF5BusinessType.today_relatedBonds_similarBond.name
            else -> ""
        }
    }

    /**
     *  请求关联债券tab数据
     *  businessType 业务类型，参考BondF5BusinessType枚举
     *  @param [isSelectTab] 是否是请求新 tab 的数据
     */
    fun requestTabData(isSelectTab: Boolean) {
        val params = hashMapOf<String, Any>()
        // When isSelectTab is true, the previous tab's type is sent, so after switching from tab 0
        // to tab 1 this sends today_relatedBonds_sameOrg.
        if (isSelectTab) {
            params["businessType"] = getBusinessType(lastSelectTab)
        } else {
            params["businessType"] = getBusinessType(getCurrentSelectTab())
        }
        // This describes the map as String to String for serialization, though the parameter map
        // is declared with Any values.
        val type = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        HxBondF5Manager.instance.unsubscribeJsonKeepSocket(GsonUtil.toJsonWithType(params, type), this)
    }

    /**
     * 表格数据
     */
    fun getTableData(): MutableLiveData<HMTableDataStockModel> = tableData

    /**
     * 当前选择的tab
     */
    fun getCurrentSelectTab(): Int {
        // The live value takes priority, and the index saved in BondF5TabManager, defaulting to 0,
        // is used only before the first selection.
        val value = selectTabData.value
        val savedTab = BondF5TabManager.instance.getIndexFromLiveData(0, tag)
        return value ?: savedTab
    }

    fun getSelectTabData(): LiveData<Int> {
        return selectTabData
    }

    /**
     * 当前请求tab的值
     *
     * @return java.lang.String
     */
    fun getCurrentRequestValue(): String {
        // buildTabList must run first, and the selected index must be 0 or 1, or the list lookup
        // throws.
        val currentTab = tabList[getCurrentSelectTab()]
        return currentTab.requestValue
    }

    /**
     * 构建 tab 条目列表
     *
     * @return [List] 的目标对象列表
     */
    fun buildTabList(): MutableList<ChinaUSABondTabModel> {
        // Clearing first keeps repeated calls at exactly two entries, and the returned list is
        // this view model's own list.
        tabList.clear()
        val sameOrg = ChinaUSABondTabModel(
                HXCommonContext.getContext().resources.getString(R.string.same_entity), "filterItems", "1")
        val similarBonds = ChinaUSABondTabModel(
                HXCommonContext.getContext().resources.getString(R.string.similar_bonds), "filterItems", "2")
        tabList.add(sameOrg)
        tabList.add(similarBonds)
        return tabList
    }


    /**
     * 请求数据
     */
    fun requestStockData(mStockInfo: EQBasicStockInfo) {
        val params = hashMapOf<String, Any>()
        // The stock info object goes into the map as is, which is why this request declares Any as
        // the value type.
        params["businessType"] = getBusinessType(getCurrentSelectTab())
        params["stockInfo"] = mStockInfo

        val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        HxBondF5Manager.instance.subscribeJson(GsonUtil.toJsonWithType(params, type), this, true)
    }

    /**
     * 设置当前tab
     *
     * @param currentSelectTab
     */
    fun setCurrentSelectTab(currentSelectTab: Int) {
        // On the first selection, the last tab comes from the saved index. After that, it changes
        // only when the index changes, so selecting 1 after 0 sets it to 0, and selecting 1 again
        // leaves it there.
        if (selectTabData.value == null) {
            lastSelectTab = getCurrentSelectTab()
        } else if (selectTabData.value == null || currentSelectTab != selectTabData.value!!) {
            lastSelectTab = selectTabData.value!!
        }
        selectTabData.value = currentSelectTab
        // Saving under the shared tag lets a later instance restore this index through
        // getCurrentSelectTab.
        BondF5TabManager.instance.setIndexInLiveData(currentSelectTab, tag)
    }

    override fun onDataError(errorCode: Int, errorMsg: String?) {
        tableViewState.value = "tableViewStateNetError"
        ElkLogUploadManager.uploadLog("AM_BOND", "$tag: onDataError() error, msg is = $errorMsg, code is = $errorCode")

    }

    /**
     * Replies of other types are ignored. A null or empty list still publishes the data, but with
     * the empty state.
     */
    override fun onDataReceive(data: Any?) {
        if (data is HMTableDataStockModel) {
            if (data.list.isNullOrEmpty()) {
                tableViewState.value = "tableViewStateEmpty"
            } else {
                tableViewState.value = "tableViewStateNormal"
            }
            tableData.value = data
        }
    }

    companion object {
        private const val tag: String = "ChinaUSABondTodayRelatedBondsViewModel"

        @JvmStatic
        fun obtain(fragment: Fragment): ChinaUSABondTodayRelatedBondsViewModel {
            return ViewModelProviders.of(fragment).get(ChinaUSABondTodayRelatedBondsViewModel::class.java)
        }

        @JvmStatic
        @Throws(IllegalStateException::class)
        fun obtainShared(fragment: Fragment): ChinaUSABondTodayRelatedBondsViewModel? {
            val viewModelStore: ViewModelStore = fragment.viewModelStore
            val provider = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // 从父 Fragment 中取共享的实例
                    val parentFragment = fragment.parentFragment
                            ?: throw UnsupportedOperationException(
                                    "Cannot find the value of type:$modelClass from fragment:$fragment")
                    // The factory runs only when this fragment's store lacks an instance, and it
                    // then asks the parent, recursively. A fragment with no parent throws
                    // UnsupportedOperationException, so an ancestor must already hold the
                    // instance, for example through obtain.
                    val result = modelClass.cast(obtainShared(parentFragment))
                    return Objects.requireNonNull(result)
                }
            }
            return ViewModelProvider(viewModelStore, provider).get(ChinaUSABondTodayRelatedBondsViewModel::class.java)
        }
    }
}
