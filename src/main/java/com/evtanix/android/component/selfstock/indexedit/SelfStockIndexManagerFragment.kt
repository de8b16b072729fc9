/*
 * Shows a pager of index groups with one custom-styled tab per group: the self group first, then
 * the custom groups, all read from SelfCodeCustomGroupManager into groupList. refreshGroups either
 * rebuilds groupList and reopens the tab whose id matches selectedEntryId, or shows a loading page
 * and asks the manager to fetch when it has neither group beans nor a group version. Between
 * onResume and onPause the fragment listens for tab changes from the manager, and each change
 * triggers refreshGroups again; customGroupReqFailed shows the failed page. Selecting a tab
 * records its group id and restyles the selected and unselected tab views.
 */
package com.evtanix.android.component.selfstock.indexedit

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediatorCopy
import com.evtanix.android.component.selfcode.SelfCodeConfig
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.group.SelfCodeTabbarConstants
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.interfacemoudle.proxy.callback.selfcode.OnSelfCodeTabChangedListener

class SelfStockIndexManagerFragment : Fragment(R.layout.fragment_self_stock_index_manager_detail),
    OnSelfCodeTabChangedListener, SelfCodeCustomGroupManager.OnSelfCodeCustomGroupUrlsReqFailedListener {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var commonPage: CommonPage
    private val groupList = arrayListOf<SelfCodeGroupBean>()
    /**
     * Seeded from the bankuaiModel argument in onCreate and overwritten on every tab selection, so
     * a later refresh can reopen the same group.
     */
    private var selectedEntryId: String? = null

    /**
     * Caches the views of one inflated tab layout and is stored in that view's tag, so later binds
     * reuse it instead of looking the views up again.
     */
    class TabViewHolder(var view: View) {
        private val nameView: TextView = view.findViewById(com.evtanix.form.R.id.tv_name)
        private val iconView: ImageView = view.findViewById(com.fennevex.R.id.iv_icon)

        fun bind(bean: SelfCodeGroupBean, selected: Boolean) {
            // The background is rebuilt on each bind, so a tab's look switches fully whenever its
            // selection changes: a 10% alpha tint when selected, a solid color otherwise.
            view.background = HxDrawableUtil.Builder(0)
                .b(
                    if (selected) {
                        SkinManager.getInstance().getColorWithAlpha(com.evtanix.form.R.color.color_P9, 0.1f)
                    } else {
                        SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E1)
                    }
                )
                .f(view.context.resources.getDimension(com.fennevex.R.dimen.DP_4))
                .a()
            nameView.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
            nameView.text = bean.name
            nameView.setTextColor(
                SkinManager.getInstance()
                    .y(if (!selected) com.evtanix.form.R.color.color_T2 else com.evtanix.form.R.color.color_P9)
            )

            // Only default groups show the icon, with a separate drawable for each selection
            // state; GONE removes the icon's space for every other group.
            if (SelfCodeConfig.isDefaultGroup(bean.id)) {
                iconView.visibility = View.VISIBLE
                iconView.setImageDrawable(
                    SkinManager.getInstance()
                        .B(
                            if (selected) {
                                R.drawable.ifind_drawable_selfstock_edit_default_group
                            } else {
                                R.drawable.ifind_drawable_selfstock_edit_default_group_unselected
                            }
                        )
                )
            } else {
                iconView.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, selectedEntryId stays null and refreshGroups falls back to
        // the first tab.
        val bankuaiModel = arguments?.getSerializable("bankuaiModel") as BanKuaiModel?
        selectedEntryId = bankuaiModel?.getEntryId()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = requireView().findViewById(com.fennevex.R.id.tabLayout)
        viewPager = requireView().findViewById(R.id.viewPager)
        commonPage = requireView().findViewById(R.id.commonPage)
        initViewPager()
    }

    override fun onResume() {
        super.onResume()
        // Adding here and removing in onPause keeps the manager from calling refreshGroups while
        // the fragment is not resumed.
        SelfCodeCustomGroupManager.getInstance().addTabSwitchListener(this)
    }

    override fun onPause() {
        super.onPause()
        SelfCodeCustomGroupManager.getInstance().removeTabSwitchListener(this)
    }

    override fun onSelfCodeTabChanged(type: String?) {
        refreshGroups()
    }

    override fun noNewData(type: String?) {
    }

    override fun customGroupReqFailed() {
        showCommonFailed()
    }

    override fun onSetTab(index: Int, name: String?) {

    }

    private fun initViewPager() {
        viewPager.adapter = createPagerAdapter()
        TabLayoutMediatorCopy(
            tabLayout,
            viewPager,
            TabLayoutMediatorCopy.TabConfigurationStrategy { tab, position -> configureTab(tab, position) }
        ).attach()
        // The indicator is removed because the custom tab background already marks the selection.
        tabLayout.setSelectedTabIndicator(null)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val index = tab?.position ?: 0
                // The tracking event is sent only for positions inside groupList. A null tab maps
                // to position 0.
                if (index in groupList.indices) {
                    NewCBASBuilder()
                        .addParam("tabName", groupList[index].name)
                        .send("ziXuanSheZhi_bianJiZhiShuLan_zhiShuGuanLiSubTab")
                }
                // bindTab returns early for a null tab, so the null tab is not rebound.
                bindTab(tab, tab?.position ?: 0, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                bindTab(tab, tab?.position ?: 0, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // This runs after the adapter and mediator are attached, so filling groupList here creates
        // the tabs through configureTab.
        refreshGroups()
    }

    private fun createPagerAdapter() = object : FragmentStateAdapter(this) {
        // The page count follows groupList, which stays empty until refreshGroups fills it.
        override fun getItemCount(): Int = groupList.size

        override fun createFragment(position: Int): Fragment {
            // Position 0 always holds the self group, added first in refreshGroups. It gets the
            // original bankuaiModel argument, while every other page gets a new model built from
            // its group's entry.
            val fragment = if (position == 0) {
                SelfStockFirstIndexManagerFragment()
            } else {
                SelfStockIndexManagerDetailFragment()
            }
            val bundle = Bundle().apply {
                val model = if (position == 0) {
                    arguments?.getSerializable("bankuaiModel") as BanKuaiModel?
                } else {
                    BanKuaiModel().apply {
                        setEntry(SelfCodeCustomGroupManager.toListManagerEntry(groupList[position]))
                    }
                }
                putSerializable("bankuaiModel", model)
                // The flag is forwarded unchanged and is null when the caller did not set it.
                putSerializable("come_from_not_self_code", arguments?.get("come_from_not_self_code") as Boolean?)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun refreshGroups() {
        // A fetch happens only when both checks fail. If a group version exists but there are no
        // beans, the list is still built, holding just the self group plus any custom groups.
        if (SelfCodeCustomGroupManager.getInstance().getGroupBeans()
                .isNullOrEmpty() && !SelfCodeCustomGroupManager.getInstance().hasGroupVersion()
        ) {
            requestGroupData()
        } else {
            // Reloading the adapter can fire tab selection callbacks, which overwrite
            // selectedEntryId through bindTab, so the id to restore is captured first.
            val preselectedEntryId = selectedEntryId
            hideCommonPage()
            groupList.clear()
            groupList.add(SelfCodeCustomGroupManager.getInstance().getSelfGroup())
            groupList.addAll(SelfCodeCustomGroupManager.getInstance().getCustomGroups())
            viewPager.adapter?.notifyDataSetChanged()
            // The last group matching the previously selected entry wins; otherwise the first tab
            val targetTab = groupList.indexOfLast { it.id == preselectedEntryId }.takeIf { it >= 0 } ?: 0
            viewPager.setCurrentItem(targetTab, false)
        }
    }

    private fun requestGroupData() {
        showCommonLoading()
        // Passing this lets the manager report a failure through customGroupReqFailed, which
        // replaces the loading page with the failed page.
        SelfCodeCustomGroupManager.getInstance().refreshGroups(this, SelfCodeTabbarConstants.GROUP_REQUEST_TYPE)
    }

    private fun hideCommonPage() {
        commonPage.visibility = View.GONE
    }

    private fun showCommonLoading() {
        commonPage.visibility = View.VISIBLE
        commonPage.loading()
    }

    private fun showCommonFailed() {
        commonPage.visibility = View.VISIBLE
        commonPage.failed()
    }

    private fun bindTab(tab: TabLayout.Tab?, position: Int, selected: Boolean) {
        if (tab == null) return
        if (selected) {
            // Remembering the selected group's id is what refreshGroups later uses to restore the
            // tab.
            selectedEntryId = groupList[position].id
        }
        // Each tab inflates its custom view once, and later binds only restyle it through the
        // holder stored in the view's tag.
        if (tab.customView == null) {
            tab.customView = View.inflate(context, R.layout.item_self_stock_edit_group_tab, null)
            tab.customView!!.tag = TabViewHolder(tab.customView!!)
        }
        (tab.customView?.tag as? TabViewHolder)?.bind(groupList[position], selected)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // New tabs are first styled as unselected. The selection listener later applies the
        // selected style.
        bindTab(tab, position, false)
    }
}
