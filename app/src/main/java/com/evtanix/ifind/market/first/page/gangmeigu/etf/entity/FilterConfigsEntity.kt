package com.evtanix.ifind.market.first.page.gangmeigu.etf.entity

import com.google.gson.annotations.SerializedName

/**
 *
 * @Description	筛选项配置表实体类 用于筛选
 ***/
data class FilterConfigsEntity (
    @SerializedName("leverage_ratios") val leverageRatios: List<Double>?=null,
    @SerializedName("famous_publishers") val famousPublishers: List<String>?=null
)
