/*
 * Shows a three-tab pager of news, announcements and reports for one self-stock group, with a
 * custom title view that opens a group-picker dialog. onCreate builds the page list, registers the
 * view model and reads the starting tab and group from the arguments. onViewCreated then wires the
 * pager and tabs, and onResume refreshes the title, logs a show event and installs the title bar.
 * The chosen group lives in the view model reached through sharedOf, which the title, the dialog
 * and the page info all read. Dialog results come back through onSelected and onDismiss.
 */
package com.evtanix.android.component.selfcode.newslist.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediatorCopy
import com.evtanix.android.component.TitleBarViewBuilder
import com.evtanix.android.component.ViewSearch
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.first.SelfCodeEntriy
import com.evtanix.android.component.selfcode.group.SelfGroupDialogActionListener
import com.evtanix.android.component.selfcode.group.SelfGroupDialogManager
import com.evtanix.android.component.selfcode.group.SelfGroupDialogParam
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.android.component.selfcode.newslist.viewmodel.SelfStockZXViewModel
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage
import com.zenvivo.event_capture_api.event.Action

import org.json.JSONArray
import org.json.JSONObject

@SupportPage(stackLevel = 30, cbasId = "zixuanzixun", frameId = 11060)
@RouterUri(path = ["ifind.id/11060"])
class SelfStockZXFragment : Fragment(R.layout.fragment_self_stock_zx), SelfGroupDialogActionListener, OnPageInfoController {

    companion object {
        /**
         * Tab indexes follow the order of pages; a KEY_TAB argument carries one of these values.
         */
        const val TAB_NEWS = 0
        const val TAB_ANNOUNCE = 1
        const val TAB_REPORT = 2

        const val KEY_TAB = "tab"
        const val KEY_GROUP_ID = "groupId"
        const val CBAS_PREFIX = "ziXuanZiXun_"
    }

    private lateinit var ivExpand: ImageView
    /**
     * Each Triple holds the tab label, the fragment class to create for that page, and the card id
     * reported as pageId in getPageInfoModel.
     */
    private lateinit var pages: List<Triple<String, Class<out Fragment>, String>>
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var searchView: ViewSearch
    private lateinit var titleView: View
    private lateinit var tvTitle: TextView
    /**
     * Index of the tab styled as selected. It starts from the arguments and follows tab selection;
     * initViewPager falls back to 0 when it is past the last page.
     */
    private var selectTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pages = listOf(
            Triple("新闻", SelfStockNewsFragment::class.java, "Favorites_News"),
            Triple("公告", SelfStockAnnounceFragment::class.java, "Favorites_Announcements"),
            Triple("研报", SelfStockReportFragment::class.java, "Favorites_Reports")
        )
        // Called ahead of every sharedOf call in this class.
        SelfStockZXViewModel.shareFrom(this)
        requireArguments().let {
            if (it.containsKey(KEY_TAB)) {
                selectTab = it.getInt(KEY_TAB)
            }
            if (it.containsKey(KEY_GROUP_ID)) {
                val bean: SelfCodeGroupBean = getSelfCodeGroupBeanById(it.getString(KEY_GROUP_ID))
                SelfStockZXViewModel.sharedOf(this).setGroupBean(bean)
            }

        }
        // The EQParam entry is read after the bundle keys, so its tab and group override KEY_TAB
        // and KEY_GROUP_ID when both are present.
        val param = EQParam.readFromBundle(requireArguments())
        if (param != null) {
            val value = param.value
            if (value != null && value is SelfCodeEntriy) {
                // Example: an entry of type 3 gives selectTab 2, the reports tab.
                val entriy = value
                // entry types start at 1, tab indexes at 0
                selectTab = entriy.type - 1
                SelfStockZXViewModel.sharedOf(this).setGroupBean(getSelfCodeGroupBeanById(entriy.groupId))
            }
        }
    }

    /**
     * An unknown or null id falls back to the manager's selfGroup rather than failing the lookup.
     */
    private fun getSelfCodeGroupBeanById(groupId: String?): SelfCodeGroupBean {
        var groupBean: SelfCodeGroupBean? = SelfCodeCustomGroupManager.getInstance().getGroupById(groupId)
        if (groupBean == null) {
            groupBean = SelfCodeCustomGroupManager.getInstance().selfGroup
        }
        return groupBean
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first, since initViewPager uses the tabLayout, viewPager and tvTitle
        // it looks up.
        initView()
        initViewPager()
    }

    override fun onResume() {
        super.onResume()
        // The title is refreshed before the event, so the logged name matches the current group.
        refreshTitle()
        NewCBASBuilder().addParam("name", tvTitle.text ?: "")
            .addParam("tabName", tabName)
            .send("ziXuanZiXun", Action.SHOW)

        (AppProvider.getTitleBar(context) as TitleBar?)?.apply {
            setTitleBarStruct(this@SelfStockZXFragment.titleBarStruct, "")
        }
    }

    /**
     * Label of the pager's current page, or empty when that index is outside pages.
     */
    private val tabName: String
        get() {
            val position = viewPager.currentItem
            if (position >= 0 && position < pages.size) {
                return pages[position].first
            }
            return ""
        }

    /**
     * Card id of the current page, used as pageId in getPageInfoModel.
     */
    private val tabCardId: String
        get() {
            val position = viewPager.currentItem
            if (position >= 0 && position < pages.size) {
                return pages[position].third
            }
            return ""
        }

    private fun initView() {
        tabLayout = requireView().findViewById(com.fennevex.R.id.tabLayout)
        viewPager = requireView().findViewById(R.id.viewPager)
        searchView = TitleBarViewBuilder.buildSearchView(context)
        val layoutInflater = LayoutInflater.from(context)
        // Inflated without a parent, because it is placed in the title bar through titleBarStruct
        // rather than in this fragment's layout.
        titleView = layoutInflater.inflate(R.layout.layout_self_stock_zx_title, null)
        tvTitle = titleView.findViewById(com.fennevex.R.id.tv_title)
        ivExpand = titleView.findViewById(R.id.iv_expand)
        // A click flips the arrow to the collapse icon and opens a non-editable type-1 group
        // dialog holding the current group. This fragment is the listener, so onSelected and
        // onDismiss report back.
        titleView.setOnClickListener {
            refreshTitleViewStatus(true)
            MiddlewareProxy.sendCbasJump("fenzu", -1)
            val instanceLazy = SelfGroupDialogManager.getInstance()
            val dialogParam = SelfGroupDialogParam()
            dialogParam.type = 1
            dialogParam.model = (BanKuaiModel().apply {
                bean = SelfStockZXViewModel.sharedOf(this@SelfStockZXFragment).getGroupBeanLiveData().value
            })
            dialogParam.editable = false
            dialogParam.actionListener = this@SelfStockZXFragment
            instanceLazy.showDialog(dialogParam)
        }
    }

    private fun initViewPager() {
        viewPager.adapter = adapter
        // The mediator calls this for each tab when it attaches. Only the tab at selectTab starts
        // styled as selected.
        val tabConfigurationStrategy = TabLayoutMediatorCopy.TabConfigurationStrategy { tab, pos ->
            tab.text = pages[pos].first
            updateTab(tab, pos == selectTab)
        }

        TabLayoutMediatorCopy(tabLayout, viewPager, tabConfigurationStrategy).attach()
        // Keeps selectTab in step with the user's choice and restyles both tabs. Reselecting a tab
        // does nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    selectTab = it.position
                    updateTab(it, true)
                    NewCBASBuilder().addParam("tabName", it.text)
                        .addParam("name", tvTitle.text ?: "")
                        .send("${CBAS_PREFIX}topTab_tabSwitch")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    updateTab(it, false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        // Jumps without animation. Example: selectTab 5 opens the news tab at index 0.
        viewPager.setCurrentItem(if (selectTab >= pages.size) 0 else selectTab, false)
    }


    private fun refreshTitle() {
        tvTitle.text = SelfStockZXViewModel.sharedOf(this).getGroupBeanLiveData().value?.name ?: ""
    }

    private val adapter: FragmentStateAdapter
        /**
         * The getter builds a new adapter on each read. initViewPager reads it once.
         */
        private get() = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return pages.size
            }

            override fun createFragment(position: Int): Fragment {
                val fragment = pages[position].second.newInstance()
                // Each page fragment receives this fragment's arguments, so it sees the same tab
                // and group keys.
                fragment.arguments = arguments
                return fragment
            }
        }

    /**
     * Besides building a new struct, this refreshes the title text. Every struct reuses the same
     * titleView and searchView.
     */
    val titleBarStruct: TitleBarStruct
        get() {
            val titleBarStruct = TitleBarStruct()
            refreshTitle()
            titleBarStruct.setMiddleView(titleView)
            titleBarStruct.setRightView(searchView)
            return titleBarStruct
        }

    /**
     * Called when the group dialog closes; puts the arrow back to the expand icon.
     */
    override fun onDismiss() {
        refreshTitleViewStatus(false)
    }

    /**
     * true shows the collapse drawable and false the expand drawable, both from the current skin.
     */
    private fun refreshTitleViewStatus(isExpand: Boolean) {
        ivExpand.setImageDrawable(
            SkinManager.getInstance().getDrawable(
                if (isExpand) com.evtanix.form.R.drawable.ifind_drawable_filter_coollapse_white
                else com.evtanix.form.R.drawable.ifind_drawable_filter_expand_white
            )
        )
    }

    private fun updateTab(tab: TabLayout.Tab, selected: Boolean) {
        // The custom TextView is created once per tab, with the tab's text copied in. Later calls
        // only restyle it.
        if (tab.customView == null) {
            val tvTab = TextView(context)
            tvTab.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            tvTab.text = tab.text
            tvTab.isSingleLine = true
            tvTab.gravity = Gravity.CENTER
            tab.customView = tvTab

        }
        val textView = tab.customView as TextView
        // A selected tab is bold in color_T1, others are regular in color_T2. Both use the DP_16
        // size, set in pixels.
        textView.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            DimensHelper.getDimension(com.fennevex.R.dimen.DP_16)
        )
        textView.setTextColor(
            SkinManager.getInstance().getColor(
                if (selected) com.evtanix.form.R.color.color_T1 else com.evtanix.form.R.color.color_T2
            )
        )
    }

    /**
     * A null model or bean is ignored. Otherwise the group is stored, saved as recent, shown in
     * the title and logged by its new name.
     */
    override fun onSelected(model: BanKuaiModel?) {
        val bean = model?.bean
        if (bean != null) {
            SelfStockZXViewModel.sharedOf(this).setGroupBean(bean)
            SelfCodeCustomGroupManager.getInstance().saveRecentGroup(bean.id)
            refreshTitle()
            NewCBASBuilder().addParam("itemName", tvTitle.text ?: "").send(
                "ziXuanZiXun_dingbudaohanglan_qieHuanFenLei"
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes any open group dialog so it does not outlive the visible page.
        SelfGroupDialogManager.getInstance().dismissDialog()
    }

    override fun getPageInfoModel(): PageInfoModel {
        // The card data holds "stock", an array of "code,market" strings for every self stock,
        // plus "groupId" for the current group, or empty when none is set.
        val stocks =
            MiddlewareProxy.getSelfStocks(MiddlewareProxy.getAppContext())
        val jsonArray = JSONArray()
        for (stock in stocks) {
            jsonArray.put(stock.code + "," + stock.market)
        }
        val jsonObject = JSONObject()
        jsonObject.put("stock", jsonArray)
        jsonObject.put("groupId", SelfStockZXViewModel.sharedOf(this).getGroupBeanLiveData().value?.id ?: "")
        return PageInfoModel().apply {
            pageId = tabCardId
            cardData = jsonObject
        }
    }

}
