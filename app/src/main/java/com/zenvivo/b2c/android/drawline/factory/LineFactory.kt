/*
 * Turns a drawing-tool type into a new line object and the editing helper for the same LineType.
 * createLine resolves the type string through DrawLineUtils.findLineType, constructs the line
 * class for that LineType, and names the line with a storage key chosen by the file type.
 * createHelper maps an already resolved LineType to a new DrawLineHelper. Both when expressions
 * cover the same LineType entries with no else branch, so adding a LineType entry will not compile
 * until it gets both a line class and a helper here.
 */
package com.zenvivo.b2c.android.drawline.factory

import com.zenvivo.b2c.android.drawline.data.line.AmplitudeScaleLine
import com.zenvivo.b2c.android.drawline.data.line.ArcLine
import com.zenvivo.b2c.android.drawline.data.line.ArrowLine
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.BoxLine
import com.zenvivo.b2c.android.drawline.data.line.ChannelLine
import com.zenvivo.b2c.android.drawline.data.line.CircleLine
import com.zenvivo.b2c.android.drawline.data.line.ContentLine
import com.zenvivo.b2c.android.drawline.data.line.EightWavesLine
import com.zenvivo.b2c.android.drawline.data.line.EllipticLine
import com.zenvivo.b2c.android.drawline.data.line.EquivalentPeriodicLine
import com.zenvivo.b2c.android.drawline.data.line.FallArrowLine
import com.zenvivo.b2c.android.drawline.data.line.FibonacciLine
import com.zenvivo.b2c.android.drawline.data.line.FiveWavesLine
import com.zenvivo.b2c.android.drawline.data.line.FlagChannelLine
import com.zenvivo.b2c.android.drawline.data.line.FreeHandLine
import com.zenvivo.b2c.android.drawline.data.line.GannFanLine
import com.zenvivo.b2c.android.drawline.data.line.GoldenSectionLine
import com.zenvivo.b2c.android.drawline.data.line.GridLine
import com.zenvivo.b2c.android.drawline.data.line.HorizontalLine
import com.zenvivo.b2c.android.drawline.data.line.IntelligentProppingLine
import com.zenvivo.b2c.android.drawline.data.line.LongProfitLossLine
import com.zenvivo.b2c.android.drawline.data.line.MeasureTargetLine
import com.zenvivo.b2c.android.drawline.data.line.ParallelLines
import com.zenvivo.b2c.android.drawline.data.line.PercentageRetraceLine
import com.zenvivo.b2c.android.drawline.data.line.PolyLine
import com.zenvivo.b2c.android.drawline.data.line.RayLine
import com.zenvivo.b2c.android.drawline.data.line.RectangleLine
import com.zenvivo.b2c.android.drawline.data.line.RegressionLine
import com.zenvivo.b2c.android.drawline.data.line.RiseArrowLine
import com.zenvivo.b2c.android.drawline.data.line.SegmentLine
import com.zenvivo.b2c.android.drawline.data.line.ShortProfitLossLine
import com.zenvivo.b2c.android.drawline.data.line.SpeedLine
import com.zenvivo.b2c.android.drawline.data.line.StraightLine
import com.zenvivo.b2c.android.drawline.data.line.ThreeWavesLine
import com.zenvivo.b2c.android.drawline.data.line.TimeRuleLine
import com.zenvivo.b2c.android.drawline.data.line.TipsLine
import com.zenvivo.b2c.android.drawline.data.line.TrendLine
import com.zenvivo.b2c.android.drawline.data.line.TriangleLine
import com.zenvivo.b2c.android.drawline.data.line.TuningForkLine
import com.zenvivo.b2c.android.drawline.data.line.VerticalLine
import com.zenvivo.b2c.android.drawline.data.line.WaveLine
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.helper.AmplitudeScaleHelper
import com.zenvivo.b2c.android.drawline.helper.ArcLineHelper
import com.zenvivo.b2c.android.drawline.helper.ArrowHelper
import com.zenvivo.b2c.android.drawline.helper.BoxLineHelper
import com.zenvivo.b2c.android.drawline.helper.ChannelLineHelper
import com.zenvivo.b2c.android.drawline.helper.CircleHelper
import com.zenvivo.b2c.android.drawline.helper.ContentLineHelper
import com.zenvivo.b2c.android.drawline.helper.DrawLineHelper
import com.zenvivo.b2c.android.drawline.helper.EightWavesLineHelper
import com.zenvivo.b2c.android.drawline.helper.EllipticHelper
import com.zenvivo.b2c.android.drawline.helper.EquivalentPeriodicHelper
import com.zenvivo.b2c.android.drawline.helper.FallArrowHelper
import com.zenvivo.b2c.android.drawline.helper.FibonacciPeriodHelper
import com.zenvivo.b2c.android.drawline.helper.FiveWavesLineHelper
import com.zenvivo.b2c.android.drawline.helper.FlagChannelHelper
import com.zenvivo.b2c.android.drawline.helper.FreeHandLineHelper
import com.zenvivo.b2c.android.drawline.helper.GannFanHelper
import com.zenvivo.b2c.android.drawline.helper.GoldenSectionHelper
import com.zenvivo.b2c.android.drawline.helper.GridLineHelper
import com.zenvivo.b2c.android.drawline.helper.HorizontalLineHelper
import com.zenvivo.b2c.android.drawline.helper.IntelligentProppingHelper
import com.zenvivo.b2c.android.drawline.helper.LongProfitLossLineHelper
import com.zenvivo.b2c.android.drawline.helper.MeasureTargetHelper
import com.zenvivo.b2c.android.drawline.helper.ParallelLineHelper
import com.zenvivo.b2c.android.drawline.helper.PercentageRetraceLineHelper
import com.zenvivo.b2c.android.drawline.helper.PolylineHelper
import com.zenvivo.b2c.android.drawline.helper.RayHelper
import com.zenvivo.b2c.android.drawline.helper.RectangleHelper
import com.zenvivo.b2c.android.drawline.helper.RegressionLineHelper
import com.zenvivo.b2c.android.drawline.helper.RiseArrowHelper
import com.zenvivo.b2c.android.drawline.helper.SegmentHelper
import com.zenvivo.b2c.android.drawline.helper.ShortProfitLossLineHelper
import com.zenvivo.b2c.android.drawline.helper.SpeedLineHelper
import com.zenvivo.b2c.android.drawline.helper.StraightLineHelper
import com.zenvivo.b2c.android.drawline.helper.ThreeWavesLineHelper
import com.zenvivo.b2c.android.drawline.helper.TimeRuleHelper
import com.zenvivo.b2c.android.drawline.helper.TipsHelper
import com.zenvivo.b2c.android.drawline.helper.TrendLineHelper
import com.zenvivo.b2c.android.drawline.helper.TriangleLineHelper
import com.zenvivo.b2c.android.drawline.helper.TuningForkHelper
import com.zenvivo.b2c.android.drawline.helper.VerticalLineHelper
import com.zenvivo.b2c.android.drawline.helper.WaveLineHelper
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType

/**
 * Holds no fields, so each call depends only on its arguments and on DrawLineUtils, and calls can
 * come in any order.
 */
object LineFactory {

    /**
     * Takes the tool type as a string rather than a LineType. market and code feed both key
     * builders, while periodType is read only in the FenshiKLine branch. The result carries its
     * constructor defaults, the name set below and, for POLYLINE only, isClosed.
     */
    fun createLine(
        lineType: String,
        market: String,
        code: String,
        periodType: String,
        fileType: DrawLineFileType
    ): BaseLine {
        // The when is used as a value with no else or null branch, so findLineType must yield a
        // non-null LineType and every entry must appear here. Each branch builds a fresh instance,
        // so two calls never share a line.
        val line: BaseLine = when (DrawLineUtils.findLineType(lineType)) {
            LineType.STRAIGHT_LINE -> {
                StraightLine()
            }
            LineType.RAY -> {
                RayLine()
            }
            LineType.SEGMENT -> {
                SegmentLine()
            }
            LineType.HORIZONTAL_LINE -> {
                HorizontalLine()
            }
            LineType.VERTICAL_LINE -> {
                VerticalLine()
            }
            LineType.ARROW -> {
                ArrowLine()
            }
            LineType.POLYLINE -> {
                // POLYLINE is the only type changed after construction. isClosed is set to true,
                // so every polyline this factory makes starts closed, and a caller that needs an
                // open one must clear the flag itself.
                PolyLine().apply {
                    isClosed = true
                }
            }
            LineType.PARALLEL_LINES -> {
                ParallelLines()
            }
            LineType.GOLDEN_SECTION -> {
                GoldenSectionLine()
            }
            // FIBONACCI_PERIOD builds a FibonacciLine, while createHelper gives it a
            // FibonacciPeriodHelper, so the two class names do not match.
            LineType.FIBONACCI_PERIOD -> {
                FibonacciLine()
            }
            LineType.EQUIVALENT_PERIODIC_LINE -> {
                EquivalentPeriodicLine()
            }
            // THE_WAVE maps to WaveLine, which is a separate class from the three-, five- and
            // eight-wave lines further down.
            LineType.THE_WAVE -> {
                WaveLine()
            }
            LineType.TIPS -> {
                TipsLine()
            }
            LineType.RECTANGLE -> {
                RectangleLine()
            }
            LineType.CIRCLE -> {
                CircleLine()
            }
            LineType.INTELLIGENT_PROPPING_LINE -> {
                IntelligentProppingLine()
            }
            LineType.CHANNEL_LINE -> {
                ChannelLine()
            }
            LineType.ELLIPTIC -> {
                EllipticLine()
            }
            LineType.ARC_LINE -> {
                ArcLine()
            }
            // From here on the branches use the one-line form; they map a type to a class exactly
            // as the braced branches above do.
            LineType.GRID_LINE -> GridLine()
            LineType.MEASURE_TARGET_LINE -> MeasureTargetLine()
            LineType.AMPLITUDE_SCALE -> AmplitudeScaleLine()
            LineType.TIME_RULE_LINE -> TimeRuleLine()
            LineType.GANN_FAN_LINE -> GannFanLine()
            LineType.TUNING_FORK_LINE -> TuningForkLine()
            LineType.BOX_LINE -> BoxLine()
            LineType.RISE_ARROW -> RiseArrowLine()
            LineType.FALL_ARROW -> FallArrowLine()
            // TEXT builds a ContentLine, so searching for the enum name will not find the class.
            LineType.TEXT -> ContentLine()
            // TREND_ARROW builds a TrendLine, and it is distinct from ARROW, RISE_ARROW and
            // FALL_ARROW.
            LineType.TREND_ARROW -> TrendLine()
            LineType.TRIANGLE -> TriangleLine()
            LineType.PERCENTAGE_RETRACEMENT_LINE -> PercentageRetraceLine()
            LineType.THREE_WAVE_LINE -> ThreeWavesLine()
            LineType.FIVE_WAVE_LINE -> FiveWavesLine()
            LineType.EIGHT_WAVE_LINE -> EightWavesLine()
            LineType.SPEED_LINE -> SpeedLine()
            LineType.FLAG_CHANNEL_LINE -> FlagChannelLine()
            LineType.REGRESSION_LINE -> RegressionLine()
            LineType.LONG_PROFIT_LOSS_LINE -> LongProfitLossLine()
            LineType.SHORT_PROFIT_LOSS_LINE -> ShortProfitLossLine()
            // FREE_LINE builds a FreeHandLine, and it is the last entry, matching the last branch
            // of createHelper.
            LineType.FREE_LINE -> FreeHandLine()
        }
        // The name is assigned only after the line is built and receives the key from
        // DrawLineUtils. Because this when has no else, each DrawLineFileType case must pick a key
        // builder here. Both builders take code first and market second, which is the reverse of
        // createLine's parameter order; swapping the two would change every key.
        line.name = when (fileType) {
            // Passes periodType through, so for one code and market the key builder is given a
            // different period value for each period, such as day or week.
            DrawLineFileType.FenshiKLine -> {
                // 分时k线，每个周期都是独立持久化
                DrawLineUtils.buildPeriodKey(code, market, periodType)
            }
            // Builds the key from code and market alone, so periodType is ignored. Lines created
            // for different periods of the same code and market therefore get a key built from the
            // same two arguments.
            DrawLineFileType.CrossPeriod -> {
                // 跨周期，所有周期用同一份持久化数据
                DrawLineUtils.buildLineKey(code, market)
            }
        }

        // The factory sets no points or style, so the caller must fill them in before the line has
        // any geometry.
        return line
    }

    /**
     * Takes a resolved LineType rather than a string, so a caller holding only the string must
     * resolve it first, as createLine does. Each call returns a new helper, and nothing here
     * caches or shares helpers between lines.
     */
    fun createHelper(type: LineType): DrawLineHelper {
        // This is the same exhaustive mapping as in createLine: every LineType listed there has
        // exactly one branch here, though the class names can differ from the enum names.
        return when (type) {
            LineType.STRAIGHT_LINE -> {
                StraightLineHelper()
            }
            LineType.RAY -> {
                RayHelper()
            }
            LineType.SEGMENT -> {
                SegmentHelper()
            }
            LineType.HORIZONTAL_LINE -> {
                HorizontalLineHelper()
            }
            LineType.VERTICAL_LINE -> {
                VerticalLineHelper()
            }
            LineType.ARROW -> {
                ArrowHelper()
            }
            LineType.POLYLINE -> {
                PolylineHelper()
            }
            LineType.PARALLEL_LINES -> {
                ParallelLineHelper()
            }
            LineType.GOLDEN_SECTION -> {
                GoldenSectionHelper()
            }
            LineType.FIBONACCI_PERIOD -> {
                FibonacciPeriodHelper()
            }
            LineType.EQUIVALENT_PERIODIC_LINE -> {
                EquivalentPeriodicHelper()
            }
            LineType.THE_WAVE -> {
                WaveLineHelper()
            }
            LineType.TIPS -> {
                TipsHelper()
            }
            LineType.RECTANGLE -> {
                RectangleHelper()
            }
            LineType.CIRCLE -> {
                CircleHelper()
            }
            LineType.INTELLIGENT_PROPPING_LINE -> {
                IntelligentProppingHelper()
            }
            LineType.CHANNEL_LINE -> {
                ChannelLineHelper()
            }
            LineType.ELLIPTIC -> {
                EllipticHelper()
            }
            LineType.ARC_LINE -> {
                ArcLineHelper()
            }
            LineType.GRID_LINE -> GridLineHelper()
            LineType.MEASURE_TARGET_LINE -> MeasureTargetHelper()
            LineType.AMPLITUDE_SCALE -> AmplitudeScaleHelper()
            LineType.TIME_RULE_LINE -> TimeRuleHelper()
            LineType.GANN_FAN_LINE -> GannFanHelper()
            LineType.TUNING_FORK_LINE -> TuningForkHelper()
            LineType.BOX_LINE -> BoxLineHelper()
            LineType.RISE_ARROW -> RiseArrowHelper()
            LineType.FALL_ARROW -> FallArrowHelper()
            // TEXT maps to ContentLineHelper, which pairs with the ContentLine that createLine
            // builds for the same type.
            LineType.TEXT -> ContentLineHelper()
            LineType.TREND_ARROW -> TrendLineHelper()
            LineType.TRIANGLE -> TriangleLineHelper()
            LineType.PERCENTAGE_RETRACEMENT_LINE -> PercentageRetraceLineHelper()
            LineType.THREE_WAVE_LINE -> ThreeWavesLineHelper()
            LineType.FIVE_WAVE_LINE -> FiveWavesLineHelper()
            LineType.EIGHT_WAVE_LINE -> EightWavesLineHelper()
            LineType.SPEED_LINE -> SpeedLineHelper()
            LineType.FLAG_CHANNEL_LINE -> FlagChannelHelper()
            LineType.REGRESSION_LINE -> RegressionLineHelper()
            LineType.LONG_PROFIT_LOSS_LINE -> LongProfitLossLineHelper()
            LineType.SHORT_PROFIT_LOSS_LINE -> ShortProfitLossLineHelper()
            LineType.FREE_LINE -> FreeHandLineHelper()
        }
    }

}
