package com.evtanix.android.component.vangogh.view

import com.evtanix.android.component.vangogh.data.Level

/**
 * 日志窗口上的操作
 */
interface IViewAction {
    /**
     * Shows only lines of this level and above.
     */
    fun onLevelSelected(level: Level)

    /**
     * Empties the window; the saved file keeps its lines.
     */
    fun onClear()
}
