/*
 * Decides once, when it is built, which of two guides on the self-stock list should be pending,
 * from two stored values: when the first guide was shown, and whether the second was shown. The
 * first is pending only if no time is stored and the self-stock count exceeds threshold. The
 * second is pending only if a time exists, the flag is unset and more than guideIntervalDays whole
 * days have passed. showPendingGuides asks the list view to play each pending guide and writes the
 * matching value, so later instances treat it as done.
 */
package com.evtanix.android.component.dragabletable.selfcode

import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.middleware.MiddlewareProxy

/**
 * 自选股分时引导的展示逻辑
 */
class SelfStockGuideHelper(private val selfStockListView: SelfStockListView) {
    /**
     * 是否待展示第一套引导
     */
    var isFirstGuidePending: Boolean = false
        private set
    private var secondGuidePending: Boolean

    /**
     * Stays 0, so both count checks need at least one self-selected stock.
     */
    private var threshold = 0
    private val guideIntervalDays: Int = 3 // 引导间隔天数
    /**
     * Makes markSecondGuideShown write the flag at most once per instance.
     */
    private var canMarkSecondGuide: Boolean = true // 是否可以标记为已展示第二套引导

    /**
     * 是否待展示第二套引导
     */
    val isSecondGuidePending: Boolean
        get() = secondGuidePending

    init {
        secondGuidePending = false
        // A stored time of 0 is read as the first guide never having been shown. The two pending
        // flags therefore cannot both be set here.
        val firstGuideTime =
            SPUtils.getLong("sp_self_stock", "self_fenshi_first_guide_time")
        //未展示过第一套引导 && 自选数量大于阈值
        isFirstGuidePending =
            ((firstGuideTime == 0L) && (MiddlewareProxy.getSelfStockCount() > threshold))
        //是否要展示第二套引导: 1.第一套引导已展示过 2.第二套引导未展示过 3.距第一次引导已超过间隔天数
        if ((firstGuideTime != 0L) && !SPUtils.getBoolean(
                "sp_self_stock",
                "self_fenshi_had_show_second_guide",
                false
            )
        ) {
            if (isSecondGuideDue(firstGuideTime)) {
                secondGuidePending = true
            }
        }
    }

    /**
     * 判断是否到达第二次显示引导的时间
     *
     * @param firstGuideTime 第一次引导时间
     * @return true表示到达时间，false表示未到达
     */
    private fun isSecondGuideDue(firstGuideTime: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        // Whole days, rounded down. Three days and 20 hours give 3, which is not over the 3-day
        // interval, so the second guide first becomes due after 4 full days.
        val days = (currentTime - firstGuideTime) / (1000 * 60 * 60 * 24)
        // 当前时间早于第一次引导时间（如手机时间被调整）时不显示
        return if (days > guideIntervalDays && currentTime > firstGuideTime) {
            true
        } else {
            false
        }
    }


    /**
     * 标记已经展示第二套引导
     */
    fun markSecondGuideShown() {
        if (canMarkSecondGuide) {
            canMarkSecondGuide = false
            SPUtils.putBoolean(
                "sp_self_stock",
                "self_fenshi_had_show_second_guide",
                true
            )
        }
    }

    /**
     * 设置第二次引导为待显示
     *
     * @param second 是否待显示
     */
    fun setSecondGuidePending(second: Boolean) {
        // Lets a caller override the value computed at construction.
        secondGuidePending = second
    }

    /**
     * 显示待显示的引导
     */
    fun showPendingGuides() {
        if (isFirstGuidePending) {
            // Cleared before showing, so a repeated call does not show the first guide again.
            isFirstGuidePending = false
            selfStockListView.showFirstGuide()
            // 保存第一次引导时间
            val time = System.currentTimeMillis()
            // This time starts the interval clock that later instances check in their constructor.
            SPUtils.putLong(
                "sp_self_stock",
                "self_fenshi_first_guide_time",
                time
            )
        }

        // The count is checked again at show time, and if it fails the flag stays pending for a
        // later call.
        if (secondGuidePending && MiddlewareProxy.getSelfStockCount() > threshold) {
            selfStockListView.showSecondGuide()
            secondGuidePending = false
            SPUtils.putBoolean(
                "sp_self_stock",
                "self_fenshi_had_show_second_guide",
                true
            )
        }
    }
}
