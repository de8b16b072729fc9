/*
 * Ordered redraw levels; merging keeps the later-declared level, so ANIMATION outranks Full.
 */
package com.evtanix.android.finance.chart.model

/**
 * 更新的级别定义
 */
enum class InvalidationLevel {
    None,
    Cursor,
    Light,
    Full,

    /** 用于动画刷新 */
    ANIMATION
}
