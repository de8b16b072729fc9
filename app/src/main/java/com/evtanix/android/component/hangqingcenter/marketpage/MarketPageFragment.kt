/*
 * Hosts the market center page, whose tabs are child pages held in the inherited view pager and
 * page model list and are built from the tab list in PageViewModel. onCreate must run before init,
 * because init reads both view models. The first init also creates the edit dialog manager and
 * publishes it through the view model; edits and reorders come back through the listener
 * callbacks, which rebuild the tabs. Analytics events are sent on show, on tab and title clicks,
 * and when a pending sub title is reported after a page switch. While resumed, the page hides the
 * host's title bar and draws its own.
 */
package com.evtanix.android.component.hangqingcenter.marketpage

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.tordabex.ActionsHelper
import com.tordabex.bean.VAMessageBean
import com.tordabex.chat.VoiceAssistantScene
import com.tordabex.util.AimeChatUtils
import com.evtanix.android.component.hangqingcenter.marketpage.manager.MarketEditDialogManager
import com.evtanix.android.component.hangqingcenter.marketpage.manager.MarketPageConfigManager
import com.evtanix.android.component.hangqingcenter.marketpage.model.PageModel.TabBean
import com.evtanix.android.component.hangqingcenter.marketpage.model.PageViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.listener.DealArgumentListener
import com.evtanix.android.uiframe.page.model.PageQueueFragmentModel
import com.evtanix.common.component.dragableEditView.pagequeue.FragmentQueueDraggableManager
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.DefaultPageQueueFragment
import com.evtanix.ifind.market.first.page.viewmodel.CBASPageViewModel
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.fennevex.R
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage
import com.zenvivo.event_capture_api.event.Action

/**
 * The router path and the supported frame id both use 2833, so this page is reached under that one
 * id.
 */
@FragmentInfo(title = "行情中心", cbasId = "hangqing")
@RouterUri(path = ["ifind.id/2833"])
@SupportPage(frameId = 2833, cbasId = "hangqing")
open class MarketPageFragment : DefaultPageQueueFragment(), MarketEditDialogManager.OnClickEditDialogListener,
    DealArgumentListener {
    /**
     * Created in onCreate, so it is only valid after that point.
     */
    private lateinit var pageViewModel: PageViewModel
    /**
     * Carries the pending sub title and its enabled flag, which observeCbasState and
     * reportPageSelected use together.
     */
    private lateinit var cbasViewModel: CBASPageViewModel
    private lateinit var viewTopStatusBar: View
    private lateinit var titleContainer: RelativeLayout
    private lateinit var ivEdit: ImageView
    private lateinit var ivAssistant: ImageView
    private lateinit var viewSearch: ImageView
    /**
     * Stays null when init skips first-time setup.
     */
    private var editDialogManager: MarketEditDialogManager? = null

    companion object {
        /**
         * Sent as the yes or no value of the status parameter when the edit dialog closes.
         */
        private const val YES_TEXT = "是"
        private const val NO_TEXT = "否"
    }

    override fun init(view: View) {
        super.init(view)
        viewTopStatusBar = view.findViewById(com.evtanix.ifind.android.R.id.view_top_status_bar)
        titleContainer = view.findViewById(com.evtanix.ifind.android.R.id.tab_container)
        ivEdit = view.findViewById< ImageView>(com.evtanix.ifind.android.R.id.iv_edit)
        ivAssistant = view.findViewById(com.evtanix.ifind.android.R.id.new_title_assistant)
        viewSearch = view.findViewById(com.evtanix.ifind.android.R.id.new_title_search)
        // The spacer is given the system status bar height, so the custom title area starts below
        // it while the host title bar is hidden.
        viewTopStatusBar.layoutParams.height = ScreenUtils.getStatusBarHeightFromSystem(this.requireContext())
        titleContainer.layoutParams.height =
            DimensHelper.getDimensionPixelSize(R.dimen.titlebar_height)
        setupTitleActions()
        // pageConfig is null only until the first setup on this view model has run. A later init
        // with the same view model skips building the dialog manager, the config and the tabs
        // again.
        if (pageViewModel.pageConfig.value == null) {
            editDialogManager = MarketEditDialogManager(requireContext())
            pageViewModel.editDialogManager.value = editDialogManager
            editDialogManager?.setListener(this)
            pageViewModel.pageConfig.value = MarketPageConfigManager.instance
            // The pager starts on the first tab, and the dialog then receives the same tab list
            // that built the pages.
            populateTabs(0)
            editDialogManager?.setTabList(pageViewModel.getTabList())
        }
        adapter.marketParamsCbas = "marketPage"
        observeCbasState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel::class.java)
        cbasViewModel = CBASPageViewModel.getFromFragment(this)
    }

    override fun getLayoutResId(): Int {
        return com.evtanix.ifind.android.R.layout.fragment_page_market
    }

    private fun openVoiceAssistant() {
        // Only sends the jump analytics event. The click handler below dispatches the voice
        // message itself.
        MiddlewareProxy.sendCbasJump("yuyinzhushou", 2719);
    }

    private fun setupTitleActions() {
        ivEdit.setOnClickListener { view: View ->
            NewCBASBuilder().send("marketPage_topFunc_menu", Action.CLICK)
            pageViewModel.showEditDialog()
        }

        ivAssistant.setOnClickListener {
            openVoiceAssistant()

            val bean = VAMessageBean()
            // The navigation scene is requested with an empty second argument.
            bean.entryScene = AimeChatUtils.buildRequest(VoiceAssistantScene.NAVIGATION.getSceneName(), "")
            ActionsHelper.dispatchVoiceMessage(bean)
        }

        viewSearch.setOnClickListener {
            CBASUtil.sendCbas("sousuo")
            // The search button opens frame 7340 with an EQParam attached, through the app
            // provider.
            val action: EQAction = EQGotoFrameAction(1, 7340)
            action.param = EQParam(189, 1)
            AppProvider.startPage(requireContext(), action)

        }
    }

    private fun populateTabs(selectIndex: Int) {
        // The list is cleared first, so a rebuild replaces all pages rather than appending to
        // them.
        pageModelList.clear()
        pageViewModel.getTabList()?.forEach { tabBean: TabBean ->
                val model = PageQueueFragmentModel()
                model.title = "ifind.id/" + tabBean.pageId
                model.url = tabBean.title
                // The index prefers id, then pageId, then 0. For example, id null and pageId 12
                // give index 12, count 12 and title "ifind.id/12".
                model.index = (tabBean.id ?: tabBean.pageId) ?: 0
                model.count = tabBean.pageId ?: 0
                model.payload = tabBean.params
                model.name = tabBean.key
                pageModelList.add(model)
            }

        refreshAdapter()
        // The page switch is posted, so it runs after the adapter refresh has been applied.
        // Passing false skips the scroll animation.
        viewPager.post { viewPager.setCurrentItem(selectIndex, false) }
    }

    private fun observeCbasState() {
        cbasViewModel.subTitle.observe(viewLifecycleOwner) { action: String? ->
            if (cbasViewModel.subTitleEnabled.value == true) {
                if (!TextUtils.isEmpty(action)) {
                    reportPageSelected(tabLayout.selectedTabPosition)
                }
            }
        }
    }

    fun getCurrentTabIndex(): Int {
        return viewPager.currentItem
    }

    open fun createChildFragment(pageId: Int): Fragment? {
        // Open so that subclasses can build child pages some other way. By default, the page id is
        // turned into a router uri.
        return RouterUtils.createFragment(activity, RouterUtils.buildRouterUri(pageId))
    }

    override fun onTabClicked(position: Int, tabBean: TabBean?) {
        // Clicking the tab that is already shown sends no event and does not change the selected
        // tab.
        if (viewPager.currentItem != position) {
            NewCBASBuilder().addParam("itemName", tabBean?.title ?: "")
                .send("marketPage_sortPop_actionItem", Action.CLICK)
            pageViewModel.selectedTab?.value = tabBean

            viewPager.post { viewPager.setCurrentItem(position, false) }
        }
    }

    override fun dealArguments(bundle: Bundle?) {
        // Arguments passed in take priority, and the fragment's own arguments are used when the
        // bundle is null.
        selectInitialPage(bundle ?: arguments)
    }

    override fun reportPageSelected(position: Int) {
        // The flag is turned on first, so a sub title that arrives later still gets reported
        // through the observer.
        cbasViewModel.subTitleEnabled.value = true
        val subTitle = cbasViewModel.subTitle.value
        if (!TextUtils.isEmpty(subTitle)) {
            NewCBASBuilder().addParam("tabName", getPageTitle(position))
                .addParam("subTab", subTitle)
                .send("marketPage_topTab_tabSwitch", Action.CLICK)
            cbasViewModel.subTitleEnabled.value = false
            cbasViewModel.subTitle.value = null
        }
    }

    override fun getFragmentName(fragment: Fragment?): String {
        return FragmentQueueDraggableManager.getFragmentName(fragment)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The edit dialog is dismissed so that it does not outlive the visible page.
        pageViewModel.dismissEditDialog()
        // Restore the host's title bar that onResume hid
        val titleBar: RelativeLayout? = AppProvider.getTitleBar(requireContext()) as TitleBar?
        titleBar?.visibility = View.VISIBLE
        AppProvider.getTitleBarDivider(context)?.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // The show event carries the title of the tab currently in the pager.
        NewCBASBuilder().addParam("tabName", getPageTitle(getCurrentTabIndex()))
            .send("marketPage", Action.SHOW)
        // This page draws its own title area, so the host's title bar is hidden
        val titleBar: RelativeLayout? = AppProvider.getTitleBar(requireContext()) as TitleBar?
        titleBar?.visibility = View.GONE
        AppProvider.getTitleBarDivider(context)?.visibility = View.GONE
    }

    override fun onEditFinished(isEdit: Boolean, itemName: String) {
        // The status is "是" when isEdit is true and "否" otherwise.
        NewCBASBuilder()
            .addParam("itemName", itemName)
            .addParam("status", if (isEdit) YES_TEXT else NO_TEXT)
            .send("marketPage_sortPop_popclose", Action.CLICK)
    }

    override fun onTabsReordered(tabList: List<TabBean>?) {
        if (tabList != null) {
            var index = 0
            // If several keys match, the last one wins. If none match, index stays 0. For example,
            // with selected key "b" and new list [c, b, a], index becomes 1.
            for (i in tabList.indices) {
                if (tabList[i].key == pageViewModel.selectedTab?.value?.key) {
                    index = i
                }
            }

            // The view model is updated before populateTabs, because populateTabs rebuilds the
            // page models from pageViewModel.getTabList().
            pageViewModel.updateTabs(tabList.toMutableList())
            populateTabs(index)
        }
    }

    override fun updateTabTextStyle(textView: TextView, selected: Boolean) {
        if (selected) {
            // The selected tab is read from the pager position rather than from the text view. An
            // index outside the tab list leaves the selected tab unchanged.
            val position = viewPager.currentItem
            val tabBean = pageViewModel.getTabList()?.getOrNull(position)

            tabBean?.let {
                pageViewModel.selectedTab?.value = tabBean
            }
        }

        textView.setTypeface(if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        // Selected text is bold at the DP_22 size and other text is regular at DP_16, both in
        // pixels. The color is the same either way.
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            DimensHelper.getDimension(if (selected) R.dimen.DP_22 else R.dimen.DP_16)
        )
        textView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_title_bar_title_color))
    }

    open fun isSameKey(targetKey: String?, key: String?): Boolean {
        // Open so that subclasses can match the child path against page names more loosely.
        return targetKey == key
    }

    override fun getPageTitle(position: Int): String? {
        // Returns an empty string when the tab list is null or the position is out of range.
        return pageViewModel.getTabList()?.getOrNull(position)?.title ?: ""
    }

    override fun selectInitialPage(bundle: Bundle?) {
        bundle?.run {
            val targetKey = getString("childPath")
            if (targetKey != null) {
                Log.i("PageQueueFrag", "onResume()\t")
                var targetIndex = -1
                // Every model is checked, so when names repeat, the last match is selected.
                pageModelList.forEachIndexed { index, pageModel ->
                    if (isSameKey(targetKey, pageModel.name)) {
                        targetIndex = index
                    }
                }

                if (targetIndex >= 0) {
                    val tabPathData = getString("childTabPath")
                    // The page switch and the pending tab are posted, so they run after any
                    // pending pager layout.
                    viewPager.post {
                        viewPager.setCurrentItem(targetIndex, false)
                        if (tabPathData != null) {
                            adapter.setPendingTab(targetIndex, tabPathData)
                        }
                        if (bundle != null) {
                            // By the time this runs, the keys below have already been removed from
                            // the bundle. Only the captured tabPathData still holds the child tab
                            // path.
                            adapter.setPendingTab(targetIndex, tabPathData, bundle)
                        }
                        if (tabPathData != null || bundle != null) {
                            adapter.notifyItemChanged(targetIndex)
                        }
                    }
                }
                // These keys are removed at once, so a later call with this same bundle finds no
                // childPath and leaves the current page alone.
                remove("childPath")
                remove("childTabPath")
            }
        }
    }
}
