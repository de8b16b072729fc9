package com.zenvivo.b2c.android.future.drawlinestorage.bean.share

/**
 * 本地数据bean
 */
class LocalPlanBean : BasePlan()
