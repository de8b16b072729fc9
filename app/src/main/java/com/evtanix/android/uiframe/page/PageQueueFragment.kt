/*
 * Shows a queue of child fragments as ViewPager2 pages under a TabLayout header, and keeps the
 * fragments plus one PageQueueFragmentModel per fragment in a PageQueueViewModel. setFragments or
 * addFragment fill both lists, and refreshAdapter hands the models to MultiTabFragmentAdapter. A
 * TabLayoutMediator then builds one tab per page, titled by getPageTitle. Selecting a tab restyles
 * its TextView and sends the focused child's cbas ids through PageProvider, and page id queries
 * are answered from whichever child the pager currently shows. onCreate must run before any list
 * access because it creates the view model, and init must create the adapter before refreshAdapter
 * is called.
 */
package com.evtanix.android.uiframe.page

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evtanix.android.uiframe.page.adapter.MultiTabFragmentAdapter
import com.evtanix.android.uiframe.page.model.PageQueueFragmentModel
import com.evtanix.android.uiframe.page.viewmodel.PageQueueViewModel
import com.evtanix.android.uiframe.provider.PageProvider
import com.zenvivo.android.page.R

open class PageQueueFragment : UIControllerFragment(), IPageId {

    /**
     * The adapter is attached before refreshAdapter and the mediator, because both rely on it.
     */
    open fun init(view: View) {
        tabLayout = view.findViewById(R.id.tabLayout)
        viewPager = view.findViewById(R.id.viewPager2)

        adapter =
            MultiTabFragmentAdapter(
                this,
                childFragmentManager
            )
        viewPager.adapter = adapter
        viewPager.isUserInputEnabled = true

        // Raises the cache of detached item views in ViewPager2's inner RecyclerView to 1000, so
        // pages scrolled away are kept instead of recycled; if the reflective lookup fails,
        // nothing changes.
        getRecyclerView(viewPager)?.apply {
            setItemViewCacheSize(1000)
        }

        refreshAdapter()

        attachTabLayoutMediator()

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabView(tab, true)
                // reportPageSelected reports the child found through getFocusFragment, not the
                // child at this position.
                reportPageSelected(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * Hook that runs just before init, so subclasses can prepare state before the adapter and tabs
     * are built.
     */
    open fun onBeforeInit() {}

    override fun onContentViewCreated(view: View) {
        onBeforeInit()
        init(fragmentContainer)
    }

    lateinit var tabLayout: TabLayout

    lateinit var viewPager: ViewPager2

    /**
     * Casts the view model's list on every access, so changes go straight into the view model;
     * reading it before onCreate throws because viewModel is still unset.
     */
    val fragmentList: MutableList<Fragment>
        get() = viewModel.fragments as MutableList<Fragment>

    val pageModelList: MutableList<PageQueueFragmentModel>
        get() = viewModel.getPageQueueFragmentModels() as MutableList<PageQueueFragmentModel>

    lateinit var adapter: MultiTabFragmentAdapter

    private lateinit var viewModel: PageQueueViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this)[PageQueueViewModel::class.java]
    }

    /**
     * Reads ViewPager2's private mRecyclerView field by reflection; any failure is printed and
     * yields null.
     */
    fun getRecyclerView(viewPager: ViewPager2): RecyclerView? {
        return try {
            val recyclerViewField = viewPager.javaClass.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            recyclerViewField[viewPager] as RecyclerView
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    open fun getPageTitle(position: Int): String? {
        // The url field holds getFragmentName's result, so a tab shows the fragment's page title
        // or an empty string; a position outside pageModelList throws.
        return pageModelList[position].url
    }

    /**
     * Models are rebuilt from scratch on each call; a null list clears only the models and leaves
     * fragmentList as it was.
     */
    fun setFragments(fragmentList: List<Fragment>?) {
        // 清空以前的数据
        pageModelList.clear()
        fragmentList?.also {
            this.fragmentList.clear()
            this.fragmentList.addAll(it)
        }
        fragmentList?.forEach {
            addPageModel(it)
        }
        refreshAdapter()
    }

    /**
     * Appends to both lists without refreshing the adapter, so callers must call refreshAdapter
     * afterwards for the new page to appear; null is ignored.
     */
    fun addFragment(fragment: Fragment?) {
        if (fragment != null) {
            fragmentList.add(fragment)
            addPageModel(fragment)
        }
    }

    private fun addPageModel(fragment: Fragment) {
        pageModelList.add(createPageModel(fragment))
    }

    /**
     * title holds the router path that selectInitialPage matches against childPath, url holds the
     * tab text, and index and count copy two page ids.
     */
    private fun createPageModel(fragment: Fragment): PageQueueFragmentModel {
        val pageQueueFragmentModel = PageQueueFragmentModel()
        pageQueueFragmentModel.title = fragment.getRouterPath()
        pageQueueFragmentModel.url = getFragmentName(fragment)
        pageQueueFragmentModel.index = fragment.getRouterPageId()
        pageQueueFragmentModel.count = fragment.getPageId2()
        return pageQueueFragmentModel
    }

    fun refreshAdapter() {
        adapter.setFragmentModels(pageModelList)
    }

    private var tabLayoutMediator: TabLayoutMediator? = null

    private fun attachTabLayoutMediator() {
        tabLayoutMediator?.detach()
        // Any earlier mediator is detached first, so two never drive the same tabs; autoRefresh
        // true rebuilds the tabs when adapter data changes, and smoothScroll false makes tab
        // clicks jump without animation.
        tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager, true, false) {
                tab: TabLayout.Tab, position: Int ->

            tab.text = getPageTitle(position)
            // Every tab starts out styled as unselected here; onResume later styles the current
            // page's tab as selected.
            updateTabView(tab, false)
        }.also { it.attach() }

    }

    open fun updateTabView(tab: TabLayout.Tab?, selected: Boolean) {
        if (tab == null) {
            return
        }
        // The TextView is created once per tab and reused, and it copies tab.text only at
        // creation.
        if (tab.customView == null) {
            tab.setCustomView(
                TextView(tabLayout.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    text = tab.text
                    setSingleLine(true)
                    gravity = Gravity.CENTER
                }
            )
        }

        updateTabTextStyle(tab.customView as TextView, selected)
    }

    open fun updateTabTextStyle(textView: TextView, selected: Boolean) {
        // 设置加粗
        textView.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // 设置字体大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)

        textView.setTextColor(if (selected) Color.argb(0xD6, 0x00, 0x00, 0x00) else Color.argb(0x99, 0x00, 0x00, 0x00))
    }

    open fun reportPageSelected(position: Int) {
        // Nothing is sent when no child is focused; each id is sent only when it is non-empty,
        // independently of the other.
        val focusFragment = getFocusFragment(false) ?: return

        val cbasId: String
        val newCbasId: String
        if (focusFragment is UIControllerFragment) {
            cbasId = focusFragment.cbasId
            newCbasId = focusFragment.newCbasId
        } else {
            cbasId = focusFragment.getCbasId()
            newCbasId = focusFragment.getCbasSubId()
        }

        if (!TextUtils.isEmpty(cbasId)) {
            PageProvider.sendStandardCbas(cbasId, false)
        }

        if (!TextUtils.isEmpty(newCbasId)) {
            PageProvider.sendNewStandardCbas(newCbasId, 0)
        }
    }

    open fun getFragmentName(fragment: Fragment?): String {
        // A null fragment and a null title both give an empty string.
        return if (fragment != null) fragment.getPageTitle() ?: "" else ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh adapter and mediator are built only when the pager has no adapter at this point,
        // for example after onDestroyView cleared it.
        if (viewPager.adapter == null) {
            adapter =
                MultiTabFragmentAdapter(
                    this@PageQueueFragment,
                    childFragmentManager
                )
            viewPager.adapter = adapter
            refreshAdapter()
            attachTabLayoutMediator()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewPager.adapter = null
    }

    override fun onResume() {
        super.onResume()

        val tabCount = tabLayout.tabCount
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                // Only the tab at viewPager.currentItem is styled as selected, which replaces the
                // unselected style the mediator gives every tab.
                updateTabView(tabLayout.getTabAt(i), i == viewPager.currentItem)
            }
        }

        selectInitialPage(arguments)
    }

    /**
     * Finds the page whose model title equals the childPath argument; the last match wins, so
     * titles [a, b, a] with childPath a select index 2.
     */
    open fun selectInitialPage(bundle: Bundle?) {
        if (bundle != null) {
            val childPath = bundle.getString("childPath")
            var index = -1
            if (childPath != null) {
                pageModelList.forEachIndexed { idx, pageQueueFragmentModel ->
                    if (pageQueueFragmentModel.title == childPath) {
                        index = idx
                    }
                }
            }

            if (index >= 0) {
                // Posted to the pager's message queue, so the jump happens after the current
                // resume pass, without animation.
                viewPager.post {
                    viewPager.setCurrentItem(index, false)
                }
            }
        }

        // childPath is removed so that a later onResume does not jump back to that page.
        arguments?.also {
            it.remove("childPath")
        }
    }

    /**
     * Prefers the focused child's own IPageId, then its router page id, and falls back to this
     * fragment's router page id when no child is focused.
     */
    override fun getPageId(): Int {
        val focusFragment = getFocusFragment(false)
        if (focusFragment is IPageId) {
            return focusFragment.getPageId()
        }

        return focusFragment?.let {
            it.getRouterPageId()
        } ?: getRouterPageId()
    }

    override fun getSpecialId(): String? {
        val focusFragment = getFocusFragment(false)

        return if (focusFragment is UIControllerFragment) {
            val focusSpecialId = focusFragment.specialId
            // With cbasId X and specialId Y the result is XY; an empty specialId gives X alone.
            if (!TextUtils.isEmpty(focusSpecialId)) focusFragment.cbasId + focusSpecialId else focusFragment.cbasId
        } else {
            super.getSpecialId()
        }
    }

    override fun getFocusFragment(isSelf: Boolean): Fragment? {
        if (isSelf) {
            return super.getFocusFragment(true)
        }
        // The isInitialized check makes this return null before init has run; an index outside the
        // adapter's range also gives null.
        if (this::viewPager.isInitialized) {
            val currentItem = viewPager.currentItem
            if (currentItem in 0 until adapter.itemCount) {
                return adapter.findExistingFragment(currentItem)
            }
        }
        return null
    }

    override fun dispatchEvent(eventType: Int) {
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_page_queue
    }
}
