/*
 * Shows the tag tabs above fund retrieval results and keeps the parent fragment's
 * FundResultViewModel in step with the chosen tag. On the first view creation it fetches the view
 * model, gets the tags for the current search type from FundHeaderManager, applies the first tag
 * as the default and builds titles in tag order. Clicking a different tab logs analytics and
 * passes that tag to the view model. On phones the bar is hidden in landscape and shown again in
 * portrait.
 */
package com.evtanix.ifind.market.detail.fund.retrieval

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.retrieval.model.FundHeaderTagModel
import com.evtanix.ifind.market.detail.fund.retrieval.viewmodel.FundResultViewModel
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.util.DimensHelper
import com.zenvivo.android.b2c.libandroid.HXTabBar
import com.zenvivo.event_capture_api.event.Action

/**
 * Created with pageType, which is kept in the saved state so a system-recreated fragment gets it
 * back.
 */
class FundResultTagFragment(private var pageType: Int) : Fragment() {

    /**
     * Fragments need a public no-arg constructor so the framework can recreate them; pageType
     * starts at 0 until onCreate restores it.
     */
    constructor() : this(0)

    private var rootView: View? = null

    private lateinit var fundResultViewModel: FundResultViewModel
    private lateinit var headerTag: HXTabBar
    private var tagModels: ArrayList<FundHeaderTagModel>? = null
    private var tabTitles: Array<String?> ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            pageType = savedInstanceState.getInt("pageType", pageType)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("pageType", pageType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is cached, so a later onCreateView returns it without fetching tags or applying
        // the default tab again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_fund_result_tag, container, false)

            //获取父级的ViewModel
            fundResultViewModel = ViewModelProviders.of(requireParentFragment()).get(FundResultViewModel::class.java)
            val fundHeaderManager = FundHeaderManager.getInstance()
            // searchTypeValue serves as tabType: 1 yields fund manager tags, and any other value
            // yields public fund tags.
            tagModels = fundHeaderManager.getTagList(fundResultViewModel.searchTypeValue)//拿到所有的TAB标签
            // 设置默认的TAB
            fundResultViewModel.applyTab(tagModels?.get(0))
            // Titles line up with tagModels by index, which onTabSelected depends on; a null
            // tabName leaves a null title.
            tabTitles = arrayOfNulls(tagModels?.size ?: 0)
            if (tagModels?.size ?: 0 > 0) {
                for (i in 0 until tagModels?.size!!) {
                    tabTitles!![i] = tagModels?.get(i)?.tabName
                }
            }
            initTabBar()
        }
        return rootView
    }

    private fun initTabBar() {
        headerTag = rootView!!.findViewById(R.id.id_fund_header_tag)
        headerTag.setTitles(tabTitles)
        headerTag.setUnSelectTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
        headerTag.setSelectTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
        val dimensHelper = DimensHelper
        headerTag.setSelectTextSize(dimensHelper.getDimensionPixelOffset(R.dimen.DP_14))
        headerTag.setUnSelectTextSize(dimensHelper.getDimensionPixelOffset(R.dimen.DP_14))
        headerTag.setSelectTextBold(true)
        // 公募基金和基金经理固定宽度
        if (fundResultViewModel.searchTypeValue == 1) {
            // Search type 1 gets the wider DP_95 item width, and other types get DP_69.
            headerTag.setTabItemWidth(dimensHelper.getDimensionPixelOffset(R.dimen.DP_95))
        } else {
            headerTag.setTabItemWidth(dimensHelper.getDimensionPixelOffset(R.dimen.DP_69))
        }
        headerTag.setSelectItemBgColor(SkinManager.getInstance().getColor(R.color.color_B2_fg))
        headerTag.setItemBgMarginLR(dimensHelper.getDimensionPixelOffset(R.dimen.DP_2))
        headerTag.setItemBgMarginBP(dimensHelper.getDimensionPixelOffset(R.dimen.DP_2))
        headerTag.setCornerBackground(
            dimensHelper.getDimensionPixelOffset(R.dimen.DP_3),
            SkinManager.getInstance().getColor(R.color.color_B2_bg)
        )
        headerTag.setShowDivider(
            SkinManager.getInstance().getColor(R.color.color_E2),
            dimensHelper.getDimensionPixelOffset(R.dimen.DP_1),
            dimensHelper.getDimensionPixelOffset(R.dimen.DP_8)
        )
        // Position 0 matches the default tag applied in onCreateView.
        headerTag.setSelectedPosition(0)
        // Clicking the tab that is already selected does nothing. Otherwise an event records the
        // main tab label, chosen by pageType (0 means public funds), and the clicked title, and
        // then onTabSelected switches the tag.
        headerTag.setOnTitleClickListener { previousPosition, position, _ ->
            if (previousPosition != position) {
                val tabName = tabTitles?.get(position)
                NewCBASBuilder().addParam(
                    "tabName",
                    if (getPageType() == 0) "公募基金" else "基金经理"
                ).addParam("subTab", tabName).send("jiJinJianSuo_secTab_tabSwitch", Action.CLICK)
                onTabSelected(position)
            }
        }
    }

    /**
     * 获取选中的TAB名字
     */
    fun getSelectedTabName(): String {
        // Checks the selected position against the titles array and returns an empty string when
        // it is out of range or the title is null.
        return if ((tabTitles?.size ?: 0) > headerTag.selectedPosition) tabTitles!![headerTag.selectedPosition] ?: "" else ""
    }

    fun getPageType(): Int {
        return pageType
    }

    private fun onTabSelected(tagType: Int) {
        // tagType is the tab position and indexes tagModels. The event name joins the page title
        // with the tag's tabCbas key; searchTypeValue 0 picks the primary title and other values
        // pick the secondary one.
        val headerTagModel = tagModels?.get(tagType)
        val cbasKey = headerTagModel?.tabCbas
        val searchType = fundResultViewModel.searchTypeValue
        val pageName = if (searchType == 0) {
            BaseFundRetrievalItemPage.defaultPrimaryTitle
        } else {
            BaseFundRetrievalItemPage.defaultSecondaryTitle
        }
        CBASUtil.sendCbas("$pageName.$cbasKey")
        // A user switch goes through selectTab, while the initial default went through applyTab.
        fundResultViewModel.selectTab(headerTagModel)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On iPad the bar stays visible in every orientation.
        if (AppProvider.isIpad(context)) {
            return
        }
        // Orientations other than landscape and portrait leave the visibility unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                rootView?.visibility = View.GONE
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                rootView?.visibility = View.VISIBLE
            }
        }
    }

}
