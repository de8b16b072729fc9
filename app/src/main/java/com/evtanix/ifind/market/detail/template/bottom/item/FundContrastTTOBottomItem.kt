/*
 * Supplies the fund-comparison entry of the bottom bar. onCreateView also configures a guide
 * through its type, key and tip text. clickItem sends the jijinduibi event and appends the fund
 * code and encoded name to the comparison URL. It then opens that URL in a browser frame whose
 * title and status bars are asked to be hidden.
 */
package com.evtanix.ifind.market.detail.template.bottom.item

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.bottom.callback.BaseTTOBottomItem
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomInterface
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.ResFinder

/**
 * 基金对比
 */
class FundContrastTTOBottomItem(context: Context, bottomInterface: TTOBottomInterface) : BaseTTOBottomItem<LinearLayout>(context, bottomInterface) {
    override fun onCreateView(context: Context): LinearLayout {
        val view = View.inflate(context, R.layout.item_tto_bottom_base, null) as LinearLayout
        (view.findViewById<View>(R.id.imageView_icon) as ImageView).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.tto_bottom_fund_contrast))
        val tvName = view.findViewById<View>(R.id.textView) as TextView
        tvName.setText(nameStringId)
        // The guide settings are applied while the view is being built, so they are set whenever
        // this item's view exists. Type 3 and the key string are passed as is to the base class.
        setGuideType(3)
        setGuideSPKey("sp_key_fund_contrast_guide")
        setGuideTipContent(ResFinder.getStringResource(getContext(), R.string.market_string_fund_contrast_guide))
        return view
    }

    override fun getNameStringId() = R.string.bottom_fund_contrast

    override fun clickItem(stockInfo: EQBasicStockInfo) {
        super.clickItem(stockInfo)
        sendStandardCbas("jijinduibi", -1, null, true)
        // 跳转app browser
        val url = MarketUtil.getUrlByKey("tto_fund_contrast_add_url")
        var urlWithParams = url
        if (!TextUtils.isEmpty(stockInfo.mHexinCode)) {
            // The name is url encoded, so a name containing &, = or spaces stays within the
            // fundName value.
            urlWithParams += "?fundCode=" + stockInfo.getmHexinCode() + "&fundName=" + Uri.encode(stockInfo.mStockName)
        }

        var browserParams = SimpleBrowserParams()
        // The title is still filled in below even though the title bar is asked to be hidden.
        browserParams.isHideTitleBar = true
        browserParams.isHideStatusBar = true
        browserParams.url = urlWithParams
        browserParams.title = ResFinder.getStringResource(
                HXCommonContext.getAppContext(), R.string.bottom_fund_contrast
        )
        val action: EQAction = EQGotoFrameAction(
                1, 5057, false
        )
        // This item opens frame 5057 with param type 19, while the fund diagnosis item opens the
        // same frame with type 101. Keep each pairing as it stands.
        action.setParam(
                EQGotoParam(
                        19, browserParams
                )
        )
        AppProvider.getInstance().startPage(context, action)
    }
}
