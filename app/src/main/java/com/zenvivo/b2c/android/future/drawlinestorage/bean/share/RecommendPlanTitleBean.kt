package com.zenvivo.b2c.android.future.drawlinestorage.bean.share

/**
 * 推荐的方案标题bean
 */
class RecommendPlanTitleBean : BasePlan()
