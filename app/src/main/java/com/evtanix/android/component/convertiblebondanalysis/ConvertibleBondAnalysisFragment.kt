/*
 * Shows a horizontal multi-condition filter bar above a tab strip whose pages come from tab
 * configurations held by CBondAnalysisViewModel. The inflated view is cached, so the filter bar
 * and tabs are built only on the first onViewCreated, while the view-model observers are
 * registered again on every view creation. Filter changes send the current selection controls to
 * requestFilterResult. Each new count rewrites the commit text of every selection control. Tab
 * configurations are mapped to Tab objects, stored in the view model's tabList and then handed to
 * TabFragmentAdapter, which supplies one fragment per page.
 */
package com.evtanix.android.component.convertiblebondanalysis

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediatorCopy
import com.evtanix.android.component.TitleBarViewBuilder
import com.evtanix.android.component.convertiblebondanalysis.model.CBondAnalysisFilterConfigModel
import com.evtanix.android.component.convertiblebondanalysis.model.CBondAnalysisTabConfig
import com.evtanix.android.component.convertiblebondanalysis.model.Tab
import com.evtanix.android.component.convertiblebondanalysis.viewmodel.CBondAnalysisViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.MultipleFilterParseUtils
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterView
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

@SupportPage(cbasId = "kezhuanzhaifaxing", frameId = 11156, stackLevel = 20)
@RouterUri(path = ["ifind.id/11156"])
class ConvertibleBondAnalysisFragment :
    Fragment(R.layout.fragment_convertible_bond_analysis) {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager2: ViewPager2

    private lateinit var filterLayout: HorizontalMultipleFilterLayout
    private lateinit var adapter: TabFragmentAdapter

    private lateinit var viewModel: CBondAnalysisViewModel
    /**
     * Holds the first inflated hierarchy, so the lateinit views bound in initView stay attached to
     * the view that is shown again after the fragment's view is recreated.
     */
    private var cachedView: View? = null
    private var selectedTabPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = CBondAnalysisViewModel.getFromFragment(this)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        if (cachedView == null) {
            // The superclass inflates the layout passed to the Fragment constructor; this happens
            // only once, and every later call returns the same view.
            cachedView = super.onCreateView(inflater, container, savedInstanceState)
        }
        return cachedView
    }

    override fun onPause() {
        super.onPause()
        // This is the only place hasResult becomes false; it becomes true again only when a
        // different tab is selected in the listener set up in initTabLayout.
        viewModel.hasResult.value = false
    }

    /**
     * Pairs with cachedView: because the same view comes back, initView must not run again and
     * register a second set of listeners and filterConfig observers.
     */
    private var firstCreate = true

    override fun onResume() {
        super.onResume()
        // The title bar is rebuilt on every resume, so it is set again after another page has
        // changed it.
        val titleBarStruct = TitleBarStruct().apply {
            title = ResFinder.getStringResource(
                context,
                R.string.ifind_string_convertible_bond_analysis_title
            )
            titleBarType = 1
            rightView = TitleBarViewBuilder.buildSearchView(context)
        }
        MiddlewareProxy.getTitleBar(context)?.setTitleBarStruct(titleBarStruct, "")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // observeViewModel sits outside this guard because observers tied to viewLifecycleOwner
        // are removed when each view lifecycle is destroyed, so they must be registered again.
        if (firstCreate) {
            firstCreate = false
            initView()
        }
        observeViewModel()
    }

    private fun initView() {
        initFilterLayout()
        initTabLayout()
    }

    private fun initFilterLayout() {
        filterLayout = requireView().findViewById(R.id.filterLayout)
        // Observed with the fragment as owner rather than viewLifecycleOwner, because initView
        // registers it only once and it must outlive view recreation.
        viewModel.filterConfig.observe(this) {
            onFilterConfigChanged(it)
        }
        viewModel.requestFilterConfig()
        // Called with no selection controls, so the first result request goes out before the user
        // chooses anything.
        viewModel.requestFilterResult()
        filterLayout.setOnActionListener(object :
            HorizontalMultipleFilterLayout.OnActionListener {
            override fun onReset() {
            }

            override fun onFilterInitialized(view: FilterView) {
            }

            // Brings the commit text up to date from the latest count before a selection proceeds,
            // and returns true in every case.
            override fun onBeforeSelect(view: FilterView): Boolean {
                refreshCommitText()
                return true
            }

            override fun onSelectionAdded(iSelectionControl: ISelectionControl) {
            }
        })
        filterLayout.setOnSelectResultListener(object :
            FilterView.OnSelectResultListener {
            override fun onSelectResultChanged(model: FilterConfigModel) {
                viewModel.requestFilterResult(filterLayout.getISelectionControlList())
            }

            override fun onItemSelected(
                selectionControl: ISelectionControl?,
                item: FilterSelectionItemModel,
            ) {
                // Unlike onSelectResultChanged, this also passes the control that changed along
                // with the full control list.
                viewModel.requestFilterResult(
                    filterLayout.getISelectionControlList(),
                    selectionControl
                )
            }
        })
    }

    private fun observeViewModel() {
        // These three observers follow the view lifecycle and drive the commit text, the tab pages
        // and refresh requests.
        viewModel.count.observe(viewLifecycleOwner) {
            onSelectedCountChanged(it)
        }
        viewModel.getTabGroups().observe(viewLifecycleOwner) {
            onTabConfigsChanged(it)
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            onFilterRefreshRequested(it)
        }
    }

    private fun initTabLayout() {
        tabLayout = requireView().findViewById(com.fennevex.R.id.tabLayout)
        viewPager2 = requireView().findViewById(com.fennevex.R.id.viewPager2)
        adapter = TabFragmentAdapter(this)
        viewPager2.adapter = adapter
        // Disabling state saving keeps the pager from restoring page state itself, so its pages
        // come only from the adapter contents.
        viewPager2.isSaveEnabled = false
        // With swiping off, pages change only through tab selection.
        viewPager2.isUserInputEnabled = false
        // For each position, the lambda sets the tab title from the adapter and applies the
        // unselected style.
        TabLayoutMediatorCopy(tabLayout, viewPager2) { tab, position ->
            onTabConfigure(tab, position)
        }.attach()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // selectedTabPosition starts at 0, so selecting tab 0 when nothing has changed
                // does not set hasResult; only a move to another index does.
                if (tab.position != selectedTabPosition) {
                    viewModel.hasResult.value = true
                }
                selectedTabPosition = tab.position
                updateTabTextStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun onFilterConfigChanged(model: CBondAnalysisFilterConfigModel) {
        // Each selected item takes the clone of the filter whose searchCode matches; if several
        // filters share a code, the last match wins, and a null list skips the loop.
        model.selectFilterItems?.forEach { item ->
            model.filters?.forEach { filter ->
                if (item.searchCode == filter.searchCode) {
                    item.supportSubFilterConfig = filter.clone()
                }
            }
        }
        filterLayout.init(
            MultipleFilterParseUtils.toFilterConfigList(model.selectFilterItems)
        )
    }

    private fun onSelectedCountChanged(count: Int?) {
        refreshCommitText()
    }

    private fun onTabConfigsChanged(configList: List<CBondAnalysisTabConfig>) {
        // Each configuration becomes one Tab, in the same order, so tab position n shows config n.
        val tabs = configList.map { Tab(it) }
        // The mapped tabs are published to the view model before the pager is updated, so
        // tabList and the adapter hold the same list.
        viewModel.tabList.value = tabs
        adapter.updateTabs(tabs)
    }

    private fun onFilterRefreshRequested(b: Boolean) {
        // Only a true loading value starts a new request with the current controls; false is
        // ignored.
        if (b) {
            viewModel.requestFilterResult(filterLayout.getISelectionControlList())
        }
    }

    private fun refreshCommitText() {
        // While no count has arrived, the commit text is left unchanged.
        val count = viewModel.count.value ?: return
        for (iSelectionControl in filterLayout.getISelectionControlList()) {
            // For example, a count of 12 fills the commit-tips format with 12, a count of 0 still
            // uses that format, and any negative count falls back to the plain "sure" string;
            // every control gets the same text.
            val text: String = if (count >= 0) {
                String.format(
                    filterLayout.context.resources
                        .getString(R.string.ifind_string_convertible_bond_analysis_filter_commit_tips),
                    count
                )
            } else {
                filterLayout.context.resources
                    .getString(com.evtanix.ifind.market.R.string.sure)
            }
            iSelectionControl.refreshCommitText(text)
        }
    }

    private fun onTabConfigure(tab: TabLayout.Tab, position: Int) {
        tab.text = adapter.getTabTitle(position)
        updateTabTextStyle(tab, false)
    }

    private fun updateTabTextStyle(tab: TabLayout.Tab?, selected: Boolean) {
        if (tab == null) return
        // The TextView is created once per tab with the tab's current text; later calls only
        // change its style.
        if (tab.customView == null) {
            tab.customView = (tabLayout.context as Context).let {
                val tv = TextView(it)
                tv.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                tv.text = tab.text
                tv.isSingleLine = true
                tv.gravity = Gravity.CENTER
                tv
            }
        }
        (tab.customView as TextView).run {
            // Selected tabs are bold in color_T1, unselected tabs are normal in color_T2, and both
            // use the DP_16 dimension applied as raw pixels.
            typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DimensHelper.getDimension(com.fennevex.R.dimen.DP_16).toFloat()
            )
            setTextColor(
                if (selected) SkinManager.getInstance()
                    .getColor(com.evtanix.form.R.color.color_T1)
                else SkinManager.getInstance()
                    .getColor(com.evtanix.form.R.color.color_T2)
            )
        }
    }

    companion object

    /**
     * Serves one fragment per Tab. Because getItemId is not overridden, FragmentStateAdapter keys
     * page fragments by position.
     */
    class TabFragmentAdapter(
        fragment: Fragment,
    ) : FragmentStateAdapter(fragment) {

        private val tabs: MutableList<Tab> = mutableListOf()

        fun updateTabs(tabs: List<Tab>) {
            // The list is replaced as a whole and then the pager is notified, so item count and
            // titles always come from the latest configuration list.
            this.tabs.clear()
            this.tabs.addAll(tabs)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = tabs.size

        override fun createFragment(position: Int): Fragment {
            // Delegates to the Tab at that position; the position must be below getItemCount.
            return tabs[position].getFragment()
        }

        fun getTabTitle(position: Int): String {
            // An out-of-range position or a tab with no name gives an empty title; for example,
            // with 3 tabs, position 3 returns an empty string.
            return (if (position < 0 || position >= itemCount) null else {
                tabs[position].tabConfig?.name
            }) ?: ""
        }
    }
}
