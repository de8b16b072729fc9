/*
 * Shows a table of bonds from the same issuer and opens a bond's page when its row is tapped.
 * onInitExtra takes the column keys from extData. handleResponse decodes a ResponseModel, builds
 * one header bean per key and one row per response item, and hands the SimpleTableModel to
 * renderTableData. At the same time it fills stockInfos in row order, so handleItemClick can turn
 * a row position into the stock to open. onInitExtra has to run before a response arrives; if it
 * has not, tableHeader is empty and no header beans are built.
 */
package com.evtanix.ifind.market.detail.bondinfo

import com.google.gson.annotations.SerializedName
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.first.model.SimpleTableCellDataModel
import com.evtanix.ifind.market.first.model.SimpleTableModel
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.lang.reflect.Type

class BondSameIssuerViewItem : BondSimpleTableCellViewItem() {
    /**
     * Holds one entry per rendered row, in the same order as the rows. It is cleared and refilled
     * only when a successful response has items.
     */
    private val stockInfos = mutableListOf<EQBasicStockInfo>()
    private var tableHeader: ArrayList<String> = arrayListOf()

    override fun onInitExtra() {
        val headers = extData?.get("tableHeader")
        // The list is replaced only when the extra is an ArrayList. A missing key or any other
        // type keeps the current list. The element type is cast without a check.
        tableHeader = if (headers is ArrayList<*>) headers as ArrayList<String> else tableHeader
    }

    @Suppress("UNCHECKED_CAST")
    override fun handleResponse(responseModel: NewBaseResponseModel<*>?) {
        // A non-null response of some other type is dropped without changing the view. A null
        // response is handled below as a failure.
        if (responseModel != null && responseModel !is ResponseModel) {
            return
        }
        responseModel ?: run {
            // A null response and a failed request both end the same way: state 2 and the retry
            // view.
            state = 2
            showRetryView()
            return
        }
        if (responseModel.requestSuccess()) {
            responseModel as ResponseModel
            if (responseModel.data?.items.isNullOrEmpty()) {
                showNoDataView()
            } else {
                showContentView()
                stockInfos.clear()
                val columnConfig = tableConfig?.columnConfig
                val simpleTableModel = SimpleTableModel()
                val heads = arrayListOf<SimpleTableModel.ColumnBean>()

                // Headers follow tableHeader order. For example, keys ["a","b"] give two columns.
                // A key missing from columnConfig gets an empty title and a null config.
                for (item in tableHeader) {
                    val headBean = SimpleTableModel.HeaderBean()
                    headBean.key = item
                    headBean.content = columnConfig?.get(item)?.name ?: ""
                    headBean.config = columnConfig?.get(item)
                    heads.add(headBean)
                }

                val contents = arrayListOf<SimpleTableModel.RowBean>()
                responseModel.data?.items?.let {
                    for (item in it) {
                        val rowBean = SimpleTableModel.RowBean()
                        // Cell values come from parseRowContent, matched against the header beans.
                        // The stock name and code are read from the item's "zqmc" and "thscode"
                        // entries and are null when those entries are absent.
                        rowBean.columns = SimpleTableCellDataModel.parseRowContent(item, heads)
                        stockInfos.add(
                            EQBasicStockInfo().apply {
                                mStockName = item.get("zqmc")
                                mHexinCode = item.get("thscode")
                            }
                        )
                        contents.add(rowBean)
                    }
                }

                simpleTableModel.heads = heads
                simpleTableModel.contents = contents

                renderTableData(simpleTableModel)
            }
        } else {
            state = 2
            showRetryView()
        }
    }

    override fun handleItemClick(position: Int) {
        // Positions outside stockInfos are ignored. This works because index i in stockInfos
        // matches row i of the table.
        if (position >= 0 && position < stockInfos.size) {
            val eqGotoFrameAction =
                EQGotoFrameAction(
                    1,
                    AppProvider.instance.chargeJumpTTOType(5233),
                    false
                )

            val eqGotoParam = EQGotoParam(1, stockInfos[position])
            eqGotoParam.resetDefaults()

            eqGotoFrameAction.param = eqGotoParam
            eqGotoFrameAction.isReplaceOld = true

            // The target page type comes from chargeJumpTTOType(5233). The destination replaces
            // the current frame because isReplaceOld is set.
            AppProvider.instance.jumpUnKnowPage(eqGotoFrameAction)
        }
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        // The more button is visible only while status is 0.
        setMoreButtonVisible(status == 0)
    }

    override fun getResponseType(): Type {
        return ResponseModel::class.java
    }

    /**
     * Response decoded for this item. getResponseType returns this class, so items arrive as a
     * list of string maps.
     */
    class ResponseModel : NewBaseResponseModel<ResponseModel.Data>() {
        @JsonClass(generateAdapter = true)
        @KeepNotProguard
        class Data {
            @SerializedName("startNum")
            @Json(name = "startNum")
            var startNum = 0

            /**
             * The JSON key is "totle", and it fills the property total.
             */
            @SerializedName("totle")
            @Json(name = "totle")
            var total = 0

            @SerializedName("category")
            @Json(name = "category")
            var category: String? = null

            /**
             * Each map is one row, keyed by field name. handleResponse reads "zqmc" and "thscode"
             * from it.
             */
            @SerializedName("items")
            @Json(name = "items")
            var items: List<Map<String, String>>? = null
        }
    }
}
