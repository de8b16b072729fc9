package com.zenvivo.android.b2c.falcon.adapter

/**
 * @Description: 进行UA拼接说明，自定义UA需要符合以下标准：
 * 1. 采用追加的方式拼接自定义参数
 * 2. 自定义参数拼接在末尾，不允许拼接在开头或中间位置,否则会破坏标准ua的特征
 * 3. userAgent 是原始的标准UA,往其末尾插入自定义的UA
 */

interface UserAgentAdapter {

    /**
     * The result should be userAgent with custom parts appended at its end, never inserted before
     * or inside it.
     */
    fun overrideUserAgent(isInternal: Boolean, userAgent: String?): String?

}
