package com.zenvivo.b2c.android.future.drawlinestorage.bean.share

/**
 * 其他人的方案标题bean
 */
data class OtherPlanTitleBean(val title: String = "") : BasePlan()
