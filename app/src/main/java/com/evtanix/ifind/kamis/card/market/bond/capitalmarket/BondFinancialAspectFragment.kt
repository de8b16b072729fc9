/*
 * Shows a bond capital-market financial panel: a row of custom-styled tabs drives a paging view
 * whose pages come from the ViewModel's tab list. onCreate obtains the ViewModel, onCreateView
 * inflates the layout, and onViewCreated calls initView, which binds views, subscribes to
 * update-time and tip text, then calls initViewPager. This order matters because initViewPager
 * relies on the views and on selectedPosition, both set in initView. The tab list of title and
 * fragment-class pairs is the single source for page count, page creation and tab labels, and each
 * tab change is written back to the ViewModel. Each method except the empty onTabReselected first
 * calls PatchProxy.proxy and returns early when the result reports isSupported.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer

import com.google.android.material.tabs.TabLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.custom.AutoHeightViewPager
import com.evtanix.evmelin.R
import com.evtanix.ifind.dialog.CustomDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * @Description: 债券资本市场-财务方面Fragment
 */
class BondFinancialAspectFragment : Fragment() {
    /**
     * Bound in initView; being lateinit, touching them before onViewCreated has run throws.
     */
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: AutoHeightViewPager
    private lateinit var tvUpdateTime: TextView
    private lateinit var ivTips: ImageView

    /**
     * Only assigned and returned in onCreateView; the rest of the class reaches the view through
     * requireView().
     */
    private var rootView: View? = null
    private lateinit var viewModel: BondFinancialAspectViewModel
    /**
     * Index of the selected tab. It is seeded from the ViewModel in initView and updated on each
     * selection, and updateAllTabs and setCurrentItem both read it.
     */
    private var selectedPosition = 0

    companion object {
        /**
         * Starts as null and is passed as the redirect argument to every PatchProxy.proxy call in
         * the fragment.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the proxy reports isSupported, both the super call and the ViewModel lookup are
        // skipped.
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                69835,
                arrayOf(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onCreate(savedInstanceState)
        // The ViewModel exists before any view does, so the observers and adapter callbacks set up
        // later can use it.
        viewModel = BondFinancialAspectViewModel.ofFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When isSupported, the proxy's result is returned in place of the inflated layout.
        val patchRedirectResult = PatchProxy.proxy(
            arrayOf(inflater, container, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            69836,
            arrayOf(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            ),
            View::class.java
        )
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as View?
        }
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(
            com.evtanix.ifind.android.R.layout.fragment_bond_financial_aspect,
            container,
            false
        )
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                69837,
                arrayOf(View::class.java, Bundle::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // Runs only after the view exists, because initView uses requireView(), which throws when
        // there is no view.
        initView()
    }



    private fun initView() {
        if (PatchProxy.proxy(arrayOf(),
                this,
                changeQuickRedirect,
                false,
                69838,
                emptyArray(),
                Void.TYPE
            ).isSupported) {
            return
        }
        tabLayout = requireView().findViewById(com.fennevex.R.id.tabLayout)
        viewPager = requireView().findViewById(com.evtanix.ifind.android.R.id.viewPager)
        tvUpdateTime = requireView().findViewById(com.evtanix.ifind.android.R.id.tv_update_time)
        ivTips = requireView().findViewById(com.evtanix.ifind.android.R.id.iv_tips)

        // 设置tips点击事件
        ivTips.setOnClickListener {
            // Lambda proxies pass null as the target and true as the static flag, with the
            // fragment itself as the first argument.
            if (PatchProxy.proxy(arrayOf(this, it),
                    null,
                    changeQuickRedirect,
                    true,
                    69844,
                    arrayOf(BondFinancialAspectFragment::class.java, View::class.java),
                    Void.TYPE
                ).isSupported) {
                return@setOnClickListener
            }
            // Reads the current LiveData value at click time; while it is null, a click shows no
            // dialog.
            val tipText = viewModel.tipText.value
            if (tipText != null) {
                showTipsDialog(tipText)
            }
        }

        // 初始化选中位置
        selectedPosition = viewModel.getCurrentTabIndex()

        // 订阅ViewModel数据变化
        viewModel.updateTimeText.observe(viewLifecycleOwner, Observer<String>{
            // Observers are tied to viewLifecycleOwner, so they stop with the view and are
            // registered again when the view is recreated.
            if (PatchProxy.proxy(arrayOf(this, it),
                    null,
                    changeQuickRedirect,
                    true,
                    69845,
                    arrayOf(BondFinancialAspectFragment::class.java, String::class.java),
                    Void.TYPE
                ).isSupported) {
                return@Observer
            }
            tvUpdateTime.text = it
        })

        // The tip text itself is not displayed here; this observer only reveals the icon, and the
        // text is read again on click.
        viewModel.tipText.observe(
            viewLifecycleOwner,
            Observer<String> {
            if (PatchProxy.proxy(arrayOf(this, it),
                    null,
                    changeQuickRedirect,
                    true,
                    69846,
                    arrayOf(BondFinancialAspectFragment::class.java, String::class.java),
                    Void.TYPE
                ).isSupported) {
                return@Observer
            }
            // 收到tips文案后显示tips图标
            ivTips.visibility = View.VISIBLE
        })
        // Called last because it needs selectedPosition and the bound views from above.
        initViewPager()
    }

    private fun initViewPager() {
        if (PatchProxy.proxy(arrayOf(),
                this,
                changeQuickRedirect,
                false,
                69839,
                emptyArray(),
                Void.TYPE
            ).isSupported) {
            return
        }
        // Keeps three pages on each side of the current one alive instead of destroying them.
        viewPager.offscreenPageLimit = 3

        viewPager.setSlide(false)

        // childFragmentManager makes the page fragments children of this fragment, so their
        // lifecycle follows it.
        val viewPagerAdapter = createAdapter(childFragmentManager)

        viewPager.adapter = viewPagerAdapter
        // setupWithViewPager creates one tab per adapter page; getPageTitle is not overridden, so
        // tab text comes from the custom views bound in updateTab.
        tabLayout.setupWithViewPager(viewPager)

        tabLayout.run {
            // Passing null removes the indicator drawable, leaving the TabViewHolder styling as
            // the only sign of selection.
            setSelectedTabIndicator(null)
            addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        if (PatchProxy.proxy(arrayOf(tab),
                                this,
                                changeQuickRedirect,
                                false,
                                69854,
                                arrayOf(TabLayout.Tab::class.java),
                                Void.TYPE
                            ).isSupported) {
                            return
                        }
                        // A null tab falls back to position 0.
                        selectedPosition = tab?.position ?: 0
                        viewModel.selectTab(selectedPosition)
                        updateTab(tab, tab?.position ?: 0, true)
                        // Asks the pager to lay out again after the page change.
                        viewPager.requestLayout()
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        if (PatchProxy.proxy(arrayOf(tab),
                                this,
                                changeQuickRedirect,
                                false,
                                69853,
                                arrayOf(TabLayout.Tab::class.java),
                                Void.TYPE
                            ).isSupported) {
                            return
                        }
                        // The tab losing selection is redrawn in its normal style.
                        updateTab(tab, tab?.position ?: 0, false)
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }
                }
            )

            // The listener was added after setupWithViewPager, so the initial selection never
            // reached it; this pass gives every tab its custom view and style.
            updateAllTabs()
            // Jumps without animation. If selectedPosition is not 0, the page change reselects the
            // matching tab and fires onTabSelected, which writes the same index back to the
            // ViewModel.
            viewPager.setCurrentItem(selectedPosition, false)
        }
    }

    /**
     * 创建适配器
     */
    private fun createAdapter(fragmentManager: FragmentManager): FragmentPagerAdapter {
        val patchRedirectResult = PatchProxy.proxy(
            arrayOf(fragmentManager),
            this,
            changeQuickRedirect,
            false,
            69843,
            arrayOf(FragmentManager::class.java),
            FragmentPagerAdapter::class.java
        )
        if (patchRedirectResult.isSupported) {
            // When isSupported, the proxy's adapter is used instead of the one built below.
            return patchRedirectResult.result as FragmentPagerAdapter
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED; the
        // other retained pages stop at STARTED.
        return object : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                val patchRedirectResult = PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    69850,
                    emptyArray<Class<*>>(),
                    Int::class.javaPrimitiveType
                )
                if (patchRedirectResult.isSupported) {
                    return patchRedirectResult.result as Int
                }
                // Page count equals the tab list size. getItem and updateTab index into the same
                // list, so its size must match what the adapter last reported.
                return viewModel.getTabList().size
            }

            override fun getItem(position: Int): Fragment {
                val patchRedirectResult = PatchProxy.proxy(
                    arrayOf(position),
                    this,
                    changeQuickRedirect,
                    false,
                    69851,
                    arrayOf(Int::class.java),
                    Fragment::class.java
                )
                if (patchRedirectResult.isSupported) {
                    return patchRedirectResult.result as Fragment
                }
                // Each page is built by reflection from its class, so every listed fragment class
                // needs an accessible no-argument constructor or this throws. FragmentPagerAdapter
                // calls getItem only when no fragment with the page's tag already exists.
                return viewModel.getTabList()[position].second.newInstance()
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val patchRedirectResult = PatchProxy.proxy(
                    arrayOf(container, position),
                    this,
                    changeQuickRedirect,
                    false,
                    69852,
                    arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType),
                    Any::class.java
                )
                if (patchRedirectResult.isSupported) {
                    return patchRedirectResult.result
                }
                // 按ViewPager缓存标签查找已有Fragment，结果未被使用
                val tag = "android:switcher:" + container.id + ":" + getItemId(position)
                childFragmentManager.findFragmentByTag(tag)
                // The superclass does the actual lookup-or-create and attaches the fragment.
                return super.instantiateItem(container, position)
            }
        }
    }

    /**
     * 更新Tab样式
     */
    private fun updateTab(tab: TabLayout.Tab?, position: Int, selected: Boolean) {
        if (PatchProxy.proxy(arrayOf(tab, position, selected),
                this,
                changeQuickRedirect,
                false,
                69841,
                arrayOf(TabLayout.Tab::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported) {
            return
        }
        // A null tab leaves nothing to style.
        tab ?: return

        // The custom view is inflated only once per tab; its holder is cached in the view's tag
        // and reused on later calls.
        if (tab.getCustomView() == null) {
            tab.customView = View.inflate(
                context,
                com.evtanix.ifind.android.R.layout.item_self_stock_edit_group_divide_tab,
                null
            )
            tab.getCustomView()?.let { tabView ->
                tabView.tag = TabViewHolder(tab.customView!!)
            }
        }
        // The tag check skips a custom view that holds no TabViewHolder.
        if (tab.getCustomView()?.tag is TabViewHolder) {
            val holder = tab.getCustomView()?.tag as TabViewHolder
            // With three tabs, only position 2 counts as last, so its divider is hidden.
            val isLastTab = position == viewModel.getTabList().size - 1
            // The position must lie within the tab list; updateAllTabs passes indices up to
            // tabCount, which matches the adapter count after setupWithViewPager.
            holder.bind(viewModel.getTabList()[position], selected, isLastTab)
        }
    }

    /**
     * 更新所有Tab样式
     */
    private fun updateAllTabs() {
        if (PatchProxy.proxy(arrayOf(),
                this,
                changeQuickRedirect,
                false,
                69840,
                emptyArray(),
                Void.TYPE
            ).isSupported) {
            return
        }
        // Works from the tab count, so an empty tab list styles nothing.
        val tabCount = tabLayout.tabCount
        if (tabCount > 0) {
            for (index in 0 until tabCount) {
                val tab = tabLayout.getTabAt(index)
                // Selected styling follows selectedPosition rather than the TabLayout's own
                // selected tab.
                updateTab(tab, index, index == selectedPosition)
            }
        }
    }

    /**
     * 显示tips对话框
     */
    private fun showTipsDialog(tipText: String) {
        if (PatchProxy.proxy(arrayOf(tipText),
                this,
                changeQuickRedirect,
                false,
                69842,
                arrayOf(String::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }
        // context is null when the fragment is detached, and then no dialog is shown.
        context?.let { context ->
            CustomDialog.Builder(context)
                .setMessage(tipText)
                .setMessageMaxHeight(
                    context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_237)
                )
                .setMessageSize(
                    context.resources.getDimension(com.fennevex.R.dimen.DP_17)
                )
                .setMessageViewGravity(Gravity.LEFT)
                .setMessagePadding(
                    intArrayOf(
                        context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_24),
                        context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8),
                        context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_24),
                        0
                    )
                )
                .setNeutralButton(context.resources.getString(com.fennevex.R.string.know_tip)) { dialog, i ->
                    if (PatchProxy.proxy(arrayOf(dialog, i),
                            null,
                            changeQuickRedirect,
                            true,
                            69847,
                            arrayOf(DialogInterface::class.java,Int::class.javaPrimitiveType),
                            Void.TYPE
                        ).isSupported) {
                        return@setNeutralButton
                    }
                    // The single neutral button only closes the dialog; no other state changes.
                    dialog.dismiss()
                }
                .setNeutralColor(
                    SkinManager.getInstance().getColor(R.color.common_main_text_color)
                )
                .setSingleButtonChangeColor(false)
                .create().show()
        }
    }

    /**
     * 自定义Tab项ViewHolder
     */
    class TabViewHolder(view: View) {
        /**
         * A separate redirect field from the fragment's, used only by bind.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        /**
         * Kept so bind can reset the tab view's own layout params.
         */
        var tabView: View = view
        private var nameView: TextView = view.findViewById(com.evtanix.form.R.id.tv_name)
        private var dividerView: View = tabView.findViewById(com.evtanix.ifind.android.R.id.tab_divider)

        /**
         * Expects a pair of tab title and page fragment class, plus the selection and last-tab
         * flags.
         */
        fun bind(tabItem: Pair<String, Class<out Fragment>>, selected: Boolean, isLast: Boolean) {
            if (PatchProxy.proxy(arrayOf(tabItem, selected, isLast),
                    this,
                    changeQuickRedirect,
                    false,
                    69849,
                    arrayOf(
                        Pair::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType
                    ),
                    Void.TYPE
                ).isSupported) {
                return
            }
            // Selected tabs get bold text in color_T1; the others get normal text in color_T2.
            nameView.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
            nameView.text = tabItem.first
            nameView.setTextColor(
                SkinManager.getInstance().getColor(
                    if (selected) com.evtanix.form.R.color.color_T1 else com.evtanix.form.R.color.color_T2
                )
            )
            // The divider separates a tab from the next one, so the last tab has none.
            dividerView.visibility=if (isLast) View.GONE else View.VISIBLE

            // layoutParams can be null before the view is attached, in which case the width is
            // left alone. Otherwise the width is forced to WRAP_CONTENT, and reassigning the
            // params makes the view request a new layout.
            val params = tabView.layoutParams
            params?.let {
                it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                tabView.layoutParams=params
            }
        }
    }
}
