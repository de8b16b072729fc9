/*
 * Shows a level-one quote screen whose source tabs come from a shared Level1QuotationViewModel and
 * whose quotes are drawn by an NcdLevel1QuotationComponentView. Tab data flows from
 * F5TradeDetailRepository.refresh, run when the component view reports permission success, into
 * the view model's tab LiveData, which bindTabs turns into TabLayout tabs. The selected index is
 * also kept in the view model, not in the fragment. Choosing a permitted tab stores the new index
 * and subscribes through HxBondManager for that tab's source, and dataCallback routes the reply to
 * the component view's data, empty or failure state. Observers and the tab listener are attached
 * only between onResume and onPause.
 */
package com.evtanix.ifind.market.bond.page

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
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.google.common.collect.Lists
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.bond.HxBondManager
import com.evtanix.ifind.market.bond.hummercomponent.NcdLevel1QuotationComponentView
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.model.BusinessType
import com.evtanix.ifind.market.bond.model.level1quote.F5Level1QuoteTabInfo
import com.evtanix.ifind.market.bond.model.level1quote.Level1QuoteHistoryResponseModel
import com.evtanix.ifind.market.bond.page.viewmodel.Level1QuotationViewModel
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage
import com.squareup.moshi.Types

/**
 * Implements OnPermissionSuccessListener so the component view can call onPermissionSuccess, which
 * in the code shown is what fills the tabs and sends the first source-specific request.
 */
@RouterUri(path = ["ifind.id/11149"])
@SupportPage(cbasId = "level1Quotation", frameId = 11149)
class Level1QuotationMorePage : Fragment(R.layout.layout_bond_level1_quotation_more_view), NcdLevel1QuotationComponentView.OnPermissionSuccessListener {

    companion object {
        const val TAG = "Level1QuotationMorePage"
        /**
         * Key under which requestQuoteData puts the selected tab's source into the nested
         * parameters map.
         */
        const val SOURCE_PARAM_KEY = "sourceParam"
    }

    /**
     * Keeps the inflated view across onCreateView calls, so a re-created view hierarchy reuses the
     * same root, tabs and component view instead of inflating again.
     */
    private var rootView: View? = null
    private var tabLayout: TabLayout? = null
    private var componentView: NcdLevel1QuotationComponentView? = null
    private var dataCallback: DataCallback? = null

    private var tabInfoList: List<F5Level1QuoteTabInfo>? = null
    /**
     * Permission of the last tab the user tried to select; it starts true and is only overwritten
     * when the view model has an entry at that position, otherwise the previous value decides.
     */
    private var hasPermission: Boolean = true
    /**
     * Cleared after the first onViewCreated so initViews runs once per fragment instance, matching
     * the cached rootView.
     */
    private var needsInitView: Boolean = true
    private var currentSource: String = ""

    /**
     * Held in fields so the same instances can be removed in onPause.
     */
    private val tabInfosObserver = Observer<List<F5Level1QuoteTabInfo>?> { bindTabs(it) }
    private val selectedTabPosObserver = Observer<Int?> { onTabIndexChanged(it) }

    private val tabSelectedListener: TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> = object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // The else branch below selects the stored tab again, which re-enters here with pos
            // equal to lastPos; that case only restores the selected style and sends no request.
            val lastPos: Int = Level1QuotationViewModel.getFromFragment(this@Level1QuotationMorePage).getSelectedTabPos()
            val pos: Int = tab.position
            if (pos == lastPos) {
                tab.customView?.findViewById<TextView>(R.id.ifind_id_tab_name)?.let {
                    it.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
                    it.setTypeface(Typeface.DEFAULT_BOLD)
                }
                return
            }
            val customView = tab.customView
            val infos = Level1QuotationViewModel.getFromFragment(this@Level1QuotationMorePage).getTabInfosLiveData().value
            if (infos != null && infos.size > pos) {
                val tabInfo = infos[pos]
                hasPermission = tabInfo.hasPermission
            }
            // With permission the order is: style the tab, store the index so requestQuoteData
            // reads this tab's source, resubscribe, show loading, then request.
            if (customView != null && hasPermission) {
                val nameTv = customView.findViewById<TextView>(R.id.ifind_id_tab_name)
                nameTv.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
                nameTv.setTypeface(Typeface.DEFAULT_BOLD)
                Level1QuotationViewModel.getFromFragment(this@Level1QuotationMorePage).setSelectedTabPos(pos)
                reloadTabList()
                componentView?.showLoadingView()
                requestQuoteData()
            } else { //无权限则无法切换
                val layout = tabLayout
                val reselectedTab = layout?.getTabAt(
                    Level1QuotationViewModel.getFromFragment(this@Level1QuotationMorePage).getSelectedTabPos()
                )
                reselectedTab?.select()
                val currentContext = context
                if (currentContext != null) {
                    AppProvider.showBrokerPermissionDialog(currentContext)
                }
            }
        }

        // Any tab losing selection goes back to the normal colour and weight.
        override fun onTabUnselected(tab: TabLayout.Tab) {
            val customView = tab.customView
            if (customView != null) {
                val nameTv = customView.findViewById<TextView>(R.id.ifind_id_tab_name)
                nameTv.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
                nameTv.setTypeface(Typeface.DEFAULT)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creates or fetches the view model early so it exists before onResume attaches observers.
        Level1QuotationViewModel.getFromFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (needsInitView) {
            needsInitView = false
            initViews()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns the cached root when present; otherwise the framework inflates the layout passed
        // to the Fragment constructor.
        return rootView ?: super.onCreateView(inflater, container, savedInstanceState).also {
            rootView = it
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Selecting before the listener is added means restoring the stored tab does not pass
        // through onTabSelected and send a request.
        selectCurrentTab()
        tabLayout?.addOnTabSelectedListener(tabSelectedListener)
        // The observers are removed in onPause and added again here; addTabItem reuses tabs by
        // position, so repeated binds update the existing tabs rather than adding duplicates.
        Level1QuotationViewModel.getFromFragment(this).getTabInfosLiveData().observe(viewLifecycleOwner, tabInfosObserver)
        Level1QuotationViewModel.getFromFragment(this).getSelectedTabPosLiveData().observe(viewLifecycleOwner, selectedTabPosObserver)
        componentView?.onForeground()
    }

    override fun onPause() {
        super.onPause()
        // Sends the subscription that carries only the business type before the component view is
        // put in the background.
        reloadTabList()
        componentView?.onBackground()
        // The observers registered in onResume are removed here and added again on resume.
        Level1QuotationViewModel.getFromFragment(this).getTabInfosLiveData().removeObserver(tabInfosObserver)
        Level1QuotationViewModel.getFromFragment(this).getSelectedTabPosLiveData().removeObserver(selectedTabPosObserver)
        tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
    }

    override fun onPermissionSuccess() {
        // A new repository is built on each call, so tabs and permission flags are recomputed from
        // current broker permissions; setTabInfos then reaches bindTabs through the observer while
        // the fragment is resumed.
        F5TradeDetailRepository(this).refresh()
        requestQuoteData()
    }

    class F5TradeDetailRepository(private val host: Fragment) {
        /**
         * Read once per repository instance; with the switch off the tab list ends with 中诚.
         */
        private var xinTangEnabled = SPUtils.getBoolean(
            "SP_KEY_BOND_NCD_LEVEL_ONE",
            "IFIND_NCD_OneQuote_XinTang",
            false
        )
        private val zhongchengTab = F5Level1QuoteTabInfo("中诚", "2")
        private val xinTangTab = F5Level1QuoteTabInfo("信唐", "6")
        private val tabList = Lists.newArrayList<F5Level1QuoteTabInfo>(
            F5Level1QuoteTabInfo("全部", ""),
            F5Level1QuoteTabInfo("国利", "3"),
            F5Level1QuoteTabInfo("国际", "1"),
            F5Level1QuoteTabInfo("上田", "5"),
            F5Level1QuoteTabInfo("平安", "4"),
            F5Level1QuoteTabInfo("中诚", "2")
        )
        /**
         * Sources checked for the first tab's permission; the first tab's own source is not in it,
         * and moveTabToEnd appends "6" when the switch is on.
         */
        private val sourceList = Lists.newArrayList("1", "3", "5", "4", "2")

        /**
         * Removing before adding keeps a single entry even if called twice on one instance; with
         * the switch on, tabList becomes 全部, 国利, 国际, 上田, 平安, 中诚, 信唐 and sourceList becomes 1, 3,
         * 5, 4, 2, 6.
         */
        private fun moveTabToEnd(tabInfo: F5Level1QuoteTabInfo, source: String) {
            tabList.remove(tabInfo)
            sourceList.remove(source)
            tabList.add(tabInfo)
            sourceList.add(source)
        }

        private val isHasAnyPermission: Boolean
            /**
             * 是否有任一源券商权限
             */
            private get() {
                // Returns on the first source with broker permission; an empty or fully
                // unpermitted list gives false.
                for (s in sourceList) {
                    if (AppProvider.hasBrokerPermission(s)) {
                        return true
                    }
                }
                return false
            }

        private fun addXinTangTabIfEnabled() {
            if (xinTangEnabled) { //IFIND_NCD_OneQuote_XinTang为true才显示信唐的tab
                moveTabToEnd(xinTangTab, "6") //信唐的source为6
            }
        }

        fun refresh() { //根据券商权限给每个tab赋予相应的逻辑权限
            addXinTangTabIfEnabled() //在开关打开的逻辑下，可显示信唐的tab
            // The first tab's permission is true when any source in sourceList is permitted, while
            // every other tab uses its own source; requestSource is copied from source in both
            // branches.
            for (i in tabList.indices) {
                val tabInfo = tabList[i]
                val source = tabInfo.source
                if (i == 0) { //点击全部的时候，有任一权限则全部可点，都无则提示开通券商页面
                    tabInfo.hasPermission = isHasAnyPermission
                    tabInfo.requestSource = source
                } else {
                    tabInfo.hasPermission = AppProvider.hasBrokerPermission(source)
                    tabInfo.requestSource = source
                }
            }
            Level1QuotationViewModel.getFromFragment(host).setTabInfos(tabList)
        }
    }

    private fun reloadTabList() {
        val params: MutableMap<String, Any> = HashMap()
        // Only businessType is sent, with no parameters map, and replies go to the same
        // dataCallback as requestQuoteData.
        params["businessType"] = BusinessType.tycd_tierOneQuotes.name
        val type = Types.newParameterizedType(
            MutableMap::class.java, String::class.java, String::class.java
        )
        HxBondManager.getInstance().subscribeJson(GsonUtil.toJsonType(params, type), dataCallback)
    }

    private fun initViews() {
        // requireView needs the view to exist, so this runs only from onViewCreated.
        tabLayout = requireView().findViewById(R.id.id_source_tab)
        componentView = requireView().findViewById(R.id.sub_content)
        componentView?.setShowType("all")
        // The component stays in the loading state until a callback reaches dataCallback.
        componentView?.showLoadingView()
        setupDataCallback()
    }

    private fun setupDataCallback() {
        dataCallback = object : DataCallback {
            override fun onDataReceive(data: Any?) {
                // Any payload other than a Data model, null included, shows the empty view.
                if (data is Level1QuoteHistoryResponseModel.Data) {
                    componentView?.setData(data)
                } else {
                    componentView?.showNoDataView()
                }
            }

            override fun onDataError(errorCode: Int, errorMsg: String?) {
                componentView?.showFailView()
            }
        }
        // Registers this fragment so the component view can call onPermissionSuccess.
        componentView?.setPermissionListener(this)
    }

    private fun onTabIndexChanged(index: Int?) {
    }

    private fun bindTabs(infos: List<F5Level1QuoteTabInfo>?) {
        if (infos == null) {
            return
        }
        // Scrollable mode is only switched on here, never back to fixed; the repository's list
        // gives 6 tabs, or 7 with 信唐.
        if (infos.size > 5) {
            tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
        }
        tabInfoList = infos
        for ((pos, info) in infos.withIndex()) {
            addTabItem(info, pos)
        }
    }

    private fun addTabItem(infoTab: F5Level1QuoteTabInfo, pos: Int) {
        val selectPos = Level1QuotationViewModel.getFromFragment(this).getSelectedTabPos()
        var isNewTab = false
        // Reuses the tab already at pos; only a missing one is created and appended, which lands
        // at pos because bindTabs walks the indices in order.
        var tab: TabLayout.Tab? = tabLayout?.getTabAt(pos)
        if (tab == null) {
            // When tabLayout is null a detached Tab is built, and the safe call on addTab below
            // leaves it unattached.
            tab = tabLayout?.newTab() ?: TabLayout.Tab()
            isNewTab = true
        }

        var tabItemView: LinearLayout

        if (tab?.customView == null) {
            tabItemView = layoutInflater
                .inflate(R.layout.ifind_layout_tab_item, tab?.view, false) as LinearLayout
            tab?.customView = tabItemView
        } else {
            tabItemView = tab.customView as LinearLayout
        }
        val tvName: TextView? = tabItemView.findViewById(R.id.ifind_id_tab_name)
        val imgView: ImageView? = tabItemView.findViewById(R.id.ifind_id_tab_img)
        tvName?.text = infoTab.tabTitle
        // The lock icon is hidden for a tab with an empty source or with permission and shown for
        // every other tab.
        if (infoTab.source == "" || infoTab.hasPermission) {
            imgView?.visibility = android.view.View.GONE
        } else {
            imgView?.visibility = android.view.View.VISIBLE
            imgView?.background = SkinManager.getInstance()
                .getDrawable(R.drawable.ifind_icon_auth_no_permission)
        }
        // Falls back to a size of 0f when no context is attached.
        tvName?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context?.resources?.getDimension(R.dimen.DP_14) ?: 0f
        )
        // Selected styling follows the index stored in the view model, not TabLayout's own
        // selection.
        tvName?.setTextColor(
            if (selectPos == pos) SkinManager.getInstance()
                .getColor(R.color.color_T1) else SkinManager.getInstance().getColor(R.color.color_T2)
        )
        tvName?.typeface =
            if (selectPos == pos) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        if (isNewTab) {
            tabLayout?.addTab(tab!!)
        }
    }

    private fun selectCurrentTab() {
        val pos = Level1QuotationViewModel.getFromFragment(this).getSelectedTabPos()
        // getTabAt returns null when the index is out of range or tabs are not bound yet, and then
        // nothing is selected.
        val tab = tabLayout?.getTabAt(pos)
        tab?.select()
    }

    private fun requestQuoteData() {
        val params: MutableMap<String, Any?> = HashMap()
        params["businessType"] = BusinessType.tycd_tierOneQuotes.name
        val parameters: MutableMap<String, String> = HashMap()
        val infos = Level1QuotationViewModel.getFromFragment(this).getTabInfosLiveData().value
        val selectPos = Level1QuotationViewModel.getFromFragment(this).getSelectedTabPos()
        // When tab infos are missing or the index is out of range, parameters is sent empty,
        // without sourceParam.
        if (infos != null && infos.size > selectPos) {
            val tabInfo = infos[selectPos]
            val source = tabInfo.source
            parameters[SOURCE_PARAM_KEY] = source
        }
        params["parameters"] = parameters
        val type = Types.newParameterizedType(
            MutableMap::class.java, String::class.java, String::class.java
        )
        HxBondManager.getInstance().subscribeJson(GsonUtil.toJsonType(params, type), dataCallback)
    }
}
