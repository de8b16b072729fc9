/*
 * Drives a market table with draggable columns. It builds key=value request text, sends it, and
 * switches views when tabs change or data arrives. Once initSelfCodeTab has created a
 * CapitalFlowSelfCodeManager, that manager takes over for every top tab it supports. It supplies
 * the request parameters, sub-tab titles and ids, and default sort values, and it decides the page
 * id used by both request() and getBaseDataCollect(). Other tabs get their request text from
 * getOtherRequestStr, built from mBean. After data arrives on a supported tab, an empty result
 * replaces the header with the add-self layout on the main thread, and a non-empty one restores
 * the header.
 */
package com.evtanix.ifind.market.detail.fund

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable
import com.evtanix.hexinuilib.component.table.dragabletable.DragableHeaderExt
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel
import com.evtanix.hexinuilib.component.table.model.SortItemDataState
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.data.StuffBaseStruct

/**
 * 资金流向表格列表
 */
class CapitalFlowTableList : BaseTabHangqingTable, DragableHeaderExt.InterfaceSort {

    /**
     * These views stay null until onFinishInflate looks them up. Every later use checks them for
     * null first.
     */
    private var addSelfLayout: LinearLayout? = null
    private var addSelfImage: ImageView? = null
    private var dragableHeader: DragableHeaderExt? = null

    /**
     * The config path is handed to initConfig as the last step of onFinishInflate.
     */
    private val configPath: String = "json/capital_flow_table.json"
    /**
     * Stays null until initSelfCodeTab runs. While it is null, every tab takes the non-self-code
     * path and every override falls back to the superclass.
     */
    private var selfCodeManager: CapitalFlowSelfCodeManager? = null

    /**
     * Computed again on every read, so it follows the current top tab and group. It starts from
     * mBean's pageId, or 0 without a bean. On a supported tab it becomes 1714 for a custom group
     * and 1675 otherwise. It needs topTabs to be loaded.
     */
    private val currentRequestId: Int
        get() {
            var requestId = mBean?.pageId ?: 0
            val currentTabId = topTabs!![topTabIndex].id

            // 自选类标签按分组类型切换页面ID
            val manager = selfCodeManager
            if (manager != null && manager.supportsSelfCode(currentTabId)) {
                requestId = if (manager.isCustomGroup()) {
                    1714
                } else {
                    1675
                }
            }
            return requestId
        }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * A tab supported by the manager gets its whole parameter string from the manager. Every other
     * tab uses getOtherRequestStr.
     */
    override fun createRequestStr(startRow: Int, rowcount: Int, requestInfo: String?, isDefault: Boolean): String {
        // 检查manager状态
        val manager = selfCodeManager
        if (manager != null && manager.supportsSelfCode(getCurTopTabBean()?.id)) {
            return manager.buildRequestParams(startRow, rowcount, requestInfo, isDefault)
        }

        return getOtherRequestStr(startRow, rowcount, requestInfo, isDefault)
    }

    /**
     * Null arguments are logged as empty strings, so every sort-click event carries all four keys.
     */
    override fun sendSortClickCBAS(tabName: String?, subTabName: String?, type: String?, itemName: String?) {
        NewCBASBuilder()
            .addParam("tabName", tabName ?: "")
            .addParam("subTab", subTabName ?: "")
            .addParam("type", type ?: "")
            .addParam("itemName", itemName ?: "")
            .send("kanZhuLiZiJin_tableHeader_headerSort")
    }

    /**
     * The header calls this through InterfaceSort when the user changes the sort, and it only
     * stores the new state.
     */
    override fun saveSort(sortItemDataState: SortItemDataState?) {
        setSortItemDataState(sortItemDataState)
    }

    /**
     * The page id is read from currentRequestId at call time, so the collected request follows tab
     * and group switches.
     */
    override fun getBaseDataCollect(): AbsColumnDragableTable.BaseDataCollect {
        return AbsColumnDragableTable.BaseDataCollect(
                50,
                currentRequestId,
                5228,
                -1,
                ids,
                table_Heads
        )
    }

    /**
     * Returns an empty string when mBean is null. A default request with rowcount 20, startRow 0
     * and sortID 5 gives "rowcount=20\nstartrow=0\nsortid=5\nsortorder=0\n". Otherwise requestInfo
     * is copied in as the sort lines. marketid and classifyId lines are added only when non-empty.
     */
    fun getOtherRequestStr(startRow: Int, rowcount: Int, requestInfo: String?, isDefault: Boolean): String {

        val stringBuilder = StringBuilder()
        if (mBean != null) {
            if (isDefault || requestInfo == "") {
                stringBuilder.append("rowcount=")
                stringBuilder.append(rowcount)
                stringBuilder.append("\n")
                stringBuilder.append("startrow=")
                stringBuilder.append(startRow)
                stringBuilder.append("\n")
                stringBuilder.append("sortid=")
                stringBuilder.append(sortID)
                stringBuilder.append("\n")
                stringBuilder.append("sortorder=")
                stringBuilder.append(0)
                stringBuilder.append("\n")
            } else {
                stringBuilder.append("rowcount=")
                stringBuilder.append(rowcount)
                stringBuilder.append("\n")
                stringBuilder.append("startrow=")
                stringBuilder.append(startRow)
                stringBuilder.append("\n")
                stringBuilder.append(requestInfo)
                stringBuilder.append("\n")
            }

            if (!TextUtils.isEmpty(mBean?.marketId)) {
                stringBuilder.append("marketid=")
                stringBuilder.append(mBean?.marketId)
                stringBuilder.append("\n")
            }

            if (!TextUtils.isEmpty(mBean?.classifyId)) {
                stringBuilder.append("classifyId=")
                stringBuilder.append(mBean?.classifyId)
                stringBuilder.append("\n")
            }
        }

        return stringBuilder.toString()
    }

    /**
     * Does nothing without a model or while instanceId is -1. The same text and page id go out
     * twice: first as a buffered request, then as a request with acknowledgement.
     */
    override fun request() {
        if (model == null) {
            return
        }

        val requestId = currentRequestId

        if (instanceId != -1) {
            MarketRequest.sendBufferedRequest(
                    5228,
                    requestId,
                    instanceId,
                    getRequestText(false)
            )
            MarketRequest.sendRequestWithAck(
                    5228,
                    requestId,
                    instanceId,
                    getRequestText(false),
                    true,
                    false
            )
        }
    }

    /**
     * Only the manager can mark a sub-tab as custom. Without a manager the answer is false.
     */
    override fun isCustomSubTab(tabId: String?): Boolean {
        return selfCodeManager?.supportsSelfCode(tabId) ?: false
    }

    /**
     * Falls back to the superclass when either the manager or its result is null.
     */
    override fun getSubTabTitles(tabId: String?): List<String> {
        return selfCodeManager?.loadGroupTitlesForTab(tabId) ?: super.getSubTabTitles(tabId)
    }

    /**
     * Falls back in the same way as getSubTabTitles.
     */
    override fun getSubIds(tabId: String?): List<String> {
        return selfCodeManager?.getSelectedIndexValue(tabId) ?: super.getSubIds(tabId)
    }

    /**
     * The first time this runs, a missing selectedIndex is set to the first sub-tab's sortId.
     * After that the stored value is kept. Nothing is selected while the sub-tab list is null or
     * empty.
     */
    override fun onCustomSubTabSelected(tabId: String?, index: Int) {
        // 直接使用传入的 index 更新分组
        selfCodeManager?.groupIndex = index

        if (currentSubTabs != null && currentSubTabs!!.isNotEmpty()) {
            if (selfCodeManager?.selectedIndex == null) {
                selfCodeManager?.selectedIndex = currentSubTabs!![0].sortId
            }

            if (selfCodeManager != null) {
                onTabSelected(selfCodeManager?.selectedIndex!!)
            }
        }
    }

    /**
     * Indexes are bounds-checked, so a stale tab or sub-tab index gives empty names instead of
     * throwing. Sub-tab titles come from getSubTabTitles, so on supported tabs the group titles
     * are logged.
     */
    override fun onTableItemClicked(dragAbleModel: AndroidColumnDragableTableModel, position: Int) {
        val eqGotoFrameAction = EQGotoFrameAction(1, 5233)
        eqGotoFrameAction.setReplaceOld(true)

        val stockInfo = getStockInfoByPosition(position, dragAbleModel)
        val currentTab = if (topTabIndex >= 0 && topTabIndex < (topTabs?.size ?: 0)) topTabs?.get(topTabIndex) else null
        val tabId = currentTab?.id ?: ""
        val tabName = currentTab?.title ?: ""
        val subTabTitles = getSubTabTitles(tabId)
        val subTabName = if (subtabIndex >= 0 && subtabIndex < subTabTitles.size) subTabTitles[subtabIndex] ?: "" else ""

        NewCBASBuilder()
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .addParam("itemName", stockInfo?.mStockName ?: "")
            .addParam("marketId", stockInfo?.getmMarket() ?: "")
            .addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("position", position)
            .addParam("tabName", tabName)
            .addParam("subTab", subTabName)
            .send("kanZhuLiZiJin_hangQingList_viewDetail")

        // saveStockListStruct returns the row's index in the saved stock list. That index must be
        // set on the param before dispatch so the detail frame opens on the right stock.
        val eqGotoParam: EQParam = EQGotoParam(1, stockInfo)

        val index = saveStockListStruct(
                position,
                dragAbleModel,
                eqGotoParam,
                null
        )

        eqGotoParam.index = index
        eqGotoFrameAction.setParam(eqGotoParam)
        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4097, eqGotoFrameAction))
    }

    /**
     * Resets to the normal layout: add-self hidden, header shown. Supported tabs take their
     * default sort from the manager, and all other tabs clear it with null.
     */
    override fun refreshTableHeader() {
        if (addSelfLayout != null) {
            addSelfLayout!!.visibility = View.GONE
        }
        if (dragableHeader != null) {
            dragableHeader!!.visibility = View.VISIBLE
        }
        if (topTabs != null) {
            val manager = selfCodeManager
            if (manager != null && manager.supportsSelfCode(topTabs!![topTabIndex].id)) {
                header.setNeedDeafultSort(manager.sortOrderValues)
                return
            }
        }
        header.setNeedDeafultSort(null)
    }

    /**
     * Only supported tabs switch layouts here. A totalSize of 0 shows the add-self layout. A null
     * model or any positive size shows the header. Both paths go through GlobalHandler.runOnMain
     * because they touch views.
     */
    override fun doAfterReceiveData(struct: StuffBaseStruct?) {
        super.doAfterReceiveData(struct)
        // 检查manager状态
        val manager = selfCodeManager
        if (manager != null && manager.supportsSelfCode(topTabs!![topTabIndex].id)) {
            if (model != null && model!!.totalSize <= 0) {
                GlobalHandler.runOnMain { showAddSelfLayout(this@CapitalFlowTableList) }
            } else {
                GlobalHandler.runOnMain { showTableHeader(this@CapitalFlowTableList) }
            }
        }
    }

    override fun getTitleStruct(): TitleBarStruct {
        return TitleBarStruct()
    }

    /**
     * Passes the manager to the module manager under a remove-listener key. Without this, the
     * manager would stay registered after the table is removed.
     */
    override fun onRemove() {
        super.onRemove()
        val moduleEvent = ModuleEvent(65641)
        moduleEvent.putExtra("key_get_selfcode_group_info_remove_listener", selfCodeManager)
        HxModuleManager.getInstance().getResult<Any>("ifind", moduleEvent)
    }

    /**
     * Draws one-pixel dividers in the skin's main line color, read from SkinManager when this
     * method runs.
     */
    override fun initListViewDivider() {
        if (listView != null) {
            listView!!.divider = ColorDrawable(
                    SkinManager.getInstance().getColor(
                            R.color.common_main_line_color
                    )
            )
            listView!!.dividerHeight = 1
        }
    }

    override fun sendSubTabClickCBAS(tabName: String?, subTabName: String?, tabId: String?) {
        NewCBASBuilder()
            .addParam("itemName", tabName ?: "")
            .addParam("subTab", subTabName ?: "")
            .addParam("itemId", tabId ?: "")
            .send("kanZhuLiZiJin_secTab_tabClick")
    }

    override fun sendTopTabClickCBAS(tabName: String?) {
        NewCBASBuilder()
            .addParam("tabName", tabName ?: "")
            .send("kanZhuLiZiJin_bottomTab_tabClick")
    }

    /**
     * The flag is set before calling super so the superclass sees it. Sub-tab switches reset the
     * list view, while top-tab switches in onTopTabSelected do not.
     */
    override fun onSubTabSelected(index: Int) {
        resetListView = true
        super.onSubTabSelected(index)
    }

    override fun onTopTabSelected(index: Int, resetSubTabIndex: Boolean) {
        resetListView = false
        super.onTopTabSelected(index, resetSubTabIndex)
    }

    /**
     * The sort listener and the header flags are wired before initConfig runs, so loading the
     * config happens against a configured header.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        addSelfLayout = findViewById(R.id.layout_addself) as LinearLayout
        addSelfImage = findViewById(R.id.addselfimage) as ImageView
        if (addSelfImage != null) {
            addSelfImage!!.setOnClickListener(View.OnClickListener { onAddSelfClick(this@CapitalFlowTableList, it) })
        }
        dragableHeader =
                findViewById(R.id.dragable_listview_header) as DragableHeaderExt

        if (dragableHeader != null) {
            dragableHeader!!.setSortImage(
                    R.drawable.sorttop,
                    R.drawable.sortbottom,
                    R.drawable.sortdef,
                    R.drawable.bianji
            )
        }
        dragableHeader?.setInterfaceSort(this)
        dragableHeader?.setShowFixColumnTableHeaderEdit(false)
        dragableHeader?.setForceUpdateValues(true)


        initConfig(configPath)
    }

    /**
     * Must be called before any self-code behaviour can appear. Calling it again replaces the
     * previous manager.
     */
    fun initSelfCodeTab() {
        selfCodeManager = CapitalFlowSelfCodeManager(this)
        selfCodeManager?.ensureGroupInfoLoaded()
    }

    fun `_$_clearFindViewByIdCache`() {
    }

    override fun onNoDataNotice() {
    }

    companion object {

        /**
         * These helpers take the table explicitly and reach its private views directly.
         */
        private fun onAddSelfClick(list: CapitalFlowTableList, view: View?) {
            list.selfCodeManager?.jumpToAddSelfCode()
        }

        /**
         * showAddSelfLayout and showTableHeader are exact inverses: each one shows one of the two
         * views and hides the other.
         */
        private fun showAddSelfLayout(list: CapitalFlowTableList) {
            if (list.addSelfLayout != null) {
                list.addSelfLayout!!.visibility = View.VISIBLE
            }
            if (list.getDragableListViewItemExt() != null) {
                list.getDragableListViewItemExt()!!.visibility = View.GONE
            }
        }

        private fun showTableHeader(list: CapitalFlowTableList) {
            if (list.addSelfLayout != null) {
                list.addSelfLayout!!.visibility = View.GONE
            }
            if (list.getDragableListViewItemExt() != null) {
                list.getDragableListViewItemExt()!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The getter and setter read and write the same field that the helpers above toggle.
     */
    fun getDragableListViewItemExt(): DragableHeaderExt? {
        return dragableHeader
    }

    fun setDragableListViewItemExt(dragableListViewItemExt: DragableHeaderExt?) {
        dragableHeader = dragableListViewItemExt
    }

    /**
     * Returns null when topTabs is null or the index is past the end, so callers must handle a
     * missing tab.
     */
    fun getCurTopTabBean(): HQFundListConfigModel.HQFundListTab? {
        if (topTabs != null && topTabIndex < topTabs!!.size) {
            return topTabs!![topTabIndex]
        }
        return null
    }
}
