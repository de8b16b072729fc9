/*
 * Shows a tabbed data table. Each buildable sub view model in mModel's json model becomes one tab
 * with its own HTTP request. initContainerView drives setup: it sets the content view, then builds
 * the tabs, reads the config, and wires up the tab bar and the table. Picking a tab clears the
 * table and requests that tab's data. updateUI accepts only the response whose id matches the
 * current tab, parses it and passes row counts to the adapter. currentIndex is shared state that
 * indexes the parallel lists titles, ids and viewModels.
 */
package com.evtanix.ifind.market.detail.fund.information.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.google.gson.reflect.TypeToken
import com.evtanix.android.component.hangqing.gangmeigu.segment.HkUsTabSegment
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.information.adapter.FundTableAdapter
import com.evtanix.ifind.market.detail.fund.information.model.FundTableConfigModel
import com.evtanix.ifind.market.detail.fund.information.model.FundTableResponseModel
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.zenvivo.android.b2c.libandroid.HXTableView
import com.zenvivo.android.b2c.libandroid.view.content.HXTableItemDecoration

class FundTabTableViewItem : FundInformationViewItemBase(), HxViewModel.OnPageDataUpdate {
    private var rootView: ViewGroup? = null
    private var tabSegment: HkUsTabSegment? = null
    private var tableView: HXTableView? = null
    private var adapter: FundTableAdapter? = null
    private var configModel: FundTableConfigModel? = null
    /**
     * Rows actually shown; it is capped at MAX_DISPLAY_COUNT only when showMoreText is on, while
     * totalCount keeps the full row count.
     */
    private var displayCount = 0
    private var totalCount = 0
    private var showMoreText = false
    private var hideWhenEmpty = false//是否当列表总数为0 的时候隐藏整个组件
    private var useOwnDivideLine = false //是否使用自带的分割线样式
    /**
     * One index used for titles, ids and viewModels alike, so those three lists must stay aligned.
     */
    private var currentIndex = DEFAULT_INDEX
    private var currentModel: HxViewModel? = null
    private var responseModel: FundTableResponseModel? = null
    private var subViewModels : List<JsonViewModel> = arrayListOf()
    /**
     * viewModels, titles and ids are appended together in initSubViewItem, so position i in each
     * refers to the same tab.
     */
    private var viewModels :MutableList<HxViewModel> = arrayListOf()
    private val titles : MutableList<String> = arrayListOf()
    private val ids : MutableList<String> = arrayListOf()

    companion object{
        const val DEFAULT_INDEX = 0 //默认显示Tab 标签页
        const val MAX_DISPLAY_COUNT = 10 //最大显示条目数
    }

    private fun initConfig() {
        // The raw "config" value is turned back into JSON and parsed as FundTableConfigModel; if
        // parsing throws, the stack trace is printed and the defaults stay in place.
        val o = extData?.get("config")
        try {
            val type = object : TypeToken<FundTableConfigModel?>() {}.type
            configModel = GsonUtil.fromJsonType(GsonUtil.getGson().toJson(o), type) as FundTableConfigModel?
            showMoreText = configModel?.tableConfig?.showMore ?: false
            // enableHideView both shows the division line and makes showEmptyView hide the whole
            // container.
            if (configModel?.tableConfig?.enableHideView ?: false) {
                getContentView()?.findViewById<View>(R.id.division_line)?.visibility = View.VISIBLE
                hideWhenEmpty = true
            }
            //显示分割线
            useOwnDivideLine = configModel?.tableConfig?.useOwnDivideLine?:false
            if(useOwnDivideLine) {
                getContentView()?.findViewById<View>(R.id.division_line)?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initView(contentView: View?) {
        rootView = contentView as ViewGroup?
        tabSegment = contentView?.findViewById(R.id.tab_segment)
        tableView = contentView?.findViewById(R.id.hxTableView)
        initSubViewItem()
        // Order matters: initSubViewItem fills titles before initTab's adapter counts them, and
        // initConfig sets showMoreText and configModel before initTable hands them to the adapter.
        initConfig()
        initTab()
        initTable()
        showLoadingView()
    }

    private fun initTable() {
        tableView?.addItemDecoration(HXTableItemDecoration(1, SkinManager.getInstance().getColor(R.color.color_E2)))
        tableView?.showTitleLineView() //显示顶部分割线
        tableView?.setTitleLineViewHeight(1) //顶部分割线高度
        tableView?.setTitleLineViewColor(SkinManager.getInstance().getColor(R.color.color_E2))
        val recyclerView = tableView?.recyclerView
        recyclerView?.isNestedScrollingEnabled = false
        // The adapter is created here but only attached to the table in updateUI, once data has
        // arrived.
        adapter = FundTableAdapter(mContext)
        adapter?.setShowMoreText(showMoreText)
        adapter?.setConfigModel(configModel)
        adapter?.setColumnMode(1)
    }

    private fun requestData() {
        // With no tab models, or currentIndex past the end, no request is made and the retry page
        // is shown.
        if(viewModels.isNotEmpty() && currentIndex < viewModels.size) {
            currentModel = viewModels[currentIndex]
            // thsCode comes from the last hexin code set in beforeRequest; stockCode and marketId
            // fall back to "" when stock info is null.
            currentModel?.jsonModel?.net?.requestModelHttp?.addPostParam("thsCode", getLastHexinCode())
            currentModel?.jsonModel?.net?.requestModelHttp?.addPostParam("stockCode", getStockInfo()?.mStockCode?:"")
            currentModel?.jsonModel?.net?.requestModelHttp?.addPostParam("marketId", getStockInfo()?.mMarket?:"")
            currentModel?.setPageDataUpdater(this)
            currentModel?.request()
        } else {
            showRetryView()
        }
    }

    /**
     * Empties the adapter so the previous tab's rows are not shown while the new tab loads.
     */
    private fun resetData() {
        adapter?.setResponseModel(null)
        adapter?.setTotalCount(0)
        adapter?.setCurrentCount(0)
        tableView?.notifyDataChanged()
    }

    //没有已显示的数据时显示重试页，返回是否显示了重试页
    private fun doRetryWithCache(): Boolean {
        // A null adapter counts as zero rows and shows the retry page; if rows are already shown
        // they stay visible and false is returned.
        if ((adapter?.dataCount ?: 0) <= 0) {
            showRetryView()
            return true
        }
        return false
    }

    override fun retry() {
        showLoadingView()
        requestData();
    }

    override fun getNeedHiddenViewWhenAbnormal(): View? {
        return tableView
    }

    //显示组件数据内容页
    override fun showContentView() {
        containerView?.visibility = View.VISIBLE
        super.showContentView()
    }

    //显示空数据页
    override fun showEmptyView() {
        // With hideWhenEmpty set, the whole container is hidden instead of showing the empty page.
        if (hideWhenEmpty) {
            containerView?.visibility = View.GONE
        } else {
            super.showEmptyView()
        }
    }

    override fun initContainerView(): View {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_tto_fund_tab_table_view,null)
        // set before initView: initConfig looks up the division line in it
        setContentView(contentView)
        initView(contentView)
        return contentView as ViewGroup
    }

    /**
     * The common page gets a fixed DP_234 height and, when the tab segment exists, is placed below
     * it.
     */
    override fun addCommonPage() {
        //公共组件页面使用固定高度
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            mContext.resources.getDimensionPixelSize(R.dimen.DP_234)
        )
        tabSegment?.let {
            params.addRule(RelativeLayout.BELOW, it.id)
        }
        getCommonPage()?.layoutParams = params
        rootView?.addView(getCommonPage())
    }

    /**
     * Without stock info it returns true and makes no request; otherwise it stores the hexin code
     * first so requestData can send it as thsCode.
     */
    override fun beforeRequest(): Boolean {
        if (getStockInfo() == null) {
            return true
        }
        setLastHexinCode(getStockInfo()?.mHexinCode)
        requestData()
        return super.beforeRequest()
    }

    override fun updateUI(vmId: String?, data: BaseDataModel?) {
        if (vmId == null) return
        // Drops stale responses: if the user moves from tab 0 to tab 1 while tab 0 is still
        // loading, tab 0's id no longer equals ids[1], so the late reply is ignored.
        if(currentIndex < 0 || currentIndex >= ids.size || vmId != ids[currentIndex]) return
        if (data is SimpleHttpDataModel) {

            val model = data
            if (checkDataIsSuccess(model.result, model.resultCode)) {
                try {
                    responseModel = GsonUtil.fromJsonClass(data.result, FundTableResponseModel::class.java)
                    // A null model or a failed requestSuccess keeps any rows already shown, or
                    // falls back to the retry page.
                    if (responseModel == null || !responseModel!!.requestSuccess()) {
                        doRetryWithCache()
                        return
                    }
                    totalCount = responseModel?.data?.content?.size ?: 0
                    if (totalCount == 0) {
                        showEmptyView()
                        return
                    }
                    // For example, 25 rows with showMoreText on give displayCount 10 and
                    // totalCount 25; with showMoreText off, all 25 are shown.
                    displayCount = if (showMoreText && totalCount > MAX_DISPLAY_COUNT) {
                        MAX_DISPLAY_COUNT
                    } else {
                        totalCount
                    }
                    adapter?.setResponseModel(responseModel) //设置表格数据
                    adapter?.setTotalCount(totalCount) //设置总的条目
                    adapter?.setCurrentCount(displayCount) //设置要显示的条目
                    tableView?.setAdapter(adapter)
                    tableView?.notifyDataChanged()
                    showContentView()
                } catch (e: Exception) {
                    // A parse exception is handled like a failed response.
                    doRetryWithCache()
                    e.printStackTrace()
                }
            } else {
                doRetryWithCache()
            }
        } else {
            doRetryWithCache()
        }
    }

    private fun initSubViewItem() {
        val subViewModel = mModel?.jsonModel?.subViewModel
        if(subViewModel!= null) {
            subViewModels = subViewModel
        }
        if(subViewModels.isEmpty()) {return}
        for(subViewModel in subViewModels) {
            // Sub models that fail to build are skipped, so tab positions can differ from
            // positions in subViewModels; the three parallel lists still grow together.
            val viewModel = HxViewModel.buildViewModel(subViewModel)?:continue
            viewModel.ext = subViewModel.ext
            viewModel.setPageDataUpdater(this)
            titles.add(subViewModel.title?:"")
            ids.add(subViewModel.id?:"")
            viewModels.add(viewModel)
        }
    }

    private fun initTab() {
        tabSegment?.initDefaultTheme()
        tabSegment?.setOnItemClickListener(object : HkUsTabSegment.OnItemClickListener{
            override fun onSegmentItemClick(from: Int, tabIndex: Int) {
                // Tapping the tab that is already selected does nothing; otherwise the new tab
                // shows loading, clears the old rows, then requests its own data.
                if(currentIndex == tabIndex) return
                currentIndex = tabIndex
                showLoadingView()
                resetData()
                requestData()
            }
        })

        tabSegment?.setAdapter(object : HkUsTabSegment.Adapter {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getItem(position: Int): String {
                // A position outside the titles range gets an empty title instead of throwing.
                return if(position in titles.indices) titles[position] else ""
            }

        })
        // The tab bar starts on DEFAULT_INDEX, matching currentIndex, so the first request targets
        // the highlighted tab.
        tabSegment?.currentIndex = currentIndex
        tabSegment?.requestLayout()
        tabSegment?.invalidate()
    }
}
