package com.evtanix.android.biz_quote.indicator.techframe.main.model

import androidx.annotation.Keep

/**
 * 主图、副图指标名称实体类
 */
@Keep
data class IndicatorEditModel(
    val key : String,//指标标识
    val name : String?=null,//指标名称
    val showHelp : Boolean=false,//是否显示帮助
    val isFee : Boolean=false,//是否收费
)
