package com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list

import androidx.annotation.DrawableRes

/**
 * 标签状态
 */
sealed class OverlapTitleLabel(@DrawableRes open val imageId: Int)
