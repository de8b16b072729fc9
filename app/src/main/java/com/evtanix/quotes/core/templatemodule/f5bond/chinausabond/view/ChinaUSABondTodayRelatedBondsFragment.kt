/*
 * Shows a row of tabs for today's related bonds of the current stock and asks a shared view model
 * to load tab and stock data. onCreate reads the stock from StockViewModel. onViewCreated finds
 * the TabLayout, builds tabs from the view model's tab list and observes its selected-tab
 * LiveData, and each emission requests tab and stock data again. The selected tab index lives in
 * the view model: addTab styles tabs from it, the selection listener writes it and onResume
 * selects it again. Every method first asks PatchProxy whether to run other code in its place, and
 * returns early when isSupported is true.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.view

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.android.material.tabs.TabLayout
import com.evtanix.android.biz_quote.core.StockViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5LinearLayout
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model.ChinaUSABondTabModel
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.viewmodel.ChinaUSABondTodayRelatedBondsViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.zenvivo.android.b2c.libandroid.HXVerticalScrollView

class ChinaUSABondTodayRelatedBondsFragment : Fragment() {

    /**
     * Set in onViewCreated. addTab, onPause and onResume dereference it with !!, so they rely on
     * the view having been created first.
     */
    private var tabLayout: TabLayout? = null
    // 当前股票信息
    private var stockInfo: EQBasicStockInfo? = null

    companion object {
        /**
         * Passed to the PatchProxy guards of this class and of the companion helpers; the tab
         * listener uses its own field instead.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Alpha applied to color_P9 for the selected tab's background, used in both addTab and
         * onTabSelected so the two styles match.
         */
        private const val SELECTED_ALPHA = 0.1f

        /**
         * The Int from the LiveData is ignored, so any emission, including null, starts a fresh
         * request.
         */
        private fun refreshOnAttach(
            fragment: ChinaUSABondTodayRelatedBondsFragment, @Suppress("UNUSED_PARAMETER")
            it: Int?
        ) {
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, it), null, changeQuickRedirect, true, 108295,
                    arrayOf<Class<*>>(ChinaUSABondTodayRelatedBondsFragment::class.java, Integer::class.java), Void.TYPE).isSupported) {
                return
            }
            fragment.addTabsAndRequest()
        }

        /**
         * Same body as refreshOnAttach; it is only named in the lambda given to removeObserver in
         * onDestroyView.
         */
        private fun refreshOnDetach(
            fragment: ChinaUSABondTodayRelatedBondsFragment, @Suppress("UNUSED_PARAMETER")
            it: Int?
        ) {
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, it), null, changeQuickRedirect, true, 108296,
                    arrayOf<Class<*>>(ChinaUSABondTodayRelatedBondsFragment::class.java, Integer::class.java), Void.TYPE).isSupported) {
                return
            }
            fragment.addTabsAndRequest()
        }


    }

    private fun findViewModel(): ChinaUSABondTodayRelatedBondsViewModel? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 108294,
                arrayOf<Class<*>>(), ChinaUSABondTodayRelatedBondsViewModel::class.java)
        if (proxy.isSupported) {
            return proxy.result as ChinaUSABondTodayRelatedBondsViewModel?
        }
        // Any exception from obtain becomes null, so every caller uses safe calls and does nothing
        // when no view model is available.
        return try {
            ChinaUSABondTodayRelatedBondsViewModel.obtain(this)
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * Despite the name, this only requests tab data with true and then stock data and does not
     * touch the TabLayout. stockInfo!! assumes onCreate has already run.
     */
    private fun addTabsAndRequest() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 108288,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // findViewModel is called once per request, so each of these lines obtains the view model
        // again.
        findViewModel()?.requestTabData(true)
        findViewModel()?.requestStockData(stockInfo!!)
    }

    private fun addTabs() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 108292,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        //tab数据
        val tabs = findViewModel()?.buildTabList() ?: return

        // Index i is passed as the position, so a rebuild restyles the existing tab at that index
        // instead of appending a duplicate.
        for (i in tabs.indices) {
            addTab(tabInfo = tabs[i], pos = i)
        }
    }

    /**
     * Creates or updates the tab at pos. An existing tab and its custom view are reused, and only
     * a newly created tab is added to the TabLayout.
     */
    private fun addTab(tabInfo: ChinaUSABondTabModel, pos: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(tabInfo, Integer(pos)), this, changeQuickRedirect, false, 108293,
                arrayOf<Class<*>>(ChinaUSABondTabModel::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Read once so the text and background use the same decision; null means no tab counts as
        // selected.
        val currentSelect: Int? = findViewModel()?.getCurrentSelectTab()
        var isNewTab = false
        var tab: TabLayout.Tab? = tabLayout!!.getTabAt(pos)
        if (tab == null) {
            tab = tabLayout!!.newTab()
            isNewTab = true
        }
        var rootView: LinearLayout? = null
        if (tab.customView == null) {
            rootView = layoutInflater.inflate(
                com.evtanix.ifind.android.R.layout.ifind_trade_detail_tab_item,
                tab.view,
                false
            ) as LinearLayout
            tab.customView = rootView
        } else {
            rootView = tab.customView as LinearLayout?
        }

        val tabNameTextView = rootView!!.findViewById<TextView>(R.id.ifind_id_tab_name)
        tabNameTextView.text = tabInfo.tabName
        // 设置字号
        context?.resources?.let {
            tabNameTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, it.getDimension(com.fennevex.R.dimen.DP_14)
            )
        }
        // Example: with currentSelect 1 and three tabs, tab 1 gets color_P9 text and a color_P9
        // background at alpha 0.1, while tabs 0 and 2 get color_T2 text and the common background.
        tabNameTextView.setTextColor(
            if (currentSelect == null || currentSelect != pos) SkinManager.getInstance().getColor(R.color.color_T2)
            else SkinManager.getInstance().getColor(R.color.color_P9)
        )
        rootView.background = HxDrawableUtil.newBuilder(0)
            .solidColor( if (currentSelect == null || currentSelect != pos) SkinManager.getInstance().getColor(com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color)
                else SkinManager.getInstance().getColorWithAlpha(R.color.color_P9,
                    SELECTED_ALPHA
                )
            )
            .cornerRadius(this.requireContext().resources.getDimension(com.fennevex.R.dimen.DP_3))
            .build()

        // Adding only new tabs keeps the tab count equal to the list size when addTab runs again
        // for the same positions.
        if (isNewTab) {
            tabLayout!!.addTab(tab)
        }
    }

    private val tabSelectedListener: TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> =
        object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            // The listener's guards read this object's own field, which shadows the companion's
            // field inside this object.
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (PatchProxy.proxy(arrayOf<Any?>(tab), this, changeQuickRedirect, false, 108297,
                        arrayOf<Class<*>>(TabLayout.Tab::class.java), Void.TYPE).isSupported) {
                    return
                }
                val view = tab.customView
                val position = tab.position
                // Styling and saving the position happen only when the tab has a custom view, so a
                // tab without one is never stored as current.
                view?.let {
                    view.findViewById<TextView>(R.id.ifind_id_tab_name).setTextColor(
                        SkinManager.getInstance().getColor(R.color.color_P9)
                    )
                    view.setBackground(
                        HxDrawableUtil.newBuilder(0)
                            .solidColor(
                                SkinManager.getInstance().getColorWithAlpha(R.color.color_P9,
                                    SELECTED_ALPHA
                                )
                            )
                            .cornerRadius(requireContext().resources.getDimension(com.fennevex.R.dimen.DP_3))
                            .build()
                    )
                    // This stored index is what addTab and onResume read back to restyle and
                    // reselect the tab.
                    findViewModel()?.setCurrentSelectTab(position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (PatchProxy.proxy(arrayOf<Any?>(tab), this, changeQuickRedirect, false, 108298,
                        arrayOf<Class<*>>(TabLayout.Tab::class.java), Void.TYPE).isSupported) {
                    return
                }
                val view = tab.customView
                // Matches the unselected style in addTab. The stored index is left as it is, for
                // onTabSelected to overwrite.
                view?.let {
                    view.findViewById<TextView>(R.id.ifind_id_tab_name).setTextColor(
                        SkinManager.getInstance().getColor(R.color.color_T2)
                    )
                    view.setBackground(
                        HxDrawableUtil.newBuilder(0)
                            .solidColor(SkinManager.getInstance().getColor(com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color))
                            .cornerRadius(requireContext().resources.getDimension(com.fennevex.R.dimen.DP_3))
                            .build()
                    )
                }
            }

            // Reselecting the current tab changes nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {
                if (PatchProxy.proxy(arrayOf<Any?>(tab), this, changeQuickRedirect, false, 108299,
                        arrayOf<Class<*>>(TabLayout.Tab::class.java), Void.TYPE).isSupported) {
                    return
                }
            }
        }

    private fun loadStockInfo(): EQBasicStockInfo {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 108289,
                arrayOf<Class<*>>(), EQBasicStockInfo::class.java)
        if (proxy.isSupported) {
            return proxy.result as EQBasicStockInfo
        }
        // The stock comes from the StockViewModel obtained for this fragment, so it must hold the
        // stock by the time onCreate runs.
        return StockViewModel.obtain(this).stockInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 108284,
                arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // Read before any view exists, so addTabsAndRequest and onResume can use stockInfo!!.
        stockInfo = loadStockInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this,
                changeQuickRedirect, false, 108285,
                arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (proxy.isSupported) {
            return proxy.result as View?
        }
        return inflater.inflate(
            com.evtanix.ifind.android.R.layout.ifind_china_usa_bond_f5_today_related_bonds_fragment_view,
            container,
            false
        )
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 108287,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroyView()
        findViewModel()?.getSelectTabData()?.removeObserver {
            refreshOnDetach(this, it)
        }

    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 108291,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        // With the listener removed, tab changes while paused are not written to the view model.
        // requestTabData(false) is the counterpart of the true sent from addTabsAndRequest.
        tabLayout!!.removeOnTabSelectedListener(tabSelectedListener)
        findViewModel()?.requestTabData(false)
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 108290,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // The listener is attached before the saved tab is selected, so that select reaches
        // onTabSelected and restyles the tab. If that tab is already selected, TabLayout reports a
        // reselect instead, which does nothing.
        tabLayout!!.addOnTabSelectedListener(tabSelectedListener)
        (findViewModel()?.getCurrentSelectTab())?.let {
            // A null saved index, or an index with no tab, skips the select.
            tabLayout!!.getTabAt(it)
        }?.select()
        // 加载股票信息
        findViewModel()?.requestStockData(stockInfo!!)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 108286,
                arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // Must be set before addTabs, because addTab dereferences tabLayout.
        tabLayout = requireView().findViewById(com.evtanix.ifind.android.R.id.related_bonds_tab)

        addTabs()

        // 关联债券
        val relatedBondScrollView =
            view.findViewById<HXVerticalScrollView>(com.evtanix.ifind.android.R.id.related_bonds_scroll)
        // The related-bonds scroll view is handed over only when the root view is a
        // BondF5LinearLayout.
        if (requireView() is BondF5LinearLayout) {
            (requireView() as BondF5LinearLayout).setChildScrollView(relatedBondScrollView)
        }

        // Observing with viewLifecycleOwner ties delivery to the view's lifecycle, so each new
        // selected-tab value while the view is active requests tab and stock data again.
        findViewModel()?.getSelectTabData()?.observe(viewLifecycleOwner, Observer {
            refreshOnAttach(this, it)
        })
    }

}
