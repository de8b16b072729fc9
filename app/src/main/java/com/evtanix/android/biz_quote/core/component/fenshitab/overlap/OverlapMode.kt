/*
 * Identifies where an overlap action starts, so OverlapHelper can choose toasts and the guide
 * dialog.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap

enum class OverlapMode {
    /**
     * 盘口标签页
     */
    PAN_KOU_TAB,

    /**
     * 盘口弹窗
     */
    PAN_KOU_DIALOG,

    /**
     * 叠加设置页面
     */
    SETTING_DIALOG,

    /**
     * 更改叠加股票面板
     */
    CHANGE_DIALOG
}
