package com.global.oem.servicecomponent.datacenter.response

/**
 * 行情数据共用数据模型
 */
open class DataFieldValueModel {

    /**
     * 字段值的字段名称
     */
    var columns: List<String>? = null

    /**
     * 字段数组值
     */
    var rows: List<List<Any>>? = null

}
