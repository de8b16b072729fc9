/*
 * Builds the history request for a stock's mapped line by filling a GBK XML template with the
 * current time range and hexinCode. The request carries a cookie taken from the "ifind" module.
 * The item is shown only when the stock has a mapping, and it clears itself on onActivity.
 */
package com.evtanix.ifind.market.detail.quotation

import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.request.model.HttpRequestModel
import org.apache.http.entity.StringEntity

class QuotationAHHistory : BaseQuotationHistory() {
    /**
     * The three %s are filled in order: TD1 with startTime, TD2 with endTime and thscodes with the
     * stock code, so the format arguments must keep that order.
     */
    private var xmlRequestTemplate = "xml_request=<?xml version=\"1.0\" encoding=\"gbk\"?>\n" +
            " <request>\n" +
            "   <items>\n" +
            "     <item name=\"11525_000_00_0_1\">\n" +
            "       <params>\n" +
            "         <param name=\"FD0\" value=\"100\" system=\"true\"/>\n" +
            "       </params>\n" +
            "     </item>\n" +
            "   </items>\n" +
            "   <TD1>%s</TD1>\n" +
            "   <TD2>%s</TD2>\n" +
            "   <circle>D</circle>\n" +
            "   <dateType>0</dateType>\n" +
            "   <handle>1</handle>\n" +
            "   <thscodes>%s</thscodes>\n" +
            " </request>"

    override val type: Int
        get() {
        return 1
    }

    override fun createRequestModel(): HttpRequestModel {
        val requestModel = HttpRequestModel()
        val param = String.format(xmlRequestTemplate, startTime, endTime, hexinCode)
        val entity = StringEntity(param)
        requestModel.urlStr = requestType
        // The cookie cast is nullable, so a missing module result leaves the cookie null instead
        // of throwing.
        requestModel.cookie = HxModuleManager.getInstance().getResult(
            "ifind", ModuleEvent(17)
        ) as String?
        requestModel.entity = entity
        // The same formatted text is set both as the Apache entity and as the string entity, so
        // both paths send identical bodies.
        requestModel.setStringEntity(param)
        requestModel.mediaType = "application/xml;charset=GBK"
        requestModel.timeout = 8000
        return requestModel
    }

    override val requestParam: String
        get() {
        // Unlike the cookie, this cast is non-null, so a null result from the module throws.
        return HxModuleManager.getInstance().getResult(
            "market",
            ModuleEvent(3, "quotation_history_data")
        ) as String
    }

    override val lineName: String
        get() {
        return BaseQuotationHistory.FIRST_LABEL
    }

    override fun isAvailable(): Boolean {
        // Availability depends only on whether QuotationUtils finds a mapping for the current
        // stock info.
        return QuotationUtils.hasStockMapping(getStockInfo())
    }

    override fun onActivity() {
        super.onActivity()
        // onActivity runs removal right away, the same pattern the manager uses.
        onRemove()
    }

    override fun onClickMore() {
        stockLinkageManagerView.jumpToStockPage(
            0, "glbj.|fenShiGuanLianBaoJia_AHguyijialv_viewDetail"
        )
    }
}
