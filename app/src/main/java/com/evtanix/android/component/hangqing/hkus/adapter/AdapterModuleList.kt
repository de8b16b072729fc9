/*
 * Renders a list of ETF modules. Each module row holds a horizontal tab strip (AdapterTableList)
 * and a vertical ETF list (AdapterETFList), and the ETF list shows the etfList of the selected
 * tab. The selected tab index for each module is stored in moduleSelectMap under the module's
 * moduleId. This map comes from the caller and is changed in place, so the selection survives
 * rebinding and holder recycling. Each holder creates its two nested adapters once and acts as
 * their click listener. A tab click switches the ETF list and records the new selection, and an
 * ETF click sends a CBAS event and opens that ETF's page.
 */
package com.evtanix.android.component.hangqing.hkus.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.hangqing.hkus.model.ModuleETFDataBean
import com.evtanix.android.component.hangqing.hkus.model.SpecificETFDataBean
import com.evtanix.android.component.hangqing.hkus.model.TabETFDataBean
import com.evtanix.android.component.hangqing.hkus.util.valueOrDash
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam

class AdapterModuleList(
    val context: Context,
    private var moduleList:List<ModuleETFDataBean>?,
    private var moduleSelectMap: MutableMap<String, Int>?
) : RecyclerView.Adapter<AdapterModuleList.BaseAccountViewHolder>() {


    /**
     * Only replaces the reference; the caller must notify the adapter.
     */
    fun setModuleList(moduleList: List<ModuleETFDataBean>?) {
        this.moduleList = moduleList
    }

    /**
     * The map passed here is written to by getSelectedTabIndex and onTabClick, so the caller sees
     * every selection change.
     */
    fun setModuleSelectMap(moduleSelectMap: MutableMap<String, Int>?) {
        this.moduleSelectMap = moduleSelectMap
    }

    override fun onBindViewHolder(holder: BaseAccountViewHolder, position: Int) {
        if (position < (moduleList?.size ?: 0)) {
            moduleList?.get(position)?.let { module ->
                holder.getModuleName().text = valueOrDash(module.moduleName)
                val adapterTableList = holder.getTabAdapter()
                adapterTableList.setTabList(module.tabETFDataBeanList)
                // getSelectedTabIndex runs twice during a bind. The first call stores the clamped
                // index, so the second call returns the same value.
                adapterTableList.setCurrentSelectItem(getSelectedTabIndex(module))
                adapterTableList.notifyDataSetChanged()
                val etfAdapter = holder.getEtfAdapter()
                // Guards against a module with no tabs. With null or empty tabs the ETF list is
                // cleared, so a recycled holder does not show the previous module's ETFs.
                etfAdapter.setEtfList(module.tabETFDataBeanList?.getOrNull(getSelectedTabIndex(module))?.etfList)
                etfAdapter.notifyDataSetChanged()
            }
            // With 4 modules, only position 3 hides its divider.
            holder.getDivide().visibility =
                if (position == (moduleList?.size ?: 0) - 1) View.GONE else View.VISIBLE
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAccountViewHolder {
        val inflate: View =
            LayoutInflater.from(context).inflate(R.layout.item_hk_popular_etf_module, parent, false)
        return BaseAccountViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return moduleList?.size ?: 0
    }

    // Falls back to the first tab when the stored index is out of range, and remembers the result
    private fun getSelectedTabIndex(module: ModuleETFDataBean): Int {
        // A missing key gives 0. If the stored index is 3 and the module has 2 tabs, 0 is both
        // returned and written back. With a null map, the index is 0 and nothing is stored.
        val index = moduleSelectMap?.get(module.moduleId) ?: 0
        val selected = if (index < (module.tabETFDataBeanList?.size ?: 0)) index else 0
        moduleSelectMap?.put(module.moduleId, selected)
        return selected
    }

    inner class BaseAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Both nested adapters start with no data and are reused across binds. Passing this holder
         * as their listener routes their item clicks to onClick below.
         */
        private val tabAdapter: AdapterTableList = AdapterTableList(context, this, null, 0)
        private val etfAdapter: AdapterETFList = AdapterETFList(context, this, null)
        private val moduleName: TextView = itemView.findViewById(R.id.module_name)
        private val indexRecycler: RecyclerView = itemView.findViewById(R.id.rv_index_name)
        private val etfRecycler: RecyclerView = itemView.findViewById(R.id.rv_specific_etf)
        private val divide: View = itemView.findViewById(R.id.divide)

        init {
            indexRecycler.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            indexRecycler.adapter = tabAdapter
            // Both inner lists have nested scrolling turned off, so they do not scroll together
            // with the outer container.
            indexRecycler.isNestedScrollingEnabled = false
            etfRecycler.layoutManager = LinearLayoutManager(context)
            etfRecycler.adapter = etfAdapter
            etfRecycler.isNestedScrollingEnabled = false
        }

        fun getEtfAdapter(): AdapterETFList = etfAdapter

        fun getTabAdapter(): AdapterTableList = tabAdapter

        fun getModuleName(): TextView = moduleName

        fun getDivide(): View = divide

        fun getIndexRecycler(): RecyclerView = indexRecycler

        fun getEtfRecycler(): RecyclerView = etfRecycler

        override fun onClick(v: View) {
            // Clicks from views with any other id are ignored.
            when (v.id) {
                R.id.ll_tab -> {
                    onTabClick(v)
                }

                R.id.etf_stock -> {
                    onEtfClick(v)
                }
            }
        }

        private fun onTabClick(v: View) {
            val tag = v.tag
            // A tag that is not an Int falls back to tab 0.
            val tabIndex = if (tag is Int) tag else null
            val i = tabIndex ?: 0
            // layoutPosition identifies which module's row was tapped. The guard skips the click
            // if that position is past the current list.
            if (layoutPosition < (moduleList?.size ?: 0)) {
                moduleList?.get(layoutPosition)?.let { module ->
                    val tableAdapter = getTabAdapter()
                    tableAdapter.setTabList(module.tabETFDataBeanList)
                    // The analytics event is sent before the selection and ETF list are updated.
                    reportTab(i, module.tabETFDataBeanList)
                    tableAdapter.setCurrentSelectItem(i)
                    tableAdapter.notifyDataSetChanged()
                    val etf = getEtfAdapter()
                    etf.setEtfList(module.tabETFDataBeanList?.get(i)?.etfList)
                    etf.notifyDataSetChanged()
                    // Stored so that later binds of this module reselect the tapped tab.
                    moduleSelectMap?.put(module.moduleId, i)
                }
            }
        }

        private fun reportTab(tabIndex: Int, tabList: List<TabETFDataBean>?) {
            if (tabList != null) {
                // An index past the end, or a null list, sends nothing.
                if (tabIndex < tabList.size) {
                    CBASUtil.sendCbas(
                        tabList.get(tabIndex).indexCode
                    )
                }
            }
        }

        private fun onEtfClick(v: View) {
            val tag = v.tag
            // The tag is the bean set by AdapterETFList.onBindViewHolder; any other tag makes the
            // click do nothing.
            val item = tag as? SpecificETFDataBean
            if (item != null) {
                if (layoutPosition < (moduleList?.size ?: 0)) {
                    moduleList?.get(layoutPosition)?.let {
                        // The event key joins the selected tab's indexCode and the ETF's etfCode
                        // with a dot, so indexCode A and etfCode B give "A.B". No event is sent if
                        // the module has no tabs.
                        it.tabETFDataBeanList?.getOrNull(getSelectedTabIndex(it))?.let { tab ->
                            CBASUtil.sendCbas(
                                tab.indexCode + "." + item.etfCode
                            )
                        }
                    }

                }
                // Navigation depends only on the tapped bean, so it still happens when the module
                // lookup above finds nothing.
                val basicStockInfo =
                    EQBasicStockInfo(item.etfName, item.etfCode, item.thsCode, item.etfMarket)
                basicStockInfo.template = "fund_a"
                val gotoAction = EQGotoFrameAction(1, 5233, false)
                // 创建个股信息的Param
                val countryType: EQRunTimeParam = EQGotoParam(1, basicStockInfo)
                countryType.resetDefaults()
                gotoAction.setParam(countryType)
                // Replace mode is enabled before the page is started.
                gotoAction.setReplaceOld(true)
                AppProvider.startPage(context, gotoAction)
            }
        }

    }

}
