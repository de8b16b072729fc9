/*
 * Shows the user's self-code groups as tabs over a ViewPager2 page, one
 * SelfStockIndexManagerDetailFragment per group. Once the view exists, the adapter, tab mediator
 * and selection listener are wired in that order, then updateTabs either asks the manager for
 * groups (showing the loading page) or rebuilds groupList with the whole group first. groupList is
 * shared state read by the adapter, the tab binding and updateTabs, so positions in all three
 * refer to the same list. Tab-change callbacks are received only while resumed, and request
 * failures switch to the failed page.
 */
package com.evtanix.android.component.selfstock.indexedit

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediatorCopy
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.group.SelfCodeTabbarConstants
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.ifind.android.R
import com.evtanix.interfacemoudle.proxy.callback.selfcode.OnSelfCodeTabChangedListener

/**
 * Argument key whose value is copied unchanged into every child fragment's bundle, or null when
 * absent.
 */
private const val COME_FROM = "come_from_not_self_code"

/**
 * Argument key for the BanKuaiModel: read here for the initial entry id and written into each
 * child's bundle.
 */
private const val BANK_KUAI_DATA = "bankuaiModel"

class SelfStockFirstIndexManagerFragment: Fragment(R.layout.fragment_self_stock_first_index_manager_detail),
    OnSelfCodeTabChangedListener, SelfCodeCustomGroupManager.OnSelfCodeCustomGroupUrlsReqFailedListener {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2

    private lateinit var commonPage: CommonPage

    /**
     * Id of the group to select. It is seeded from the arguments, overwritten on every tab
     * selection, and read by updateTabs to restore the selection.
     */
    private var currentEntryId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        currentEntryId = (arguments?.getSerializable(BANK_KUAI_DATA) as BanKuaiModel?)?.entryId
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so group changes made while this fragment is
        // in the background do not rebuild its tabs.
        SelfCodeCustomGroupManager.getInstance().removeTabSwitchListener(this)
    }

    override fun onResume() {
        super.onResume()
        SelfCodeCustomGroupManager.getInstance().addTabSwitchListener(this)
    }

    override fun onSelfCodeTabChanged(type: String?) {
        // The type is ignored, so any tab change rebuilds the whole tab list.
        updateTabs()
    }

    private fun createAdapter() = object : FragmentStateAdapter(this) {
        // Reads groupList on each call, so the count follows the list after notifyDataSetChanged.
        override fun getItemCount(): Int = groupList.size

        override fun createFragment(position: Int): Fragment {
            val fragment = SelfStockIndexManagerDetailFragment()
            val bundle = Bundle()
            // Each child gets a fresh model built from the group at its position, not the model
            // this fragment received.
            val model = BanKuaiModel().apply {
                entry = SelfCodeCustomGroupManager.toListManagerEntry(groupList[position])
            }
            bundle.putSerializable(BANK_KUAI_DATA, model)
            bundle.putSerializable(COME_FROM, arguments?.get(COME_FROM) as Boolean?)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun updateTabs() {
        var customGroupBeans = SelfCodeCustomGroupManager.getInstance().groupBeans
        // No groups loaded yet: request them and show the loading page
        if ((customGroupBeans == null || customGroupBeans.isEmpty()) && !SelfCodeCustomGroupManager.getInstance().hasGroupVersion) {
            requestCustomGroups()
            return
        }

        // bindTab overwrites currentEntryId whenever a tab is selected, so the id to restore is
        // read before the list and adapter change.
        val lastTab = currentEntryId

        hideCommonPage()
        groupList.clear()
        // The whole group always sits at index 0, which is what the fallback below selects.
        groupList.add(SelfCodeCustomGroupManager.getInstance().wholeSelfCodeGroupBean)
        groupList.addAll(SelfCodeCustomGroupManager.getInstance().titleListDefautNow)
        viewPager.adapter?.notifyDataSetChanged()

        // Restore the previously selected group, falling back to the first tab
        val tabIndex = groupList.indexOfLast {
            it.id == lastTab
        }.takeIf {
            it != -1
        } ?: 0
        viewPager.setCurrentItem(tabIndex, false)
    }

    private fun requestCustomGroups() {
        showLoadingPage()
        // A failure of this request comes back through customGroupReqFailed.
        SelfCodeCustomGroupManager.getInstance().refreshGroups(this, SelfCodeTabbarConstants.INDEX_MANAGER)
    }

    private fun hideCommonPage() {
        commonPage.visibility = View.GONE
    }

    private fun showLoadingPage() {
        commonPage.visibility = View.VISIBLE
        commonPage.loading()
    }

    private fun showFailedPage() {
        commonPage.visibility = View.VISIBLE
        commonPage.failed()
    }

    private fun initViewPager() {
        viewPager.adapter = createAdapter()

        TabLayoutMediatorCopy(
            tabLayout,
            viewPager,
            TabLayoutMediatorCopy.TabConfigurationStrategy { tab, position ->
                configureTab(tab, position)
            }
        ).attach()

        // With no indicator, the selected tab is shown only by the bold, coloured text set in
        // bindTab.
        tabLayout.setSelectedTabIndicator(null)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                bindTab(tab, tab?.position ?: 0, true)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                bindTab(tab, tab?.position ?: 0, false)
            }
        })

        // First fill happens only after the adapter and mediator are attached, so the tabs are
        // created from the new list.
        updateTabs()
    }

    private fun bindTab(tab: TabLayout.Tab?, position: Int, selected: Boolean) {
        tab ?: return

        if (selected) {
            // Remembers the selected group so that a later updateTabs can reselect it by id.
            currentEntryId = groupList[position].id
        }

        // The custom view is inflated once per tab, and its holder is kept in the tag so later
        // binds reuse it.
        tab.customView ?: kotlin.run {
            tab.customView = View.inflate(context,
                R.layout.item_self_stock_edit_group_divide_tab,
                null).also {
                it.tag = TabViewHolder(it)
            }
        }
        val holder = tab.customView?.tag
        if (holder is TabViewHolder) {
            // position must be within groupList. isLast hides the divider after the final tab.
            holder.bind(groupList[position], selected, position == groupList.size - 1)
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        bindTab(tab, position, false)
    }

    /**
     * Although it is declared here, it is initialised at construction, before any lifecycle method
     * uses it.
     */
    private val groupList: MutableList<SelfCodeGroupBean> = mutableListOf()

    override fun customGroupReqFailed() {
        showFailedPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tabLayout = requireView().findViewById(com.fennevex.R.id.tabLayout)
        viewPager = requireView().findViewById(R.id.viewPager)
        commonPage = requireView().findViewById(R.id.commonPage)

        initViewPager()
    }

    override fun noNewData(type: String?) {

    }

    override fun onSetTab(index: Int, name: String?) {

    }

    /**
     * Caches the name and divider views of one tab's custom view and restyles them for the
     * selected or unselected state.
     */
    class TabViewHolder(var tabView: View) {
        private val nameView: TextView = tabView.findViewById(com.evtanix.form.R.id.tv_name)
        private val dividerView: View = tabView.findViewById(R.id.tab_divider)

        fun bind(bean: SelfCodeGroupBean, selected: Boolean, isLast: Boolean) {
            nameView.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)

            nameView.text = bean.name

            nameView.setTextColor(SkinManager.getInstance().getColor(
                if (selected) com.evtanix.form.R.color.color_T1 else com.evtanix.form.R.color.color_T2))

            dividerView.visibility = if (isLast) View.GONE else View.VISIBLE

            // Forces wrap-content width so each tab sizes to its name; nothing changes if the view
            // has no layout params yet.
            tabView.layoutParams?.let { lp ->
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                tabView.layoutParams = lp
            }
        }
    }
}
