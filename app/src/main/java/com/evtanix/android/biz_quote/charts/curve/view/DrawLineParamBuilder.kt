/*
 * Assembles the DrawLineParam that the DrawLineApi drawing calls consume, from a CurveGraph's
 * unit, scale and layout state. buildParamInternal runs a common pre-check, then fills in price
 * times, axis positions, value range, per-point spacing, stock identity, period label, clip
 * rectangle, gaps and absorbent arrays. buildParam takes instances from one shared pool, so
 * callers must return them through recycleParam, as drawLine does once drawing finishes.
 * buildParamWithEvent always creates a fresh object instead.
 */
package com.evtanix.android.biz_quote.charts.curve.view

import android.graphics.Canvas
import android.text.TextUtils
import android.view.MotionEvent
import androidx.core.util.Pools
import com.evtanix.android.base_common_util.DigitalMarketTransform
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineInit
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util.DrawLinePeriodMapping
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util.DrawLineTimeCalculate
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.zenvivo.b2c.android.drawline.data.param.AbsorbentParam
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.export.DrawLineApi

class DrawLineParamBuilder {

    companion object {
        const val TAG = "DrawLineParamBuilder"

        // 获取最大最小值时使用的类型
        private const val DEFAULT_FLAG = 1

        /**
         * One pool shared by every CurveGraph, held in the companion object; only instances
         * obtained from it should be passed to recycleParam.
         */
        private val paramPool: DrawLineParamPool = DrawLineParamPool()

        @JvmStatic
        fun buildParam(curveGraph: CurveGraph): DrawLineParam? {
            return buildParamInternal(curveGraph, null)
        }

        @JvmStatic
        fun buildParamWithEvent(curveGraph: CurveGraph, touchEvent: MotionEvent? = null): DrawLineParam? {
            return buildParamInternal(curveGraph, touchEvent, true)
        }

        /**
         *构建DrawLine参数
         * @param curveGraph 曲线图，传入完整的数据
         * @return 无法构建参数返回null（可分析线上日志：TAG = "CurveGraph"并带关键字）
         * @param newParam 是否新建参数对象，否则从对象池中获取
         */
        private fun buildParamInternal(curveGraph: CurveGraph, touchEvent: MotionEvent? = null, newParam: Boolean = false): DrawLineParam? {
            if (!checkParamPreCheck(curveGraph)) {
                return null
            }
            // This flag is set as soon as the pre-check passes, so it stays set even when one of
            // the later checks returns null.
            DrawLineApi.state.isEditing = true
            val times: DoubleArray? = DrawLineTimeCalculate.getCurveData(curveGraph.parentUnit.curveObj)
            if (times == null || times.isEmpty()) {
                HXLog.drawLineLogger().w("CurveGraph", "buildDrawLineParam():times is empty")
                return null
            }
            // A pooled instance arrives with fields cleared by releaseParam, so any field this
            // method leaves unset holds those reset values rather than stale data.
            val dataParam = if (newParam) DrawLineParam() else paramPool.obtainParam()
            dataParam.prices = times
            dataParam.lineWidths = curveGraph.parentUnit.curAxpos
            dataParam.status = curveGraph.graphModel.start
            dataParam.mode = curveGraph.graphModel.end


            val curveObj = curveGraph.getCurveObj()
            // When getTagMaxMin returns null, neither branch runs and ratio and offset keep their
            // current values.
            curveObj?.getTagMaxMin(DEFAULT_FLAG)?.let {
                if (it.maxValue != it.minValue) {
                    dataParam.ratio = it.maxValue
                    dataParam.offset = it.minValue
                    HXLog.drawLineLogger().i(TAG, "buildDrawLineParam()_1: param.maxValue = {}, param.minValue = {}", dataParam.ratio, dataParam.offset)
                } else {
                    curveGraph.getScaleValues()?.let { scaleData ->
                        if (scaleData.size == 2 && scaleData[0] != scaleData[1]) {
                            dataParam.ratio = curveGraph.getScaleValues()[0]
                            dataParam.offset = curveGraph.getScaleValues()[1]
                            HXLog.drawLineLogger().i(TAG, "buildDrawLineParam()_2: param.maxValue = {}, param.minValue = {}", dataParam.ratio, dataParam.offset)
                        }
                    }
                }
            }

            // For a fenshi request id, this is the view width divided by the number of axis
            // positions, for example 1000 px over 250 points gives 4.0; otherwise the spacing
            // comes from the page zoom index.
            dataParam.threshold = (if (CurveConfig.isFenshiRid(curveGraph.parentUnit.mRid))
                curveGraph.mWidth.toFloat() / (curveGraph.parentUnit.aixsPosList[0] as FloatArray).size.toFloat()
            else KlineWidthUtil.getZoomSpacing(curveGraph.parentUnit.pageZoomIndex)
            )
            if (curveGraph.parentUnit.stockInfo == null) {
                return null
            }
            // A missing market or stock code makes the param unusable, because both identify which
            // stock the lines belong to.
            if (TextUtils.isEmpty(curveGraph.parentUnit.stockInfo.mMarket) || TextUtils.isEmpty(curveGraph.parentUnit.stockInfo.mStockCode)) {
                return null
            }
            dataParam.stock.code = curveGraph.parentUnit.stockInfo.mStockCode
            dataParam.stock.market = DigitalMarketTransform.transform(curveGraph.parentUnit.stockInfo.mMarket)
            dataParam.label = DrawLinePeriodMapping.toPeriodName(curveGraph.parentUnit.currentPeriod)
            touchEvent?.let { dataParam.motionEvent = it }
            val rect = curveGraph.contentRect.apply {
                set(
                    curveGraph.mLeft,
                    curveGraph.mTop,
                    curveGraph.mLeft + curveGraph.mWidth,
                    curveGraph.mTop + curveGraph.mHeight
                )
            }
            dataParam.clipRect = (rect)
            dataParam.count = curveGraph.topGap + curveGraph.topGridSpace
            // The bottom gaps are negated, so thickness is zero or negative whenever both gaps are
            // non-negative.
            dataParam.thickness = -curveGraph.bottomGap - curveGraph.bottomGridSpace

            // 吸附参数
            if (dataParam.absorbent == null) {
                dataParam.absorbent = AbsorbentParam()
            }
            dataParam.absorbent?.apply {
                val unitCurveObj = curveGraph.parentUnit.curveObj
                // Without a curve object, all five arrays are set to null, so no old series
                // survives from an earlier use.
                if (unitCurveObj == null) {
                    price = null
                    open = null
                    high = null
                    low = null
                    close = null
                } else {
                    price = unitCurveObj.getDataArray(10)
                    open = unitCurveObj.getDataArray(7)
                    high = unitCurveObj.getDataArray(8)
                    low = unitCurveObj.getDataArray(9)
                    close = unitCurveObj.getDataArray(11)
                }
            }
            return dataParam
        }

        /**
         * 构建DrawLine参数前置公共检查
         */
        private fun checkParamPreCheck(curveGraph: CurveGraph): Boolean {
            if (!DrawLineInit.isSetupDone()) {
                return false
            }
            if (curveGraph is BidGraph) {
                return false
            }
            if (curveGraph.graphModel == null || curveGraph.getScaleValues() == null) {
                return false
            }
            val unit = curveGraph.getCurveUnit()
            val stock = unit?.stockInfo
            if (unit == null || stock == null) {
                HXLog.drawLineLogger().w("CurveGraph", "paramPreCheck():unit={}, stockInfo={}", unit, stock)
                return false
            }
            val pos = unit.aixsPosList
            val curAxpos = unit.curAxpos
            if (pos == null || pos.isEmpty() || curAxpos == null || curAxpos.isEmpty()) {
                return false
            }
            return true
        }

        @JvmStatic
        fun drawLine(curveGraph: CurveGraph, canvas: Canvas) {
            // Lines are drawn only while landscape drawing is enabled, and the param goes back to
            // the pool right after both drawing calls.
            if (DrawLineManager.isLandscapeDrawEnabled()) {
                val param = buildParam(curveGraph)
                param?.let {
                    DrawLineApi.drawing.drawLines(canvas, param, false)
                    DrawLineApi.drawing.drawLinesBasic(canvas, param)
                    recycleParam(param)
                }
            }
        }

        /**
         * 回收DrawLineParam
         */
        @JvmStatic
        fun recycleParam(param: DrawLineParam) {
            paramPool.releaseParam(param)
        }
    }

    /**
     * DrawLineParam对象池，减少对象创建
     */
    class DrawLineParamPool {
        /**
         * Holds at most ten released instances; androidx SimplePool throws if the same instance is
         * released twice while it is still pooled.
         */
        private val pool: Pools.SimplePool<DrawLineParam> = Pools.SimplePool(10)
        fun obtainParam(): DrawLineParam {
            return pool.acquire() ?: DrawLineParam()
        }

        /**
         * The instance is put back into the pool first and then reset, so obtainParam always sees
         * values of zero, empty or null.
         */
        fun releaseParam(instance: DrawLineParam) {
            pool.release(instance)
            // 释放时, 将引用对象置空
            instance.lineWidths = null
            instance.prices = null
            instance.stock.code = ""
            instance.stock.market = ""
            instance.bounds.set(0, 0, 0, 0)
            instance.clipRect.set(0, 0, 0, 0)
            instance.mode = 0
            instance.status = 0
            instance.offset = 0.0
            instance.ratio = 0.0
            instance.threshold = 0f
            instance.label = ""
            instance.thickness = 0
            instance.count = 0
            instance.absorbent?.apply {
                close = null
                high = null
                low = null
                open = null
                price = null
            }
            // Each reset attaches a newly obtained ACTION_CANCEL event at position zero in place
            // of the last touch event.
            val event = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
            instance.motionEvent = event
        }

    }
}
