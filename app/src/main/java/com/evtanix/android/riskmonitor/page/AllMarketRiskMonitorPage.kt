/*
 * Hosts a tabbed pager of risk monitor lists, with one RiskMonitorFragment for each tab config
 * from AllMarketRiskConfigManager, plus a read-only search bar and a title bar button.
 * onCreateView parses the launch arguments first. It then builds tabs and fragments together, so
 * the tab index, config index and fragmentList index all line up, and wires the tab strip to the
 * pager. A search result picked elsewhere arrives through a callback that onCreate registers on
 * the RiskMonitorDataManager singleton, and it is pushed into every tab fragment and the search
 * field. The tab chosen at launch is held in pendingTabIndex and applied once, by a posted task,
 * after setup finishes.
 */
package com.evtanix.android.riskmonitor.page

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.riskmonitor.component.RiskMonitorFragment
import com.evtanix.android.riskmonitor.model.AllMarketRiskConfigManager
import com.evtanix.android.riskmonitor.model.RiskMonitorDataManager
import com.evtanix.android.riskmonitor.model.RiskMonitorSearchModel
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.conditionfilter.model.BaseTabFilterModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.hexinuilib.widget.textview.HXEditText
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.callback.MethodCallback
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage
import com.qmuiteam.qmui.widget.QMUITabSegment

@RouterUri(path = ["ifind.id/11137"])
@SupportPage(cbasId = "quanshichangfengxian", frameId = 11137)
class AllMarketRiskMonitorPage : Fragment() {
    private var rootView: View? = null
    private lateinit var tabLayout: QMUITabSegment
    private lateinit var viewPager: FixedViewPager
    /**
     * Filled in initTab; position i here describes the tab at position i and the fragment at
     * fragmentList[i].
     */
    private lateinit var tabFilterConfigList: List<BaseTabFilterModel>
    private lateinit var mAdapter: ContentAdapter
    private lateinit var searchContainer: LinearLayout
    private lateinit var editText: HXEditText
    private lateinit var clearBtn: ImageView

    /**
     * Tab index requested by the launch arguments; selectPendingTab clears it once it has been
     * applied or rejected, so it acts only once.
     */
    private var pendingTabIndex: Int? = null
    /**
     * Preselection parsed from the launch arguments; it is handed only to the fragment of the
     * pending tab.
     */
    private var defaultSelectModel:HMFilterDefaultSelectModel? = null
    /**
     * Same list object the adapter reads, so write-backs from instantiateItem are seen by both;
     * every entry is a RiskMonitorFragment, which the casts elsewhere depend on.
     */
    private val fragmentList = arrayListOf<Fragment>()
    /**
     * Kept so onDestroy can tell whether the singleton still holds this page's listener.
     */
    private var searchCallBackListener: RiskMonitorSearchPage.CallBackListener? = null


    /**
     * Serves pages from a fixed list given at construction; with
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed and the others stay
     * started.
     */
    inner class ContentAdapter : FragmentPagerAdapter {

        private val fragments: List<Fragment>

        var manager: FragmentManager

        constructor(fm: FragmentManager, fragmentList: List<out Fragment>) : super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            manager = fm
            fragments = fragmentList
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            // The base class may return a fragment restored by the fragment manager instead of
            // calling getItem, so the list slot is overwritten with whichever instance is really
            // attached, and later loops over fragmentList reach the live fragments.
            fragmentList[position] = fragment
            return fragment
        }

        override fun getItem(position: Int): Fragment {
            val fragment = fragments[position]
            // Keeps any arguments set earlier, such as the defaultSelectItem bundle from
            // addTabFragment, and adds the position, so the third page gets id "2".
            val arguments = fragment.arguments ?: Bundle()
            arguments.putString("id", "$position")
            fragment.arguments = arguments
            return fragment
        }

    }

    private fun createTab(title: String): QMUITabSegment.Tab {
        return QMUITabSegment.Tab(title).apply {
            context?.let {
                this.U(
                    CompatibilityMethod.getColor(
                        it,
                        R.color.common_Level_2_alpha_52_text_color
                    ), CompatibilityMethod.getColor(
                        it,
                        R.color.common_Level_1_alpha_84_text_color
                    )
                )
            }
            this.W(0, 1)
            this.V(resources.getDimension(com.fennevex.R.dimen.DP_16).toInt())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The return value is discarded; initTab later reads the tabs from the same instance.
        AllMarketRiskConfigManager.getInstance()
        // The singleton holds a single listener, so a later instance of this page replaces this
        // one; the identity check in onDestroy relies on that.
        RiskMonitorDataManager.instance.callBackListener = (object : RiskMonitorSearchPage.CallBackListener{
            override fun onItemSelected(data: RiskMonitorSearchModel.Data?) {
                // Every tab fragment takes the selected item, not only the visible one.
                for (f in fragmentList) {
                    (f as RiskMonitorFragment).resetSearch(data)
                }
                var name = data?.name
                // A null or empty name hides the clear button; any other name shows it.
                if (TextUtils.isEmpty(name)) {
                    clearBtn.visibility = View.GONE
                } else {
                    clearBtn.visibility = View.VISIBLE
                }
                editText.setText(name)

                NewCBASBuilder().addParam("itemName", name).addParam("subTab", getCurrentTabName())
                    .also {
                    it.send("fengXianJianKong_quanShiChangFengXian_searchButton")
                }

            }

        })
        searchCallBackListener = RiskMonitorDataManager.instance.callBackListener
    }

    override fun onDestroy() {
        // Clears the shared listener only if it is still ours, so a newer instance that registered
        // its own listener keeps it.
        if (RiskMonitorDataManager.instance.callBackListener === searchCallBackListener) {
            RiskMonitorDataManager.instance.callBackListener = null
        }
        searchCallBackListener = null
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every view creation, while the view below is built only once per fragment
        // instance and reused after that.
        parseArguments()
        if (rootView == null) {
            rootView = inflater.inflate(
                com.evtanix.ifind.android.R.layout.page_all_market_risk_monitor_page,
                container,
                false
            )
            tabLayout = rootView!!.findViewById(com.evtanix.ifind.android.R.id.tab_segment)
            viewPager = rootView!!.findViewById(com.evtanix.ifind.android.R.id.view_pager)

            searchContainer = rootView!!.findViewById(R.id.ll_search_bg)
            // Tapping the bar sends a jump event and opens the search frame instead of allowing
            // typing here.
            searchContainer.setOnClickListener {
                MiddlewareProxy.sendCbasJump(
                    "quanshichangfengxian.sousuo",
                    11140
                )
                EQGotoFrameAction(
                    1,
                    11140
                ).apply {
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(requireContext()), this)
                }
            }
            initTab()
            initViewPager()
            // Must follow initTab and initViewPager, because it needs both the tabs and the
            // adapter in place.
            tabLayout.setupWithViewPager(viewPager, false)
            tabLayout.notifyDataChanged()
            editText = rootView!!.findViewById(R.id.et_search)
            clearBtn = rootView!!.findViewById(R.id.iv_search_clear)
            // With no movement method and no key listener, the field shows text but takes no
            // input; save is off so restored state does not bring back stale text.
            editText.movementMethod = null
            editText.keyListener = null
            editText.isSaveEnabled = false
            clearBtn.setOnClickListener {
                // The current page clears its search and reloads at once, while the others only
                // reset theirs through resetSearch(null).
                val fragment = fragmentList[viewPager.currentItem]
                for (tFragment in fragmentList) {
                    if (fragment == tFragment) {
                        (fragment as RiskMonitorFragment).apply {
                            applySearch(null)
                            loadData(true)
                        }
                    } else {
                        (tFragment as RiskMonitorFragment).resetSearch(null)
                    }
                }
                clearBtn.visibility = View.GONE
                editText.setText(null)
            }
        }
        return rootView

    }

    /**
     * 解析 Arguments，获取 subNodeId 和 searchCode 等参数
     */
    private fun parseArguments() {
        val extraData = arguments?.getSerializable("extra:general")
        if (extraData is Map<*, *>) {
            val subNodeId = extraData["subNodeId"]
            // Numbers may arrive as Int or Double; a Double is truncated by toInt, so both 2.0 and
            // 2.7 select tab 2.
            if (subNodeId is Int) {
                pendingTabIndex = subNodeId
            } else if (subNodeId is Double) {
                pendingTabIndex = subNodeId.toInt()
            }
            
            // 处理 searchCode 和其他搜索相关参数
            val searchCode = extraData["searchCode"]
            // A preselection is built only when searchCode is present; missing indices fall back
            // to 0, a non-String code to an empty string, and a non-Boolean flag to false.
            if (searchCode != null) {
                defaultSelectModel = HMFilterDefaultSelectModel().apply {
                    val firstSelectedIndex = extraData["firstSelectedIndex"]
                    val secSelectedIndex = extraData["secSelectedIndex"]
                    val isSecFilterSelectAll = extraData["isSecFilterSelectAll"]
                    
                    if (firstSelectedIndex is Int) {
                        this.firstSelectedIndex = firstSelectedIndex
                    } else if (firstSelectedIndex is Double) {
                        this.firstSelectedIndex = firstSelectedIndex.toInt()
                    } else {
                        this.firstSelectedIndex = 0
                    }
                    
                    if (secSelectedIndex is Int) {
                        this.secSelectedIndex = secSelectedIndex
                    } else if (secSelectedIndex is Double) {
                        this.secSelectedIndex = secSelectedIndex.toInt()
                    } else {
                        this.secSelectedIndex = 0
                    }
                    
                    if (searchCode is String) {
                        this.searchCode = searchCode
                    } else {
                        this.searchCode = ""
                    }
                    
                    if (isSecFilterSelectAll is Boolean) {
                        this.isSecFilterSelectAll = isSecFilterSelectAll
                    } else {
                        this.isSecFilterSelectAll = false
                    }
                }
            }
        }
    }
    
    /**
     * 获取当前选中的 Tab 名称
     */
    private fun getCurrentTabName(): String {
        var currentIndex = viewPager.currentItem
        var currentSubTab = ""
        // Guards the pager position against the config list; a position out of range gives an
        // empty name.
        if (currentIndex >= 0 && tabFilterConfigList.size > currentIndex){
            currentSubTab = tabFilterConfigList[currentIndex].name ?: ""
        }
        return currentSubTab
    }

    /**
     * 创建 Tab Fragment，并设置默认选中项
     */
    private fun addTabFragment(tabFilterConfig: BaseTabFilterModel, index: Int) {
        val fragment = RiskMonitorFragment()
        fragment.setTabInfo(tabFilterConfig, tabFilterConfig.tabType, tabFilterConfig.androidBuriedPointId)

        // 检查是否需要设置默认选中项
        val targetIndex = pendingTabIndex
        // Only the fragment at the pending index gets the preselection bundle, and only if
        // defaultSelectModel was parsed.
        if (targetIndex != null && index == targetIndex) {
            val bundle = buildDefaultSelectBundle()
            if (bundle != null) {
                fragment.arguments = bundle
            }
        }

        fragmentList.add(fragment)
    }

    /**
     * 构建默认选中项的 Bundle
     */
    private fun buildDefaultSelectBundle(): Bundle? {
        val selectModel = defaultSelectModel
        // Null when no searchCode was given, so the caller leaves the fragment's arguments
        // untouched.
        return selectModel?.let {
            Bundle().apply {
                putSerializable("defaultSelectItem", it)
            }
        }
    }

    private fun initTab() {
        // Resets the tab strip and the fragment list so a rebuild starts empty rather than
        // appending to the old tabs.
        tabLayout.reset()
        fragmentList.clear()
        // Null tabs leave an empty list, which gives no tabs and no pages.
        tabFilterConfigList = AllMarketRiskConfigManager.getInstance().tabs ?: ArrayList()
        tabFilterConfigList.forEachIndexed { index, data ->
            tabLayout.addTab(createTab(data.name ?: ""))
            addTabFragment(data, index)
        }
        tabLayout.setIndicatorDrawable(
            context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.ifind_drawable_tab_segment_indicator
                )
            })
        tabLayout.setIndicatorWidthAdjustContent(false)
        tabLayout.setHasIndicator(true)
        // Falls back to 0 when the fragment has no context.
        tabLayout.setIndicatorWidth(this.context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_12) ?: 0)

        tabLayout.setOnTabClickListener {
            onTabClicked(it)
        }

        // Posted so that selection happens after the current setup, including setupWithViewPager,
        // has finished.
        GlobalHandler.post {
            selectPendingTab()
        }
    }

    private fun onTabClicked(position: Int) {
        // Ignores positions past the config list; otherwise it sends a named event with the tab
        // name and then a jump event with the tab's androidBuriedPointId.
        if(tabFilterConfigList.size <= position){
            return
        }
        NewCBASBuilder().addParam("subTab", tabFilterConfigList[position].name).also {
            it.send("fengXianJianKong_quanShiChangFengXian_pageType")
        }
        MiddlewareProxy.sendCbasJump(tabFilterConfigList[position].androidBuriedPointId, -1)
    }

    /**
     * 选中待处理的 Tab
     */
    private fun selectPendingTab() {
        pendingTabIndex?.let { targetIndex ->
            if (targetIndex >= 0 && targetIndex < tabLayout.tabCount) {
                tabLayout.selectTab(targetIndex)
                tabLayout.notifyDataChanged()
            }
            pendingTabIndex = null
        }
    }


    private fun initViewPager() {
        mAdapter = ContentAdapter(childFragmentManager, fragmentList)
        viewPager.adapter = mAdapter
        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
        viewPager.offscreenPageLimit = 3
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title bar is set again each time this page returns to the
        // front.
        setupTitleBar()
    }


    private fun setupTitleBar() {
        val title = context?.resources?.getString(com.evtanix.ifind.android.R.string.ifind_all_market_risk) ?: ""
        val titleBar = MiddlewareProxy.getTitleBar(context)
        titleBar?.setTitleBarStruct(TitleBarStruct().apply {
            this.title = title
            titleBarType = 1
            rightTextView = context?.resources?.getString(com.evtanix.ifind.android.R.string.ifind_self_monitor) ?: ""
            rightTextViewClickListener = View.OnClickListener {
                openSettingsFrame()
            }
        },title)
    }

    private fun openSettingsFrame() {
        // Navigation happens only inside the auth callback, and the callback's result argument is
        // not read.
        MiddlewareProxy.checkAuth(context, true, object: MethodCallback {
            override fun onResult(result: Any?) {
                val action = EQGotoFrameAction(
                    1,
                    11138
                )
                MiddlewareProxy.executeAction(requireActivity(), action)
            }
        })
    }
}
