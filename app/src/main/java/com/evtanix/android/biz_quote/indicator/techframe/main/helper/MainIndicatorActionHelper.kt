/*
 * Starts navigation from the main indicator screen. Each method builds a goto-frame action with a
 * fixed frame id, attaches its parameter, and runs it against the activity returned by
 * AppProvider. One method instead sends a tracking jump and opens a help page by URL.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.helper

import android.os.Bundle
import com.evtanix.android.biz_quote.core.component.tech.TechIntroducePage
import com.evtanix.android.biz_quote.indicator.IndicatorItem
import com.evtanix.app.event.EQActionExecutor
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.util.HexinCBASUtil
import com.landevex.utils.UnifyUrlManager
import com.meituan.robust.ChangeQuickRedirect
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

/**
 * #Description: 首页指标页Action帮助类
 */
object MainIndicatorActionHelper {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun openIndicatorFrame(from: Int) {
        val action: EQAction = EQGotoFrameAction(1, 1729)
        val bundle = Bundle()
        // The caller's from value is carried in a Bundle under the key "from", wrapped in an
        // EQParam.
        bundle.putInt("from", from)
        action.param = EQParam(0, bundle)
        EQActionExecutor.executeAction(action, AppProvider.getActivity())
    }

    fun openAiRadarHelp() {
        val cbasModel = CbasJumpPageModel("2804")
        cbasModel.setmWebResourceId("seq_611123929")
        // The tracking event is sent before the page opens. The URL is resolved from a string
        // resource through UnifyUrlManager.
        HexinCBASUtil.sendJumpCbas("aibdld.help", cbasModel)
        val url = UnifyUrlManager.getInstance().getUrl(R.string.ai_radar_help)
        CurveNeedProxyUtil.curveNeedProxyApi.ClientHtmlJump_jumpToUrl(url, "", 1727)
    }

    fun gotoTechDetail(techId: Int) {
        val action: EQAction = EQGotoFrameAction(1, 20005)
        action.param = EQGotoParam(0, techId)
        EQActionExecutor.executeAction(action, AppProvider.getActivity())
    }

    fun gotoTechIntroduce(techIntroduceModel: TechIntroducePage.TechIntroduceModel) {
        val action: EQAction = EQGotoFrameAction(1, 20006)
        action.param = EQGotoParam(0, techIntroduceModel)
        EQActionExecutor.executeAction(action, AppProvider.getActivity())
    }

    fun gotoMainIndicator(indicator: IndicatorItem) {
        val action: EQAction = EQGotoFrameAction(1, 20005)
        // Uses the same frame id as gotoTechDetail, but passes the indicator key instead of a
        // numeric id and sets an is_main_indicator flag to true.
        val param: EQParam = EQGotoParam(0, indicator.key)
        param.putExtraKeyValue("is_main_indicator", true)
        action.param = param
        EQActionExecutor.executeAction(action, AppProvider.getActivity())
    }

}
