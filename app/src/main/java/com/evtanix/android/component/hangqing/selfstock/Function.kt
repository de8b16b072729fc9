/*
 * Menu actions that the edit popup builds items for and reports on click.
 */
package com.evtanix.android.component.hangqing.selfstock

/**
 * 自选股表格编辑弹窗中的菜单功能。
 */
enum class Function {
    TO_TOP,
    TO_BOTTOM,
    STICKY_TOP,
    REMOVE_STICKY_TOP,
    EDIT_GROUP,
    DELETE,
}
