/*
 * Shows a row of market index tabs above a ViewPager2 of per-index chart pages, with one trailing
 * tab that acts as an index edit entry instead of a page. The index list is rebuilt from
 * SelfCodeIndexRequestManager for the current BanKuaiModel entry and pushed into
 * SelfStockIndexViewModel. indexListObserver copies it back into stockInfoList and the adapter,
 * but only when the hexin codes differ. LiveData observers on three shared view models are
 * attached in onResume and removed in onPause, so updates are handled only while resumed. Tab
 * views are built once per tab by updateTab and restyled on each selection change, and the chosen
 * stock is handed to the matching child page through its arguments.
 */
package com.evtanix.android.component.selfstock.indexbar

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediatorCopy
import com.evtanix.android.component.selfstock.indexedit.manager.SelfCodeIndexRequestManager
import com.evtanix.android.component.selfstock.viewmodel.SelfStockChildViewModel
import com.evtanix.android.component.selfstock.viewmodel.SelfStockIndexViewModel
import com.evtanix.android.component.selfstock.viewmodel.SelfStockViewModel
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import java.util.ArrayList
import java.util.HashMap

/**
 * The layout must contain the viewPager and tabLayout views, because initView assigns them to
 * non-null lateinit fields.
 */
class SelfStockIndexFragment : Fragment(R.layout.fragment_self_stock_index) {

    companion object {
        const val TAG = "SelfStockIndexFragment"
        const val DEFAULT_POSITION = 1
        /**
         * Key in EQBasicStockInfo.moreParams for the short display name, written in
         * reloadStockInfoList and read back by TabViewHolder.
         */
        const val SHORT_NAME_KEY = "short_name"
        /**
         * Argument key carrying the EQBasicStockInfo to each chart page, set both in
         * createFragment and in dispatchStock.
         */
        const val STOCK_INFO_KEY = "stock_info"
    }

    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    /**
     * The fragment's own copy of the displayed indices. Tab positions index into it,
     * reloadStockInfoList compares against it, and it is replaced only in indexListObserver.
     */
    private val stockInfoList = arrayListOf<EQBasicStockInfo>()

    private lateinit var adapter: Adapter

    /**
     * Type "none" hides the whole fragment and returns early, skipping the weight updates. Any
     * other type shows it and splits the row between the cards and functions child fragments by
     * horizontal weight: "multi" gives 74 to 26, anything else gives 42 to 58. Either way the two
     * weights sum to 100.
     */
    private val showTypeObserver = Observer<String> { showType ->
        HXLog.selfcodeLogger().i(TAG, "showTypeObserver:$showType")
        when (showType) {
            "none" ->
                return@Observer requireView().setVisibility(View.GONE);
            else ->
                requireView().visibility = View.VISIBLE
        }
        updateViewVisibility()
        (childFragmentManager.findFragmentById(R.id.fragment_cards))?.let {
            it.requireView().layoutParams?.let { _it ->
                if (_it is ConstraintLayout.LayoutParams) {
                    HXLog.selfcodeLogger().i(TAG, "showTypeObserver: cards weight")
                    _it.horizontalWeight =
                        if ("multi" == showType) 74F else 42F
                }
            }
        }
        (childFragmentManager.findFragmentById(R.id.fragment_functions))?.let {
            it.requireView().layoutParams?.let { _it ->
                if (_it is ConstraintLayout.LayoutParams) {
                    HXLog.selfcodeLogger().i(TAG, "showTypeObserver: functions weight")
                    _it.horizontalWeight =
                        if ("multi" == showType) 26F else 58F
                }
            }
        }
    }

    /**
     * Moves the pager without animation only when the requested position differs from the current
     * page, so a position echoed back from the view model does not reset the page.
     */
    private val selectPositionObserver = Observer<Int> {
        HXLog.selfcodeLogger().i(TAG, "selectPositionObserver:$it\t${viewPager.currentItem}")
        val currentItem = viewPager.currentItem
        if (null == it || it != currentItem) {
            viewPager.setCurrentItem(it, false)
        }
    }

    private val expandObserver = Observer<Boolean> {
        HXLog.selfcodeLogger().i(TAG, "expandObserver:$it")
        updateViewVisibility()
    }

    /**
     * Only hexin codes are compared, so a list whose names alone changed is not copied. setList
     * gives the adapter its own copy.
     */
    private val indexListObserver = Observer<List<EQBasicStockInfo>> {
        HXLog.selfcodeLogger().i(TAG, "indexListObserver")
        if (isStockListChanged(it)) {
            stockInfoList.clear()
            stockInfoList.addAll(it)
            adapter.setList(stockInfoList)
        }
    }

    /**
     * Any new BanKuaiModel triggers a rebuild of the index list for its entry.
     */
    private val modelObserver = Observer<BanKuaiModel> {
        HXLog.selfcodeLogger().i(TAG, "modelObserver()")
        reloadStockInfoList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SelfStockIndexViewModel.of(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Removes each observer added in onResume, so the two lists must stay in step. No view updates
     * come from these LiveData while paused.
     */
    override fun onPause() {
        super.onPause()
        SelfStockChildViewModel.sharedOf(this).bkModelLiveData.removeObserver(modelObserver)
        SelfStockViewModel.sharedOf(this).typeData.removeObserver(showTypeObserver)
        SelfStockIndexViewModel.sharedOf(this).selectPositionData.removeObserver(selectPositionObserver)
        SelfStockViewModel.sharedOf(this).statusData.removeObserver(expandObserver)
        SelfStockIndexViewModel.sharedOf(this).indexList.removeObserver(indexListObserver)
    }

    override fun onResume() {
        super.onResume()
        SelfStockChildViewModel.sharedOf(this).bkModelLiveData.observe(viewLifecycleOwner, modelObserver)
        SelfStockViewModel.sharedOf(this).typeData.observe(viewLifecycleOwner, showTypeObserver)
        SelfStockIndexViewModel.sharedOf(this).selectPositionData.observe(viewLifecycleOwner, selectPositionObserver)
        SelfStockViewModel.sharedOf(this).statusData.observe(viewLifecycleOwner, expandObserver)
        SelfStockIndexViewModel.sharedOf(this).indexList.observe(viewLifecycleOwner, indexListObserver)
        reloadStockInfoList()
        val currentItem = viewPager.currentItem
        // Marks the current tab as selected. Because the fragment is now resumed, this also writes
        // the position to SelfStockIndexViewModel.selectPosition.
        updateTab(tabLayout.getTabAt(viewPager.getCurrentItem()), currentItem, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        viewPager = requireView().findViewById(R.id.viewPager)
        // The tab layout id comes from the com.fennevex resources, not the app R.
        tabLayout = requireView().findViewById(com.fennevex.R.id.tabLayout)
        // The adapter copies stockInfoList, so later changes to the list only reach the pager
        // through another setList call.
        adapter = Adapter(this).apply {
            setList(stockInfoList)
        }
        viewPager.adapter = adapter// 用来将上述的 Adapter 与之 关联在一起
        // No indicator is drawn. Selection is shown only by the custom tab views' background, font
        // weight and text color.
        tabLayout.setSelectedTabIndicator(null)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab?.position ?: 0
                HXLog.selfcodeLogger().i(TAG, "onTabSelected()\t$position")
                // The last tab is the edit entry, so the pager falls back to the first page
                if (position == adapter.itemCount - 1) {
                    // Posting defers the jump back to page 0 until the current tab selection has
                    // finished dispatching.
                    GlobalHandler.post {
                        viewPager.setCurrentItem(0, false)
                    }
                } else {
                    this@SelfStockIndexFragment.updateTab(tab, position, true)
                    this@SelfStockIndexFragment.dispatchStock(position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Restyles the tab as unselected. With selected false, selectPosition is not
                // written.
                updateTab(tab, tab?.position ?: 0, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // The mediator creates one tab per adapter item and styles each as unselected. The
        // selected style comes later from the listener or onResume.
        TabLayoutMediatorCopy(tabLayout, viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        updateTab(tab, position, false)
    }

    /**
     * Compares sizes first, then the mHexinCode at each index. For example, [A, B] against [A, C]
     * is changed, while the same codes with new names are not.
     */
    private fun isStockListChanged(latestList: List<EQBasicStockInfo>): Boolean {
        var changed = latestList.size != stockInfoList.size
        if (!changed) {
            stockInfoList.forEachIndexed { index: Int, eqBasicStockInfo: EQBasicStockInfo ->
                changed = changed || eqBasicStockInfo.mHexinCode != latestList[index].mHexinCode
            }
        }
        return changed
    }

    private fun reloadStockInfoList() {
        val latestStockInfo: ArrayList<EQBasicStockInfo> = arrayListOf()
        // With no BanKuaiModel yet, an empty entry id and false for isEntryZDY are passed.
        SelfCodeIndexRequestManager.getInstance().getIndexBeans(SelfStockChildViewModel.sharedOf(this).bkModelLiveData.value?.entryId
                ?: "", SelfStockChildViewModel.sharedOf(this).bkModelLiveData.value?.isEntryZDY
                ?: false).forEach {
            EQBasicStockInfo().also { eqBasicStockInfo ->
                with(eqBasicStockInfo) {
                    mStockName = it.stockName
                    mStockCode = it.stockCode
                    mHexinCode = it.thsCode
                    mMarket = it.marketId
                    template = it.template
                    templateExt = it.templateExt
                    // moreParams is only set when a short name exists; otherwise the tab text
                    // falls back to mStockName.
                    it.stockShortName?.also { shortName ->
                        moreParams = HashMap<String, String>().apply {
                            put(SHORT_NAME_KEY, shortName)
                        }
                    }

                }
            }.let { latestStockInfo.add(it) }
        }
        // Only a changed list goes to the view model. stockInfoList itself is not updated here but
        // in indexListObserver.
        if (isStockListChanged(latestStockInfo)) {
            HXLog.selfcodeLogger().i(TAG, "reloadStockInfoList()\tchanged")
            SelfStockIndexViewModel.sharedOf(this).updateIndexList(latestStockInfo)
        }
    }

    private fun updateTab(tab: TabLayout.Tab?, position: Int, selected: Boolean) {
        tab ?: return
        // Only a selection made while resumed is written to the view model, so mediator setup and
        // unselect calls leave selectPosition unchanged.
        if (isResumed && selected) {
            HXLog.selfcodeLogger().i(TAG, "updateTab()\t$position")
            SelfStockIndexViewModel.sharedOf(this).selectPosition = position
        }
        // Custom views are built once per tab; later calls reuse them and only rebind.
        tab.customView ?: tab.apply {
            // The last adapter item gets the edit entry view: 30dp high, 8dp start and end content
            // padding, and 12dp end padding on the root.
            if (position == adapter.itemCount - 1) {
                val holder = IndexEditEntryViewHolder(LinearLayout(context)).apply {
                    bindModel(SelfStockChildViewModel.sharedOf(this@SelfStockIndexFragment).bkModelLiveData.value)
                    setContentPadding(context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_8) ?: 0, 0,
                            context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_8) ?: 0, 0)
                    setRootPadding(0, 0, context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_12) ?: 0, 0)
                    rootLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            requireView().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_30))
                }
                customView = holder.rootLayout
                customView?.tag = holder
            } else {
                // Every other tab is a centered TextView, 30dp high, with 12dp side padding and
                // 14dp text.
                customView = TextView(requireContext()).apply {
                    requireView().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_12).also {
                        setPadding(it, 0, it, 0)
                    }
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                requireView().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_30))
                    this.gravity = Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.dimen(com.fennevex.R.dimen.DP_14))
                }
                customView?.let { it.tag = TabViewHolder(it) }
            }
        }

        // Only stock tabs are rebound. The edit entry's tag is an IndexEditEntryViewHolder, so its
        // position, which equals the list size, never indexes stockInfoList.
        if (tab.customView?.tag is TabViewHolder) {
            (tab.customView?.tag as TabViewHolder)
                    .bindStock(stockInfoList[position], selected)
        }
    }

    /**
     * The pager shows whenever getStatus() is true. The tabs also need a non-multi type, so in
     * multi mode only the pages remain visible.
     */
    private fun updateViewVisibility() {
        if (SelfStockViewModel.sharedOf(this).getStatus()) {
            viewPager.visibility = View.VISIBLE
        } else {
            viewPager.visibility = View.GONE
        }
        tabLayout.visibility = if (SelfStockViewModel.sharedOf(this).getStatus() && !SelfStockViewModel.sharedOf(this).isMultiType) View.VISIBLE else View.GONE
    }


    private fun dispatchStock(position: Int) {
        // Positions outside stockInfoList, including the edit entry, are ignored.
        if (position in 0 until stockInfoList.size) {
            // FragmentStateAdapter tags its child fragments with "f" + item id
            childFragmentManager.findFragmentByTag("f$position").run {
                this?.arguments
            }?.apply {

            } ?: run {
                childFragmentManager.findFragmentByTag("f$position").run {
                    this?.arguments = Bundle()
                }
            }
            childFragmentManager.findFragmentByTag("f$position").run {
                this?.arguments?.putSerializable(STOCK_INFO_KEY, stockInfoList[position])
            }
            HXLog.selfcodeLogger().i(TAG, "dispatchStock()\t$position")
        }
    }

    /**
     * Styles a stock tab. The wrapped view must be a TextView or the cast in the constructor
     * throws.
     */
    class TabViewHolder(var view: View) {
        private val textView: TextView = view as TextView
        fun bindStock(stockInfo: EQBasicStockInfo, selected: Boolean) {
            // Selected tabs get color_P9 at 0.1 alpha behind bold P9 text. Unselected tabs get
            // color_E1 behind normal-weight T2 text. Both backgrounds have 4dp corners.
            textView.background = HxDrawableUtil.Builder(0).apply {
                (if (selected) {
                    SkinManager.getInstance().getColorWithAlpha(com.evtanix.form.R.color.color_P9, 0.1f)
                } else {
                    SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E1)
                }).also {
                    setSolidColor(it)
                }
            }.cornerRadius(view.context.resources.getDimension(com.fennevex.R.dimen.DP_4)).build()
            // Shows the stored short name, falling back to mStockName.
            textView.text = stockInfo.getMoreParamValue(SHORT_NAME_KEY, stockInfo.mStockName)
            textView.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
            textView.setTextColor(SkinManager.getInstance().getColor(if (selected) com.evtanix.form.R.color.color_P9 else com.evtanix.form.R.color.color_T2))
        }
    }

    /**
     * Each page is a new SelfStockIndexChartFragment, built from the adapter's own copy of the
     * list.
     */
    class Adapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        private var stockInfos: ArrayList<EQBasicStockInfo> = arrayListOf()

        override fun createFragment(position: Int): Fragment {

            return SelfStockIndexChartFragment().apply {
                // The trailing edit entry page, at the position equal to the list size, gets no
                // arguments.
                if (position < stockInfos.size) {
                    arguments = Bundle().apply {
                        putSerializable(STOCK_INFO_KEY, stockInfos[position])
                    }
                }
            }

        }

        // One extra item for the trailing edit entry tab
        override fun getItemCount(): Int {
            // For example, 3 indices give 4 pages. An empty list gives 0, so the edit tab
            // disappears too.
            return if (stockInfos.size > 0) stockInfos.size + 1 else 0
        }

        fun setList(list: List<EQBasicStockInfo>) {
            stockInfos.clear()
            stockInfos.addAll(list)
            // Replaces the whole list and rebinds every page, since no per-item diff is kept.
            notifyDataSetChanged()
        }
    }

}
