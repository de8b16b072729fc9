/*
 * Shows company announcements as a tab strip over a ViewPager, with one page per configured
 * announcement tab. onCreate reads the launch map (nodeId, thsCode, stockName, selectMap).
 * onViewCreated runs initView, which finds the pager and lets setupTabs build tabConfigs, pick the
 * start tab from nodeId and seed that tab's filters; only then does it attach TabLayoutAdapter.
 * The adapter creates each page lazily and caches it in components by position. currentTab decides
 * which cached page gets onForeground or onBackground on resume, pause and page change. Tab
 * switches, list clicks and filter changes send analytics events named from CBAS_PREFIX.
 */
package com.evtanix.android.component.companyannouncement

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.android.R
import com.evtanix.ifind.announcement.CompanyAnnouncementTabConfigManager
import com.evtanix.ifind.announcement.list.IListItem
import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel
import com.evtanix.ifind.announcement.model.CompanyAnnouncementTabConfigModel
import com.evtanix.ifind.announcement.view.CompanyAnnouncementMySubscriptionLayout
import com.evtanix.ifind.announcement.view.CompanyAnnouncementTabLayout
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment

@SupportPage(cbasId = "gongsigonggao" , frameId = 5325)
@RouterUri(path = ["ifind.id/5325"])
@PageInfoContent(pageInfoId = "CompanyAnnouncements")
class CompanyAnnouncementPage : Fragment(R.layout.page_company_announcement) {

    companion object {
        const val TAG = "CompanyAnnouncementPage"
        /**
         * Every event name built in this page starts with this prefix; tab, filter and list events
         * append their own suffix to it.
         */
        const val CBAS_PREFIX = "gongSiGongGao"
    }

    private lateinit var tabSegment: QMUITabSegment
    private lateinit var viewPager: ViewPager
    private lateinit var adapter: TabLayoutAdapter
    /**
     * Also the key into components for lifecycle callbacks; setupTabs may move it to the tab
     * matching the incoming nodeId before the pager gets its adapter.
     */
    private var currentTab = 0 //当前页签

    /**
     * nodeId为空、为"912"或为"901"时为true
     */
    private var isSpecialNode = false

    /**
     * Applied once to the matching tab in setupTabs, then set back to null.
     */
    private var selectMap: Map<*, *>? =null //传入进来的选择条件

    /**
     * The tabs actually shown, in config order; the adapter count and every position lookup read
     * it, so it must be filled before the adapter is attached.
     */
    private var tabConfigs = mutableListOf<CompanyAnnouncementTabConfigModel>()

    /**
     * Page views cached per tab position; entries are never removed, so a tab whose view was
     * destroyed reuses the same component, with its state, when it comes back.
     */
    private val components: MutableMap<Int, Component> = LinkedHashMap()
    /**
     * nodeId, stockName and thsCode come from the launch arguments and are cleared once setupTabs
     * has applied them to the matching tab.
     */
    private var nodeId = ""
    private var stockName = ""
    private var thsCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments arrive as one serializable map under "extra:general"; a key whose value has
        // the wrong type is ignored and keeps its default.
        val data = arguments?.getSerializable("extra:general")
        // This local copy stays null when no String nodeId was passed, which makes isSpecialNode
        // true.
        var nodeId: String? = null
        if (data is Map<*, *>) {
            val nodeIdObj = data["nodeId"]
            if (nodeIdObj is String) {
                nodeId = nodeIdObj
                this.nodeId = nodeId
            }
            val thsCodeObj = data["thsCode"]
            if (thsCodeObj is String) {
                this.thsCode = thsCodeObj
            }

            val stockNameObj = data["stockName"]
            if (stockNameObj is String) {
                this.stockName = stockNameObj
            }

            val selectMapObj = data["selectMap"]
            if (selectMapObj is Map<*, *>) {
                this.selectMap = selectMapObj
            }
        }

        //nodeId为空、为"912"或为"901"时为true
        isSpecialNode = nodeId.isNullOrEmpty()
                || nodeId == "912" || nodeId == "901"
        // A show event is sent once on creation; onResume sends another one on each resume.
        NewCBASUtil.getInstance().sendEventById(
            CBAS_PREFIX,
            Action.SHOW
        )
    }

    override fun onPause() {
        super.onPause()
        // Only the visible tab's component is told that it went to the background.
        components[currentTab]?.onBackground()

        // 收起键盘
        MiddlewareProxy.hideSoftKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // 重置title
        val titleStruct = TitleBarStruct()
        // The title bar is fetched from the host through AppProvider on every resume, so the title
        // is set again each time rather than once.
        titleStruct.title = ResFinder.getStringResource(context, R.string.companynotice_title)
        val titleBar: TitleBar? = AppProvider.getTitleBar(context) as TitleBar?
        titleBar?.setTitleBarStruct(titleStruct,titleStruct.title)
        components[currentTab]?.onForeground()

        NewCBASBuilder().send(CBAS_PREFIX, Action.SHOW, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun setupTabs() {
        // The segment is bound to viewPager first, so initView must have found the pager before
        // this runs.
        tabSegment = requireView().findViewById(R.id.tabSegment)
        tabSegment.setupWithViewPager(viewPager)
        val list = CompanyAnnouncementTabConfigManager.getInstance().getTabsCopy()
            ?: mutableListOf<CompanyAnnouncementTabConfigModel>()

        // The subscription tab is shown only when the author name list has more than one entry; a
        // null list counts as false.
        val showAttention = HXAuthorManager.getInstance().getAuthorNames()?.let {
            it.size > 1
        } ?: false

        tabConfigs.clear()

        list.forEach {
            // The first config whose nodeId equals the requested one becomes the start tab;
            // clearing this.nodeId stops any later config from matching.
            if (it.nodeId == this.nodeId){
                this.nodeId = ""
                // tabConfigs.size is the index this config takes once it is added below; for
                // example, with two tabs already kept, currentTab becomes 2.
                currentTab = tabConfigs.size

                // A passed stock replaces the selection of every filter item whose searchCode is
                // "thsCode" with one item built from thsCode, stockName and thsCode again.
                if (thsCode.isNotEmpty()){
                    it.selectFilterItems?.forEach {
                        if (it.searchCode == "thsCode"){
                            it.selectList = mutableListOf()
                            it.selectList!!.add(
                                FilterSelectionItemModel(thsCode, stockName, thsCode))
                        }
                    }
                }
                thsCode = ""
                stockName = ""

                // Passed selection conditions are applied only when the map is non-empty, then
                // dropped so they are used just once.
                selectMap?.let { map ->
                    if (map.isNotEmpty()){
                        it.initSelectStatus(map)
                    }
                }

                selectMap = null
            }

            if (it.isMySubscriptionAnnouncement()){
                if (showAttention){
                    tabConfigs.add(it)
                }
            }else{
                tabConfigs.add(it)
            }
        }
        // The strip is cleared before tabs are added, so calling setupTabs again does not
        // duplicate them.
        tabSegment.reset()
        for (tabConfig in tabConfigs) {
            val tab = QMUITabSegment.Tab(tabConfig.name)
            tab.U(
                SkinManager.getInstance()
                    .getColor(com.evtanix.form.R.color.common_second_text_color),
                SkinManager.getInstance()
                    .getColor(com.evtanix.evmelin.R.color.common_main_text_color)
            )
            tab.W(0, 1)
            tab.V(resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16))
            tabSegment.addTab(tab)
        }
        tabSegment.setItemSpaceInScrollMode(resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_24))

        tabSegment.setHasIndicator(true)
        tabSegment.setIndicatorDrawable(
            SkinManager.getInstance().getDrawable(
                com.evtanix.form.R.drawable.ifind_drawable_tab_segment_indicator
            )
        )
        tabSegment.setIndicatorWidth(context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_12) ?: 0)
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.notifyDataChanged()
        // Hides the soft keyboard before every tab click.
        tabSegment.setOnBeforeTabClickListener { position ->
            AppProvider.hideSystemSoftInputKeyboard()
            false
        }

        requireView().apply {
            // view_mask gets a left-to-right gradient from a transparent color into the content
            // background; the transparent start is 0x00FFFFFF when getCurrentTheme() returns 0 and
            // 0 otherwise.
            val isDarkTheme = ThemeManager.getCurrentTheme() == 0
            findViewById<View>(R.id.view_mask).background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    if (isDarkTheme) 0x00FFFFFF else 0,
                    SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_bg)
                )
            )
        }
    }

    private fun initView() {
        viewPager = requireView().findViewById(R.id.viewPager)
        // setupTabs must run before the adapter is created, because it fills tabConfigs, which the
        // adapter counts, and it picks currentTab.
        setupTabs()
        adapter = TabLayoutAdapter()
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The outgoing component is sent to the background before currentTab moves, and
                // the new one is brought to the foreground afterwards, so only the selected tab
                // ends up in the foreground.
                components[currentTab]?.onBackground()
                currentTab = position
                // A missing buried-point id or tab name is sent as an empty string.
                CBASUtil.sendCbas(tabConfigs[position].androidBuriedPointId ?: "")

                //切换页签发送CBAS
                NewCBASBuilder().addParam("tabName", tabConfigs[position].name ?: "")
                    .send("${CBAS_PREFIX}_topTab_tabClick")

                components[currentTab]?.onForeground()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Selects the start tab chosen in setupTabs; with no nodeId match it stays at 0.
        tabSegment.selectTab(currentTab)
    }

    /**
     * Each page object is the page view itself, so isViewFromObject compares by identity and
     * destroyItem can remove it directly.
     */
    inner class TabLayoutAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return tabConfigs.size
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view === o
        }

        /**
         * Only detaches the view; the cached component stays in components for reuse.
         */
        override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
            if (o is View) {
                container.removeView(o)
            }
        }

        override fun instantiateItem(
            container: ViewGroup,
            position: Int
        ): Any {
            var component = components[position]
            if (component == null) {
                // Subscription tabs get the subscription layout; all other tabs get the list
                // layout, wired to the analytics callbacks below.
                if (tabConfigs[position].isMySubscriptionAnnouncement()){
                    component = (View.inflate(context, com.evtanix.ifind.market.R.layout.layout_company_announcement_my_subscription, null)
                            as CompanyAnnouncementMySubscriptionLayout).apply {
                        init(tabConfigs[position])
                    }
                }else{
                    component = (View.inflate(context, com.evtanix.ifind.market.R.layout.layout_company_announcement_tab_page, null)
                            as CompanyAnnouncementTabLayout).apply {
                        //设置list的点击回调
                        setItemClickListener(object : IListItem {
                            override fun onItemClick(v: View, p: Int, dataBean: AnnouncementListResponseModel.DataBean?) {

                                // Clicks without a data bean send nothing. p is zero-based and is
                                // reported one-based: the third row gives p = 2, so the position
                                // is 3 and the id is buriedPointId.seq.3.
                                if (dataBean != null){
                                    CBASUtil.sendCbas(
                                        tabConfigs[position].androidBuriedPointId + "." + dataBean.seq + "." + (p+1)
                                    )

                                    //公告条目点击发送CBAS
                                    NewCBASBuilder().addParam("itemName", dataBean.title ?: "")
                                        .addParam("position", p + 1)
                                        .addParam("subTab", tabConfigs[position].name ?: "")
                                        .addParam("itemId", dataBean.seq ?: "")
                                        .send("${CBAS_PREFIX}_pubnotelist_viewDetail")
                                }
                            }
                        }, false)
                        cbas = this@CompanyAnnouncementPage.tabConfigs[position].androidBuriedPointId ?: ""
                        cbasPre = CBAS_PREFIX
                        tabName = this@CompanyAnnouncementPage.tabConfigs[position].name ?: ""
                        filterItemChangeListener = object :CompanyAnnouncementTabLayout.FilterItemChangeListener{
                            override fun itemChangeSendCBAS(modelCbas: String?, itemName: String?, modelName: String?, subTab: String?) {

                                // A filter change whose model name is "日期" goes to the date event;
                                // every other filter goes to the general filter event, together
                                // with the tab name.
                                if (modelName == "日期") {

                                    //选择日期发送CBAS
                                    //公告模块-日期筛选-选择日期
                                    NewCBASBuilder().addParam("itemName", itemName).send("${CBAS_PREFIX}_dateFiltrate_selectDate")
                                } else {
                                    //筛选项改变发送CBAS
                                    NewCBASBuilder().addParam("itemName", itemName).addParam("tabName", subTab )
                                        .send("${CBAS_PREFIX}_gongGaoShaiXuan_shaixuan")
                                }

                            }

                        }

                        // init runs only after the click listener, the analytics fields and the
                        // filter listener are set.
                        init(tabConfigs[position])
                    }
                }

                components[position] = component
            }

            // 防止component中view复用时的parent重写叠加
            if (component is View && (component as View).parent != null) {
                ((component as View).parent as ViewGroup).removeView(component as View)
            }
            container.addView(component as View)
            // Only the tab at currentTab is brought to the foreground here; other pages wait for
            // onPageSelected.
            if (position == currentTab) {
                component.onForeground()
            }
            return component
        }
    }
}
