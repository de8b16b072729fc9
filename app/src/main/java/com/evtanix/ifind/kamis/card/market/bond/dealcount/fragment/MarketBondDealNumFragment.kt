/*
 * Shows a card of bond deal statistics as a row of styled tabs over a pager, with one
 * MarketBondDealNumTabFragment page per tab. onCreate gets a fragment-scoped DealNumViewModel;
 * onViewCreated then looks up the views, fills tabModels from the view model's cache or a built-in
 * default set, and builds the pager and tabs from that list. The shared tabModels list and
 * selectedTabIndex feed the adapter, the tab styling and the "more" click, so the list must be
 * filled before the adapter is attached. Tab selections are written back to the view model, so a
 * recreated view restores the same tab.
 */
package com.evtanix.ifind.kamis.card.market.bond.dealcount.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.page.listener.DealArgumentListener
import com.evtanix.android.uiframe.provider.PageProvider
import com.evtanix.hexinuilib.widget.custom.AutoHeightViewPager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.kamis.card.market.bond.dealcount.fragment.viewmodel.DealNumViewModel
import com.evtanix.ifind.kamis.card.market.bond.dealcount.model.DealNumTabModel
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class MarketBondDealNumFragment : Fragment() {

    /**
     * Holds the inflated card layout returned from onCreateView.
     */
    private var rootView: View? = null

    private lateinit var dealNumViewModel: DealNumViewModel

    /**
     * The three view fields are assigned in onViewCreated; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tabLayout:TabLayout
    private lateinit var viewPager: AutoHeightViewPager
    private lateinit var moreView: LinearLayout

    /**
     * Index of the current tab, restored from the view model and updated on every selection; used
     * to style tabs and to pick the key sent by the "more" click.
     */
    private var selectedTabIndex: Int = 0

    /**
     * Read live by the adapter for its count and page models, so its contents decide how many
     * pages and tabs exist.
     */
    private var tabModels: MutableList<DealNumTabModel> = mutableListOf()

    /**
     * Pages get their model at creation in getItem, and again in instantiateItem when the fragment
     * manager restores a page without calling getItem.
     */
    private fun createAdapter(fragmentManager: FragmentManager): FragmentPagerAdapter {
        return object :
            FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return tabModels.size
            }

            override fun getItem(position: Int): Fragment {
                val fragment = MarketBondDealNumTabFragment()
                fragment.setDealNumTabModel(tabModels[position])
                return fragment
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Builds the same tag FragmentPagerAdapter gives its pages, so an existing page
                // can be found in childFragmentManager and handed its model again.
                val fragmentTag = "android:switcher:" + container.id + ":" + getItemId(position)
                val fragment = childFragmentManager.findFragmentByTag(fragmentTag)
                if (fragment is MarketBondDealNumTabFragment) {
                    fragment.setDealNumTabModel(tabModels[position])
                }
                return super.instantiateItem(container, position)
            }
        }
    }


    /**
     * Clearing first keeps the list from doubling when the view is recreated on the same fragment
     * instance.
     */
    private fun initTabModels() {

        tabModels.clear()

        val cacheTabModels = dealNumViewModel.tabModelsValue
        // A null or empty cache falls through to the defaults below, and the defaults are stored
        // in the view model for later views.
        if (cacheTabModels != null && cacheTabModels.isNotEmpty()) {
            tabModels.addAll(cacheTabModels)
        } else {
            val tabModel1 = DealNumTabModel()
            tabModel1.title = "利率债二级"
            tabModel1.key = "interest_rate_bond"
            tabModel1.businessType = "llz_advanceDeclineLine"
            tabModel1.businessParam = "{\"businessType\":\"llz_advanceDeclineLine\",\"parameters\":{\"linkageIdentifiey\":\"interestRate_pageOne\",\"pageIndex\":1,\"requestFrameID\":\"10000\",\"yLabelMatchKey\":\"bondType\",\"historyRequestType\":\"interestRate\",\"extraSubscribeModels\":[\"llz_transactionDetails\"],\"autoRefreshTime\":\"00:05:00\"}}"
            // The two %s placeholders are formatted later with a row and a column.
            tabModel1.clickParam = "{\"row\":%s,\"column\":%s,\"blank\":false,\"businessType\":\"llz_advanceDeclineLine\",\"extraSubscribeModels\":[\"llz_transactionDetails\",\"llz_marketTrends\"]}"
            tabModels.add(tabModel1)

            val tabModel2 = DealNumTabModel()
            tabModel2.title = "信用债二级"
            tabModel2.key = "credit_bond"
            tabModel2.businessType = "xyz_advanceDeclineLine"
            tabModel2.businessParam = "{\"businessType\":\"xyz_advanceDeclineLine\",\"parameters\":{\"linkageIdentifiey\":\"credit_pageOne\",\"pageIndex\":1,\"requestFrameID\":\"10003\",\"yLabelMatchKey\":\"orgImpliedRating\",\"autoRefreshTime\":\"00:05:00\",\"historyRequestType\":\"credit\",\"extraSubscribeModels\":[\"xyz_transactionDetails\"]}}"
            tabModel2.clickParam = "{\"row\":%s,\"column\":%s,\"blank\":false,\"businessType\":\"xyz_advanceDeclineLine\",\"extraSubscribeModels\":[\"xyz_transactionDetails\",\"xyz_marketTrends\"]}"
            tabModels.add(tabModel2)

            val tabModel3 = DealNumTabModel()
            tabModel3.title = "NCD二级"
            tabModel3.key = "ncd_level2"
            tabModel3.businessType = "tycd_advanceDeclineLine"
            tabModel3.businessParam = "{\"businessType\":\"tycd_advanceDeclineLine\",\"parameters\":{\"linkageIdentifiey\":\"ncd_pageOne\",\"pageIndex\":1,\"requestFrameID\":\"10005\",\"yLabelMatchKey\":\"orgImpliedRating\",\"autoRefreshTime\":\"00:05:00\",\"historyRequestType\":\"ncd\",\"extraSubscribeModels\":[\"tycd_transactionDetails\"]}}"
            tabModel3.clickParam = "{\"row\":%s,\"column\":%s,\"blank\":false,\"businessType\":\"tycd_advanceDeclineLine\",\"extraSubscribeModels\":[\"tycd_transactionDetails\",\"tycd_marketTrends\"]}"
            tabModels.add(tabModel3)

            dealNumViewModel.setTabModels(tabModels)
        }

        // With no stored index the first tab is selected.
        selectedTabIndex = dealNumViewModel.tabIndexValue ?: 0
    }

    private fun bindMoreClickListener() {
        moreView.setOnClickListener {
            onMoreClicked(this@MarketBondDealNumFragment, it)
        }
    }

    /**
     * Does nothing unless the page returned by PageProvider.getFragment() implements
     * DealArgumentListener.
     */
    private fun onMoreClicked(fragment: MarketBondDealNumFragment, view: View) {

        val page = PageProvider.getFragment()
        if (page is DealArgumentListener) {
            val arguments = Bundle()
            arguments.putString("childPath", "bond")
            arguments.putString("childTabPath", "bond_transaction_statistics")
            // tabPath is added only when selectedTabIndex is inside the list and that tab's key is
            // not null; otherwise only the two fixed paths are sent.
            fragment.tabModels.getOrNull(fragment.selectedTabIndex)?.key?.let {
                arguments.putString("tabPath", it)
            }
            page.dealArguments(arguments)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(
            R.layout.fragment_bond_deal_num_dsl_card_view,
            container,
            false
        )
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so the cached tabs and tab index outlive view
        // recreation and configuration changes.
        dealNumViewModel = ViewModelProviders.of(this).get(DealNumViewModel::class.java)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        moreView = requireView().findViewById(R.id.deal_count_ll_more)
        tabLayout = requireView().findViewById(R.id.deal_count_tabLayout)
        viewPager = requireView().findViewById(R.id.deal_count_viewPager)

        // The order matters: tabModels must be filled before initViewPager sets the adapter, and
        // the listener needs moreView assigned.
        initTabModels()
        initViewPager()
        bindMoreClickListener()
    }

    /**
     * position must be a valid index into tabModels, which holds because tabs are created from the
     * adapter's count.
     */
    private fun updateTabView(tab: TabLayout.Tab?, position: Int, isSelected: Boolean) {
        tab ?: return
        // The custom view is inflated once per tab and its TabViewHolder is kept in the view's
        // tag, so later calls only rebind.
        if (tab.customView == null) {
            tab.customView = View.inflate(context, R.layout.item_self_stock_edit_group_tab, null)
            tab.customView?.setTag(TabViewHolder(tab.customView!!))
        }
        val holder = tab.customView?.tag
        if (holder is TabViewHolder) {
            holder.bind(tabModels[position], isSelected)
        }
    }

    private fun refreshAllTabViews() {
        for (i in 0 until tabLayout.tabCount) {
            updateTabView(tabLayout.getTabAt(i), i, i == selectedTabIndex)
        }
    }

    /**
     * offscreenPageLimit 3 keeps all three default pages alive, while
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED.
     */
    private fun initViewPager() {
        viewPager.offscreenPageLimit = 3
        viewPager.setSlide(false)
        viewPager.adapter = createAdapter(childFragmentManager)

        // setupWithViewPager creates one tab per adapter page and selects tab 0 before the
        // listener below is added.
        tabLayout.setupWithViewPager(viewPager)
        // The default indicator is removed because selection is shown by each tab's custom
        // background, colors and bold text instead.
        tabLayout.setSelectedTabIndicator(null)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectedTabIndex = tab?.position ?: 0
                dealNumViewModel.setTabIndex(selectedTabIndex)
                updateTabView(tab, tab?.position ?: 0, true)
                // Asks the pager to lay itself out again after a tab change.
                viewPager.requestLayout()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabView(tab, tab?.position ?: 0, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Styles every tab once, since the selection made by setupWithViewPager happened before
        // the listener existed.
        refreshAllTabViews()
        // With a restored index of 2, moving to page 2 makes the tab layout select tab 2, which
        // fires onTabSelected for it and onTabUnselected for tab 0; with index 0 no callback fires
        // and refreshAllTabViews has already styled the tabs.
        viewPager.setCurrentItem(selectedTabIndex,false)
    }

    /**
     * Caches the title and icon views of one tab's custom view and applies the selected or
     * unselected look.
     */
    class TabViewHolder(var view: View) {
        private val titleView: TextView = view.findViewById(com.evtanix.form.R.id.tv_name)
        private val iconView: ImageView = view.findViewById(com.fennevex.R.id.iv_icon)

        fun bind(bean: DealNumTabModel, isSelected: Boolean) {
            // Selected tabs get color_P9 at 0.1 alpha; unselected tabs get color_E1, both with a
            // DP_4 corner radius.
            view.background = HxDrawableUtil.Builder(0)
                .solidColor(
                    if (isSelected) SkinManager.getInstance().getColorWithAlpha(com.evtanix.form.R.color.color_P9, 0.1f) else SkinManager.getInstance().getColor(
                        com.evtanix.form.R.color.color_E1
                    )
                ) // background color
                .cornerRadius(view.context.resources.getDimension(com.fennevex.R.dimen.DP_4)) // DP_4
                .build()

            titleView.typeface = Typeface.defaultFromStyle(if (isSelected) Typeface.BOLD else Typeface.NORMAL)
            titleView.text = bean.title
            // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            titleView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                view.resources.getDimension(com.fennevex.R.dimen.DP_14)
            )
            titleView.setTextColor(
                SkinManager.getInstance()
                    .getColor(if (!isSelected) com.evtanix.form.R.color.color_T2 else com.evtanix.form.R.color.color_P9)
            )

            // Every tab hides the icon, whether selected or not.
            iconView.visibility = View.GONE
        }
    }
}
