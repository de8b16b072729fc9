/*
 * Supplies the bond calculator entry of the bottom bar. onCreateView inflates the shared
 * item_tto_bottom_base layout and fills it with this item's skin icon and name. clickItem runs the
 * base class handling first, then sends a CbasModel. It then builds the calculator URL with the
 * current code and opens it in a titled browser page through AppProvider.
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
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.bottom.callback.BaseTTOBottomItem
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomInterface
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.ResFinder

/**
 * 债券计算器
 */
class BondCalculatorTTOBottomItem(context: Context, bottomInterface: TTOBottomInterface) : BaseTTOBottomItem<LinearLayout>(context, bottomInterface) {

    /**
     * The icon is taken from SkinManager, so it follows the active skin. The label reads
     * getNameStringId below through Kotlin property syntax, while the browser title in clickItem
     * names the same string resource directly, so the two must be changed together.
     */
    override fun onCreateView(context: Context): LinearLayout {
        val view = View.inflate(context, R.layout.item_tto_bottom_base, null) as LinearLayout
        (view.findViewById<View>(R.id.imageView_icon) as ImageView).setImageDrawable(SkinManager.getInstance()
            .getDrawable(R.drawable.tto_bottom_bond_calculator))
        val tvName = view.findViewById<View>(R.id.textView) as TextView
        tvName.setText(nameStringId)
        return view
    }

    override fun getNameStringId() = R.string.tto_bond_calculator_title

    override fun clickItem(stockInfo: EQBasicStockInfo) {
        super.clickItem(stockInfo)
        CBASUtil.sendCbasModel(CbasModel(
                "zhaiquanjisuanqi"))
        // 发送cbas统计

        val url = MarketUtil.getUrlByKey("tto_bond_calculator_url")
        // TextUtils.isEmpty covers both null and empty, so either case leaves the base URL
        // untouched. Otherwise code C turns base U into U?thscode=C, and the code is appended
        // without encoding.
        var urlWithParams = url
        if (!TextUtils.isEmpty(stockInfo.mHexinCode)) {
            urlWithParams += "?thscode=" + stockInfo.getmHexinCode()
        }
        val browserParams = CommonBrowserUtil.createWithTitle(ResFinder.getStringResource(HXCommonContext.getAppContext(), R.string.tto_bond_calculator_title), urlWithParams)
        val action: EQAction = EQGotoFrameAction(1, 2804, false)
        action.setParam(EQGotoParam(19, browserParams))
        AppProvider.getInstance().startPage(context, action)
    }
}
