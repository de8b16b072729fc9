/*
 * A market page that hosts several child pages as tabs over a pager. On init it reads a JSON
 * config through the file-update loader and parses it into a page model. It then asks the module
 * manager for one controller per configured page id, builds tab titles, and binds the tab segment
 * to the pager, whose adapter builds child views only when they are first shown. currentTabIndex
 * is the shared state: lifecycle calls, back handling, statistics ids and page info all go to the
 * controller at that index. specialIdEnabled is switched off around some calls so that statistics
 * sent during them use the base id.
 */
package com.evtanix.ifind.market.first.page

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.model.MultiPageModel
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.router.frame.UIController
import com.zenvivo.event_capture_api.event.Action
import java.io.InputStream

/**
 * 行情可滑动多tab页
 */
class MultiTabHQPage : HQTitleAbstractPage() {

    //当前tab项
    private var currentTabIndex = 0
    private lateinit var tabSegment: CommonStyleQMUITabSegment
    private lateinit var viewPager: FixedViewPager
    private var pageModel: MultiPageModel? = null
    private lateinit var adapter: ContentAdapter
    /**
     * Holds only the controllers the module manager returned; a page id with no result is skipped,
     * so an index here can differ from the same index in pageIds.
     */
    private val controllers: MutableList<UIController> = ArrayList()
    /**
     * Grows together with controllers, one title per added controller, so tab positions and
     * controller positions line up.
     */
    private val tabTitles: MutableList<String> = ArrayList()
    /**
     * Indexed by page position in the config, but read with currentTabIndex in getPageInfoModel;
     * it can be shorter than the page list.
     */
    private val pageInfoIds: MutableList<String> = ArrayList()

    //是否使用特殊的cbasid
    private var specialIdEnabled = true

    //跳转至可滑动多tab页child page id
    private var pageIds = IntArray(0)
    /**
     * "-1" means no page is pending. setParam stores the requested page id here, and the adapter
     * clears it once that page's view is first created.
     */
    private var selectedPageId = "-1"

    override fun doInitView(view: View) {
        super.doInitView(view)
        init(view)
    }

    /**
     * The order matters: the config must be loaded before controllers are created, and controllers
     * must exist before initTab, because the titles come from createControllers.
     */
    private fun init(view: View) {
        tabSegment = view.findViewById(R.id.qmui_tab)
        viewPager = view.findViewById(R.id.fixedViewPager)
        adapter = ContentAdapter()
        loadPageModel()
        //根据配置生成页面
        createControllers()
        //初始化tabTitles
        initTab()
        //将tab与viewPager关联起来
        tabSegment.setupWithViewPager(viewPager, false)
        ThemeManager.addThemeChangeListener(tabSegment)
        adapter.pageControllers = controllers
        viewPager.adapter = adapter
        viewPager.setSlide(false)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Reselecting the current tab does nothing. Out-of-range positions are ignored.
            override fun onPageSelected(position: Int) {
                if (currentTabIndex == position) {
                    return
                }
                if (position > -1 && position < controllers.size) {
                    // The old controller goes to the background before the index moves, and the
                    // new one then comes to the foreground. For example, going from tab 0 to tab 2
                    // calls controllers[0].onBackground(256), sets the index to 2, then calls
                    // controllers[2].onForeground(256) and reports the click.
                    controllers[currentTabIndex].onBackground(
                            256
                    )

                    currentTabIndex = position
                    controllers[currentTabIndex].onForeground(
                            256
                    )
                    //补发tab切换统计
                    reportTabClickCbas()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // currentTabIndex is still 0 here, so the show event names the first tab. It is skipped
        // when no tabs were built.
        if (currentTabIndex < tabTitles.size && currentTabIndex >= 0) {
            NewCBASBuilder()
                    .addParam("subTab", tabTitles[currentTabIndex])
                    .send(
                            newCbasId,
                            Action.SHOW
                    )
        }
    }

    override fun onForeground(type: Int) {
        // While the flag is off, any getSpecialId call made during the base and child foreground
        // handling returns the base id instead of the child's.
        specialIdEnabled = false
        super.onForeground(type)
        getCurrentController()?.onForeground(type)
        specialIdEnabled = true
        // For these two page ids, a fixed show event is also sent after the normal foreground
        // handling.
        if (id == 5450) {
            NewCBASUtil.getInstance().sendEventById(MARKET_GOLD_SILVER_CBAS_ID, Action.SHOW)
        } else if(id == 3336) {
            NewCBASUtil.getInstance().sendEventById(
                    MARKET_FINANCING_CBAS_ID,Action.SHOW
            )
        }
    }

    /**
     * 开启时使用当前子页面的cbas id
     */
    override fun getSpecialId(): String? {
        if (specialIdEnabled) {
            val uiController = getCurrentController()
            // This starts with ".". With no current controller or no child id it falls back to
            // the base id.
            val cbasId = uiController?.getCBASId()
            // For example, a child id of abc yields .abc.
            if (cbasId != null) {
                return ".$cbasId"
            }
        }
        return super.getSpecialId()
    }

    /**
     * 记录tab切换的统计
     */
    private fun reportTabClickCbas() {
        // Nothing is sent when there is no current controller or when the child reports its own
        // statistics.
        val uiController: UIController = getCurrentController() ?: return
        if (uiController.isShowSelfCbas) {
            return
        }
        //发送跳转统计时不使用特殊的cbasid
        specialIdEnabled = false
        val cbasModel = CbasModel(
                1,
                uiController.cbasId, CbasJumpPageModel(true)
        )
        CBASUtil.sendCbasModel(cbasModel)
        specialIdEnabled = true
        //增加子tab点击统计
        if (currentTabIndex < tabTitles.size && currentTabIndex >= 0) {
            NewCBASBuilder()
                    .addParam("tabName", tabTitles[currentTabIndex])
                    .send("$newCbasId$TOP_TAB_CLICK_SUFFIX")
        }
    }

    private fun loadPageModel() {
        loadConfig(getConfig())
        // With no config or no pages, pageIds stays empty, so no controllers and no tabs are
        // created.
        val total = if (pageModel?.pages != null) pageModel!!.pages!!.size else 0
        if (total > 0) {
            pageIds = IntArray(pageModel!!.pages!!.size)
            pageInfoIds.clear()
            pageModel?.pages?.forEachIndexed { index, pageScheme ->
                pageIds[index] = pageScheme.pageId

                val pageInfoStr = pageScheme.pageInfoId
                if (pageInfoStr != null) {
                    // Earlier pages without a pageInfoId leave an empty entry, so each id stays at
                    // its page index.
                    while (pageInfoIds.size < index) {
                        pageInfoIds.add("")
                    }
                    // For example, if pages 0 and 2 carry ids a and c and page 1 has none, the
                    // list goes from [a] to [a, ""] and then [a, "", c]. Pages at the end that
                    // have no id add nothing.
                    pageInfoIds.add(index, pageInfoStr)
                }
            }
        }
    }

    private fun loadConfig(filePath: String) {
        parseConfig(readConfigFile(filePath))
    }

    private fun parseConfig(config: String) {
        // An empty string means nothing was read.
        if (config == "") {
            return
        }
        try {
            pageModel = GsonUtil.fromJson(config, MultiPageModel::class.java)
        } catch (e: Exception) {
            // A parse failure is only printed and leaves pageModel as it was, which is null on the
            // first load.
            e.printStackTrace()
        }
    }

    /**
     * 读取配置文件
     * @return 页面配置信息
     */
    private fun readConfigFile(filePath: String): String {
        var configStr: String? = null
        // configStr is read right after loadFile returns, so the text is only seen if the callback
        // runs before loadFile returns; otherwise the result is an empty string.
        FileUpdateCtrl.getInstance()
                .loadFile(filePath) { inputStream: InputStream? ->
                    configStr =
                            if (inputStream != null) FileUtil.readStreamAsString(inputStream) else null
                }
        // A null result becomes an empty string and is caught by the empty check in parseConfig.
        return configStr ?: ""
    }

    private fun createControllers() {
        // Only the first page id is requested with key_fragment_need_create_view set to true; the
        // flag turns true after the first pass even if that request returned nothing.
        var viewCreated = false
        pageIds.forEachIndexed { index, pageId ->
            val event = ModuleEvent(
                    4377,
                    pageId
            )
            event.putExtra(
                    "key_fragment_activity",
                    fragment.activity
            )
            event.putExtra(
                "key_fragment_manager",
                fragment.fragmentManager
            )
            event.putExtra(
                "key_fragment_need_create_view",
                !viewCreated
            )
            val uiController = HxModuleManager.getInstance()
                    .getResult(
                            "ifind",
                            event
                    ) as UIController?
            if (uiController != null) {
                // The title on the controller's page node wins; when it is empty, the title
                // configured at the same index is used, and failing that an empty string.
                if (TextUtils.isEmpty(uiController.pageNode?.title)) {
                    tabTitles.add(pageModel?.pages?.getOrNull(index)?.title ?: "")
                } else {
                    tabTitles.add(uiController.pageNode?.title ?: "")
                }
                controllers.add(uiController)
            }
            viewCreated = true
        }
    }

    //初始化viewpager的title
    private fun initTab() {
        tabSegment.reset()
        // 初始化 tab
        tabSegment.initTab(tabTitles)
        tabSegment.handleCompact = true
        tabSegment.setHasIndicator(false)
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.setReselectedCenter(true)
        // Selecting tab 0 matches the starting value of currentTabIndex.
        tabSegment.selectTab(0)
        tabSegment.notifyDataChanged()
    }

    /**
     * Each pager page is the root view of a controller. instantiateItem returns that view itself,
     * which is why isViewFromObject compares by identity.
     */
    inner class ContentAdapter : PagerAdapter() {
        var pageControllers: List<UIController> = ArrayList()
        override fun getCount(): Int {
            return pageControllers.size
        }

        override fun isViewFromObject(
                view: View,
                o: Any
        ): Boolean {
            return view === o
        }

        override fun destroyItem(
                container: ViewGroup,
                position: Int, view: Any
        ) {
            if (view is View) {
                // Only the view is detached; the controller keeps its rootView, so showing the
                // page again reuses it without dispatching the create event.
                container.removeView(view)
            }
        }

        @SuppressLint("InflateParams")
        override fun instantiateItem(
                container: ViewGroup,
                position: Int
        ): Any {
            val uiController = pageControllers[position]
            var rootView: View?
            if (uiController.rootView == null) {
                // A controller without a root view is created through event 4385 the first time
                // its page is instantiated.
                val onCreateTaskEvent = ModuleEvent(
                        4385
                )
                onCreateTaskEvent.putExtra(
                        "key_fragment_activity",
                        fragment.activity
                )
                onCreateTaskEvent.putExtra(
                        "key_uicontroller",
                        uiController
                )
                HxModuleManager.getInstance()
                        .dispatch(
                                "ifind",
                                onCreateTaskEvent
                        )

                // When this is the page requested through setParam, the controller at
                // currentTabIndex gets onForeground(256) once and the request is cleared.
                if (selectedPageId != "-1" && selectedPageId == uiController.pageNode?.nodeId.toString()) {
                    pageControllers[currentTabIndex].onForeground(256)
                    selectedPageId = "-1"
                }
                val pageInfoStr =
                        pageModel?.pages?.getOrNull(position)?.pageInfoStr
                if (uiController is HQPageInfoListener && !pageInfoStr.isNullOrEmpty()) {
                    // 将配置中的pageInfoStr传给子页面
                    uiController.onPageInfoChanged(pageInfoStr)
                }
            }

            rootView = uiController.rootView
            if (rootView != null) {
                container.addView(rootView)
            } else {
                // rootView为空时返回空布局
                rootView = LinearLayout(context)
                Log.i(TAG, "AGUPage instantiateItem method rootView == null ")
            }
            return rootView
        }
    }

    override fun onBack(): Boolean {
        val iBackActionListener1 = getCurrentBackActionListener()
        // Returns false when the current child exposes no back listener.
        return iBackActionListener1?.onBack() ?: false
    }

    override fun onInnerBack(): Boolean {
        // Inner back takes the same route as the touch-judged back, through the current child.
        return onBackWithTouchJudge()
    }

    /**
     * 交给当前子页面处理返回
     */
    override fun onBackWithTouchJudge(): Boolean {
        val iBackActionListener1 = getCurrentBackActionListener()
        return iBackActionListener1?.onBackWithTouchJudge() ?: false
    }

    override fun onRemove() {
        super.onRemove()
        // Removes the theme listener that init registered. The current child then gets
        // dispatchEvent(3).
        ThemeManager.removeThemeChangeListener(tabSegment)
        getCurrentController()?.dispatchEvent(3)
    }

    override fun setBackActionListener(backActionListener: IBackActionListener1?) {
        // Every child that exposes a listener receives it, not only the current one.
        for (uiController in controllers) {
            getBackActionListener(uiController)
                    ?.setBackActionListener(backActionListener)
        }
    }

    override fun onBackground(type: Int) {
        // The page handles the background first, then the current child.
        super.onBackground(type)
        val uiController = getCurrentController()
        uiController?.onBackground(type)
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        if (param != null) {
            val valueObj = param.value
            if (valueObj != null && valueObj is String) {
                // Page ids are matched as strings against the param value, and the last match
                // wins. For example, with pageIds [101, 205] and the value "205", tab 1 is
                // selected. With no match, tab 0 is selected and selectedPageId is left unchanged.
                var tabIndex = 0
                var index = 0
                for (pageId in pageIds) {
                    if (pageId.toString() == valueObj) {
                        tabIndex = index
                        selectedPageId = valueObj
                    }
                    index++
                }
                // A String param touches tabSegment, so it depends on init having run.
                tabSegment.selectTab(tabIndex)
            }
        }
    }

    override fun getBottomVisible(): Boolean {
        return true
    }

    private fun getCurrentController(): UIController? {
        // Returns null when there are no controllers or the index is out of range.
        if (currentTabIndex > -1 && currentTabIndex < controllers.size) {
            return controllers[currentTabIndex]
        }
        return null
    }

    private fun getCurrentBackActionListener(): IBackActionListener1? {
        return getBackActionListener(getCurrentController())
    }

    private fun getBackActionListener(uiController: UIController?): IBackActionListener1? {
        var backActionListener: IBackActionListener1? =null
        // An AbstractPage child is checked for the listener interface itself; any other child is
        // checked through its root view.
        if(uiController is AbstractPage){
            backActionListener=uiController as? IBackActionListener1
        }else{
            backActionListener=  uiController?.rootView as? IBackActionListener1?
        }
        return backActionListener
    }

    override fun getConfig(): String {
        var configPath = super.getConfig()
        if (MarketUtil.isBeijiaoSwitchOn()){
            //开关打开时替换为新版配置文件
            configPath = configPath?.replace(AGU_CONFIG_PATH, AGU_CONFIG_PATH_6_5_1)
        }
        return configPath
    }

    override fun getLayoutResId(): Int {
        return R.layout.page_hq_center_multi_tab
    }

    /**
     * 获取焦点所在的控制页
     */
    override fun getFocusUIController(isSelf: Boolean): UIController {
        if (!isSelf) {
            // When asked for the focus holder rather than itself, the page returns the current
            // child, or itself if there is none.
            return getCurrentController() ?: this
        }
        return this
    }

    override fun getPageInfoModel(): PageInfoModel? {
        val pageInfoModel = PageInfoModel()
        // The page's own id comes from the config, or is an empty string when the config is
        // missing.
        pageInfoModel.pageId = pageModel?.pageInfoId ?: ""
        val currentController = if (currentTabIndex > -1 && currentTabIndex < controllers.size) {
            controllers[currentTabIndex]
        } else {
            null
        }

        // With no current controller, cards is left unset. Otherwise it holds at most one entry,
        // the current child's model.
        if (currentController != null) {
            var subPageInfoId: String? = null
            if (currentTabIndex < pageInfoIds.size) {
                subPageInfoId = pageInfoIds[currentTabIndex]
            }

            val list: ArrayList<PageInfoModel> = ArrayList()
            var subPageInfoModel: PageInfoModel? = null
            if (currentController is OnPageInfoController) {
                subPageInfoModel = (currentController as OnPageInfoController).getPageInfoModel()
                // The configured sub id, when non-empty, replaces the pageId the child reported.
                if (!subPageInfoId.isNullOrEmpty() && subPageInfoModel != null) {
                    subPageInfoModel.pageId = subPageInfoId
                }
            }

            if (subPageInfoModel != null) {
                list.add(subPageInfoModel)
            }
            pageInfoModel.cards = list
        }

        return pageInfoModel
    }

    companion object {
        /**
         * Used as the log tag in instantiateItem.
         */
        const val TAG = "MultiTabHQPage"
        const val AGU_CONFIG_PATH = "agu.json"
        const val AGU_CONFIG_PATH_6_5_1 = "agu_6.5.1.json"

        //tab点击统计的cbas id
        const val TOP_TAB_CLICK_SUFFIX = "_topTab_tabClick"
        const val TAB_CLICK_SUFFIX = "_topTab_tabClick"

        // 金银页 cbasId
        const val MARKET_GOLD_SILVER_CBAS_ID = "marketGoldSilver"

        // 融资融券页 cbasId
        const val MARKET_FINANCING_CBAS_ID = "marketFinancing"
    }
}
