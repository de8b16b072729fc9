/*
 * Shows several stock curves for one selected stock group and keeps that group's stock list loaded
 * from the server. On foreground, initStockGroup builds the group tabs and updateGroupList selects
 * one, which leads through refreshAfterChangeSelectGroup to request. Along the way, selectedModel
 * and needScrollToTop are stored as state for the reply. receive hands the table reply to the main
 * handler, drops it if the selected group changed meanwhile, then fills the model and calls the
 * base class refresh. The self-code tab listener is added on foreground and removed on background.
 */
package com.evtanix.android.component.hangqing.multistock

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView
import com.evtanix.android.component.selfcode.SelfCodeConfig
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.group.SelfCodeTabbarConstants
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.component.stockgroup.StockGroupManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.interfacemoudle.proxy.callback.selfcode.OnSelfCodeTabChangedListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.util.HexinCBASUtil

class MultiStockIFinDPage : MultiStockPage, NetWorkClinet, OnSelfCodeTabChangedListener{

    companion object {
        private const val TAG = "MultiStockIFinDPage"
        const val REQUEST_FRAMEID = 5203
    }

    /**
     * Group whose stocks are being requested; replies are matched to it by identity.
     */
    private var selectedModel: BanKuaiModel? = null
    /**
     * Set with each request and handed to the base refresh when the reply arrives: true after a
     * user picks a group, false for a rebuild.
     */
    private var needScrollToTop = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun initStockGroup() {
        HXLog.selfcodeLogger().i(TAG, "initStockGroup()")
        val groups = ArrayList<BanKuaiModel>();
        val bankuaiModel = StockGroupManager.getInstance().currentModel
        // The group tabs appear only when there is no current model or it is not dynamic; a
        // dynamic model is shown alone, with the tab list hidden.
        val showGroupList = bankuaiModel == null || !bankuaiModel.isDynamic
        if (showGroupList) {
            var selfCode: SelfCodeGroupBean = SelfCodeCustomGroupManager.getInstance().selfGroup
            var beans = mutableListOf(selfCode)
            val customGroups = SelfCodeCustomGroupManager.getInstance().groupBeans
            // When custom groups are empty and no group version exists, a reload is started and
            // only the self group is listed until the next rebuild.
            if (customGroups.isNullOrEmpty() && !SelfCodeCustomGroupManager.getInstance().hasGroupVersion()) {//自选股请求失败
                retryLoadSelfCodeGroups()
            } else {
                val titleGroups: List<SelfCodeGroupBean> = SelfCodeCustomGroupManager.getInstance().customGroups
                beans.addAll(titleGroups)
            }
            for (group in beans) {
                val model = BanKuaiModel()
                model.setBean(group)
                groups.add(model)
            }
            groupList?.visibility = View.VISIBLE
        } else {
            groups.add(bankuaiModel)
            groupList?.visibility = View.GONE
        }
        updateGroupList(groups)
    }

    /**
     * Returns an empty string when no group is selected. For a dynamic group every code and market
     * is followed by "|", so stocks A and B give stocklist=A|B|. Other groups are requested by
     * entryId and also ask for name column 55, so dynamic replies carry no names and their beans
     * get empty names.
     */
    private fun buildRequestParams(): String {
        // columns: 4 code, 36103 market, 36018 hexin code, 35036/35037 templates, 35102 curve data source, 55 name
        val sb = StringBuilder()
        var add55Name = false
        selectedModel?.let { model ->
            if (model.isDynamic) {
                val code = StringBuilder()
                val market = StringBuilder()
                val list = model.mobileDgStockList
                if (list != null) {
                    for (info in list) {
                        code.append(info.mStockCode).append("|")
                        market.append(info.mMarket).append("|")
                    }
                }
                sb.append("selfstockcustom=").append("1").append("\n")
                    .append("stocklist=").append(code).append("\n")
                    .append("marketlist=").append(market).append("\n")
            } else {
                sb.append("shortname=").append(model.entryId).append("\n")
                HexinUtils.appendStickyTopFlag(sb)
                add55Name = true
            }
            // At most 5000 rows starting at row 0 are requested, and the column list keeps a
            // trailing "|".
            sb.append("startrow=").append("0").append("\n")
                .append("rowcount=").append("5000").append("\n")
                .append("columnorder=").append("4").append("|").append("36103").append("|").append("36018").append("|")
                .append("35036").append("|").append("35037").append("|").append("35102").append("|")
            if (add55Name) {
                sb.append("55").append("|")
            }
        }
        return sb.toString()
    }

    private fun updateGroupList(groups: List<BanKuaiModel>) {
        groupAdapter?.setGroups(groups)
        groupAdapter?.notifyDataSetChanged()
        // Requires groupAdapter to be set. The adapter's selected model is then requested with
        // needScrollToTop false.
        groupList?.scrollToPosition(groupAdapter!!.selectedPosition)
        val selectModel: BanKuaiModel = groupAdapter!!.selectedModel
        refreshAfterChangeSelectGroup(selectModel, false)
    }

    override fun onComponentContainerBackground() {
        super.onComponentContainerBackground()
        SelfCodeCustomGroupManager.getInstance().removeTabSwitchListener(this)
    }

    /**
     * Rebuilds groups only when both the adapter and the list view exist, then registers for
     * self-code tab changes; the removal in onComponentContainerBackground undoes this.
     */
    override fun onComponentContainerForeground() {
        groupAdapter?.let { groupAdapter ->
            if (groupList != null) {
                initStockGroup()
            }
        }
        SelfCodeCustomGroupManager.getInstance().addTabSwitchListener(this)
    }

    override fun onSetTab(type: Int, name: String?) {
    }

    override fun onComponentContainerRemove() {
        super.onComponentContainerRemove()
        // Clears the default group bean kept in the MultiStockProcessor singleton, so
        // selectStockGroup does not reuse it later.
        MultiStockProcessor.getInstance().setSelectedDefaultGroupBean(null)
    }

    /**
     * The logged path depends on CurveConfig.isFenshi for the view's rid. The whole current list
     * is passed with the tapped position, and the period falls back to 20 when there is no curve
     * adapter.
     */
    override fun onItemClick(curveSurfaceView: CurveSurfaceView, stockInfo: EQBasicStockInfo, position: Int) {
        val cbasId: String = if (CurveConfig.isFenshi(curveSurfaceView.getmRid())) {
            MultiStockCBASUtil.buildFenshiDetailPath()
        } else {
            MultiStockCBASUtil.buildKxianDetailPath()
        }
        HexinCBASUtil.sendStockBehaviorCbas(cbasId, null, false)
        val action: EQAction = EQGotoFrameAction(1, 5233, false)
        action.setParam(MultiStockHelper.createGotoParam(position, curveAdapter?.stockList))
        action.param.arguments?.putInt("extra:selectPeriod", curveAdapter?.periodId ?: 20)
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
    }

    override fun receive(page: StuffBaseStruct?) {
        HXLog.selfcodeLogger().i(TAG, "receive()");
        val model = this.selectedModel
        if (page is StuffTableStruct && model != null) {
            // The model is captured before posting, so if another group is picked before the
            // runnable runs, the identity check drops this reply. Replies of other types, or those
            // arriving with no group selected, are ignored.
            GlobalHandler.post(Runnable {
                if (model === selectedModel) {
                    handleReceivedData(page)
                }
            })
        }
    }

    private fun onStockDataReceived(page: StuffTableStruct) {
        selectedModel?.let { model ->
            model.clearAndAddStock(MultiStockHelper.buildStockInfoList(page))
            // Calls the base implementation directly, because this class's override would send a
            // new request on every reply.
            super@MultiStockIFinDPage.refreshAfterChangeSelectGroup(model, needScrollToTop)
        }
    }

    override fun noNewData(type: String?) {
        HXLog.selfcodeLogger().i(TAG, "noNewData()\t$type");
    }

    override fun request() {
        val params = buildRequestParams()
        HXLog.selfcodeLogger().i(TAG, "request()\t$params");
        // A fresh instance id per request, so a late reply for the previous group reaches no one.
        QueueManagement.removeClient(this)
        MiddlewareProxy.sendRequestText2(
            REQUEST_FRAMEID,
            1716,
            QueueManagement.getInstanceId(this),
            params
        )
    }

    private fun handleReceivedData(page: StuffTableStruct) {
        HXLog.selfcodeLogger().i(TAG, "receive() post()")
        onStockDataReceived(page)
    }

    override fun selectStockGroup(groups: MutableList<BanKuaiModel>, selectIndex: Int, scrollIndex: Int) {
        HXLog.selfcodeLogger().i(TAG, "selectStockGroup()\t$selectIndex\t$scrollIndex");
        groupList?.scrollToPosition(scrollIndex)
        val model = groups[selectIndex]
        // For the default group, a bean saved in MultiStockProcessor replaces the tapped model
        // when present, wrapped in a fresh BanKuaiModel.
        var group = if (SelfCodeConfig.defaultGroupId == model.entryId) {
            var bean = MultiStockProcessor.getInstance().getSelectedDefaultGroupBean()
            if (bean != null) {
                var model2 = BanKuaiModel()
                model2.setBean(bean)
                model2
            } else {
                model
            }
        } else {
            model
        }
        // State is reset before the new request, and passing true sets needScrollToTop for the
        // coming reply.
        resetAllState()
        refreshAfterChangeSelectGroup(group, true)
    }

    override fun refreshAfterChangeSelectGroup(selectModel: BanKuaiModel, isShowLoading: Boolean) {
        HXLog.selfcodeLogger().i(TAG, "refreshAfterChangeSelectGroup()\t${selectModel.getBKName()}\t$isShowLoading")
        // selectedModel must be set before request, because buildRequestParams reads it and
        // receive checks replies against it.
        selectedModel = selectModel
        needScrollToTop = isShowLoading
        request()
    }

    override fun refreshAfterDataReceived(
        stockInfoList: List<EQBasicStockInfo>?,
        selectModel: BanKuaiModel,
        needScrollToTop: Boolean
    ) {
        HXLog.selfcodeLogger().i(TAG, "refreshAfterDataReceived()");
        super.refreshAfterDataReceived(stockInfoList, selectModel, needScrollToTop)
    }

    /**
     * Rebuilds the tab list, which also reselects the adapter's selected group and requests its
     * stocks again.
     */
    override fun onSelfCodeTabChanged(type: String?) {
        HXLog.selfcodeLogger().i(TAG, "onSelfCodeTabChanged()\t$type")
        initStockGroup()
    }

    private fun retryLoadSelfCodeGroups() {
        HXLog.selfcodeLogger().i(TAG, "retry()")
        val instance = SelfCodeCustomGroupManager.getInstance()
        instance.requestGroupListWithListener(false, null, SelfCodeTabbarConstants.requestDefaultList)
    }

}
