/*
 * Gates the add-date mark behind three switches and hands calculation and drawing to a MarkProxy
 * built from AddSelfDateCalculator and AddSelfDateDrawer. calculate and draw each require
 * switchOn, the cloud config flag and QuoteConfigure's isTtoEnabled to be true; otherwise they do
 * nothing.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.addselfdate

import android.graphics.Canvas
import android.graphics.Paint

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo
import com.evtanix.android.biz_quote.indicator.platformtech.mark.IMarkProxy
import com.evtanix.android.biz_quote.indicator.platformtech.mark.MarkCalculatorExtParams
import com.evtanix.android.biz_quote.indicator.platformtech.mark.MarkDrawerParams
import com.evtanix.android.biz_quote.indicator.platformtech.mark.MarkProxy
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

import kotlin.jvm.JvmStatic

/**
 * 加自选日期标记
 */
internal object AddSelfDateMark : IMarkProxy {

    private val proxy: MarkProxy = MarkProxy(AddSelfDateCalculator(), AddSelfDateDrawer())

    /**
     * 云控开关配置，主动查云控
     */
    @JvmStatic
    fun isCloudConfigEnabled(): Boolean {
        // Queried on every call, so a changed cloud value affects the next calculate or draw;
        // false is passed as the fallback value.
        return CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("kline_addStockDate", false)
    }

    /**
     * 总开关，需要返回结果为true
     */
    private val switchOn = CurveNeedProxyUtil.curveNeedProxyApi.HeXinUserControlKeys_KEY_ADD_SELF_DATE_isSwitchOn()

    /**
     * switchOn is read once when this object is initialized, so later changes to that user switch
     * are not seen here.
     */
    @JvmStatic
    fun isSwitchOn(): Boolean {
        return switchOn
    }

    override fun draw(canvas: Canvas, paint: Paint, params: MarkDrawerParams) {
        // 总控开关、云控开关及行情配置均满足时才进行绘制
        if (switchOn && isCloudConfigEnabled() && QuoteConfigure.getInstance().isTtoEnabled) {
            proxy.draw(canvas, paint, params)
        }
    }

    /**
     * Uses the same three checks as draw, so with any switch off no marker series is computed and
     * nothing is drawn.
     */
    override fun calculate(lineDesc: CurveLineParser.EQCurveLineDesc, repo: ICurveDataRepo, extParams: MarkCalculatorExtParams) {
        if (switchOn && isCloudConfigEnabled() && QuoteConfigure.getInstance().isTtoEnabled) {
            proxy.calculate(lineDesc, repo, extParams)
        }
    }
}
