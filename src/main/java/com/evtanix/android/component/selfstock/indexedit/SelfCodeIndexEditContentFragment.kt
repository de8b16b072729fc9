/*
 * Hosts two tabbed pages, an index manager and a function manager, in a ViewPager2 kept in step
 * with a TabLayout. onCreate builds the title-to-page list and reads the starting page from the
 * arguments under EDIT_INDEX_KEY. onViewCreated then wires the adapter, tab titles, tab styling
 * and click reporting, and observes a view model that hides or shows the whole content. Each page
 * is created with this fragment's arguments, so values put there beforehand, such as the board
 * model from setBanKuaiModel, reach the pages.
 */
package com.evtanix.android.component.selfstock.indexedit

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediatorCopy
import com.evtanix.android.component.selfcode.tableHead.assertCondition
import com.evtanix.android.component.selfstock.indexedit.viewmodel.IndexManagerViewModel
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.util.DimensHelper

class SelfCodeIndexEditContentFragment : Fragment(R.layout.fragment_self_code_index_editor_content) {

    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout

    /**
     * Position in this list is the tab position: 0 is the index manager and 1 is the function
     * manager.
     */
    private lateinit var pages: List<Pair<String, Class<out Fragment>>>
    private var currentPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pages = listOf(
            resources.getString(R.string.ifind_string_self_code_index_manager) to SelfStockIndexManagerFragment::class.java,
            resources.getString(R.string.ifind_string_self_code_function_manager) to SelfStockFunctionManagerFragment::class.java,
        )

        arguments?.let {
            // getInt returns 0 when the key is absent, so the first page stays selected. An
            // out-of-range value such as 5 is ignored, while 1 selects the function manager.
            val index = it.getInt(EDIT_INDEX_KEY)
            if (index in pages.indices) {
                currentPage = index
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = requireView().findViewById(R.id.tabs)
        viewPager = requireView().findViewById(R.id.page_viewPager)
        setupViewPager()
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        // "none" hides the entire content view, and any other value shows it.
        IndexManagerViewModel.forFragmentOrParent(this)
            .getLiveData()
            .observe(viewLifecycleOwner) { showType: String ->
                if (showType == "none") {
                    getView()?.visibility = View.GONE
                } else {
                    getView()?.visibility = View.VISIBLE
                }
            }
    }

    private fun setupViewPager() {
        viewPager.adapter = createPagerAdapter()
        // The mediator labels each tab with its title from pages by position. It is attached after
        // the adapter is set, so it can read the item count.
        TabLayoutMediatorCopy(tabLayout, viewPager) { tab, position ->
            tab.text = pages[position].first
        }.attach()
        // A selected tab gets the bold T1 style, and its name is reported as a click event. A tab
        // that loses selection goes back to the regular T2 style.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabStyle(tab, true)
                NewCBASBuilder().addParam("tabName", tab.text)
                    .report("ziXuanSheZhi_bianJiZhiShuLan_guanLiTabClick")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Jumps straight to the starting page with no animation. The loop below then styles every
        // tab once, so each tab has its custom TextView and the right look from the start.
        viewPager.setCurrentItem(currentPage, false)
        // 为所有tab设置初次的Style
        tabLayout.run {
            val count = tabCount
            if (count > 0) {
                repeat(count) { index ->
                    getTabAt(index)?.let { tab ->
                        if (index == viewPager.currentItem) {
                            updateTabStyle(tab, true)
                        } else {
                            updateTabStyle(tab, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each page is built from its class in pages.
     */
    private fun createPagerAdapter() = object : FragmentStateAdapter(this) {

        override fun getItemCount(): Int = pages.size

        override fun createFragment(position: Int): Fragment {
            assertCondition(position < pages.size, "pages number is illegal!")
            // newInstance uses reflection, so each page class needs a public no-argument
            // constructor.
            return pages[position].second.newInstance().also {
                it.arguments = this@SelfCodeIndexEditContentFragment.arguments
            }
        }
    }

    fun updateTabStyle(tab: TabLayout.Tab, checked: Boolean) {
        // The TextView is created once and reused. Its text is copied from the tab at that moment.
        if (tab.customView == null) {
            tab.customView = TextView(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                text = tab.text
                isSingleLine = true
                gravity = Gravity.CENTER
            }
        }
        (tab.customView as TextView).run {
            val boldTypeFace: Typeface = if (checked) {
                Typeface.DEFAULT_BOLD
            } else {
                Typeface.DEFAULT
            }
            typeface = boldTypeFace
            // The text size is given in pixels, taken from the 14dp dimension resource.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DimensHelper.getDimens(com.fennevex.R.dimen.DP_14).toFloat()
            )
            val textColorId: Int = if (checked) {
                com.evtanix.form.R.color.color_T1
            } else {
                com.evtanix.form.R.color.color_T2
            }
            // The colour is resolved through SkinManager, so it follows the current skin.
            setTextColor(SkinManager.getInstance().getColor(textColorId))
        }
    }

    /**
     * A null model is ignored. Only pages created after this call receive the model, because
     * createFragment reads the arguments when each page is made.
     */
    fun setBanKuaiModel(banKuaiModel: BanKuaiModel?) {
        banKuaiModel?.let {
            if (arguments == null) {
                arguments = Bundle()
            }
            arguments?.putSerializable("bankuaiModel", it)
        }
    }

    /**
     * Must run after onViewCreated, because viewPager is lateinit. Out-of-range values are
     * ignored, and the page switches without animation.
     */
    fun setCurrentPage(value: Int) {
        if (value in pages.indices) {
            currentPage = value
            viewPager.setCurrentItem(currentPage, false)
        }
    }
}
