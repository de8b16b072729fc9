/*
 * Draws an interval-statistics overlay on a K-line chart: shaded bands and centred labels for date
 * sections that fall in the visible range. On each draw it moves the canvas to the view's own
 * origin and reads the section list and time axis from the CurveObj found through the parent
 * CurveUnit. It turns them into draw models by walking the time axis backward from the last
 * visible index, then maps each model's index range to x pixels through the unit's axis position
 * table. The direct parent must be a CurveUnit, because curveUnit throws otherwise. The host calls
 * updateVisibility to switch the view between VISIBLE and GONE.
 */
package com.evtanix.android.biz_quote.charts.curve.klinesectionmask

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.android.biz_quote.charts.curve.klinesectionmask.model.KLineSectionDrawModel
import com.evtanix.android.biz_quote.charts.curve.klinesectionmask.model.KLineSectionModel
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit
import com.evtanix.android.biz_quote.charts.curve.view.CurveView
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.util.data.HXMath
import java.util.Arrays

/**
 * k线 区间统计 遮罩面板
 */
class KLineSectionMaskView : CurveView() {

    init {
        mPaint.isAntiAlias = true
    }

    private val curveDataBean: CurveDataBean?
        get() {
            // Walks up the parent chain to the nearest CurveUnit ancestor; returns null as soon as
            // a parent is not a CurveView, so a detached view yields no data.
            var p: CurveView = this.parent as? CurveView ?: return null
            while (p !is CurveUnit) {
                p = p.parent as? CurveView ?: return null
            }
            return p.dataModel
        }

    override fun draw(topOfCanvas: Int, leftOfCanvas: Int, canvas: Canvas) {
        super.draw(topOfCanvas, leftOfCanvas, canvas)
        // The translation makes all section coordinates local to this view; save/restore keeps it
        // from leaking into later drawing on the shared canvas.
        canvas.save()
        canvas.translate(mLeft.toFloat(), mTop.toFloat())
        drawSections(canvas)
        canvas.restore()
    }

    private fun drawSections(canvas: Canvas?) {
        val curveObj = curveObj
        if (canvas == null || curveObj == null) {
            HXLog.klineSectionLogger().w(TAG, "drawKLineSection canvas is " + canvas + "\t," + "curveObj is " + curveObj)
            return
        }
        val obj = curveObj.getEqCurveItemData(39000)?.extData
        val timesDataArray = curveObj.getDataArray(1)
        if (obj !is List<*>) {
            HXLog.klineSectionLogger().w(TAG, "drawKLineSection klineSectionList is not valid")
        } else {
            val curveUnit = curveUnit
            // 在可视范围的开始、结束索引
            val start = curveUnit.dataStart
            // end is the last visible index itself, and the checks below compare against it
            // inclusively.
            val end = curveUnit.dataEnd - 1

            buildDrawModels(start, end, obj, timesDataArray).run {
                for (model in this) {
                    // Model indices are stored relative to start, so adding start gives the
                    // absolute index. A section that lies wholly outside the visible range is
                    // skipped.
                    val isVisible = model.maxIndex + start > start && model.minIndex + start < end
                    if (!isVisible) continue
                    // 根据区间开始、结束坐标 计算 可视区域的 开始、结束像素点
                    val startCursorX = getCursorX(curveUnit, model.minIndex)
                    val stopCursorX = getCursorX(curveUnit, model.maxIndex)
                    // 绘制背景
                    if (model.visible) {
                        // Only sections marked visible (odd positions in the list) get a
                        // background, so shaded and plain bands alternate.
                        drawSectionRect(startCursorX, mParams.paddingTop.toFloat(),
                                stopCursorX, mParams.paddingTop.toFloat() + mHeight, canvas)
                    }
                    // 绘制文字
                    val isDrawText = model.minIndex + start >= start && model.maxIndex + start <= end
                    // The label needs the whole section inside the visible range, so a section cut
                    // off at either edge is shaded but not labelled.
                    if (isDrawText) {
                        drawSectionLabel(model.section?.thsCode ?: "", startCursorX,
                                stopCursorX, mParams.paddingTop.toFloat() + mHeight, canvas)
                    }
                }
            }
        }
    }

    /**
     * 构造 绘制模型
     * startShowIndex:开始展示index
     * stopShowIndex:结束展示index
     * klineSections:区间统计原始数据{KLineSectionModel}
     * times:X轴日期数据
     */
    private fun buildDrawModels(startShowIndex: Int,
                                stopShowIndex: Int,
                                klineSections: List<*>,
                                times: DoubleArray?): List<KLineSectionDrawModel> {
        val start = startShowIndex
        // X轴日期索引，各区间共用，依次向前推进
        var i = stopShowIndex + 1
        // 绘制模型数据
        val result: MutableList<KLineSectionDrawModel> = ArrayList()
        if (times == null) {
            return result
        }
        // 遍历区间数据
        for ((SECTION_INDEX, section) in klineSections.withIndex()) {
            // 构造绘制的模型
            val drawModel = KLineSectionDrawModel()
            val sectionModel = section as KLineSectionModel
            drawModel.section = sectionModel
            // Alternates shading by list position: sections 1 and 3 are shaded, and sections 0 and
            // 2 are not.
            drawModel.visible = SECTION_INDEX % 2 != 0
            // 遍历X轴日期 Time
            do {
                // 验证索引值
                val isValidIndex = i in 0 until times.size
                if (isValidIndex) {
                    val nextSection = if (SECTION_INDEX + 1 < klineSections.size)
                        klineSections[SECTION_INDEX + 1] as KLineSectionModel else null
                    val checkResult = sectionModel.checkDate(
                            formatTime(times[i]), nextSection)
                    // -1 ends this section's scan without decrementing i, so the same date is
                    // checked again against the next section.
                    if (checkResult == -1) break
                    // 计入范围
                    if (checkResult == 0) {
                        // 插入下标
                        drawModel.includeIndex(i - start)
                        // The contains check keeps one model from being added again for each
                        // further date it includes.
                        if (!result.contains(drawModel)) {
                            result.add(drawModel)
                        }
                    }
                }
                i--
            } while (i >= start - 1)
        }
        return result
    }

    private fun formatTime(time: Double): String {
        val sb = StringBuffer()
        // Produces the string form of the numeric axis time that checkDate compares against.
        HXMath.formatDecimal(time, 0, true, sb)
        return sb.toString()
    }

    /**
     * 求可视区域x轴下标 对应的像素点
     */
    private fun getCursorX(curveUnit: CurveUnit, idx: Int): Float {
        var cursorX = 0.0f
        val zoomIndex = curveUnit.pageZoomIndex
        val axix = curveUnit.aixsPosList
        // When the axis table or the curve data is missing, x stays 0.
        if (axix != null && zoomIndex < axix.size && curveObj != null && zoomIndex < axix.size) {
            val xList = axix[zoomIndex] as FloatArray
            val cursorX1 = idx
            HXLog.klineSectionLogger().d(TAG, "getCursorX zoomIndex:{} axis:{} axis len:{}", zoomIndex, Arrays.toString(xList), xList.size)
            // The index is clamped into the axis table. With 120 positions, -3 maps to position 0
            // and 500 maps to position 119, so partly visible sections are drawn to the chart
            // edge.
            cursorX = xList[when {
                cursorX1 < 0 -> 0
                (cursorX1 >= xList.size) -> xList.size - 1
                else -> cursorX1
            }]
        }
        return cursorX
    }

    /**
     * 画区间 背景
     */
    private fun drawSectionRect(startX: Float, startY: Float, stopX: Float, stopY: Float, canvas: Canvas) {
        val paint = Paint()
        paint.color = SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.zone_stat_area_light_color)
        canvas.drawRect(startX, startY, stopX, stopY, paint)
    }

    /**
     * 绘制区间文字
     * label 需要显示的文字
     * left 文字所在区间的开始位置像素点坐标
     * right 文字所在区间的结束位置像素点坐标
     * bottom Y轴像素点坐标（距离上边框的像素距离）
     */
    private fun drawSectionLabel(label: String?, left: Float, right: Float, bottom: Float, canvas: Canvas?) {
        val text = label ?: ""
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = SkinManager.getInstance().getColor(R.color.color_T1)
        paint.textSize = HexinApplication.getApplication().resources
                .getDimension(com.fennevex.R.dimen.DP_11)
        paint.typeface = FontManager.getInstance().getMediumTypeface(HexinApplication.getApplication())
        val textWidth = paint.measureText(text)
        val contentWidth = right - left
        // The label is drawn only if the band is more than 4 px wider than the text, so narrow
        // sections stay unlabelled.
        if (contentWidth > textWidth + 4) {
            val fm = paint.fontMetrics
            val textHeight = fm.descent - fm.ascent
            val drawX = left + contentWidth / 2 - textWidth / 2
            // The baseline sits a quarter of the text height above bottom. For example, a 16 px
            // text height places it 4 px above bottom.
            val drawY = bottom - textHeight / 2 / 2
            canvas?.drawText(text, drawX, drawY, paint)
        }
    }

    val curveUnit: CurveUnit
        get() {
            val parent = this.parent
            // Unlike curveDataBean, this accepts only the direct parent and throws rather than
            // returning null.
            return if (parent is CurveUnit) {
                parent
            } else {
                throw IllegalArgumentException("kline section mask view has no curve unit")
            }
        }

    val curveObj: CurveObj?
        get() {
            val curveUnit: CurveDataBean? = curveDataBean
            return curveUnit?.curveObj
        }

    /**
     * 根据行情类型，k线周期计算 k线区间数据 及 是否绘制
     */
    fun updateVisibility(stockInfo: EQBasicStockInfo?, periodOrIndex: Int, isHorizontal: Boolean) {
        // 仅对符合条件的行情，且横屏周期为 2、3 或竖屏周期为 5、6 时展示
        val isVisible = !(!StockMarketUtils.isBondNyStock(stockInfo) ||
                (if (isHorizontal) periodOrIndex != 2 && periodOrIndex != 3
                    else periodOrIndex != 5 && periodOrIndex != 6))
        // This is true only for stocks that pass isBondNyStock, with period 2 or 3 in landscape or
        // 5 or 6 in portrait.
        if (isVisible) {
            setVisibleablity(View.VISIBLE)
        } else {
            setVisibleablity(View.GONE)
        }
    }

    /**
     * TAG labels the warning and debug lines this view writes through the section logger.
     */
    companion object {
        private const val TAG = "KLineSectionMaskView"
        const val SECTION_COUNT = 4
    }
}
