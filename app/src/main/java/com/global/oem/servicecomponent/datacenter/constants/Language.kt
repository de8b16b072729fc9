package com.global.oem.servicecomponent.datacenter.constants

/**
 * <p>
 * 支持语言
 */
object Language {
    /**
     * 英文
     */
    const val ENGLISH_CODE = "en_us"

    /**
     * 中文
     */
    const val CHINESE_CODE = "zh_cn"
}
