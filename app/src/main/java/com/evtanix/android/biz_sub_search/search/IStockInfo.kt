/*
 * Gives a security's code, market and name; isCWFund defaults to false.
 */
package com.evtanix.android.biz_sub_search.search

interface IStockInfo {

    fun isCWFund(): Boolean {
        return false
    }

    fun stockCode(): String

    fun stockMarket(): String

    fun stockName(): String
}
