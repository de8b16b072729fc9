/*
 * Supplies the fund-diagnosis entry of the bottom bar, using the shared item layout and the
 * diagnosis icon. A click sends the jijinzhenduan CbasModel and reads the diagnosis base URL from
 * AppProvider.getServer. It then adds the fund code and opens the page in frame 5057 with a
 * SimpleBrowserParams whose title and status bars are hidden.
 */
package com.evtanix.ifind.market.detail.template.bottom.item

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.bottom.callback.BaseTTOBottomItem
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomInterface
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.ResFinder

/**
 * 基金诊断
 */
class FundDiagnosisTTOBottomItem(context: Context, bottomInterface: TTOBottomInterface) : BaseTTOBottomItem<LinearLayout>(context, bottomInterface) {

    override fun onCreateView(context: Context): LinearLayout {
        val view = View.inflate(context, R.layout.item_tto_bottom_base, null) as LinearLayout
        (view.findViewById<View>(R.id.imageView_icon) as ImageView).setImageDrawable(SkinManager.getInstance()
            .getDrawable(R.drawable.tto_bottom_fund_diagnosis))
        val tvName = view.findViewById<View>(R.id.textView) as TextView
        tvName.setText(nameStringId)
        return view
    }

    override fun getNameStringId() = R.string.bottom_fund_diagnosis

    override fun clickItem(stockInfo: EQBasicStockInfo) {
        super.clickItem(stockInfo)
        CBASUtil.sendCbasModel(CbasModel(
                "jijinzhenduan"))
        // 发送cbas统计

        val appProvider = AppProvider.getInstance()
        // The base URL comes from AppProvider.getServer under fund_diagnosis_index_url, not from
        // MarketUtil.getUrlByKey as in the other URL-based items. The same AppProvider instance
        // then starts the page.
        val url = appProvider.getServer("fund_diagnosis_index_url")
        var urlWithParams = url
        if (!TextUtils.isEmpty(stockInfo.mHexinCode)) {
            // Code C turns base U into U?thscode=C, while a null or empty code keeps U as is.
            urlWithParams += "?thscode=" + stockInfo.mHexinCode
        }
        val params = SimpleBrowserParams()
        params.title = ResFinder.getStringResource(HXCommonContext.getAppContext(), R.string.bottom_fund_diagnosis)
        params.url = urlWithParams
        params.isHideTitleBar = true
        params.isHideStatusBar = true

        val action: EQAction = EQGotoFrameAction(1, 5057, false)
        // This item uses param type 101, while the fund comparison item uses 19 for the same
        // frame. The value is passed unchanged.
        action.setParam(EQGotoParam(101, params))
        appProvider.startPage(context, action)
    }
}
