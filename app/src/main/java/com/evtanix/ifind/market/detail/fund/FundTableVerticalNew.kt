/*
 * Shows a fund ranking table inside a tabbed market page. The table builds request text from the
 * current fund template and classification, sends it once buffered and once with acknowledgement,
 * and stretches its columns to fill the screen width. Tapping a row packs every loaded row's
 * names, codes and templates, plus the model's market ids, into a struct registered with
 * StockListManager, then dispatches a jump that carries that list. Requests go out only after a
 * model exists and instanceId is no longer -1, and foreground display, search and tab clicks each
 * send an analytics event.
 */
package com.evtanix.ifind.market.detail.fund

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.StockListManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.data.TitleLabelListStruct
import com.evtanix.ifind.tool.util.ScreenUtils
import com.zenvivo.event_capture_api.event.Action
import java.util.Locale

class FundTableVerticalNew : BaseTabHangqingTable {

    /**
     * Sends the same request text twice with the same ids, first buffered and then with
     * acknowledgement, and does nothing until both preconditions hold.
     */
    private fun requestFundList() {
        if (model != null && instanceId != -1) {
            MarketRequest.sendBufferedRequest(5308, 1695, instanceId, getRequestText(false))
            MarketRequest.sendRequestWithAck(5308, 1695, instanceId, getRequestText(false), true, false)
        }
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * 构造基金列表专用请求内容
     * @param startRow 起始行
     * @param rowcount 行数
     * @param requestInfo 附加请求信息，为空时按默认排序加载
     * @param isDefault 是否按默认排序加载
     * @return 请求内容
     */
    override fun createRequestStr(startRow: Int, rowcount: Int, requestInfo: String?, isDefault: Boolean): String {
        val sb = StringBuilder()
        // With no mBean nothing is appended and an empty string is returned.
        if (mBean != null) {
            // A caller-supplied sort is used only when the load is not the default one and
            // requestInfo has text; requestInfo is appended verbatim after startrow, in place of
            // the sortid and sortorder lines.
            if (!isDefault && !requestInfo.isNullOrEmpty()) {
                sb.append("templates=")
                    .append(FundTemplate.templToStr(mBean!!.type).uppercase(Locale.getDefault()))
                    .append("\n")
                    .append("classifyId=")
                    .append(mBean!!.classifyId)
                    .append("\n")
                    .append("rowcount=")
                    .append(rowcount)
                    .append("\n")
                    .append("startrow=")
                    .append(startRow)
                    .append("\n")
                    .append(requestInfo)
                    .append("\n")
            } else { // 默认加载或无附加信息时使用默认排序
                // For example, rowcount 20 and startRow 0 give the lines templates=<upper-cased
                // template>, classifyId=..., rowcount=20, startrow=0, sortid=<sortID> and
                // sortorder=0, each ending in a newline.
                sb.append("templates=")
                    .append(FundTemplate.templToStr(mBean!!.type).uppercase(Locale.getDefault()))
                    .append("\n")
                    .append("classifyId=")
                    .append(mBean!!.classifyId)
                    .append("\n")
                    .append("rowcount=")
                    .append(rowcount)
                    .append("\n")
                    .append("startrow=")
                    .append(startRow)
                    .append("\n")
                    .append("sortid=").append(sortID)
                    .append("\n")
                    .append("sortorder=").append(0)
                    .append("\n")
            }
        }
        return sb.toString()
    }

    override fun getBaseDataCollect(): AbsColumnDragableTable.BaseDataCollect {
        // Uses the same 1695 and 5308 pair that requestFundList sends, together with the inherited
        // ids and table_Heads.
        return AbsColumnDragableTable.BaseDataCollect(1, 1695, 5308, -1, ids, table_Heads)
    }

    override fun getTitleStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.setTitle("基金排行")
        // The search view comes from the module manager; if the result is null, null is passed on
        // as the right view.
        val moduleEvent = ModuleEvent(7, "search_view")
        moduleEvent.putExtra("get_view_context", context)
        // The listener forwards to onSearchClick, which reacts only to the view whose id is
        // new_title_search.
        moduleEvent.putExtra("get_view_click_listener", View.OnClickListener { view -> onSearchClick(this, view) })
        val view = HxModuleManager.getInstance().getResult("ifind", moduleEvent) as View?
        titleBarStruct.setRightView(view)
        return titleBarStruct
    }

    override fun initColumnWidth() {
        super.initColumnWidth()
        // Tablet path: x whole columns fit beside the fixed column, and any leftover widens them
        // so x columns fill the row. With 1024 px screen, 179 fixed and 95 per column: 845/95 = 8
        // remainder 85, so the width becomes 845/8+1 = 106.
        if (AppProvider.getInstance().isIpad(context)) {
            initColumnWidthChild()
            val screenWidth = ScreenUtils.getDefaultScreenWidth()
            if (screenWidth > 0) { // 没有初始化，不计算
                val x = ((screenWidth - fixColumnWidth) / columnWidth).coerceAtLeast(0)
                val y = (screenWidth - fixColumnWidth) % columnWidth
                if (y != 0) {
                    columnWidth = (screenWidth - fixColumnWidth) / x + 1
                }
            }
            // Returns early so the phone sizing below is not applied on top.
            return
        }

        initColumnWidthChild()
        val screenWidth = ScreenUtils.getDefaultScreenWidth()
        if (screenWidth > 0) { // 没有初始化，不计算
            // Phone path: the column count is at least 1, and the DP_8 offset is taken off only
            // when the header shows its right arrow.
            var column = (screenWidth - fixColumnWidth) / columnWidth
            if (column <= 0) {
                column = 1
            }
            val offset = if (headerView != null && headerView!!.isShowHeaderRightArrow) {
                context.resources.getDimensionPixelOffset(com.evtanix.hexinuilib.R.dimen.DP_8)
            } else {
                0
            }
            val y = screenWidth - fixColumnWidth - offset
            // Example: y = 543 and width 285 give column 1, so the width becomes 543/2 = 271 and
            // two columns fit. With y = 720, column is 2, so the width becomes 720/2+1 = 361.
            if ((y % columnWidth) != 0) {
                if (column > 0) {
                    columnWidth = if (column < 2) {
                        y / (column + 1)
                    } else {
                        y / column + 1
                    }
                }
            }
        }
    }

    override fun initColumnWidthChild() {
        // getDimension returns a float, which is truncated to whole pixels.
        setColumnWidth(context.resources.getDimension(R.dimen.DP_95).toInt())
        setFixColumnWidth(context.resources.getDimension(R.dimen.DP_179).toInt())
    }

    override fun initConfig(config: String?) {
        super.initConfig(config)
        // 配置二级Tab的数据
        initSubTab()
    }

    override fun onForeground() {
        super.onForeground()
        // Reports a SHOW event for the ranking page every time it comes to the foreground.
        NewCBASBuilder().send("jiJinPaiHang", Action.SHOW)
    }

    override fun onTableItemClicked(model: AndroidColumnDragableTableModel, position: Int) {
        val action = EQGotoFrameAction(1, 5233).also { it.isReplaceOld = true }
        val fundTypeBeans = currentSubTabs
        // The root template is resolved only for a valid subtabIndex, by mapping the sub-tab's
        // templateKey; rows without a template of their own fall back to it.
        val root: String? = if (fundTypeBeans != null && subtabIndex in fundTypeBeans.indices) {
            currentSubTabs?.get(subtabIndex)?.templateKey?.let { DefalutTemlateSelectedManager.getTemplateByTitle(it) }
        } else null

        // A null tab list or an out-of-range index yields an empty name, so the analytics params
        // are never null.
        val topTabName = if (topTabIndex in (topTabs?.indices ?: emptyList<HQFundListConfigModel.HQFundListTab>().indices)) {
            topTabs?.get(topTabIndex)?.title ?: ""
        } else ""
        val subTabName = if (subtabIndex in (currentSubTabs?.indices ?: emptyList<FundTypeBean>().indices)) {
            currentSubTabs?.get(subtabIndex)?.name ?: ""
        } else ""
        val eqBasicStockInfo = getStockInfoByPosition(position, model, root)
        NewCBASBuilder()
            .addParam("tabName", topTabName)
            .addParam("subTab", subTabName)
            .addParam("itemName", eqBasicStockInfo?.mStockName ?: "")
            .addParam("stock", eqBasicStockInfo?.mStockCode ?: "")
            .addParam("marketId", eqBasicStockInfo?.getmMarket() ?: "")
            .addParam("secCode", eqBasicStockInfo?.mHexinCode ?: "")
            .send("jiJinPaiHang_stockList_click")
        // The struct id returned by saveStockListStruct becomes param.index, which ties the jump
        // to the list held in StockListManager.
        val param: EQParam = EQGotoParam(1, eqBasicStockInfo)
        param.index = saveStockListStruct(position, model, param, root)
        action.param = param
        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4097, action))
    }

    override fun request() {
        requestFundList()
    }

    /**
     * 将表格中的股票列表存入 StockListManager，返回结构id
     * @param position 点击的行
     * @param models 表格数据
     * @param param 跳转参数，非空时附带股票列表
     * @param template 行内无模板时使用的模板
     * @return 结构id，表格数据为空时返回 -1
     */
    override fun saveStockListStruct(position: Int, models: AndroidColumnDragableTableModel?, param: EQParam?, template: String?): Int {
        if (models == null) {
            return -1
        }
        val stocklist = TitleLabelListStruct()
        val marketids = com.evtanix.ifind.tool.data.List()
        val names = com.evtanix.ifind.tool.data.List()
        val codes = com.evtanix.ifind.tool.data.List()
        val hexinCodes = com.evtanix.ifind.tool.data.List()
        val templates = com.evtanix.ifind.tool.data.List()
        val template2Lists = com.evtanix.ifind.tool.data.List()
        // Rows are copied from 0 to rowCount-1 into parallel lists, so index i in each list
        // describes the same row.
        val rows = models.rowCount
        if (rows > 0) {
            var i = 0
            while (true) {
                names.add(models.getText(i, 55))
                codes.add(models.getText(i, 4))
                hexinCodes.add(models.getText(i, 36018))
                val root1 = models.getText(i, 35036)
                // Uses the row's own template unless it is empty or "--", then the fallback
                // template, then "", so the templates list stays as long as names.
                if (!TextUtils.isEmpty(root1) && "--" != root1) {
                    templates.add(root1)
                } else if (!TextUtils.isEmpty(template)) {
                    templates.add(template)
                } else {
                    templates.add("")
                }
                template2Lists.add(models.getText(i, 35037))
                if (i + 1 >= rows) {
                    break
                }
                i++
            }
        }

        // Market ids come from the view's own model field, not from the models argument.
        if (model.marketIds != null) {
            val temp = model.marketIds
            val length = temp.size
            if (length > 0) {
                var i = 0
                while (true) {
                    marketids.add(temp[i])
                    if (i + 1 >= length) {
                        break
                    }
                    i++
                }
            }
        } // 确定listindex
        stocklist.setStockMarketIds(marketids)
        // The index is relative to the scroll position: position 25 with scrollPos 20 gives 5.
        stocklist.setStockListIndex(position - models.scrollPos) // 后面是相对于第一行偏移了多少
        stocklist.setStockNames(names)
        stocklist.setStockCodes(codes)
        stocklist.setStockHexinCodes(hexinCodes)
        stocklist.setTemplates(templates)
        stocklist.setTemplate2List(template2Lists)
        stocklist.setSameMarket(true)
        // The list is attached only when param is non-null, but the struct is still registered and
        // its id returned.
        param?.putExtraKeyValue("stock_list", stocklist)
        // 后续有别的操作
        doSomethingWhileStockChange()
        // Returns the id that StockListManager assigns to the new struct.
        return StockListManager.getInstance().addStruct(stocklist)
    }

    /**
     * tabId is not sent, and null names are sent as empty strings.
     */
    override fun sendSubTabClickCBAS(tabName: String?, subTabName: String?, tabId: String?) {
        NewCBASBuilder()
            .addParam("tabName", tabName ?: "")
            .addParam("subTab", subTabName ?: "")
            .send("jiJinPaiHang_secTab_tabClick")
    }

    override fun sendTopTabClickCBAS(tabName: String?) {
        // The base handling runs first, then the fund-specific click event is sent.
        super.sendTopTabClickCBAS(tabName)
        NewCBASBuilder()
            .addParam("tabName", tabName ?: "")
            .send("jiJinPaiHang_qhlx_tabClick")
    }

    companion object {
        /**
         * Takes the table explicitly because the companion has no instance; it opens frame 7340
         * with EQParam(189, 1) through AppProvider.startPage.
         */
        private fun onSearchClick(ftvn: FundTableVerticalNew, view: View) {
            if (view.id == R.id.new_title_search) {
                NewCBASBuilder().send("jiJinPaiHang_sousuo_click")
                val eqGotoFrameAction = EQGotoFrameAction(1, 7340)
                eqGotoFrameAction.param = EQParam(189, 1)
                AppProvider.getInstance().startPage(ftvn.context, eqGotoFrameAction)
            }
        }
    }
}
