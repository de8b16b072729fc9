/*
 * Builds the convertible-bond history line for one related bond. The bond is chosen by
 * selectedIndex, and its own hexin code goes into the XML template. Before the base linkage update
 * runs, the item tells the linkage view which bond to show and registers itself for title changes.
 * It is available only when the stock has a related plate.
 */
package com.evtanix.ifind.market.detail.quotation

import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.request.model.HttpRequestModel
import org.apache.http.entity.StringEntity

class QuotationBondHistory : BaseQuotationHistory(),
    BaseQuotationHistory.QuotationTitleNameCallBack {
    private var xmlRequestTemplate = "xml_request=<?xml version=\"1.0\" encoding=\"gbk\"?>\n" +
            " <request>\n" +
            "   <items>\n" +
            "     <item name=\"04896_000_00_0_3\">\n" +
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
        return 2
    }

    override fun createRequestModel(): HttpRequestModel {
        val requestModel = HttpRequestModel()
        // If no selected bond info exists, a bare model is returned with no url, cookie, entity or
        // timeout set.
        val info = getSelectedStockInfo()
        if (info != null) {
            // The selected bond's mHexinCode is used here, not the page stock's code, so each item
            // requests its own bond.
            val param = String.format(xmlRequestTemplate, startTime, endTime, info.mHexinCode)
            val entity = StringEntity(param)
            requestModel.urlStr = requestType
            requestModel.cookie = HxModuleManager.getInstance().getResult(
                "ifind",
                ModuleEvent(17)
            ) as String?
            requestModel.entity = entity
            requestModel.setStringEntity(param)
            requestModel.mediaType = "application/xml;charset=GBK"
            requestModel.timeout = 8000
        }

        return requestModel
    }

    override val requestParam: String
        get() {
        return HxModuleManager.getInstance().getResult(
            "market",
            ModuleEvent(3, "quotation_history_data")
        ) as String
    }

    override val lineName: String
        get() {
        return BaseQuotationHistory.SECOND_LABEL
    }

    override fun updateLinkageView() {
        if (getStockInfo() != null) {
            // The show index is set only when stock info exists, while the callback is always
            // registered; both happen before super so the base update sees them.
            stockLinkageManagerView.setShowIndex(selectedIndex)
        }
        stockLinkageManagerView.setQuotationTitleNameCallBack(this)
        super.updateLinkageView()
    }

    override fun isAvailable(): Boolean {
        return QuotationUtils.hasRelatedPlate(getStockInfo())
    }

    override fun onTitleNameChanged(name: String) {
        // The title becomes the bond name reported by the linkage view followed by SECOND_LABEL.
        setTitleContent(name + BaseQuotationHistory.SECOND_LABEL)
    }

    override fun onClickMore() {
        stockLinkageManagerView.jumpToStockPage(
            0,
            "glbj.|fenShiGuanLianBaoJia_zhuanzhaiyijialv_viewDetail"
        )
    }
}
