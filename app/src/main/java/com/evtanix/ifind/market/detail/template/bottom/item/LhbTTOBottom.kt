/*
 * Supplies the longhubang entry of the bottom bar, using the shared layout and the longhubang
 * drawable. A click sends the standard event with 5058 and the clicked stock. It then asks the
 * market module for a URL template under LHB_URL_KEY, fills it with the saved stock info and opens
 * the result through jumpToNewLhb.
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
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class LhbTTOBottom(context: Context, bottomInterface: TTOBottomInterface) : BaseTTOBottomItem<LinearLayout>(context, bottomInterface) {

    override fun onCreateView(context: Context): LinearLayout {

        val view = View.inflate(context, R.layout.item_tto_bottom_base, null) as LinearLayout
        (view.findViewById<View>(R.id.imageView_icon) as ImageView).setImageDrawable(SkinManager.getInstance()
                .getDrawable(R.drawable.market_drawable_longhubang))

        val tvName = view.findViewById<View>(R.id.textView) as TextView
        tvName.setText(nameStringId)

        return view
    }

    override fun getNameStringId(): Int {
        return R.string.bottom_lgb
    }

    override fun clickItem(stockInfo: EQBasicStockInfo) {
        super.clickItem(stockInfo)
        sendStandardCbas("longhubang", 5058, stockInfo, true)
        val event = ModuleEvent(3, LHB_URL_KEY)
        event.putExtra("get_url", "get_url_complete")
        // The result is cast with as String, so the market module must answer this event with a
        // non-null String or the click throws.
        val lhbUrl = HxModuleManager.getInstance().getResult("market", event) as String
        // 格式参数取自当前项保存的股票信息
        val url = String.format(lhbUrl,
                this.stockInfo?.marketId,
                this.stockInfo?.mStockCode,
                this.stockInfo?.mStockName)
        AppProvider.getInstance().jumpToNewLhb(context, null, url)
    }

    companion object {
        private const val LHB_URL_KEY = "new_lhb_gg_url"
    }
}
