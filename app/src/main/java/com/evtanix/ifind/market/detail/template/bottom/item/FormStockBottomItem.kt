/*
 * Supplies the form-stock entry of the bottom bar, using the shared item layout and the form-stock
 * icon. A click sends the xingtaixuangu event, then starts an EQGotoPageNaviAction that carries
 * the whole stock info, and hands it to AppProvider.
 */
package com.evtanix.ifind.market.detail.template.bottom.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.bottom.callback.BaseTTOBottomItem
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomInterface
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam

/**
 * 形态选股
 */
class FormStockBottomItem(context: Context, bottomInterface: TTOBottomInterface) : BaseTTOBottomItem<LinearLayout>(context, bottomInterface) {

    override fun onCreateView(context: Context): LinearLayout {
        val view = View.inflate(context, R.layout.item_tto_bottom_base, null) as LinearLayout
        (view.findViewById<View>(R.id.imageView_icon) as ImageView).setImageDrawable(SkinManager.getInstance()
                .getDrawable(R.drawable.tto_bottom_form_stock))
        val tvName = view.findViewById<View>(R.id.textView) as TextView
        tvName.setText(nameStringId)
        return view
    }

    override fun getNameStringId() = R.string.stock_form

    override fun clickItem(stockInfo: EQBasicStockInfo) {
        super.clickItem(stockInfo)
        sendStandardCbas("xingtaixuangu", -1, null, true)

        val action = EQGotoPageNaviAction(1, 5389, 2835)
        // The action is marked to be added to the page stack directly, and this flag is set before
        // startPage consumes the action.
        action.setAddToStackDirect(true)
        // The full EQBasicStockInfo object is passed as the param here, rather than a code
        // appended to a query string as in the URL-based items.
        action.setParam(EQGotoParam(1, stockInfo))

        AppProvider.getInstance().startPage(context, action)
    }
}
