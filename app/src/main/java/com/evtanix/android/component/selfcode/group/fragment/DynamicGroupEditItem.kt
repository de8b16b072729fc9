package com.evtanix.android.component.selfcode.group.fragment

/**
 * 编辑自选动态分组
 */
data class DynamicGroupEditItem(
    val id: Int,
    val name: String,
    var editing: Boolean
)
