/*
 * Builds the navigation actions of the multi-indicator feature. It opens the indicator settings
 * frame and the native detail frame through EQActionExecutor with the current activity. It opens
 * the indicator square, the web indicator detail and the height introduction page through the
 * proxy's ClientHtmlJump_jumpToUrl. Before the square and web detail pages open, a CBAS jump event
 * is sent. Every method builds its action or URL from its arguments, cloud config or resources, so
 * calls share no state and need no particular order.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper

import android.annotation.SuppressLint
import android.os.Bundle
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig
import com.evtanix.app.event.EQActionExecutor
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.util.HexinCBASUtil
import com.landevex.utils.UnifyUrlManager
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

/**
 * 多指标Action触发工具类
 * 处理页面跳转、打开URL等操作
 */
object MultipleTechActionHelper {

    private const val TAG = "MultipleTechActionHelper"

    // 场景标识
    private const val MODULE_QUOTE = "quote"
    private const val MODULE_KLINE = "kline"

    /**
     * 高度类型：比例
     */
    const val RATIO_TYPE = "ratio"

    /**
     * 高度类型：固定值
     */
    const val FIX_TYPE = "fix"

    /**
     * 跳转到指标设置
     */
    fun gotoTechFrame(from: Int, isFenShi: Boolean) {
        val eqAction: EQAction = EQGotoFrameAction(1, 1726)

        // The target frame receives the caller's values under the keys "from" and "isFenShi", so
        // renaming a key changes what that frame reads.
        val bundle = Bundle()
        bundle.putInt("from", from)
        bundle.putBoolean("isFenShi", isFenShi)

        val eqParam = EQParam(0, bundle)
        eqAction.setParam(eqParam)
        // The action runs against AppProvider.getCurrentActivity(), so the jump starts from
        // whichever activity is current at call time.
        EQActionExecutor.executeAction(eqAction, AppProvider.getCurrentActivity())
    }

    /**
     * 跳转到指标广场
     */
    fun openIndicatorSquare() {
        val cbasModel = CbasJumpPageModel().apply {
            setmFrameId("2804")
            setmWebResourceId("zbpt_gc")
        }
        // The CBAS jump event is sent before the page opens, and it carries the same frame id 2804
        // that the jump call passes as an int.
        HexinCBASUtil.sendJumpCbasWithPage("zbgc", cbasModel, true)
        val url = UnifyUrlManager.getInstance().getUrl(R.string.indicator_square_url)
        CurveNeedProxyUtil.curveNeedProxyApi.ClientHtmlJump_jumpToUrl(url, "", 2804)
        HXLog.multipleSubsLogger().i(TAG, url)
    }


    /**
     * 打开高度说明页面
     *
     * @param isFenShi true-分时，false-K线
     */
    @SuppressLint("StringFormatInvalid")
    fun openAltitudeIntroduction(isFenShi: Boolean) {
        // Each branch reads its own cloud config key. isRatio is true only when the returned value
        // equals "ratio", so a value of "fix" gives false. The URL template is then filled with
        // the module first and the boolean second, as in format(url, "kline", false).
        val finalUrl = if (isFenShi) {
            //是否等比例
            val type = CurveNeedProxyUtil.curveNeedProxyApi
                .CloudConfigProvider_queryConfig("fenshi_mainGraphHeight", RATIO_TYPE)
            val isRatio = type == RATIO_TYPE
            val url = UnifyUrlManager.getInstance().getUrl(R.string.multiple_tech_altitude_introduction)
            String.format(url, MODULE_QUOTE, isRatio)
        } else {
            val type = CurveNeedProxyUtil.curveNeedProxyApi
                .CloudConfigProvider_queryConfig("kline_mainGraphHeight", RATIO_TYPE)
            val isRatio = type == RATIO_TYPE
            val url = UnifyUrlManager.getInstance().getUrl(R.string.multiple_tech_altitude_introduction)
            String.format(url, MODULE_KLINE, isRatio)
        }

        CurveNeedProxyUtil.curveNeedProxyApi.ClientHtmlJump_jumpToUrl(finalUrl, "", 2804)
    }

    /**
     * 打开指标详情页
     * @param techId 指标ID
     * @param subIndex 子指标索引 1/2/3/4
     */
    fun openTechDetail(techId: Int, subIndex: Int) {
        // For ids that TechConfig.isLargeTechId accepts, 100000 is subtracted, so 100123 becomes
        // 123. That number builds the resource id "free_zbpt_zbxq_123", the target "ZBPT123", the
        // event "des.ZBPT123" and the detail URL.
        if (TechConfig.isLargeTechId(techId)) {
            val techNum = techId - 100000
            val cbasModel = CbasJumpPageModel().apply {
                setmFrameId("2804")
                setmWebResourceId("free_zbpt_zbxq_$techNum")
                setExtraTargid("ZBPT$techNum")
            }
            HexinCBASUtil.sendJumpCbasWithPage("des.ZBPT$techNum", cbasModel, true)
            // Unlike the other pages, this URL template comes straight from application string
            // resources rather than UnifyUrlManager.
            CurveNeedProxyUtil.curveNeedProxyApi.ClientHtmlJump_jumpToUrl(String.format(ApplicationUtil.getApplication().getString(R.string.indicator_square_detail_url), techNum), "", 2804)
        } else {

            // Other ids open a native frame instead: techId is the goto value and subIndex travels
            // as the "subTechIndex" extra.
            val eqGotoFrameAction = EQGotoFrameAction(1, 20005)
            val eqGotoParam = EQGotoParam(0, techId)
            eqGotoParam.putExtraKeyValue("subTechIndex", subIndex)
            eqGotoFrameAction.setParam(eqGotoParam)
            EQActionExecutor.executeAction(eqGotoFrameAction, AppProvider.getCurrentActivity())
        }
    }
}
