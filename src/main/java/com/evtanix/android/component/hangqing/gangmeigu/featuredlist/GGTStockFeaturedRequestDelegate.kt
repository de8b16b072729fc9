/*
 * Serves the featured list as a composite-list request source, combining quote rows with ranking
 * ("wencai") column values for a presenter. setPresenter and sendRequest must come before
 * refreshData, because nothing happens without a presenter and loadData needs requestParam with
 * filterIds. refreshData takes one of three routes. With no valid stock list it requests one, and
 * onStockListReceived continues from there. With a sort type among fieldIds it asks HkWenCaiClient
 * for a ranking, and onDataParsed continues from there. Otherwise it sends the cached stock codes
 * to customListClient directly. Quote models reach onDataUpdated(dataModel), which merges them
 * with wencai values, and the argument-free onDataUpdated re-merges them later.
 */
package com.evtanix.android.component.hangqing.gangmeigu.featuredlist

import android.text.TextUtils
import com.evtanix.android.component.hangqing.gangmeigu.HkWenCaiBean
import com.evtanix.android.component.hangqing.gangmeigu.HkWenCaiClient
import com.evtanix.android.component.hangqing.gangmeigu.HkWenCaiDataManager
import com.evtanix.android.component.hangqing.gangmeigu.WenCaiData
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsHQHybridDataMode
import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsRequestParam
import com.evtanix.ifind.market.first.page.gangmeigu.ICompositeListDelegate
import com.evtanix.ifind.market.first.page.gangmeigu.ICompositeListPresenter
import com.evtanix.ifind.market.first.page.gangmeigu.ICompositeListRequest
import com.evtanix.ifind.market.first.page.gangmeigu.featuredlist.GGTStockListBean

class GGTStockFeaturedRequestDelegate : ICompositeListRequest, GGTStockListCallback,
    HkWenCaiClient.OnWenCaiCallback, ICompositeListDelegate, HkWenCaiDataManager.Callback {
    /**
     * Created on first use with this delegate as its constructor argument.
     */
    private val customListClient by lazy { FeaturedListCustomListClient(this) }
    private val wenCaiClient by lazy { HkWenCaiClient() }
    private var presenter: ICompositeListPresenter? = null
    /**
     * Copied into customListClient on every loadData, and read again when resetAndRegister
     * requests the stock list.
     */
    private var frameId = 0
    private var requestParam: HkUsRequestParam? = null
    private var hybridDataMode: HkUsHQHybridDataMode? = null
    /**
     * Set in onDataParsed and cleared on each refresh. While set, quote row i takes its columns
     * from element i. Otherwise fillWenCaiData falls back to a lookup by code in
     * HkWenCaiDataManager.
     */
    private var wenCaiBeans: ArrayList<HkWenCaiBean>? = null

    /**
     * With 2 rows and ids [a, b], values and colors are added for a then b on row 0, then wencai
     * fields for row 0, then the same for row 1.
     */
    private fun buildHybridDataMode(hqDataModel: HQDataModel?): HkUsHQHybridDataMode? {
        val hybridDataMode = HkUsHQHybridDataMode()
        // Without requestParam, the row bounds and shown header ids keep the defaults of
        // HkUsHQHybridDataMode.
        requestParam?.let { param ->
            hybridDataMode.rowStart = param.startPos
            hybridDataMode.headerIndex = param.pageSize
            // rowEnd comes from the whole cached stock count, not from the page size.
            hybridDataMode.rowEnd = GGTFeaturedListManager.getStockCount()
            hybridDataMode.showHeaderIds = param.columnIds
        }

        hybridDataMode.dataModel = hqDataModel

        if (hqDataModel != null && hqDataModel.rows > 0) {
            for (row in 0 until hqDataModel.rows) {
                for (id in hqDataModel.ids) {
                    hybridDataMode.addHeaderValue(id, hqDataModel.getValueById(row, id))
                    hybridDataMode.addHeaderColor(id, hqDataModel.getColorById(row, id))
                }

                // fill wencai data
                fillWenCaiData(
                    row,
                    hybridDataMode,
                    hqDataModel.getValueById(row, 4),
                    hqDataModel.getValueById(row, 34338)
                )
            }
        }
        // Kept so the argument-free onDataUpdated can refill wencai columns without a new quote
        // model.
        this.hybridDataMode = hybridDataMode
        return hybridDataMode
    }

    private fun isCurrentIdInList(): Boolean {
        // True only when fieldIds exists and contains sortType; for example fieldIds [101, 102]
        // with sortType 102 gives true. A null sortType is checked as -1.
        return requestParam?.fieldIds?.contains(requestParam?.sortType ?: -1) == true
    }

    private fun fillWenCaiData(
        index: Int,
        hybridDataModel: HkUsHQHybridDataMode,
        stockCode: String?,
        marketId: String?
    ) {
        // For each field id, one value and one color are added per row, and a field with no match
        // still adds nulls.
        requestParam?.fieldIds?.forEach { fieldId ->
            if (wenCaiBeans != null) {
                // Rows beyond the ranking list get no wencai columns, and so do all rows when
                // neither source has data.
                if (index >= 0 && index < wenCaiBeans!!.size) {
                    val wenCaiData = wenCaiBeans!![index]?.dataList?.find { field: WenCaiData? ->
                        TextUtils.equals(fieldId.toString(), field?.idField)
                    }
                    hybridDataModel.addHeaderValue(fieldId, wenCaiData?.valueField)
                    hybridDataModel.addHeaderColor(fieldId, wenCaiData?.colorField)
                }
            } else if (HkWenCaiDataManager.hasData()) {
                val wenCaiData =
                    HkWenCaiDataManager.findBean(marketId, stockCode)?.dataList?.find { field: WenCaiData? ->
                        TextUtils.equals(fieldId.toString(), field?.idField)
                    }
                hybridDataModel.addHeaderValue(fieldId, wenCaiData?.valueField)
                hybridDataModel.addHeaderColor(fieldId, wenCaiData?.colorField)
            }
        }
    }

    private fun loadData(isFlush: Boolean) {
        customListClient.frameId = frameId
        // Loads only once requestParam carries filterIds.
        if (requestParam != null && requestParam?.filterIds != null) {
            customListClient.loadData(isFlush)
        }
    }

    private fun clearData() {
        wenCaiBeans = null
        hybridDataMode = null
    }

    private fun sendStockCodes() {
        val stockCodeSB = StringBuilder()
        val marketCodeSB = StringBuilder()

        // A null stock list gives empty strings, null entries are skipped, and the strings are
        // still sent.
        for (stockBean in GGTFeaturedListManager.getValidStockList()?.stocks.orEmpty()) {
            val bean = stockBean ?: continue
            val stockCode = bean.stockCode
            val marketId = bean.marketId

            // The first stock with an empty market id stops the loop, so only the codes gathered
            // before it are sent. Each code is followed by '|', so "A|B|" pairs with "M1|M2|".
            if (TextUtils.isEmpty(marketId)) break

            stockCodeSB.append(stockCode).append('|')
            marketCodeSB.append(marketId).append('|')
        }
        customListClient.setStockCodes(stockCodeSB.toString(), marketCodeSB.toString())
    }

    private fun sendWenCaiCodes(beans: ArrayList<HkWenCaiBean>?) {
        val stockCodeSB = StringBuilder()
        val marketCodeSB = StringBuilder()

        for (item in beans.orEmpty()) {
            val bean = item ?: continue
            val stockCode = bean.stockCode
            val marketCode = bean.marketCode

            // As in sendStockCodes, an empty market code stops the loop and the codes gathered so
            // far are sent.
            if (TextUtils.isEmpty(marketCode)) break
            stockCodeSB.append(stockCode).append('|')
            marketCodeSB.append(marketCode).append('|')
        }

        customListClient.setStockCodes(stockCodeSB.toString(), marketCodeSB.toString())
    }

    override fun refreshData(isFlush: Boolean) {
        // Each refresh drops the previous ranking and hybrid model, so stale columns are not
        // merged into new rows.
        clearData()
        presenter?.let {
            if (GGTFeaturedListManager.getValidStockList() == null) {
                // 股票列表尚未就绪：清空展示数据并请求股票列表
                GlobalHandler.post { resetAndRegister(this) }
            } else if (isCurrentIdInList()) {
                // Ranking route, whose result comes back through onDataParsed.
                wenCaiClient.setCallback(this)
                wenCaiClient.applyRequestParam("rank_paging.json", requestParam)
                wenCaiClient.request()
            } else {
                customListClient.sendRequest(requestParam)
                sendStockCodes()
                loadData(isFlush)
            }

            // Runs on every route. It registers this delegate only when the manager has no data
            // and no waiting callback, so an already waiting delegate is not replaced.
            if (!HkWenCaiDataManager.hasData() && HkWenCaiDataManager.getPendingCallback() == null) {
                HkWenCaiDataManager.setPendingCallback(this)
                HkWenCaiDataManager.requestRank(requestParam?.fieldIds)
            }
        }
    }

    override fun sendRequest(param: HkUsRequestParam?) {
        // Only stores the parameter, and requests go out later from refreshData or a callback.
        requestParam = param
    }

    override fun cancelRequest() {
        customListClient.removeRequest()
    }

    override fun onStockListReceived(bean: GGTStockListBean?) {
        presenter?.let { presenter ->
            if (presenter.dataReady() && GGTFeaturedListManager.hasStocks(bean)) {
                // 推送到了数据，先把现有数据推送下去，并开始拉取最新行情数据
                customListClient.sendRequest(requestParam)
                sendStockCodes()
                loadData(true)
            }
        }
    }

    override fun setFrameId3(frameId: Int) {
        this.frameId = frameId
    }

    override fun onDataParsed(beans: ArrayList<HkWenCaiBean>?) {
        presenter?.let { presenter ->
            if (presenter.dataReady()) {
                // 推送到了数据，先把现有数据推送下去，并开始拉取最新行情数据
                wenCaiBeans = beans
                // A null ranking only clears wenCaiBeans and sends nothing.
                beans?.let { data ->
                    // 复制请求参数，重置起始位置与排序类型后重新发送请求
                    requestParam?.let { customParm ->
                        customParm.copy().let {
                            it.startPos = 0
                            it.sortType = -1
                            customListClient.sendRequest(it)
                        }
                    }

                    // Codes are sent in the order of beans, which is the order fillWenCaiData uses
                    // to pair row i with wenCaiBeans[i].
                    sendWenCaiCodes(beans)
                    loadData(true)
                }
            }
        }
    }

    override fun onDataUpdated(dataModel: HQDataModel?) {
        presenter?.let { presenter ->
            if (dataModel == null) {
                // A null model clears the presenter's hybrid data.
                presenter.updateHybridData(null)
            } else {
                presenter.updateHybridData(buildHybridDataMode(dataModel))
            }
        }
    }

    override fun onDataUpdated() {
        // Does nothing after clearData or before any model arrives. Otherwise wencai values are
        // added again to the stored model and it is pushed once more.
        hybridDataMode?.apply {
            this.dataModel?.let { dataModel ->
                if (dataModel.rows > 0) {
                    for (row in 0 until dataModel.rows) {
                        // fill wencai data
                        fillWenCaiData(
                            row,
                            this,
                            dataModel.getValueById(row, 4),
                            dataModel.getValueById(row, 34338)
                        )
                    }
                }

                presenter?.updateHybridData(this)
            }
        }
    }

    override fun setPresenter(presenter: ICompositeListPresenter) {
        this.presenter = presenter
    }

    companion object {
        /**
         * Reads the delegate's frameId when the posted task runs, not when it was posted. The
         * delegate is passed as the callback, so onStockListReceived follows.
         */
        private fun resetAndRegister(delegate: GGTStockFeaturedRequestDelegate){
            delegate.presenter?.updateHybridData(null)
            GGTFeaturedListManager.requestStockList(delegate.frameId,delegate)
        }
    }
}
