package com.zenvivo.android.b2c.dslrender.components.shortcuts

/**
 * 快捷入口data class.
 *
 */
data class Shortcut(
    val id: String,
    val title: String,
    val iconUrl: String,
    val darkIconUrl: String,
    val jumpUrl: String
)
