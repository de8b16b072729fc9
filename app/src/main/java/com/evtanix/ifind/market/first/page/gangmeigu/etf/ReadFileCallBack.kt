/*
 * Callback that receives cached file contents, possibly null, with a tag naming the read.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf

interface ReadFileCallBack {
    fun onFileCacheRead(fileCacheString: String?, tag: String)
}
