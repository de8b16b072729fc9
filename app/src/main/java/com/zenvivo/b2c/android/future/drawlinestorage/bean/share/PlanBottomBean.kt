package com.zenvivo.b2c.android.future.drawlinestorage.bean.share

/**
 * 方案画线底部bean
 */
class PlanBottomBean : BasePlan()
