/*
 * Single entry point for the drawing-line rules, which callers query instead of the executors
 * themselves. It holds lazily built executor lists for gestures, snapping, X and Y movement and
 * line data, created on first use and shared by all callers because it is an object. Boolean
 * queries stop at the first executor that answers yes, and movement queries return the first
 * non-zero offset, so list order sets priority. Line-data handling runs the executors in order and
 * reports a failure through upload instead of throwing.
 */
package com.zenvivo.b2c.android.drawline.rule

import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.helper.DrawLineHelper
import com.zenvivo.b2c.android.drawline.rule.data.DrawLineDataRuleExecutor
import com.zenvivo.b2c.android.drawline.rule.data.DrawLineTextLineDataExecutor
import com.zenvivo.b2c.android.drawline.rule.data.ScaleDataExecutor
import com.zenvivo.b2c.android.drawline.rule.gesture.DrawLineCrossGestureExecutor
import com.zenvivo.b2c.android.drawline.rule.gesture.DrawLineFreeLinesGestureExecutor
import com.zenvivo.b2c.android.drawline.rule.gesture.DrawLineGestureRuleExecutor
import com.zenvivo.b2c.android.drawline.rule.gesture.DrawLineMotionEventType
import com.zenvivo.b2c.android.drawline.rule.gesture.DrawLineSpecialLinesGestureExecutor
import com.zenvivo.b2c.android.drawline.rule.location.DrawLineLocationRuleExecutor
import com.zenvivo.b2c.android.drawline.rule.location.DrawLineLocationXExecutor
import com.zenvivo.b2c.android.drawline.rule.location.DrawLineLocationYExecutor
import com.zenvivo.b2c.android.future.drawlinestorage.elk.upload
import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean

object DrawLineRules {

    // 事件手势
    private val gestureExecutorList by lazy {
        // The cross gesture is asked before the special-lines gesture, and checkGestures returns
        // on the first one that handles the event.
        ArrayList<DrawLineGestureRuleExecutor>().apply {
            add(DrawLineCrossGestureExecutor())
            add(DrawLineSpecialLinesGestureExecutor())
        }

    }

    // 吸附找的规则
    private val adsorptionExecutorList by lazy {
        // With one rule in the list, isAdsorbable gives the same answer as that rule.
        ArrayList<DrawLineAdsorptionRuleExecutor>().apply {
            add(DrawLineAdsorptionFilterExecutor())
        }
    }

    // 自由画线手势
    private val freeGestureExecutor by lazy {
        // Kept outside gestureExecutorList so free-line moves can be checked on their own, without
        // the list gestures.
        DrawLineFreeLinesGestureExecutor()
    }

    // X轴移动规则
    private val locationXExecutorList by lazy {
        ArrayList<DrawLineLocationRuleExecutor>().apply {
            // The only X rule, so adjustLocationX returns its offset and applyLocationX resets
            // through it alone.
            add(DrawLineLocationXExecutor())
        }
    }

    // y轴移动规则
    private val locationYExecutorList by lazy {
        ArrayList<DrawLineLocationRuleExecutor>().apply {
            // The only Y rule, so adjustLocationY returns whatever offset it gives.
            add(DrawLineLocationYExecutor())
        }
    }

    // 线数据处理规则
    private val lineDataExecutorList by lazy {
        ArrayList<DrawLineDataRuleExecutor>().apply {
            // Text-line handling runs before scaling, and both change the same line in this order.
            add(DrawLineTextLineDataExecutor())
            add(ScaleDataExecutor())
        }
    }

    // 忽略多头、空头盈亏线
    private val dirtyDataExecutor by lazy {
        // A single rule, so shouldIgnoreDirtyData returns its answer unchanged.
        DrawLineIgnoreDirtyDataExecutor()
    }

    // 自由画线手势触发
    private fun checkFreeGesture(
        drawLineParam: DrawLineParam,
        eventX: Float,
        line: BaseLine,
        event: DrawLineMotionEventType
    ): Boolean {
        return freeGestureExecutor.handle(drawLineParam, eventX, line, event)
    }

    private fun checkGestures(
        drawLineParam: DrawLineParam,
        eventX: Float,
        line: BaseLine,
        event: DrawLineMotionEventType,
    ): Boolean {
        // The loop returns as soon as one executor handles the event, so later executors are not
        // asked.
        gestureExecutorList.forEach {
            if (it.handle(drawLineParam, eventX, line, event)) {
                return true
            }
        }
        return false
    }

    fun isAdsorbable(baseLine: BaseLine?): Boolean {
        // Returns true when any rule accepts the line, and false when none does.
        adsorptionExecutorList.forEach {
            if (it.isAdsorbable(baseLine)) {
                return true
            }
        }
        return false
    }

    fun isGestureDown(
        drawLineParam: DrawLineParam,
        eventX: Float,
        line: BaseLine
    ): Boolean {
        // Because || short-circuits, the free-line gesture is asked about the down event only when
        // no list gesture handles it.
        return checkGestures(
            drawLineParam,
            eventX,
            line,
            DrawLineMotionEventType.EVENT_DOWN
        ) || checkFreeGesture(
            drawLineParam,
            eventX,
            line,
            DrawLineMotionEventType.EVENT_DOWN
        )
    }

    fun isFreeGestureMoved(
        drawLineParam: DrawLineParam,
        eventX: Float,
        line: BaseLine
    ): Boolean {
        // Move events for free lines go only to the free-line executor, while isGestureMoved asks
        // only the list gestures.
        return checkFreeGesture(drawLineParam, eventX, line, DrawLineMotionEventType.EVENT_MOVE)
    }

    fun shouldIgnoreDirtyData(line: BaseLine): Boolean {
        return dirtyDataExecutor.shouldIgnore(line)
    }

    fun handleLineData(baseLine: BaseLine) {
        // If an executor throws, the executors after it are skipped, and changes already made to
        // baseLine are not undone. The error is uploaded as a log entry and not rethrown.
        runCatching {
            lineDataExecutorList.forEach {
                it.apply(baseLine)
            }
        }.onFailure { e ->
            DrawLineSynElkBean(logType = "mergeData", requestType = "handleLineData").apply {
                errorMsg = "handleLineData failure , ${e.message}"
            }.upload()
        }
    }

    fun adjustLocationX(
        param: DrawLineParam,
        baseLine: BaseLine,
        movedX: Float,
        drawLineHelper: DrawLineHelper
    ): Float {
        // 0F means no adjustment, so a rule that returns 0F lets the next rule decide. For
        // example, a rule returning 12F ends the loop with 12F, and if every rule returns 0F the
        // result is 0F.
        locationXExecutorList.forEach {
            val execuResult = it.moveLocation(param, baseLine, movedX, drawLineHelper)
            if (execuResult != 0F) {
                return execuResult
            }
        }
        return 0F
    }

    fun applyLocationX(
        param: DrawLineParam, baseLine: BaseLine, drawLineHelper: DrawLineHelper
    ) {
        // Every X rule resets the line. forEach returns Unit, so the return statement passes
        // nothing back.
        return locationXExecutorList.forEach {
            it.resetLocation(param, baseLine, drawLineHelper)
        }
    }

    fun adjustLocationY(
        param: DrawLineParam, baseLine: BaseLine, movedY: Float, drawLineHelper: DrawLineHelper
    ): Float {
        // Same first-non-zero rule as adjustLocationX, but applied to the vertical offset movedY.
        locationYExecutorList.forEach {
            val execuResult = it.moveLocation(param, baseLine, movedY, drawLineHelper)
            if (execuResult != 0F) {
                return execuResult
            }
        }
        return 0F
    }

    fun isGestureMoved(
        drawLineParam: DrawLineParam,
        eventX: Float,
        line: BaseLine
    ): Boolean {
        // Only the list gestures are checked on move, so free-line moves must go through
        // isFreeGestureMoved.
        return checkGestures(drawLineParam, eventX, line, DrawLineMotionEventType.EVENT_MOVE)
    }
}
