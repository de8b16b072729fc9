/*
 * Shows bond capital-market content as tabs, each hosting a child fragment whose title and class
 * come from BondCapitalMarketViewModel, plus an optional "more" link. create packs a numeric frame
 * id into the arguments, and onCreate passes it to the view model. onViewCreated reads the saved
 * tab index, builds the pager and tabs, then binds the more link. Tab changes flow from the
 * TabLayout listener into selectedIndex and viewModel.selectTab. Each tab's custom view is
 * restyled through TabViewHolder.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket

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
import com.google.android.material.tabs.TabLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.custom.AutoHeightViewPager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.util.NumberUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * 债券-资本市场
 */
class BondCapitalMarketFragment : Fragment() {

    private var rootView: View? = null

    private lateinit var viewModel: BondCapitalMarketViewModel

    private lateinit var tvMore: TextView

    private lateinit var moreView: LinearLayout

    private lateinit var tabLayout: TabLayout

    private lateinit var viewPager: AutoHeightViewPager

    /**
     * Loaded from the view model before the pager is built, updated on every tab selection, and
     * read by refreshTabs to decide which tab gets the selected style.
     */
    private var selectedIndex = 0

    companion object {

        private const val FRAME_ID_KEY = "frameId"

        private const val ANDROID_FRAME_ID_KEY = "androidFrameId"

        @JvmStatic
        fun create(props: Map<String, Any>?): BondCapitalMarketFragment {
            val fragment = BondCapitalMarketFragment()
            val args = Bundle()

            // Int is stored as is, a Double is truncated (12.7 becomes 12), and a numeric String
            // is parsed ("12" becomes 12). Null or any other type leaves the arguments empty.
            val frameId = props?.get(ANDROID_FRAME_ID_KEY)
            when {
                frameId is Int -> args.putInt(FRAME_ID_KEY, frameId)
                frameId is Double -> args.putInt(FRAME_ID_KEY, frameId.toInt())
                frameId is String && NumberUtils.isNumeric(frameId) -> {
                    args.putInt(FRAME_ID_KEY, frameId.toInt())
                }
            }

            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = BondCapitalMarketViewModel.fromFragment(this)
        // Bundle.getInt returns 0 when the key is absent, so setFrameId receives 0 whenever create
        // found no usable id. The run block is skipped only when arguments itself is null.
        arguments?.getInt(FRAME_ID_KEY)?.run {
            viewModel.setFrameId(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_bond_capital_market, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvMore = requireView().findViewById(R.id.tv_more)
        moreView = requireView().findViewById(R.id.ll_more)
        tabLayout = requireView().findViewById(com.fennevex.R.id.tabLayout)
        viewPager = requireView().findViewById(R.id.viewPager)

        // Must run before initViewPager, because refreshTabs and setCurrentItem both read
        // selectedIndex.
        loadSelectedIndex()
        initViewPager()
        setupMoreView()
    }


    private fun loadSelectedIndex() {
        selectedIndex = viewModel.getTabIndex()
    }

    private fun setupMoreView() {
        moreView.setOnClickListener {
            // Reads the current LiveData value at click time, so a click does nothing while no
            // action is set.
            viewModel.moreAction.value?.performMoreAction()
        }

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed
        // rather than when the fragment is.
        viewModel.moreAction.observe(viewLifecycleOwner) { action ->
            if (action != null) {
                moreView.visibility = View.VISIBLE
                tvMore.text = action.getName()
            } else {
                moreView.visibility = View.GONE
            }
        }
    }

    private fun updateTabView(tab: TabLayout.Tab?, position: Int, selected: Boolean) {
        if (tab == null) return

        // Each tab's custom view is inflated once and its holder is cached in the view tag. Later
        // calls only rebind it.
        if (tab.customView == null) {
            tab.customView = View.inflate(context, R.layout.item_self_stock_edit_group_tab, null)
            tab.customView?.setTag(TabViewHolder(tab.customView!!))
        }

        if (tab.customView?.tag is TabViewHolder) {
            val holder = tab.customView?.tag as TabViewHolder
            // position indexes the view model's tab list directly, so it must be within getTabs'
            // bounds.
            holder.bind(viewModel.getTabs().get(position), selected)
        }
    }

    private fun refreshTabs() {
        val size = tabLayout.tabCount
        if (size > 0) {
            for (index in 0 until size) {
                updateTabView(tabLayout.getTabAt(index), index, index == selectedIndex)
            }
        }
    }

    private fun initViewPager() {
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        viewPager.offscreenPageLimit = 3
        viewPager.setSlide(false)
        viewPager.adapter = getAdapter(childFragmentManager)

        // setupWithViewPager builds the tabs from the adapter, so the adapter must be assigned
        // first. The indicator is removed because selection is shown by each tab's custom
        // background.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.setSelectedTabIndicator(null)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabView(tab, tab?.position ?: 0, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0.
                selectedIndex = tab?.position ?: 0

                viewModel.selectTab(selectedIndex)
                updateTabView(tab, tab?.position ?: 0, true)
                // Asks the pager to measure again after the page switch.
                viewPager.requestLayout()
            }
        })
        // Styles every tab once up front, because the listener was attached after
        // setupWithViewPager had already selected a tab.
        refreshTabs()

        // Jumps without animation. If selectedIndex differs from the current page, onTabSelected
        // fires and calls selectTab again with the same index.
        viewPager.setCurrentItem(selectedIndex, false)
    }

    private fun getAdapter(fragmentManager: FragmentManager) = object : FragmentPagerAdapter(
        fragmentManager,
        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        override fun getCount(): Int {
            return viewModel.getTabs().size
        }

        override fun getItem(position: Int): Fragment {
            // Creates a fresh fragment reflectively from its class, which requires a public
            // no-argument constructor.
            return viewModel.getTabs()[position].second.newInstance()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val tag = "android:switcher:${container.id}:${getItemId(position)}"
            childFragmentManager.findFragmentByTag(tag)

            return super.instantiateItem(container, position)
        }
    }


    class TabViewHolder(var view: View) {
        private var nameText: TextView = view.findViewById(com.evtanix.form.R.id.tv_name)

        private var iconView: ImageView = view.findViewById(com.fennevex.R.id.iv_icon)

        fun bind(pair: Pair<String, Class<out Fragment>>, selected: Boolean) {
            // A selected tab gets color_P9 at 10% opacity, and an unselected one gets color_E1.
            // Both use DP_4 rounded corners.
            view.background = HxDrawableUtil.Builder(0)
                .solidColor(
                    if (selected) {
                        SkinManager.getInstance().getThemeColorWithOpacity(com.evtanix.form.R.color.color_P9, 0.1f)
                    } else {
                        SkinManager.getInstance().getThemeColor(com.evtanix.form.R.color.color_E1)
                    }
                )
                .cornerRadius(view.context.resources.getDimension(com.fennevex.R.dimen.DP_4))
                .build()

            nameText.typeface = Typeface.defaultFromStyle(
                if (selected) {
                    Typeface.BOLD
                } else {
                    Typeface.NORMAL
                }
            )
            nameText.text = pair.first
            // COMPLEX_UNIT_PX is used because getDimension already returns pixels. Passing that
            // value as sp would scale it a second time.
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    view.resources.getDimension(com.fennevex.R.dimen.DP_14))
            nameText.setTextColor(SkinManager.getInstance().getThemeColor(
                if (!selected) {
                    com.evtanix.form.R.color.color_T2
                } else {
                    com.evtanix.form.R.color.color_P9
                }
            ))
            // The icon is hidden for every tab, whether or not it is selected.
            iconView.visibility = View.GONE
        }

    }

}
