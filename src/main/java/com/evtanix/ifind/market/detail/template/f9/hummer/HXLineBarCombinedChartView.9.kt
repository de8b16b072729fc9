package com.evtanix.ifind.market.detail.template.f9.hummer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.BubbleChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.hexinuilib.component.picker.CombinedChartPickerView
import com.evtanix.hexinuilib.component.round.RoundView
import com.evtanix.hexinuilib.component.seekbar.DoubleSlideSeekBar
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXBarData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXBubbleData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXLineData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXYAxisModel
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.adapter.LegendDataAdapter
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.manager.LegendDataManager
import com.evtanix.ifind.tool.util.DimensHelper

class HXLineBarCombinedChartView(context: Context) : LinearLayout(context),
    HXHMCombinedChartProtocol<LineBarCombinedChartModel>, OnThemeChangeListener {
    private lateinit var customPopCombinedChart: CustomPopCombinedChart;
    private lateinit var mChartContainer: RelativeLayout;
    private lateinit var mRecyclerView: RecyclerView;
    private lateinit var mLegendDataAdapter: LegendDataAdapter;
    private lateinit var mDoubleRoundView: RoundView;
    private lateinit var mSeekBar: DoubleSlideSeekBar;
    private lateinit var mRelativeLayout: RelativeLayout;
    private lateinit var mPickerView: CombinedChartPickerView;
    private lateinit var mCommonPage: CommonPage;
    private lateinit var mRoundLinearlayout: LinearLayout;
    private lateinit var mDoubleTitle: TextView;
    private var formatter: IAxisValueFormatter? = null;

    /**
     * 数据管理器
     */
    private lateinit var mLegendDataManager: LegendDataManager

    private var mAxisModel: HXYAxisModel? = null;

    private var mBarData: HXBarData? = null;
    private var mLineData: HXLineData? = null;
    private var mBubbleData: HXBubbleData? = null;

    private var mStartYValues: FloatArray? = null;
    private var mEndYValues: FloatArray? = null;
    private var xCount = 0;

    private var mChartWidth = 0
    private var mBottomText: MutableList<String> = ArrayList()
    private lateinit var mRightAxisFormatter: IAxisValueFormatter;

    private var mBarXText: MutableList<String> = ArrayList()
    private var mXText: MutableList<String> = ArrayList();

    private var mRequireNotFillBarEmptyData = true;
    private lateinit var myAxisBottomFormatter: IAxisValueFormatter;
    private var mDefaultAxisFormatter: IAxisValueFormatter =
        IAxisValueFormatter { value, _ -> value.toString() }

    private var mReCalcY = false;
    private var mInitialized = false

    /**
     * 创建柱状图、折线图和气泡图渲染器
     */
    inner class LineBarCombinedChartRenderer :
        CombinedChartRenderer {
        constructor(
            chart: CombinedChart,
            animator: ChartAnimator,
            viewPortHandler: ViewPortHandler
        ) : super(chart, animator, viewPortHandler);

        override fun createRenderers() {
            // The list is cleared first so repeated calls don't stack duplicate renderers.
            mRenderers.clear();

            val chart =
                mChart.get() as CombinedChart?
                    ?: return;
            val orders =
                chart.drawOrder;

            for (order in orders) {
                // Renderers are only created for chart types that have data, in the chart's draw
                // order. Types other than bar, line and bubble get no renderer.
                if (order == CombinedChart.DrawOrder.BAR && chart.barData != null) mRenderers.add(
                    CombinedBarChartRenderer(
                        chart,
                        mAnimator,
                        mViewPortHandler
                    )
                );
                else if (order == CombinedChart.DrawOrder.LINE && chart.lineData != null) mRenderers.add(
                    CombinedLineChartRenderer(chart, mAnimator, mViewPortHandler)
                );
                else if (order == CombinedChart.DrawOrder.BUBBLE && chart.bubbleData != null) mRenderers.add(
                    BubbleChartRenderer(
                        chart,
                        mAnimator,
                        mViewPortHandler
                    )
                );
            }
        }


    }

    /**
     * 柱状图渲染器
     */
    inner class CombinedBarChartRenderer(
        chart: BarDataProvider,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler
    ) : BarChartRenderer(chart, animator, viewPortHandler) {
        override fun drawHighlighted(c: Canvas?, indices: Array<Highlight>?) {
            // Mode 2 swaps the library's bar highlight for a thin full-height line at the bar's
            // centre. Any other value, or a null mBarData, keeps the default highlight.
            if (mBarData?.highlightMode == 2) {
                drawHighlightBars(c, indices);
            } else {
                super.drawHighlighted(c, indices);
            }
        }


        private fun drawHighlightBars(c: Canvas?, indices: Array<Highlight>?) {
            val barData = mChart.getBarData();

            // The library passes a non-null array here, so a null would throw.
            for (high in indices!!) {
                val set: IBarDataSet =
                    barData.getDataSetByIndex(high.getDataSetIndex()) ?: continue
                if (!set.isHighlightEnabled()) continue

                // check outofbounds
                val e: BarEntry = set.getEntryForXValue(high.getX(), high.getY())
                // Skips entries that lie outside the visible x range, so nothing is drawn off
                // screen.
                if (!isInBoundsX(e, set)) continue
                mChart.getTransformer(set.getAxisDependency())
                drawHighlightLine(set, high, barData, c, e);
            }
        }

        private fun drawHighlightLine(
            set: IBarDataSet,
            high: Highlight,
            barData: BarData,
            c: Canvas?,
            e: BarEntry
        ) {
            val m = barData.getDataSetCount()
            val f: Float = barData.getBarWidth();
            val dataSetIndex = high.getDataSetIndex();

            mHighlightPaint.strokeWidth = getHighlightWidth();
            mHighlightPaint.color = SkinManager.getInstance()
                .getColor(R.color.color_Hover);
            // Alpha 15 of 255 makes the hover band nearly transparent; it is set after the colour
            // because setting the colour also resets alpha.
            mHighlightPaint.alpha = 15

            var barWidth: Float;
            // Shifts the touched entry's x to the centre of this data set's bar within the group.
            // It assumes a bar plus gap spans 1.5 bar widths. With m=2 and f=0.4, index 0 gives
            // (1-0-1)*0.6+0.3=+0.3 and index 1 gives (1-1)*0.6-0.3=-0.3.
            if (m % 2 == 0) {
                // 偶数根据柱子数量有两种判断算法
                barWidth = if (dataSetIndex < m / 2) {
                    (m * 0.5f - dataSetIndex - 1f) * 1.5f * f + f * 0.75f;
                } else {
                    (m * 0.5f - dataSetIndex) * 1.5f * f - f * 0.75f;
                }
            } else {
                // 奇数根据柱子数量有一种判断算法
                barWidth = ((m - 1) * 0.5f - dataSetIndex) * 1.5f * f;
            }
            val pixels: MPPointD =
                mChart.getTransformer(set.getAxisDependency()).getPixelForValues(
                    e.getX() + barWidth,
                    e.getY() * mAnimator.getPhaseY()
                );
            // The line runs the full content height and is not drawn at the bar top, so the
            // entry's y only matters for the transform call.
            c!!.drawLine(
                pixels.x.toFloat(),
                mViewPortHandler.contentTop(),
                pixels.x.toFloat(),
                mViewPortHandler.contentBottom(),
                mHighlightPaint
            );
        }
    }

    /**
     * 折线图渲染器
     */
    inner class CombinedLineChartRenderer(
        chart: LineDataProvider,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler
    ) : LineChartRenderer(chart, animator, viewPortHandler) {
        override fun drawExtras(c: Canvas) {
            super.drawExtras(c);
            mChart?.getLineData()?.getDataSets()?.forEach {
                if (it is LineDataSet) {
                    val trans = mChart.getTransformer(it.axisDependency);
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.textSize =
                        DimensHelper.getDimension(com.evtanix.hexinuilib.R.dimen.DP_10);
                    if (!TextUtils.isEmpty(it.o2())) {
                        // Extremes are only rescanned when mReCalcY is set. Otherwise the cached
                        // arrays are reused, and one flag serves every data set.
                        if (mReCalcY) {
                            mStartYValues = findMinEntry(it.values);
                        }
                        mStartYValues?.let { values ->
                            drawExtremeLabel(it, trans, paint, c, values)
                        }
                    }
                    if (!TextUtils.isEmpty(it.n2())) {
                        if (mReCalcY) {
                            // The max is also cached in a single field, so with several line sets
                            // only the last set scanned is kept.
                            mEndYValues = findMaxEntry(it.values);
                        }
                        mEndYValues?.let { values ->
                            drawExtremeLabel(it, trans, paint, c, values)
                        }
                    }
                }
            }
            // The flag is cleared after one pass, so later redraws reuse the cached extremes until
            // the flag is set again.
            mReCalcY = false;
        }

        /**
         * 绘画极值标注
         */
        private fun drawExtremeLabel(
            dataSet: LineDataSet,
            pos: Transformer,
            paint: Paint,
            c: Canvas,
            extreme: FloatArray
        ) {
            val pixles = pos.getPixelForValues(extreme[0], extreme[1]);
            val index = extreme[2];
            val x: Float = pixles.x.toFloat();
            val y: Float = pixles.y.toFloat();
            paint.setColor(SkinManager.getInstance().getColor(R.color.color_T2));
            val lineLength: Float = DimensHelper.getDimension(R.dimen.DP_14);
            val ciecleRadiu: Float = DimensHelper.getDimension(R.dimen.DP_1);
            // The label is always the o2 text, even when drawing the n2 (max) extreme.
            val label = dataSet.o2();
            val textWidth: Float = paint.measureText(label);
            val textBound = Rect();
            paint.getTextBounds(label, 0, label.length, textBound);

            // Entries past the middle of the x range get their label drawn to the left, so the
            // text stays inside the chart. xCount / 2 is integer division, so with 7 points index
            // 3 still goes right.
            if (index > (xCount / 2)) {
                val lineEndX = x - lineLength;
                c.drawLine(x, y, lineEndX, y, paint);
                c.drawCircle(lineEndX - ciecleRadiu, y, ciecleRadiu, paint);
                c.drawText(
                    label,
                    lineEndX - 2 * ciecleRadiu - textWidth,
                    y + textBound.height() / 2,
                    paint
                );
            } else {
                val lineEndX = x + lineLength;
                c.drawLine(x, y, lineEndX, y, paint);
                c.drawCircle(lineEndX + ciecleRadiu, y, ciecleRadiu, paint);
                c.drawText(
                    label,
                    lineEndX + 2 * ciecleRadiu,
                    y + textBound.height() / 2,
                    paint
                );
            }
        }

        /**
         * 找出最小值
         */
        private fun findMinEntry(values: List<out Entry>): FloatArray {
            // Holds [x, y, index] of the smallest y. The first entry seeds it, and ties keep the
            // earliest index. An empty list returns all zeros.
            val pair = FloatArray(3);
            values.forEachIndexed { index, it ->
                if (index == 0) {
                    pair[0] = it.x;
                    pair[1] = it.y;
                    pair[2] = 0f;
                }
                if (pair[1] > it.y) {
                    pair[0] = it.x;
                    pair[1] = it.y;
                    pair[2] = index.toFloat();
                }
            }
            return pair;
        }

        /**
         * 找出最大值
         */
        private fun findMaxEntry(values: List<out Entry>): FloatArray {
            // Holds [x, y, index] of the largest y. The first entry seeds it, and ties keep the
            // earliest index. An empty list returns all zeros.
            val pair = FloatArray(3);
            values.forEachIndexed { index, it ->
                if (index == 0) {
                    pair[0] = it.x;
                    pair[1] = it.y;
                    pair[2] = 0f;
                }
                if (pair[1] < it.y) {
                    pair[0] = it.x;
                    pair[1] = it.y;
                    pair[2] = index.toFloat();
                }
            }
            return pair;
        }

        override fun drawHighlightLines(
            c: Canvas?,
            x: Float,
            y: Float,
            set: ILineScatterCandleRadarDataSet<*>?
        ) {
            // Sets the highlight line width and colour on the data set before the base class
            // draws, so they follow the current highlight mode and theme on every draw.
            if (set is LineDataSet) {
                if (mBarData?.highlightMode == 2) {
                    // Width is given in dp and converted to pixels here. The non-mode-2 path
                    // passes 1f as is.
                    set.c2(Utils.convertDpToPixel(getHighlightWidth()).toFloat())
                    set.U1(SkinManager.getInstance().getColor(R.color.color_Hover))
                } else {
                    set.c2(1f)
                    set.U1(SkinManager.getInstance().getColor(R.color.color_Grey6))
                }
            }
            super.drawHighlightLines(c, x, y, set)
        }
    }

    /**
     * 横坐标绘画器
     */
    inner class CombinedXAxisRenderer :
        XAxisRenderer {

        /**
         * 判断相邻横坐标标签是否重叠
         */
        private fun labelsOverlap(): Boolean {
            // Fewer than four labels are never treated as overlapping.
            if (xCount < 4) {
                return false;
            }
            // Each axis entry is written twice, because pointValuesToPixel reads the array as x,y
            // pairs. values[0] and values[2] therefore hold the pixel x of the first two entries,
            // and their distance is the spacing between labels.
            val values = FloatArray(xCount * 2);
            for (i in values.indices) {
                // mEntries must hold at least xCount entries, or this throws.
                values[i] = mXAxis.mEntries[i / 2];
            }
            mTrans.pointValuesToPixel(values);
            val firstLabelWidth: Float = values[2] - values[0];

            var lastLabelWidth = 0
            for (i in values.indices) {
                // mXText must hold at least xCount labels, since i / 2 reaches xCount - 1. Each
                // label is checked twice, so it is also compared with itself.
                val label = mXText[i / 2];
                val labelWidth =
                    Utils.calcTextWidth(
                        customPopCombinedChart.combinedChart.rendererXAxis.paintAxisLabels, label
                    );
                val labelPadding =
                    context.resources.getDimension(R.dimen.DP_8);

                // Labels overlap when half of each neighbour's width plus 8dp padding is wider
                // than the spacing. For example, with 40px and 60px labels, 8dp at 2x density
                // (16px) and a 60px spacing, 20+30+16=66>60, so they overlap.
                if (labelWidth / 2 + lastLabelWidth / 2 + labelPadding > firstLabelWidth) {
                    return true;
                }
                lastLabelWidth = labelWidth
            }
            return false;
        }

        override fun drawLabels(c: Canvas?, pos: Float, anchor: MPPointF?) {
            // An explicitly set formatter always wins. Only without one is the formatter picked
            // from the overlap test.
            if (this@HXLineBarCombinedChartView.formatter != null) {
                mXAxis.valueFormatter = this@HXLineBarCombinedChartView.formatter;
            } else {
                // The formatter is reselected on every label draw, so it follows zoom and size
                // changes.
                if (labelsOverlap()) {
                    mXAxis.valueFormatter = myAxisBottomFormatter;
                } else {
                    mXAxis.valueFormatter = mRightAxisFormatter;
                }
            }
            super.drawLabels(c, pos, anchor);
        }

        constructor(
            viewPortHandler: ViewPortHandler,
            xAxis: XAxis,
            trans: Transformer
        ) : super(viewPortHandler, xAxis, trans);
    }
}
