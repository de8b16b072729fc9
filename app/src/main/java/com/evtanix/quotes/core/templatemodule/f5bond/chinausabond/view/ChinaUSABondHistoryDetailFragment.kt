/*
 * Shows a tabbed history detail for a bond and reloads it when the selected tab changes. On
 * creation it passes the stock's code to the view model and requests history; the view then builds
 * one styled custom tab per model returned by buildTabList. While the fragment is resumed, a tab
 * listener restyles tabs and reports the selected position to the view model. The observed
 * select-tab LiveData then calls reloadData, which cancels, resets and requests again. Every view
 * model access goes through a getter that calls of(this) anew, so each use is null-safe.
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

import com.google.android.material.tabs.TabLayout
import com.evtanix.android.biz_quote.core.StockViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5LinearLayout
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model.ChinaUSABondTabModel
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.viewmodel.ChinaUSABondHistoryDetailViewModel
import com.zenvivo.android.b2c.libandroid.HXVerticalScrollView

class ChinaUSABondHistoryDetailFragment: Fragment() {

    companion object{
        /**
         * Alpha applied to color_P9 for the selected tab's background tint, used both when binding
         * and when selecting.
         */
        private const val SELECTED_ALPHA = 0.1f
    }

    // Null when the view model cannot be obtained
    private val viewModel: ChinaUSABondHistoryDetailViewModel?
        get() = try {
            ChinaUSABondHistoryDetailViewModel.of(this)
        } catch (e: Exception) {
            null
        }

    private val selectTabLiveData get() = viewModel?.currentSelectTabLiveData

    private var tabLayout: TabLayout? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mStockInfo = getStockInfo()
        // The code must be set before the first history request on the next line.
        viewModel?.setThsCode(mStockInfo.getmHexinCode())
        viewModel?.requestHistory2(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
            com.evtanix.ifind.android.R.layout.ifind_china_usa_bond_f5_history_detail_fragment_view, container, false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onResume, onPause and bindTab use tabLayout with !!, so they depend on this assignment
        // having happened first.
        tabLayout = requireView().findViewById(com.evtanix.ifind.android.R.id.related_bonds_tab)
        addAllTabs()
        val scrollView = view.findViewById<HXVerticalScrollView>(com.evtanix.ifind.android.R.id.history_detail_scroll)
        (requireView() as? BondF5LinearLayout)?.apply {
            setChildScrollView(scrollView)
        }
        // LiveData hands its current value, if any, to a new observer once the view lifecycle
        // starts, so reloadData can run without a user tab change.
        selectTabLiveData?.observe(viewLifecycleOwner) {
            reloadData()
        }
    }

    // Cancels the request of the previous tab and loads the history again
    private fun reloadData() {
        viewModel?.cancelRequest(viewModel?.selectedTab?.let { viewModel?.buildRequestUrl(it) })
        viewModel?.reset()
        viewModel?.requestHistory2(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        selectTabLiveData?.removeObserver {
            reloadData()
        }
        // The request to cancel is rebuilt from the initial tab position, not from the currently
        // selected one.
        val requestUrl = viewModel?.getInitialTab()?.let { viewModel?.buildRequestUrl(it) }
        viewModel?.cancelRequest(requestUrl)
    }

    override fun onResume() {
        super.onResume()
        // The listener is attached before the initial tab is selected, so that selection goes
        // through onTabSelected and reaches viewModel.selectTab. If that tab is already selected,
        // TabLayout calls the empty onTabReselected instead.
        tabLayout!!.addOnTabSelectedListener(tabSelectedListener)
        val initialTab = viewModel?.getInitialTab()
        initialTab?.let {
            tabLayout!!.getTabAt(it)?.select()
        }

    }

    override fun onPause() {
        super.onPause()
        tabLayout!!.removeOnTabSelectedListener(tabSelectedListener)
    }

    private fun addAllTabs() {
        // Tabs are bound by list index, so the position in the list becomes the tab position
        // passed to selectTab.
        viewModel?.buildTabList()?.forEachIndexed { index, chinaUSABondTabModel ->
            bindTab(chinaUSABondTabModel, index)
        }
    }

    private fun getStockInfo(): EQBasicStockInfo = StockViewModel.obtain(this).stockInfo

    /**
     * Selected tabs get color_P9 text on a P9 tint at SELECTED_ALPHA; unselected tabs get color_T2
     * text on a fixed background. Both use corners of DP_3.
     */
    private val tabSelectedListener = object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val view = tab.customView
            val tabPos = tab.position
            // Tabs without a custom view are neither restyled nor reported to the view model.
            if (view != null) {
                view.findViewById<TextView>(R.id.ifind_id_tab_name)
                    .setTextColor(
                        SkinManager.getInstance().getColor(R.color.color_P9)
                    )
                view.background = HxDrawableUtil.newBuilder(0)
                    .solidColor(
                        SkinManager.getInstance().getColorWithAlpha(
                            R.color.color_P9, SELECTED_ALPHA
                        )
                    )
                    .cornerRadius(requireContext().resources.getDimension(com.fennevex.R.dimen.DP_3))
                    .build()
                viewModel?.selectTab(tabPos)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            val view = tab.customView
            if (view != null) {
                view.findViewById<TextView>(R.id.ifind_id_tab_name)
                    .setTextColor(
                        SkinManager.getInstance().getColor(R.color.color_T2)
                    )
                view.background = HxDrawableUtil.newBuilder(0)
                    .solidColor(
                        SkinManager.getInstance().getColor(com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color)
                    )
                    .cornerRadius(requireContext().resources.getDimension(com.fennevex.R.dimen.DP_3))
                    .build()
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }

    }

    /**
     * Reuses the tab at pos if one exists, else creates one. It styles the tab against the view
     * model's initial tab, not the current selection. With an initial tab of 1, pos 0 gets
     * color_T2 with the plain background and pos 1 gets color_P9 with the tinted one. A null
     * initial tab styles every tab as unselected.
     */
    private fun bindTab(
        tabInfo: ChinaUSABondTabModel, pos: Int
    ) {
        val model = viewModel
        val selectedTab = model?.getInitialTab()
        var tab = tabLayout!!.getTabAt(pos)
        val isNewTab = if (tab == null) {
            tab = tabLayout!!.newTab()
            true
        } else {
            false
        }
        val customView = if (tab.customView == null) {
            // Inflated against tab.view so layout params match the tab, but not attached; it is
            // set as the custom view instead.
            val inflatedView = layoutInflater.inflate(
                com.evtanix.ifind.android.R.layout.ifind_trade_detail_tab_item,
                tab.view,
                false
            ) as LinearLayout
            tab.customView = inflatedView
            inflatedView
        } else {
            tab.customView as LinearLayout?
        }
        customView!!.findViewById<TextView>(R.id.ifind_id_tab_name).apply {
            text = tabInfo.tabName
            // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            this@ChinaUSABondHistoryDetailFragment.context?.resources?.getDimension(com.fennevex.R.dimen.DP_14)
                ?.let { setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            setTextColor(
                if (selectedTab == null || selectedTab != pos) {
                    SkinManager.getInstance().getColor(R.color.color_T2)
                } else {
                    SkinManager.getInstance().getColor(R.color.color_P9)
                }
            )
        }
        customView.background = HxDrawableUtil.newBuilder(0)
            .solidColor(
                if (selectedTab == null || selectedTab != pos) {
                    SkinManager.getInstance().getColor(com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color)
                } else {
                    SkinManager.getInstance().getColorWithAlpha(
                        R.color.color_P9, SELECTED_ALPHA
                    )
                }
            )
            .cornerRadius(requireContext().resources.getDimension(com.fennevex.R.dimen.DP_3))
            .build()
        // Only freshly created tabs are appended; a tab already at pos is restyled in place, so
        // rebinding does not duplicate tabs.
        if (isNewTab) {
            tabLayout!!.addTab(tab)
        }
    }
}
