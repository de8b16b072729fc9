package com.zenvivo.b2c.android.future.drawlinestorage.bean.share

import com.google.gson.annotations.Expose

/**
 * 方案bean基类
 */
open class BasePlan {
    /**
     * BasePlan状态
     */
    @Expose(deserialize = false, serialize = false)
    var state: BasePlanState = BasePlanState.NOT_USING
}
