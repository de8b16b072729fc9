package com.evtanix.android.component.selfcode.group.fragment

/**
 * 动态分组
 */
data class DynamicGroupItem(
    val id: Int,
    val name: String
)
