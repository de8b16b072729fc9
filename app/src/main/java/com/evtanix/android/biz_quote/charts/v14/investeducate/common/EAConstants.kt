/*
 * Holds constant names for ETF education article storage: a save directory and two
 * shared-preferences keys.
 */
package com.evtanix.android.biz_quote.charts.v14.investeducate.common

object EAConstants {

    /**
     * 默认的保存目录
     */
    const val etfEducateDir = "hq_etf_educate"

    /**
     * SP 文章key
     */
    const val spArticleKey: String = "SP_ETF_EDUCATION_ARTICLE"

    /**
     * Sp 存储文章更新时间key
     */
    const val spSaveFileTimeKey: String = "sp_t_0_save_file_time"

}
