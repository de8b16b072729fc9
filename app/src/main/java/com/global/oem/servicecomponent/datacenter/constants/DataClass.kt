package com.global.oem.servicecomponent.datacenter.constants

//数据分类
enum class DataClass(var value: String) {
    /**
     * Each value is the lowercase string sent in requests for that data class.
     */
    SNAPSHOT("snapshot"),   //实时快照
    KLINE("kline"),        //K线
    TICK("tick"),          //逐笔
    TREND("trend"),        //分时
    ORDER_BOOK("order_book"), //买卖盘
    ;
}
