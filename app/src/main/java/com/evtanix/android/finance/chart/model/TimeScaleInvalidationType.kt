/*
 * Enumerates seven kinds of time scale invalidation: fitting content, applying a range, bar
 * spacing or right offset, resetting, and starting or stopping animation.
 */
package com.evtanix.android.finance.chart.model

import com.meituan.robust.ChangeQuickRedirect

enum class TimeScaleInvalidationType {
    FitContent,
    ApplyRange,
    ApplyBarSpacing,
    ApplyRightOffset,
    Reset,
    Animation,
    StopAnimation;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
