/*
 * Supplies the share entry of the bottom bar, built on the shared item layout with the share icon.
 * A click sends the standard fenxiang event and then asks the bottom interface to show the share
 * dialog.
 */
package com.evtanix.ifind.market.detail.template.bottom.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.bottom.callback.BaseTTOBottomItem
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomInterface
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * 分享
 */
class FenshiShareTTOBottomItem(context: Context, bottomInterface: TTOBottomInterface) : BaseTTOBottomItem<LinearLayout>(context, bottomInterface) {

    override fun onCreateView(context: Context): LinearLayout {
        val view = View.inflate(context, R.layout.item_tto_bottom_base, null) as LinearLayout
        (view.findViewById<View>(R.id.imageView_icon) as ImageView).setImageDrawable(SkinManager.getInstance()
            .getDrawable(R.drawable.tto_bottom_fenshi_share))
        val tvName = view.findViewById<View>(R.id.textView) as TextView
        tvName.setText(nameStringId)
        return view
    }

    override fun getNameStringId() = R.string.stock_share

    override fun clickItem(stockInfo: EQBasicStockInfo) {
        super.clickItem(stockInfo)
        sendStandardCbas("fenxiang", -1, null, true)
        // The ?. call skips the dialog when no bottom interface is set, yet the event above has
        // already been sent by then. The null and 2 are passed through unchanged.
        bottomInterface?.showShareDialog(null, 2)
    }
}
