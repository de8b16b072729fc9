/*
 * Tracks what a chart redraw must cover: a global level fixed at creation, per-pane requests, and
 * a list of time scale actions. Each putPaneInvalidation call folds the new request into any
 * earlier one for that pane through mergeInvalidation, so repeated calls for one pane can only
 * raise its level. applyRange and applyRightOffset each replace the whole time scale list with a
 * single entry, so whichever runs last wins.
 */
package com.evtanix.android.finance.chart.model

/**
 * 这个类用来标识更新策略
 */
class InvalidateMask(val globalLevel: InvalidationLevel) {
    /**
     * Keyed by pane index; a missing key means that pane has no request yet.
     */
    private val paneInvalidations = mutableMapOf<Int, PaneInvalidation>()

    var timeScaleInvalidations: List<TimeScaleInvalidation> = listOf()
        set(value) {
            //这个list 可以主动push
            field = value
        }

    fun applyRange(range: ClosedRange<Float>) {
        timeScaleInvalidations = listOf(TimeScaleInvalidation(TimeScaleInvalidationType.ApplyRange, range))
    }

    fun putPaneInvalidation(paneIndex: Int, invalidation: PaneInvalidation) {
        val before = paneInvalidations[paneIndex]
        val newInvalidation = mergeInvalidation(before, invalidation)
        paneInvalidations[paneIndex] = newInvalidation
    }

    /**
     * Levels compare by declaration order, so the higher level wins: Full merged with Light gives
     * Full. autoScale stays true once either side has set it.
     */
    fun mergeInvalidation(beforeValue: PaneInvalidation?, newValue: PaneInvalidation): PaneInvalidation {
        return if (beforeValue == null)
            newValue
        else
            PaneInvalidation(
                beforeValue.level.coerceAtLeast(newValue.level),
                beforeValue.autoScale || newValue.autoScale
            )
    }

    fun applyRightOffset(offset: Float) {
        timeScaleInvalidations = listOf(TimeScaleInvalidation(TimeScaleInvalidationType.ApplyRightOffset, null, offset))
    }

    companion object {

        fun createFull() = InvalidateMask(InvalidationLevel.Full)

        fun createLight() = InvalidateMask(InvalidationLevel.Light)

        fun createAnimation() = InvalidateMask(InvalidationLevel.ANIMATION)
    }
}
