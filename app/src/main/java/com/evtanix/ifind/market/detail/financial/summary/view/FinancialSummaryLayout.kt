/*
 * Shows a financial summary section for one stock. On inflate it loads a JSON config, either an
 * updated file or the bundled asset, and parses it into column models. It then builds one
 * controller per column by reflection and stacks their views in llContent. CommonPage shows the
 * loading, no-data and failed states, and contentShowing records whether the column content is
 * visible instead. Requests go through FinancialSummaryRequestManager, and isFirstEnter decides
 * whether the next refresh shows loading and clears every column first.
 */
package com.evtanix.ifind.market.detail.financial.summary.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed
import com.evtanix.android.HXNetworkManager
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.ifind.android.net.NetWorkConnectListener
import com.evtanix.ifind.android.net.NetWorkStatusObservable
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.financial.summary.control.FinancialSummaryAbstractControl
import com.evtanix.ifind.market.detail.financial.summary.control.FinancialSummaryRequestManager
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnConfigModel
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryConfigModel
import com.evtanix.ifind.market.detail.view.InformationGroupBase
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.DimensUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import java.io.File

/**
 *- 财报摘要控件
 */


class FinancialSummaryLayout : InformationGroupBase, IFinancialSummaryLayout, NetWorkConnectListener {
    //配置文件更新路径
    companion object{
        /** 重试（FinancialSummaryRetryListener）：按首次进入重新请求 */
        @JvmStatic
        fun retryRequest(layout: FinancialSummaryLayout) {
            // The retry is treated as a new first entry. Loading shows at once, and the next
            // refreshPage will also clear each column control through onClear(0).
            layout.isFirstEnter = true
            layout.showLoading()
            FinancialSummaryRequestManager.getInstance().request(layout.stockInfo)
        }
        /**
         * Relative to the update store. The fallback asset path prefixes "fileupdate" and a
         * separator, giving fileupdate/financial/financial_summary_config.json.
         */
        private val CONFIG_FILE_UPDATE_PATH = "financial/financial_summary_config.json"
    private val CONFIG_ASSETS_PATH = "fileupdate" + File.separator + CONFIG_FILE_UPDATE_PATH
        private val TAG = "CaibaoSummaryViewpager"
    }


    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    private lateinit var commonPage: CommonPage//基本页面控件
    private lateinit var llContent: LinearLayout//内容
    /**
     * It starts true and is set true again by clearUI, retryRequest, network recovery and a
     * refreshPage extra of true. Only the private refreshPage sets it to false once it has acted
     * on it.
     */
    private var isFirstEnter:Boolean = true
    /**
     * Only showContent sets this to true; every other show method sets it to false. onForeGround
     * and notifyNetTypeChanged skip requesting while it is true.
     */
    private var contentShowing: Boolean = false//内容是否显示
    private var pageConfig:FinancialSummaryConfigModel?=null//配置文件对象
    private var columns: List<FinancialSummaryColumnConfigModel>? = null//配置的列
    private var configStr:String?=null//配置文件内容

    /**
     * 获取财报摘要配置文件文档
     */
    private fun getConfig(): String? {
        // A null stream from loadFile means no updated file, so the bundled asset is read instead.
        // The method returns whatever configStr holds once loadFile returns.
        FileUpdateCtrl.getInstance().loadFile(CONFIG_FILE_UPDATE_PATH){
            this.configStr = if (it != null) FileUtil.readStreamAsString(it) else FileUtil.readAssetAsString(context.assets, CONFIG_ASSETS_PATH)
        }
        return configStr
    }

    /**
     * 初始化栏目
     */
    private fun initCell(){
        // Clears the old views so that building the columns again does not add duplicate views.
        llContent.removeAllViews()
        columns?.forEach {
            try {
                // A column without a view class name is skipped. The named class needs a (Context,
                // FinancialSummaryColumnConfigModel) constructor. Only ClassNotFoundException is
                // caught here; it is logged and that column is left out.
                val classColumn = Class.forName(it.view ?: return@forEach)
                val constructor = classColumn.getDeclaredConstructor(Context::class.java, FinancialSummaryColumnConfigModel::class.java)
                val viewController = constructor.newInstance(getContext(), it)
                if(viewController is FinancialSummaryAbstractControl){//如果是FinancialSummaryAbstractControl
                    val contentView = viewController.getContentView(llContent)
                    // marginTop is in dp and converted to px. The cast expects getContentView,
                    // given llContent as parent, to return a view with LinearLayout params.
                    if(it.marginTop > 0){
                        val layoutParams = contentView.layoutParams as LinearLayout.LayoutParams
                        layoutParams.topMargin = DimensUtils.dp2px(context, it.marginTop)
                    }
                    llContent.addView(contentView)

                    it.stockInfo = stockInfo
                    // Links are found by dataKey among columns whose control is already set. On
                    // the first build, this means a column can only depend on columns listed
                    // before it.
                    it.control = viewController
                    //如果有依赖
                    it.relatedKey?.forEach { dataKey->
                        columns?.filter { column->column.dataKey == dataKey  && null != column.control }?.forEach{ filterCell->
                            it.control?.getRelatedControl()?.add(filterCell.control!!)
                        }
                    }
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                Log.warn(TAG,"e:$e")
            }
        }
    }

    /**
     * 解析配置文件内容
     */
    private fun parseConfig(config:String?){
        // With a null or empty config, pageConfig and columns keep their previous values.
        if (TextUtils.isEmpty(config)) return
        try{
            // A null parse result is logged and stored. A parse exception is only printed, which
            // leaves columns as they were.
            pageConfig = (GsonUtil.fromJsonClass(config, FinancialSummaryConfigModel::class.java) ?: null.also { Log.warn(TAG, "parseConfig(), pageConfig==null") })
            columns = pageConfig?.items
        }catch(e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 解析配置文件
     */
    private fun parsePageConfig(){
        val config = getConfig().also { if(it == null)Log.warn(TAG, "parsePageConfig(), config==null") }
        parseConfig(config)
    }

    /**
     * 刷新页面
     */
    private fun refreshPage(stockInfo: EQBasicStockInfo) {
        // Only on a first entry: show loading and clear every column control with onClear(0).
        // Later refreshes just pass on the new stock.
        if(isFirstEnter){//如果第一次进入
            showLoading()
            isFirstEnter = false
            columns?.forEach {
                it.control?.onClear(0)//清空控件
            }
        }
        // Each column model gets the stock as well, so its control works on the current one.
        this.stockInfo = stockInfo//设置股票信息
        columns?.forEach {
            it.stockInfo = stockInfo
        }
    }

    /**
     * 释放资源
     */
    override fun clearUI() {
        super.clearUI()
        // After clearing, the next refresh counts as a first entry. Controls get onRemove(0), and
        // the network listener is dropped.
        isFirstEnter = true
        columns?.forEach {
            it.control?.onRemove(0)
        }
        NetWorkStatusObservable.getInstance().removeConnectListener(this)
    }

    /**
     * Returns a new empty list when no config was parsed, so callers never get null.
     */
    override fun getColumns(): List<FinancialSummaryColumnConfigModel> = columns ?: ArrayList()

    /**
     * 网络确认更改
     */
    override fun notifyNetTypeChanged(type: Int) {
        if (type == 0 && !contentShowing) {//如果内容没有显示
            // Without a known stock, nothing is requested. Otherwise the page goes back to loading
            // as a first entry and requests again.
            if(stockInfo != null){
                isFirstEnter = true
                showLoading()
                FinancialSummaryRequestManager.getInstance().request(stockInfo)
            }
        }
    }

    /**
     * 展示数据后退到后台
     */
    override fun onBackGround() {
        // Forwards the background state to each column control that was built.
        columns?.forEach {
            it.control?.onBackground(0)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Views must be found before initCell runs, because initCell writes into llContent and
        // needs columns from parsePageConfig.
        commonPage = findViewById<CommonPage>(R.id.commonPage)
        llContent = findViewById<LinearLayout>(R.id.ll_content)
        commonPage.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HxViewUtil.getContentHeight(0, context))//基本页面高度

        commonPage.loading()

        //重试
        commonPage.pageRetryListener = FinancialSummaryRetryListener(this)

        parsePageConfig()

        initCell()
    }

    /**
     * 展示数据前台开始预备接受数据
     */
    override fun onForeGround() {
        // The manager is bound on each foreground, before the request below. Controls are told
        // they are in the foreground even when content is already showing.
        FinancialSummaryRequestManager.getInstance().bind(context,this)

        columns?.forEach {
            it.control?.onForeground(0)
        }

        if(contentShowing){//如果是显示内容状态
            return
        }else{
            // Without network, the failed page is shown and no request is made.
            if (!HXNetworkManager.isNetworkAvailable()) {//如果没有网络
                showRetry()
            } else {
                FinancialSummaryRequestManager.getInstance().request(stockInfo)
            }
        }
    }

    override fun removePageLoadFailedListener() {
        super.removePageLoadFailedListener()
        // Network change events are only observed while a page-load-failed listener is set. This
        // removal pairs with the add in setPageLoadFailedListener.
        NetWorkStatusObservable.getInstance().removeConnectListener(this)
    }

    override fun setPageLoadFailedListener(pageLoadFailedListener: ITTOPageLoadFailed?) {
        super.setPageLoadFailedListener(pageLoadFailedListener)
        NetWorkStatusObservable.getInstance().addConnectListener(this)
    }

    /**
     * 展示获取的数据
     */
    override fun showContent() {
        // Hides the status page and shows the column content.
        contentShowing = true
        commonPage.visibility = View.GONE
        llContent.visibility = View.VISIBLE
    }
    /**
     * 展示loading状态
     */
    override fun showLoading() {
        contentShowing = false
        commonPage.loading()
        commonPage.visibility = View.VISIBLE
        llContent.visibility = View.GONE
    }

    /**
     * 展示没有数据状态
     */
    override fun showNoData() {
        contentShowing = false
        commonPage.nodata()
        commonPage.visibility = View.VISIBLE
        llContent.visibility = View.GONE
    }

    /**
     * 展示错误状态
     */
    override fun showRetry() {
        contentShowing = false
        commonPage.failed()
        commonPage.visibility = View.VISIBLE
        llContent.visibility = View.GONE
    }

    override fun refreshPage(stockInfo: EQBasicStockInfo, vararg objs: Any) {
        // Needs exactly one Boolean extra; anything else leaves the stock unchanged. Example:
        // refreshPage(info, true) shows loading and clears the controls, while refreshPage(info,
        // false) only passes info to the columns.
        if(objs.isEmpty() || objs.size != 1 || objs[0] !is Boolean)return
        isFirstEnter =  objs[0] as Boolean
        refreshPage(stockInfo)
    }

}
