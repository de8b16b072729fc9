/*
 * Holds the remaining-term range a user picked in a matrix cell and decides whether pushed bond
 * data falls outside it. parseSelectedCell fills rangeMin, rangeMax and rangeName from the event's
 * extra map. activate and deactivate flip the shared activeFlag. shouldPush checks a pushed item
 * against the stored range only while the flag is set.
 */
package com.evtanix.ifind.market.bond.listener

import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.tool.log.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 债券页面矩阵组件选中交互功能接口 定义了交互点击判断、交互状态位激活等逻辑的方法
 */
interface IBondMatrixClick {
    /**
     * 缓存残留期限范围最小值
     */
    var rangeMin: Int?

    /**
     * 缓存残留期限范围最大值
     */
    var rangeMax: Int?

    /**
     * 缓存残留期限范围对应的原始名称
     */
    var rangeName: String?

    /**
     * 激活标记
     */
    var activeFlag: AtomicBoolean

    /**
     * 解析交互参数
     *
     * @param eventParam 用户点击事件传入的交互参数
     */
    fun parseSelectedCell(eventParam: MutableMap<*, *>) {
        // Without an extra entry the whole selection is cleared. With one, only keys present as
        // strings are overwritten, so missing keys keep their earlier values.
        if (eventParam.containsKey("extra")) {
            val extra = eventParam["extra"]
            if (extra is MutableMap<*, *>) {
                val min = extra["rangeMin"]
                if (min is String) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric string, which
                    // stops parsing before rangeMax and rangeName are read.
                    rangeMin = Integer.parseInt(min)
                }
                val max = extra["rangeMax"]
                if (max is String) {
                    rangeMax = Integer.parseInt(max)
                }
                val name = extra["rangeName"]
                if (name is String) {
                    rangeName = name
                }
            }
            // The extra entry is removed from the caller's map in place once parsing ends.
            eventParam.remove("extra")
        } else {
            rangeMax = null
            rangeMin = null
            rangeName = null
        }
        Log.info(
            "AM_BOND",
            "解析矩阵选中cell参数： rangeMin = " + rangeMin + ", rangeMax = " + rangeMax + ", rangeName = " + rangeName
        )
        ElkLogUploadManager.logDebug(
            "AM_BOND",
            "解析矩阵选中cell参数： rangeMin = " + rangeMin + ", rangeMax = " + rangeMax + ", rangeName = " + rangeName
        )
    }

    /**
     * 功能组件激活
     */
    fun activate() {
        // compareAndSet makes repeated calls harmless, since the flag only moves from false to
        // true.
        activeFlag.compareAndSet(false, true)
    }

    /**
     * 功能组件释放
     */
    fun deactivate() {
        activeFlag.compareAndSet(true, false)
    }

    /**
     * 判断新推送的数据是否需要过滤，返回true表示不在当前选中范围内
     *
     * @param remainingPeriodDay 新推送的数据对应的剩余天数
     * @param bondType 新推送的数据对应的债券分类名
     */
    fun shouldPush(remainingPeriodDay: Int, bondType: String?): Boolean {
        // Returns false, keeping the item, whenever the flag is off or any range field or bondType
        // is null or empty.
        if (activeFlag.get()
            && rangeMax != null
            && rangeMin != null
            && !rangeName.isNullOrEmpty()
            && !bondType.isNullOrEmpty()
        ) {
            ElkLogUploadManager.logDebug(
                "AM_BOND",
                "过滤推送数据： remainingPeriodDay = " + remainingPeriodDay + ", rangeMin = " + rangeMin + ", rangeMax = " + rangeMax + ", rangeName = " + rangeName
            )
            // The range is open at rangeMin and closed at rangeMax. With min 30, max 90 and
            // matching names, day 30 returns true and day 90 returns false.
            if (remainingPeriodDay > rangeMin!! && remainingPeriodDay <= rangeMax!! && rangeName == bondType) {
                return false
            }
            return true
        }
        return false
    }
}
